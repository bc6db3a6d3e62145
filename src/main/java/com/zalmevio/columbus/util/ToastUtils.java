/*
 * Shows a short toast centered on screen, with a blank line added above and below the message.
 */
package com.zalmevio.columbus.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具类
 */

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, "\n" + msg + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
