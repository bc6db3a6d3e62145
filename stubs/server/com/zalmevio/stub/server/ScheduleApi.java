/*
 * Part of the backend stand-in (see BackendServer): schedules, check-ins, places near a point and
 * daily reports. A user's schedule on a day is made of the trips that span it (item type 19), the
 * check-ins (27) and the daily reports (28) made that day; the team's are those of the users whose
 * superior is the signed-in user. Also the day's costs for the daily report (/apply/cost/daily).
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ScheduleApi {

    static final int TRIP = 19;
    static final int CHECKIN = 27;
    static final int DAILY = 28;
    private static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private ScheduleApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        // Type 0: the user's own day; 1: the team's, one group a person; 2: the team on a trip.
        backend.on("/calendar/schedule/list", call -> {
            JsonObject me = call.user();
            String date = required(call, "date");
            String type = String.valueOf(call.param("type"));
            JsonArray groups = new JsonArray();
            for (JsonObject user : people(state, me, type)) {
                JsonArray items = items(state, user, date, "2".equals(type));
                if (items.size() > 0 || "0".equals(type)) {
                    JsonObject group = new JsonObject();
                    group.add("user", profile(user));
                    group.add("calendar_list", items);
                    groups.add(group);
                }
            }
            int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(start + PAGE_SIZE, groups.size()); i++) {
                page.add(groups.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", page);
            answer.addProperty("next_start_index", start + page.size() < groups.size() ? start + page.size() : -1);
            return answer;
        });

        // How many items each day from start_date to end_date holds.
        backend.on("/calendar/schedule/index", call -> {
            JsonObject me = call.user();
            LocalDate day = LocalDate.parse(required(call, "start_date"));
            LocalDate end = LocalDate.parse(required(call, "end_date"));
            String type = String.valueOf(call.param("type"));
            JsonArray times = new JsonArray();
            for (; !day.isAfter(end); day = day.plusDays(1)) {
                int count = 0;
                for (JsonObject user : people(state, me, type)) {
                    count += items(state, user, day.toString(), "2".equals(type)).size();
                }
                times.add(count);
            }
            JsonObject answer = new JsonObject();
            answer.add("times", times);
            return answer;
        });

        backend.on("/calendar/checkin/create", call -> {
            JsonObject me = call.user();
            if (isEmpty(call.param("content"))) {
                throw new BackendServer.ApiError(1, "请填写签到内容");
            }
            if (isEmpty(call.param("address"))) {
                throw new BackendServer.ApiError(1, "请选择签到地点");
            }
            JsonArray checkins = AccountApi.array(state, "checkins");
            JsonObject checkin = new JsonObject();
            checkin.addProperty("checkin_id", checkins.size() + 1);
            checkin.add("user_id", me.get("user_id"));
            checkin.addProperty("created_at", LocalDateTime.now().format(MINUTE));
            for (String field : new String[]{"content", "lat", "lng", "address", "city_name", "photo_id"}) {
                checkin.addProperty(field, call.param(field));
            }
            checkins.add(checkin);
            return checkinShown(state, checkin);
        });

        backend.on("/calendar/checkin/detail", call -> {
            call.user();
            JsonObject checkin = Records.find(AccountApi.array(state, "checkins"), "checkin_id", String.valueOf(call.param("checkin_id")));
            if (checkin == null) {
                throw new BackendServer.ApiError(1, "签到记录不存在");
            }
            return checkinShown(state, checkin);
        });

        backend.on("/calendar/checkin/list", call -> {
            call.user();
            String date = required(call, "date");
            JsonArray list = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "checkins")) {
                JsonObject checkin = candidate.getAsJsonObject();
                if (checkin.get("user_id").getAsString().equals(call.param("user_id")) && checkin.get("created_at").getAsString().startsWith(date)) {
                    list.add(checkinShown(state, checkin));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // Places whose name holds the keyword, nearest to the point first, one page at a time.
        backend.on("/calendar/checkin/poi", call -> {
            call.user();
            double lat = Double.parseDouble(required(call, "lat"));
            double lng = Double.parseDouble(required(call, "lng"));
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement candidate : AccountApi.array(state, "places")) {
                if (candidate.getAsJsonObject().get("name").getAsString().contains(keyword)) {
                    found.add(candidate.getAsJsonObject());
                }
            }
            found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            // The app counts pages from 1.
            int start = call.param("next_start_index") == null ? 0 : Math.max(0, Integer.parseInt(call.param("next_start_index")) - 1);
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(start + PAGE_SIZE, found.size()); i++) {
                JsonObject place = new JsonObject();
                place.add("name", found.get(i).get("name"));
                JsonObject location = new JsonObject();
                location.add("lat", found.get(i).get("lat"));
                location.add("lng", found.get(i).get("lng"));
                place.add("location", location);
                list.add(place);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("next_start_index", start + list.size() < found.size() ? start + list.size() + 1 : -1);
            return answer;
        });

        backend.on("/calendar/daily/create", call -> {
            JsonObject me = call.user();
            if (isEmpty(call.param("content"))) {
                throw new BackendServer.ApiError(1, "请填写日报内容");
            }
            JsonArray dailies = AccountApi.array(state, "dailies");
            JsonObject daily = new JsonObject();
            daily.addProperty("daily_id", String.valueOf(dailies.size() + 1));
            daily.add("user_id", me.get("user_id"));
            daily.addProperty("created_at", LocalDateTime.now().format(MINUTE));
            daily.addProperty("content", call.param("content"));
            dailies.add(daily);
            return dailyShown(state, daily);
        });

        backend.on("/calendar/daily/detail", call -> {
            call.user();
            JsonObject daily = Records.find(AccountApi.array(state, "dailies"), "daily_id", String.valueOf(call.param("daily_id")));
            if (daily == null) {
                throw new BackendServer.ApiError(1, "日报不存在");
            }
            return dailyShown(state, daily);
        });

        // The user's costs of one day, their total first, for the daily report.
        backend.on("/apply/cost/daily", call -> {
            call.user();
            String date = required(call, "date");
            JsonArray list = new JsonArray();
            double total = 0;
            for (JsonElement candidate : AccountApi.array(state, "costs")) {
                JsonObject cost = candidate.getAsJsonObject();
                if (cost.get("owner_id").getAsString().equals(call.param("user_id")) && date.equals(cost.get("date").getAsString())) {
                    list.add(CostApi.shown(state, cost));
                    total += Double.parseDouble(cost.get("money").getAsString());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", list.size());
            answer.addProperty("cost_num", String.valueOf(list.size()));
            answer.addProperty("cost_money", String.format(Locale.US, "%.2f", total));
            return answer;
        });
    }

    private static String required(BackendServer.Call call, String name) throws BackendServer.ApiError {
        if (isEmpty(call.param(name))) {
            throw new BackendServer.ApiError(1, "缺少参数 " + name);
        }
        return call.param(name);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Whose schedules a type shows: the user's own, or the team's (users whose superior is the user). */
    static List<JsonObject> people(JsonObject state, JsonObject me, String type) {
        List<JsonObject> people = new ArrayList<>();
        String myId = me.get("user_id").getAsString();
        for (JsonElement candidate : state.getAsJsonArray("users")) {
            JsonObject user = candidate.getAsJsonObject();
            boolean member = "0".equals(type) ? user == me : user.has("upper_id") && myId.equals(user.get("upper_id").getAsString());
            if (member) {
                people.add(user);
            }
        }
        return people;
    }

    /** The user's items on the day, oldest first; with onlyTrips, only trips. */
    static JsonArray items(JsonObject state, JsonObject user, String date, boolean onlyTrips) {
        String userId = user.get("user_id").getAsString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement candidate : AccountApi.array(state, "trips")) {
            JsonObject trip = candidate.getAsJsonObject();
            if (userId.equals(trip.get("user_id").getAsString()) && date.compareTo(trip.get("start_date").getAsString()) >= 0
                    && date.compareTo(trip.get("end_date").getAsString()) <= 0) {
                JsonObject item = item(user, TRIP, trip.get("start_date").getAsString() + " 00:00", trip.get("content").getAsString(),
                        "qccost://applydetail?id=" + trip.get("apply_id").getAsString());
                item.add("address", trip.get("address"));
                item.addProperty("period", trip.get("start_date").getAsString() + " — " + trip.get("end_date").getAsString());
                items.add(item);
            }
        }
        for (JsonElement candidate : onlyTrips ? new JsonArray() : AccountApi.array(state, "checkins")) {
            JsonObject checkin = candidate.getAsJsonObject();
            if (userId.equals(checkin.get("user_id").getAsString()) && checkin.get("created_at").getAsString().startsWith(date)) {
                JsonObject item = item(user, CHECKIN, checkin.get("created_at").getAsString(), checkin.get("content").getAsString(),
                        "qccost://checkindetail?checkin_id=" + checkin.get("checkin_id").getAsString());
                item.add("address", checkin.get("address"));
                items.add(item);
            }
        }
        for (JsonElement candidate : onlyTrips ? new JsonArray() : AccountApi.array(state, "dailies")) {
            JsonObject daily = candidate.getAsJsonObject();
            if (userId.equals(daily.get("user_id").getAsString()) && daily.get("created_at").getAsString().startsWith(date)) {
                items.add(dailyShown(state, daily));
            }
        }
        items.sort((a, b) -> a.get("created_at").getAsString().compareTo(b.get("created_at").getAsString()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return list;
    }

    private static JsonObject item(JsonObject user, int type, String createdAt, String content, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("item_type", type);
        item.addProperty("url_schema", url);
        item.add("user", profile(user));
        item.addProperty("content", content);
        item.addProperty("created_at", createdAt);
        return item;
    }

    /** A daily report as the app's ScheduleModel reads it. */
    private static JsonObject dailyShown(JsonObject state, JsonObject daily) {
        JsonObject user = Records.find(state.getAsJsonArray("users"), "user_id", daily.get("user_id").getAsString());
        String createdAt = daily.get("created_at").getAsString();
        return item(user, DAILY, createdAt, daily.get("content").getAsString(), "qccost://dailydetail?daily_id="
                + daily.get("daily_id").getAsString() + "&date=" + createdAt.substring(0, 10) + "&user_id=" + user.get("user_id").getAsString());
    }

    /** A check-in as the app's CheckinDetailModel reads it. */
    private static JsonObject checkinShown(JsonObject state, JsonObject checkin) {
        JsonObject shown = Records.without(checkin, "user_id", "photo_id", "city_name");
        shown.add("user", profile(Records.find(state.getAsJsonArray("users"), "user_id", checkin.get("user_id").getAsString())));
        JsonArray photos = new JsonArray();
        String photoIds = checkin.has("photo_id") && !checkin.get("photo_id").isJsonNull() ? checkin.get("photo_id").getAsString() : "";
        for (String id : photoIds.split(",")) {
            JsonObject photo = id.isEmpty() ? null : Records.find(AccountApi.array(state, "photos"), "photo_id", id);
            if (photo != null) {
                photos.add(PhotoApi.shown(photo));
            }
        }
        shown.add("photos", photos);
        return shown;
    }

    private static JsonObject profile(JsonObject user) {
        return Records.without(user, "password");
    }

    private static double distance(JsonObject place, double lat, double lng) {
        return Math.hypot(place.get("lat").getAsDouble() - lat, place.get("lng").getAsDouble() - lng);
    }
}
