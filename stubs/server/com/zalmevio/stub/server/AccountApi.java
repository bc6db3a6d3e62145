/*
 * Part of the backend stand-in (see BackendServer): sign-in, the user's profile and push tokens.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountApi {

    private AccountApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/ucenter/login", call -> {
            JsonObject user = null;
            String account = call.param("username");
            for (JsonElement candidate : state.getAsJsonArray("users")) {
                JsonObject record = candidate.getAsJsonObject();
                if (account != null && (account.equals(record.get("telephone").getAsString())
                        || account.equals(record.get("username").getAsString()))) {
                    user = record;
                }
            }
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                throw new BackendServer.ApiError(1001, "用户名或密码错误");
            }
            // One session a user: signing in elsewhere ends the earlier one.
            backend.sessions.values().removeIf(user.get("user_id").getAsString()::equals);
            String token = "tk-" + user.get("user_id").getAsString() + "-" + (++backend.sessionCount);
            backend.sessions.put(token, user.get("user_id").getAsString());
            JsonObject profile = profile(state, user);
            profile.addProperty("token", token);
            return profile;
        });

        backend.on("/ucenter/user/profile", call -> profile(state, call.user()));

        backend.on("/ucenter/push/bind", call -> {
            pushTokens(state).addProperty(call.user().get("user_id").getAsString(), call.param("token"));
            return null;
        });

        backend.on("/ucenter/push/unbind", call -> {
            pushTokens(state).remove(call.user().get("user_id").getAsString());
            return null;
        });

        backend.on("/ucenter/push/update", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonElement old = pushTokens(state).get(userId);
            if (old == null || !old.getAsString().equals(call.param("old_token"))) {
                throw new BackendServer.ApiError(1002, "推送标识不匹配");
            }
            pushTokens(state).addProperty(userId, call.param("new_token"));
            return null;
        });
    }

    /** The user as the app sees it: no password, with the company, department and superior (user id "0": none) filled in. */
    static JsonObject profile(JsonObject state, JsonObject user) {
        JsonObject profile = Records.without(user, "password", "company_id", "department_id", "upper_id");
        profile.add("company", state.get("company"));
        JsonObject department = Records.find(state.getAsJsonArray("departments"), "department_id",
                user.get("department_id").getAsString());
        profile.add("department", department);
        if (user.has("upper_id")) {
            JsonObject upper = Records.find(state.getAsJsonArray("users"), "user_id", user.get("upper_id").getAsString());
            profile.add("upper", Records.without(upper, "password", "company_id", "department_id", "upper_id"));
        } else {
            JsonObject none = new JsonObject();
            none.addProperty("user_id", "0");
            profile.add("upper", none);
        }
        return profile;
    }

    static JsonObject pushTokens(JsonObject state) {
        if (!state.has("push_tokens")) {
            state.add("push_tokens", new JsonObject());
        }
        return state.getAsJsonObject("push_tokens");
    }

    static JsonArray array(JsonObject state, String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }
}
