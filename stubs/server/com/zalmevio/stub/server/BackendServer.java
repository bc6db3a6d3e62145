/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that keeps
 * its state in memory, loaded at start from stubs/server/seed.json. Each endpoint the app calls reads
 * the form or JSON body and the Token header, computes its answer from the state, changes the state,
 * and answers the {status, message, data} envelope. Endpoints are grouped one class an area.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Answers one endpoint: the envelope's data, or an ApiError for a refusal. */
    public interface Endpoint {
        JsonElement answer(Call call) throws ApiError;
    }

    /** A refusal: the envelope's status and message. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as an endpoint sees it. */
    public class Call {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The file parts of a multipart body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Bytes to answer instead of the envelope (a stored image), or null. */
        public byte[] image;
        public JsonObject json = new JsonObject();
        public final String token;

        Call(String path, String token) {
            this.path = path;
            this.token = token;
        }

        /** A parameter from the form or the JSON body, or null. */
        public String param(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** The signed-in user; a missing or expired token is refused with 206. */
        public JsonObject user() throws ApiError {
            String userId = token == null ? null : sessions.get(token);
            if (userId == null) {
                throw new ApiError(206, "登录已过期，请重新登录");
            }
            return Records.find(state.getAsJsonArray("users"), "user_id", userId);
        }
    }

    private final JsonObject state;
    /** Session token to user id. */
    final Map<String, String> sessions = new LinkedHashMap<>();
    int sessionCount;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private HttpServer server;

    private BackendServer(JsonObject state) {
        this.state = state;
    }

    /** Starts a server on a free port of 127.0.0.1 with the seed's state and every area's endpoints. */
    public static BackendServer start() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(JsonParser.parseString(seed).getAsJsonObject());
        AccountApi.register(backend);
        HomeApi.register(backend);
        PhotoApi.register(backend);
        CostCenterApi.register(backend);
        ScheduleApi.register(backend);
        ReportApi.register(backend);
        ApplyApi.register(backend);
        ApprovalApi.register(backend);
        CostApi.register(backend);
        ExpenseApi.register(backend);
        TrainApi.register(backend);
        BookingApi.register(backend);
        UserApi.register(backend);
        DebugApi.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's API-domain setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject state() {
        return state;
    }

    void on(String path, Endpoint endpoint) {
        if (endpoints.put(path, endpoint) != null) {
            throw new IllegalStateException("two areas answer " + path);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        JsonObject envelope = new JsonObject();
        int httpStatus = 200;
        if (endpoint == null) {
            httpStatus = 404;
            envelope.addProperty("status", 404);
            envelope.addProperty("message", "no endpoint " + path);
        } else {
            Call call = new Call(path, exchange.getRequestHeaders().getFirst("Token"));
            // The body's parameters win over the query's.
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                readForm(query, call);
            }
            readBody(exchange, call);
            try {
                JsonElement data = endpoint.answer(call);
                if (call.image != null) {
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                    exchange.sendResponseHeaders(200, call.image.length);
                    exchange.getResponseBody().write(call.image);
                    exchange.getResponseBody().close();
                    return;
                }
                envelope.addProperty("status", 0);
                envelope.addProperty("message", "成功");
                if (data != null) {
                    envelope.add("data", data);
                }
            } catch (ApiError e) {
                envelope.addProperty("status", e.status);
                envelope.addProperty("message", e.getMessage());
            }
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String text = body.toString("UTF-8");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (text.isEmpty()) {
            return;
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            readParts(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9), call);
        } else if (type != null && type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                call.json = json.getAsJsonObject();
            }
        } else {
            readForm(text, call);
        }
    }

    private static void readForm(String text, Call call) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                call.form.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
    }

    /** A multipart body: text parts go to the form, parts with a file name to files. */
    private static void readParts(byte[] body, String boundary, Call call) {
        // ISO-8859-1 keeps one char a byte, so the file parts come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, split).contains("filename=")) {
                call.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String value) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, "UTF-8");
    }
}
