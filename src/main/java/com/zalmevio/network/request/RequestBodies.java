/*
 * Two ready-made bodies that turn their content into UTF-8 bytes with a matching Content-Type.
 * FormBody joins URL-encoded key=value pairs with '&', and JsonBody serialises an object through
 * JsonHelper. NetworkManager calls getBytes once, when the request is executed, and also uses the
 * bytes in its cache key.
 */
package com.zalmevio.network.request;

import com.zalmevio.datamodel.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The bodies a request can carry.
 */
public class RequestBodies {

    /** A body the manager writes as it is. */
    public interface Body {
        String getContentType();

        byte[] getBytes();
    }

    /** Form-encoded parameters. */
    public static class FormBody implements Body {
        private final Map<String, String> params;

        public FormBody(Map<String, String> params) {
            this.params = params;
        }

        public Map<String, String> getParams() {
            return params;
        }

        @Override
        public String getContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public byte[] getBytes() {
            StringBuilder form = new StringBuilder();
            // A null map gives an empty body. Entries come out in the map's iteration order, so
            // {a=1, b=x y} becomes "a=1&b=x+y".
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
                }
            }
            return form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        private static String encode(String value) {
            try {
                // Null keys or values become empty strings, so a null value gives "key=".
                return URLEncoder.encode(value == null ? "" : value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // An IllegalStateException thrown from getBytes is turned by NetworkManager into a
                // NETWORK_ERROR answer.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            // Shows the raw parameters, not the encoded form.
            return String.valueOf(params);
        }
    }

    /** An object sent as JSON. */
    public static class JsonBody implements Body {
        private final Object object;

        public JsonBody(Object object) {
            this.object = object;
        }

        @Override
        public String getContentType() {
            return "application/json; charset=UTF-8";
        }

        @Override
        public byte[] getBytes() {
            return toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            // A null object is sent as "{}". getBytes relies on this toString, so overriding it
            // changes the body that is sent.
            return object == null ? "{}" : JsonHelper.toJson(object);
        }
    }
}
