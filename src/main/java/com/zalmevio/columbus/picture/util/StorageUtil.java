/*
 * Holds static storage and toast helpers for the photo screens. A private constructor stops the
 * class from being created.
 */
package com.zalmevio.columbus.picture.util;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Checks on the device's shared storage, where the photo albums live.
 */
public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * True when shared (SD card) storage is mounted and readable.
     */
    public static boolean hasSdCard() {
        String state = Environment.getExternalStorageState();
        // A read-only mount also passes, which is enough for browsing photos. Unmounted, removed
        // or shared states fail.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Shows a short toast in the middle of the screen, in the app's usual toast format.
     */
    public static void showToast(Context context, String message) {
        // The added line breaks pad the message with an empty line above and below.
        Toast toast = Toast.makeText(context, "\n" + message + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
