/*
 * Part of the backend stand-in (see BackendServer): the Me area. Password reset by SMS code, password
 * and phone change, superior, bank cards, company invoice info, message language, feedback and
 * notification settings. SMS codes are made here and kept in the state (sms_codes), as the SMS
 * gateway would hold them. A success the app shows a message for is answered as ApiError with
 * status 0, which the envelope carries as it is.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class UserApi {

    /** Refusal of a code send that the app shows in a confirm dialog. */
    static final int STATUS_CONFIRM = 1336;
    static final int PAGE_SIZE = 20;

    private static final Random RANDOM = new Random();

    private UserApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/ucenter/captcha/find_password", call -> {
            String phone = call.param("telephone");
            if (userByPhone(state, phone) == null) {
                throw new BackendServer.ApiError(STATUS_CONFIRM, "该手机号未注册，请联系管理员");
            }
            sendCode(state, "find_password", phone);
            return null;
        });

        backend.on("/ucenter/verify/find_password", call -> {
            String phone = call.param("telephone");
            useCode(state, "find_password", phone, call.param("code"));
            JsonObject data = new JsonObject();
            data.addProperty("hash", "h" + Integer.toHexString(RANDOM.nextInt()));
            AccountApi.array(state, "reset_hashes").add(record("telephone", phone, "hash", data.get("hash").getAsString()));
            return data;
        });

        backend.on("/ucenter/reset_password", call -> {
            String phone = call.param("telephone");
            JsonArray hashes = AccountApi.array(state, "reset_hashes");
            JsonObject hash = Records.find(hashes, "hash", String.valueOf(call.param("hash")));
            if (hash == null || !hash.get("telephone").getAsString().equals(phone)) {
                throw new BackendServer.ApiError(1340, "验证已失效，请重新获取验证码");
            }
            checkPassword(call.param("password"));
            hashes.remove(hash);
            userByPhone(state, phone).addProperty("password", call.param("password"));
            throw new BackendServer.ApiError(0, "密码已重置，请重新登录");
        });

        backend.on("/ucenter/user/modifypwd", call -> {
            JsonObject user = call.user();
            if (!user.get("password").getAsString().equals(call.param("original_password"))) {
                throw new BackendServer.ApiError(1003, "原密码错误");
            }
            if (!String.valueOf(call.param("password")).equals(call.param("confirm_password"))) {
                throw new BackendServer.ApiError(1004, "两次输入的密码不一致");
            }
            checkPassword(call.param("password"));
            user.addProperty("password", call.param("password"));
            // A new password ends every session of this user.
            backend.sessions.values().removeIf(user.get("user_id").getAsString()::equals);
            throw new BackendServer.ApiError(0, "密码修改成功，请重新登录");
        });

        backend.on("/ucenter/user/update", call -> {
            JsonObject user = call.user();
            String superior = call.param("superior");
            if ("-1".equals(superior)) {
                user.remove("upper_id");
            } else {
                JsonObject upper = Records.find(state.getAsJsonArray("users"), "user_id", String.valueOf(superior));
                if (upper == null || upper == user || upper.get("disable").getAsInt() != 0) {
                    throw new BackendServer.ApiError(1005, "不能选择该上级");
                }
                user.addProperty("upper_id", superior);
            }
            return AccountApi.profile(state, user);
        });

        backend.on("/ucenter/user/parent", call -> {
            JsonObject user = call.user();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
            JsonArray matches = new JsonArray();
            for (JsonElement candidate : state.getAsJsonArray("users")) {
                JsonObject other = candidate.getAsJsonObject();
                if (other != user && (other.get("fullname").getAsString().contains(keyword)
                        || other.get("username").getAsString().contains(keyword)
                        || other.get("telephone").getAsString().contains(keyword))) {
                    matches.add(AccountApi.profile(state, other));
                }
            }
            JsonObject page = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = start; i < matches.size() && list.size() < PAGE_SIZE; i++) {
                list.add(matches.get(i));
            }
            page.add("list", list);
            page.addProperty("next_start_index", start + list.size() < matches.size() ? start + list.size() : -1);
            return page;
        });

        backend.on("/ucenter/card/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement card : AccountApi.array(state, "bank_cards")) {
                if (userId.equals(card.getAsJsonObject().get("owner_id").getAsString())) {
                    list.add(Records.without(card.getAsJsonObject(), "owner_id"));
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", list.size());
            page.addProperty("current_page", "1");
            page.addProperty("page_size", String.valueOf(Math.max(list.size(), PAGE_SIZE)));
            page.addProperty("next_page", "0");
            page.add("list", list);
            return page;
        });

        backend.on("/ucenter/card/create", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray cards = AccountApi.array(state, "bank_cards");
            JsonObject card = new JsonObject();
            card.addProperty("card_id", "b" + (cards.size() + 1));
            card.addProperty("owner_id", userId);
            // The first card of a user is the default one.
            card.addProperty("is_default", Records.find(cards, "owner_id", userId) == null ? "1" : "0");
            fillCard(card, call);
            cards.add(card);
            return Records.without(card, "owner_id");
        });

        backend.on("/ucenter/card/update", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject card = Records.find(AccountApi.array(state, "bank_cards"), "card_id", String.valueOf(call.param("id")));
            if (card == null || !userId.equals(card.get("owner_id").getAsString())) {
                throw new BackendServer.ApiError(1010, "银行卡不存在");
            }
            fillCard(card, call);
            if ("1".equals(call.param("default"))) {
                for (JsonElement other : AccountApi.array(state, "bank_cards")) {
                    if (userId.equals(other.getAsJsonObject().get("owner_id").getAsString())) {
                        other.getAsJsonObject().addProperty("is_default", other == card ? "1" : "0");
                    }
                }
            }
            return Records.without(card, "owner_id");
        });

        backend.on("/enterprise/getInvoiceInfo", call -> {
            call.user();
            return state.getAsJsonObject("company").get("invoice_info");
        });

        backend.on("/ucenter/config/lang", call -> {
            JsonObject data = new JsonObject();
            JsonObject user = call.user();
            data.addProperty("lang", user.has("lang") ? user.get("lang").getAsString() : "zh");
            return data;
        });

        backend.on("/ucenter/config/lang-set", call -> {
            String lang = call.param("lang");
            if (!"zh".equals(lang) && !"en".equals(lang)) {
                throw new BackendServer.ApiError(1020, "不支持的语言");
            }
            call.user().addProperty("lang", lang);
            return null;
        });

        backend.on("/ucenter/feedback/type", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("list", state.get("feedback_types"));
            return data;
        });

        backend.on("/ucenter/feedback", call -> {
            JsonObject user = call.user();
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.ApiError(1030, "请填写反馈内容");
            }
            JsonObject feedback = record("user_id", user.get("user_id").getAsString(), "type", call.param("type"));
            feedback.addProperty("content", content);
            feedback.addProperty("photo_id", call.param("photo_id"));
            feedback.addProperty("extra_info", call.param("extra_info"));
            AccountApi.array(state, "feedbacks").add(feedback);
            throw new BackendServer.ApiError(0, "感谢您的反馈");
        });

        backend.on("/ucenter/role/list", call -> {
            call.user();
            JsonArray members = state.getAsJsonObject("role_members").getAsJsonArray(String.valueOf(call.param("role")));
            JsonArray list = new JsonArray();
            for (int i = 0; members != null && i < members.size(); i++) {
                list.add(AccountApi.profile(state, Records.find(state.getAsJsonArray("users"), "user_id", members.get(i).getAsString())));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        backend.on("/ucenter/message/setting", call -> {
            JsonObject data = new JsonObject();
            data.add("list", messageSettings(state, call.user()));
            return data;
        });

        backend.on("/ucenter/message/update", call -> {
            String[] actions = String.valueOf(call.param("action")).split(",");
            String[] statuses = String.valueOf(call.param("status")).split(",");
            // The item is the one whose channels carry these actions.
            for (JsonElement section : messageSettings(state, call.user())) {
                for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                    JsonArray channels = item.getAsJsonObject().getAsJsonArray("channel");
                    if (channels.size() == actions.length && channels.size() == statuses.length
                            && channels.get(0).getAsJsonObject().get("action").getAsString().equals(actions[0])) {
                        for (int i = 0; i < channels.size(); i++) {
                            channels.get(i).getAsJsonObject().addProperty("status", statuses[i]);
                        }
                        item.getAsJsonObject().addProperty("selected_mode", call.param("selected_mode"));
                        return null;
                    }
                }
            }
            throw new BackendServer.ApiError(1040, "没有这项提醒");
        });

        backend.on("/ucenter/captcha/check_telephone", call -> {
            String phone = call.param("telephone");
            if (!call.user().get("telephone").getAsString().equals(phone)) {
                throw new BackendServer.ApiError(1050, "手机号与账号不符");
            }
            sendCode(state, "check_telephone", phone);
            return null;
        });

        backend.on("/ucenter/verify/check_telephone", call -> {
            call.user();
            useCode(state, "check_telephone", call.param("telephone"), call.param("code"));
            return null;
        });

        backend.on("/ucenter/captcha/modify_telephone", call -> {
            String phone = call.param("telephone");
            JsonObject owner = userByPhone(state, phone);
            if (owner != null) {
                throw new BackendServer.ApiError(1051, owner == call.user() ? "新手机号与原手机号相同" : "该手机号已被使用");
            }
            sendCode(state, "modify_telephone", phone);
            return null;
        });

        backend.on("/ucenter/user/modify_telephone", call -> {
            JsonObject user = call.user();
            useCode(state, "modify_telephone", call.param("telephone"), call.param("code"));
            user.addProperty("telephone", call.param("telephone"));
            return AccountApi.profile(state, user);
        });
    }

    private static JsonObject userByPhone(JsonObject state, String phone) {
        return phone == null ? null : Records.find(state.getAsJsonArray("users"), "telephone", phone);
    }

    /** Makes a new six-digit code for this phone and purpose, replacing an earlier one. */
    private static void sendCode(JsonObject state, String purpose, String phone) throws BackendServer.ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(1060, "请输入正确的手机号");
        }
        JsonArray codes = AccountApi.array(state, "sms_codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject old = codes.get(i).getAsJsonObject();
            if (old.get("telephone").getAsString().equals(phone) && old.get("purpose").getAsString().equals(purpose)) {
                codes.remove(i);
            }
        }
        JsonObject code = record("telephone", phone, "purpose", purpose);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        codes.add(code);
        throw new BackendServer.ApiError(0, "验证码已发送");
    }

    /** Checks the code sent to this phone for this purpose; a code is good once. */
    private static void useCode(JsonObject state, String purpose, String phone, String given) throws BackendServer.ApiError {
        JsonArray codes = AccountApi.array(state, "sms_codes");
        for (JsonElement element : codes) {
            JsonObject code = element.getAsJsonObject();
            if (code.get("telephone").getAsString().equals(phone) && code.get("purpose").getAsString().equals(purpose)
                    && code.get("code").getAsString().equals(given)) {
                codes.remove(element);
                return;
            }
        }
        throw new BackendServer.ApiError(1061, "验证码错误");
    }

    private static void checkPassword(String password) throws BackendServer.ApiError {
        if (password == null || password.trim().length() < 6) {
            throw new BackendServer.ApiError(1006, "密码至少6位");
        }
    }

    private static void fillCard(JsonObject card, BackendServer.Call call) throws BackendServer.ApiError {
        String number = String.valueOf(call.param("card_no")).replace(" ", "");
        if (!number.matches("\\d{16,19}")) {
            throw new BackendServer.ApiError(1011, "银行卡号应为16至19位数字");
        }
        for (String field : new String[]{"bank", "sub_bank", "account_city"}) {
            if (call.param(field) == null || call.param(field).trim().isEmpty()) {
                throw new BackendServer.ApiError(1012, "请填写完整的银行卡信息");
            }
            card.addProperty(field, call.param(field).trim());
        }
        card.addProperty("card_no", number);
    }

    /** The user's notification settings, copied from the company's template on first use. */
    private static JsonArray messageSettings(JsonObject state, JsonObject user) {
        if (!state.has("message_settings")) {
            state.add("message_settings", new JsonObject());
        }
        JsonObject settings = state.getAsJsonObject("message_settings");
        String userId = user.get("user_id").getAsString();
        if (!settings.has(userId)) {
            settings.add(userId, state.get("message_setting").deepCopy());
        }
        return settings.getAsJsonArray(userId);
    }

    private static JsonObject record(String key1, String value1, String key2, String value2) {
        JsonObject record = new JsonObject();
        record.addProperty(key1, value1);
        record.addProperty(key2, value2);
        return record;
    }
}
