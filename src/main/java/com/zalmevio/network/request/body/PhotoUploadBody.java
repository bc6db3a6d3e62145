/*
 * Reads a local image file fully into memory and wraps it, together with its orientation value, in
 * a multipart/form-data body with a fixed boundary. All the work happens in getBytes, which
 * NetworkManager calls when the request is executed. A missing file therefore surfaces at that
 * point as an IllegalStateException.
 */
package com.zalmevio.network.request.body;

import android.net.Uri;

import com.zalmevio.network.request.RequestBodies;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A photo sent as multipart form data: the file under the field "file" and its rotation under
 * "orientation".
 */
public class PhotoUploadBody implements RequestBodies.Body {

    private static final String BOUNDARY = "----ColumbusPhotoBoundary";

    private final String originalUri;
    private final int orientation;

    public PhotoUploadBody(String originalUri, int orientation) {
        this.originalUri = originalUri;
        this.orientation = orientation;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBytes() {
        String path = originalUri.startsWith("file:") ? Uri.parse(originalUri).getPath() : originalUri;
        // The file name is the text after the last slash, or the whole path when there is no
        // slash.
        String name = path.substring(path.lastIndexOf('/') + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"orientation\"\r\n\r\n"
                    + orientation + "\r\n");
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + name + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
            byte[] buffer = new byte[8192];
            // Copies the file in 8 KB chunks until read returns no more bytes, so the whole image
            // is held in memory.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            // The trailing "--" after the boundary marks this as the last part.
            write(out, "\r\n--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + originalUri, e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Part headers are written as UTF-8, so a non-ASCII file name goes out as UTF-8 bytes in
        // the filename field.
        out.write(bytes, 0, bytes.length);
    }

    @Override
    public String toString() {
        return originalUri;
    }
}
