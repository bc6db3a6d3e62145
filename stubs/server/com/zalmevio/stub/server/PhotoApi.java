/*
 * Part of the backend stand-in (see BackendServer): photos the app uploads (request form photo
 * fields, costs, feedback), kept in the state's "photos" with their bytes, and served back where
 * their answer's pic_domain + filename points.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

final class PhotoApi {

    private PhotoApi() {
    }

    /** A stored photo as the app's PhotoModel reads it. */
    static JsonObject shown(JsonObject record) {
        return Records.without(record, "owner_id", "orientation", "data");
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        // One photo as the multipart part "file", with its rotation as "orientation".
        backend.on("/photo/upload", call -> {
            JsonObject user = call.user();
            byte[] file = call.files.get("file");
            BufferedImage image = null;
            try {
                image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
            } catch (IOException e) {
                // not an image: refused below
            }
            if (image == null) {
                throw new BackendServer.ApiError(1, "图片格式不正确");
            }
            JsonArray photos = AccountApi.array(state, "photos");
            JsonObject record = new JsonObject();
            record.addProperty("photo_id", "p" + (photos.size() + 1));
            record.addProperty("owner_id", user.get("user_id").getAsString());
            record.addProperty("filename", "p" + (photos.size() + 1) + ".jpg");
            record.addProperty("pic_w", image.getWidth());
            record.addProperty("pic_h", image.getHeight());
            record.addProperty("orientation", call.param("orientation") == null ? "0" : call.param("orientation"));
            record.addProperty("data", Base64.getEncoder().encodeToString(file));
            record.addProperty("pic_domain", backend.url() + "/photo/get?filename=");
            photos.add(record);
            return shown(record);
        });

        // The bytes of a stored photo; a size suffix after the name ("@!q150") is ignored.
        backend.on("/photo/get", call -> {
            String name = call.param("filename") == null ? "" : call.param("filename").split("@")[0];
            JsonObject record = Records.find(AccountApi.array(state, "photos"), "filename", name);
            if (record == null) {
                throw new BackendServer.ApiError(404, "图片不存在");
            }
            call.image = Base64.getDecoder().decode(record.get("data").getAsString());
            return null;
        });
    }
}
