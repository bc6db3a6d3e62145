/*
 * Delivers either a typed result on success or the exception on failure.
 */
package com.zalmevio.columbus.lego.callback;

public interface LegoCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
