/*
 * Part of the backend stand-in (see BackendServer): what the app loads at start and on the home tab:
 * configuration, update check, cities, feed, to-do counts and the manager's figures.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;

final class HomeApi {

    /** Application and expense statuses as the stand-in keeps them. */
    static final int STATUS_UNSUBMITTED = 0;
    static final int STATUS_APPROVING = 3;

    private HomeApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/home/configuration", call -> {
            call.user();
            return state.get("configuration");
        });

        backend.on("/update", call -> state.get("update"));

        backend.on("/venus/city/list", call -> {
            int start = call.param("startLevel") == null ? 0 : Integer.parseInt(call.param("startLevel"));
            int end = call.param("endLevel") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("endLevel"));
            JsonObject types = new JsonObject();
            types.add("home", cityList(state, start, end, true));
            types.add("abroad", cityList(state, start, end, false));
            return types;
        });

        backend.on("/home/feed", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            addFeed(list, AccountApi.array(state, "applications"), userId, 0, "apply");
            addFeed(list, AccountApi.array(state, "expenses"), userId, 1, "expense");
            JsonObject feed = new JsonObject();
            feed.add("list", list);
            return feed;
        });

        backend.on("/home/backlog", call -> {
            String userId = call.user().get("user_id").getAsString();
            int applications = count(AccountApi.array(state, "applications"), "approve_user_id", userId, STATUS_APPROVING);
            int expenses = count(AccountApi.array(state, "expenses"), "approve_user_id", userId, STATUS_APPROVING);
            int unsubmitted = count(AccountApi.array(state, "expenses"), "owner_id", userId, STATUS_UNSUBMITTED);
            int unclassified = 0;
            for (JsonElement cost : AccountApi.array(state, "costs")) {
                JsonObject record = cost.getAsJsonObject();
                if (userId.equals(record.get("owner_id").getAsString()) && !record.has("expense_id")) {
                    unclassified++;
                }
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("approval_requisition_number", applications);
            pending.addProperty("approval_expense_number", expenses);
            pending.addProperty("unsubmit_expense_number", unsubmitted);
            pending.addProperty("unclass_cost_number", unclassified);
            pending.addProperty("total_pending", applications + expenses + unsubmitted + unclassified);
            return pending;
        });

        backend.on("/home/manage", call -> {
            JsonObject me = call.user();
            String userId = me.get("user_id").getAsString();
            int people = 0;
            for (JsonElement candidate : state.getAsJsonArray("users")) {
                JsonObject user = candidate.getAsJsonObject();
                if (user.has("upper_id") && userId.equals(user.get("upper_id").getAsString())) {
                    people++;
                }
            }
            // Those the team calendar of trips lists today.
            int trips = 0;
            for (JsonObject user : ScheduleApi.people(state, me, "2")) {
                if (ScheduleApi.items(state, user, LocalDate.now().toString(), true).size() > 0) {
                    trips++;
                }
            }
            // The owned centres' total for this year's months, as the centre list opens with.
            YearMonth now = YearMonth.now();
            int centres = 0;
            double total = 0;
            for (JsonElement centre : AccountApi.array(state, "cost_centers")) {
                if (userId.equals(centre.getAsJsonObject().get("owner_id").getAsString())) {
                    centres++;
                    total += CostCenterApi.amount(state, centre.getAsJsonObject(), YearMonth.of(now.getYear(), 1), now, null);
                }
            }
            JsonObject manage = new JsonObject();
            manage.addProperty("person_number", people);
            manage.addProperty("trip_number", trips);
            manage.addProperty("cost_center_number", centres);
            manage.addProperty("expense_total", total);
            return manage;
        });
    }

    private static JsonObject cityList(JsonObject state, int start, int end, boolean home) {
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement candidate : AccountApi.array(state, "cities")) {
            JsonObject city = candidate.getAsJsonObject();
            int level = city.get("level").getAsInt();
            if (level < start || level > end || "中国".equals(city.get("nation").getAsString()) != home) {
                continue;
            }
            JsonObject shown = Records.without(city, "hot");
            all.add(shown);
            if (city.has("hot") && city.get("hot").getAsBoolean()) {
                hot.add(shown);
            }
        }
        JsonObject list = new JsonObject();
        list.add("recentCityList", new JsonArray());
        list.addProperty("recentListTotal", 0);
        list.add("hotList", hot);
        list.addProperty("hotListTotal", hot.size());
        list.add("allList", all);
        list.addProperty("allListTotal", all.size());
        return list;
    }

    /** The user's own applications or expenses, newest first, as feed cards. */
    private static void addFeed(JsonArray feed, JsonArray records, String userId, int type, String host) {
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (!userId.equals(record.get("owner_id").getAsString())) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("feed_id", host + "-" + record.get("apply_id").getAsString());
            card.addProperty("feed_type", type);
            card.add("feed_object", Records.without(record, "owner_id"));
            card.addProperty("feed_scheme", "qccost://" + host + "detail?id=" + record.get("apply_id").getAsString());
            feed.add(card);
        }
    }

    private static int count(JsonArray records, String field, String userId, int status) {
        int count = 0;
        for (JsonElement candidate : records) {
            JsonObject record = candidate.getAsJsonObject();
            if (record.has(field) && userId.equals(record.get(field).getAsString()) && record.get("status").getAsInt() == status) {
                count++;
            }
        }
        return count;
    }
}
