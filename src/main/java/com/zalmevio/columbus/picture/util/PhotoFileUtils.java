/*
 * Converts a photo's EXIF orientation tag into a rotation in degrees.
 */
package com.zalmevio.columbus.picture.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Helpers for photo files on the device.
 */
public class PhotoFileUtils {

    private PhotoFileUtils() {
    }

    /**
     * Reads how far the photo at this path is rotated, in degrees (0, 90, 180 or 270), from its
     * EXIF orientation tag. A file that can't be read, or has no tag, counts as 0.
     */
    public static int getPhotoInfo(String path) {
        // A null path returns before ExifInterface is built.
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored and transposed orientations also
            // fall through to 0, so only the three pure rotations count.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
