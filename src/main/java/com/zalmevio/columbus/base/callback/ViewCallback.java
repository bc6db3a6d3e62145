/*
 * Receives a response, with or without its request code, or an error that carries both a local and
 * a server message.
 */
package com.zalmevio.columbus.base.callback;

import com.zalmevio.network.response.BaseResponse;

public interface ViewCallback {

    void showResultWithCode(BaseResponse response, int requestCode);

    void showResult(BaseResponse response);

    void showError(int requestCode, String msg, String server_msg);
}
