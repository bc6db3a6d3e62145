/*
 * Part of the backend stand-in (see BackendServer): costs (record, edit, delete, the unclassified
 * list and attaching to an expense form), cost types and their standards, city recent and search,
 * colleagues and cost centres.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class CostApi {

    /** Costs a page of the cost list holds. */
    private static final int PAGE = 20;

    private CostApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/cost/type", call -> {
            call.user();
            return subjects(state);
        });

        backend.on("/budget/standards/cost", call -> {
            call.user();
            String typeId = call.param("cost_type_id");
            String cityId = call.param("city_id");
            JsonObject found = null;
            for (JsonElement candidate : AccountApi.array(state, "cost_standards")) {
                JsonObject standard = candidate.getAsJsonObject();
                if (!standard.get("cost_type_id").getAsString().equals(typeId)) {
                    continue;
                }
                // A standard for the city comes before the type's general one.
                if (standard.has("city_id") ? standard.get("city_id").getAsString().equals(cityId) : found == null) {
                    found = standard;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("cost_standard", found == null ? -1 : found.get("cost_standard").getAsDouble());
            answer.addProperty("formula", found == null ? 0 : found.get("formula").getAsInt());
            return answer;
        });

        backend.on("/apply/cost/form", call -> {
            String userId = call.user().get("user_id").getAsString();
            String costId = call.param("apply_id");
            if (costId == null) {
                JsonObject answer = new JsonObject();
                answer.add("cost_type", costType(state, call.param("apply_type")));
                return answer;
            }
            return shown(state, ownCost(state, userId, costId));
        });

        backend.on("/apply/cost/create", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject type = costType(state, call.param("apply_type"));
            double money = call.param("money") == null ? 0 : Double.parseDouble(call.param("money"));
            if (type == null) {
                throw new BackendServer.ApiError(1, "请选择费用类型");
            }
            if (money <= 0) {
                throw new BackendServer.ApiError(1, "请输入金额");
            }
            JsonObject cost;
            if (call.param("apply_id") != null) {
                cost = ownCost(state, userId, call.param("apply_id"));
            } else {
                cost = new JsonObject();
                cost.addProperty("cost_id", nextCostId(state));
                cost.addProperty("owner_id", userId);
                if (call.param("related_id") != null) {
                    cost.addProperty("expense_id", call.param("related_id"));
                }
                AccountApi.array(state, "costs").add(cost);
            }
            cost.addProperty("money", String.format(Locale.US, "%.2f", money));
            cost.addProperty("cost_type_id", type.get("type_id").getAsString());
            JsonObject date = JsonParser.parseString(call.param("date")).getAsJsonObject();
            cost.addProperty("date", date.get("start_date").getAsString());
            cost.remove("end_date");
            if (date.has("end_date") && !date.get("end_date").getAsString().isEmpty()) {
                cost.addProperty("end_date", date.get("end_date").getAsString());
            }
            cost.remove("city_id");
            if (call.param("city") != null) {
                JsonObject city = JsonParser.parseString(call.param("city")).getAsJsonObject();
                if (city.has("start_city")) {
                    cost.add("city_id", city.getAsJsonObject("start_city").get("city_id"));
                }
            }
            cost.addProperty("content", call.param("content"));
            cost.addProperty("invoice_count", call.param("invoice_count"));
            if (call.param("photo") != null) {
                cost.add("photo", JsonParser.parseString(call.param("photo")));
            }
            // The type's own fields come under their keys; a cost centre is kept as the cost's cost_center_id.
            for (JsonElement field : type.has("custom") ? type.getAsJsonArray("custom") : new JsonArray()) {
                String key = field.getAsJsonObject().get("key").getAsString();
                if (call.param(key) != null && field.getAsJsonObject().get("type").getAsInt() == 4) {
                    cost.add("cost_center_id", JsonParser.parseString(call.param(key)).getAsJsonObject().get("cost_center_id"));
                } else if (call.param(key) != null) {
                    cost.add(key, JsonParser.parseString(call.param(key)));
                }
            }
            return shown(state, cost);
        });

        backend.on("/apply/cost/delete", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject cost = ownCost(state, userId, call.param("apply_id"));
            AccountApi.array(state, "costs").remove(cost);
            return null;
        });

        backend.on("/apply/cost/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            Set<String> types = new LinkedHashSet<>();
            if (call.param("apply_type") != null) {
                for (String type : call.param("apply_type").split(",")) {
                    types.add(type.trim());
                }
            }
            JsonArray unclassified = new JsonArray();
            double total = 0;
            JsonArray costs = AccountApi.array(state, "costs");
            // Newest first.
            for (int i = costs.size() - 1; i >= 0; i--) {
                JsonObject cost = costs.get(i).getAsJsonObject();
                if (userId.equals(cost.get("owner_id").getAsString()) && !cost.has("expense_id")
                        && (types.isEmpty() || types.contains(cost.get("cost_type_id").getAsString()))) {
                    unclassified.add(shown(state, cost));
                    total += Double.parseDouble(cost.get("money").getAsString());
                }
            }
            int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(start + PAGE, unclassified.size()); i++) {
                page.add(unclassified.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", unclassified.size());
            answer.addProperty("next_start_index", start + page.size() < unclassified.size() ? start + page.size() : -1);
            answer.add("list", page);
            answer.addProperty("cost_money", String.format(Locale.US, "%.2f", total));
            answer.addProperty("cost_num", String.valueOf(unclassified.size()));
            return answer;
        });

        backend.on("/apply/cost/classify", call -> {
            String userId = call.user().get("user_id").getAsString();
            String expenseId = call.param("related_id");
            JsonObject expense = expenseId == null ? null : Records.find(AccountApi.array(state, "expenses"), "apply_id", expenseId);
            if (expenseId != null && (expense == null || !userId.equals(expense.get("owner_id").getAsString()))) {
                throw new BackendServer.ApiError(1, "报销单不存在");
            }
            for (String costId : call.param("apply_id").split(",")) {
                JsonObject cost = ownCost(state, userId, costId.trim());
                // Without a form the cost goes back to the unclassified ones.
                cost.remove("expense_id");
                if (expense != null) {
                    cost.addProperty("expense_id", expenseId);
                }
            }
            return null;
        });

        backend.on("/venus/city/recent", call -> {
            String userId = call.user().get("user_id").getAsString();
            // The cities of the user's costs, newest first.
            Set<String> seen = new LinkedHashSet<>();
            JsonArray recent = new JsonArray();
            JsonArray costs = AccountApi.array(state, "costs");
            for (int i = costs.size() - 1; i >= 0; i--) {
                JsonObject cost = costs.get(i).getAsJsonObject();
                if (userId.equals(cost.get("owner_id").getAsString()) && cost.has("city_id") && seen.add(cost.get("city_id").getAsString())) {
                    recent.add(city(state, cost.get("city_id").getAsString()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("recentCityList", recent);
            answer.addProperty("recentListTotal", recent.size());
            return answer;
        });

        backend.on("/venus/city/search", call -> {
            String keyword = call.param("keyWord") == null ? "" : call.param("keyWord").toLowerCase(Locale.ROOT);
            int start = call.param("startLevel") == null ? 0 : Integer.parseInt(call.param("startLevel"));
            int end = call.param("endLevel") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("endLevel"));
            JsonArray found = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "cities")) {
                JsonObject city = candidate.getAsJsonObject();
                int level = city.get("level").getAsInt();
                if (level >= start && level <= end && !keyword.isEmpty() && (city.get("city_name").getAsString().contains(keyword)
                        || city.get("py").getAsString().startsWith(keyword)
                        || city.has("ename") && city.get("ename").getAsString().toLowerCase(Locale.ROOT).startsWith(keyword))) {
                    found.add(Records.without(city, "hot"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", found);
            answer.addProperty("total", found.size());
            return answer;
        });

        BackendServer.Endpoint colleagues = call -> {
            JsonObject me = call.user();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonElement candidate : state.getAsJsonArray("users")) {
                JsonObject user = candidate.getAsJsonObject();
                if (user.get("company_id").equals(me.get("company_id")) && (keyword.isEmpty()
                        || user.get("fullname").getAsString().contains(keyword) || user.get("telephone").getAsString().contains(keyword))) {
                    list.add(AccountApi.profile(state, user));
                }
            }
            // The summary is grouped by initial, as its index bar reads it.
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            list.forEach(sorted::add);
            sorted.sort(java.util.Comparator.comparing(user -> user.getAsJsonObject().get("initial").getAsString()));
            JsonArray answerList = new JsonArray();
            sorted.forEach(answerList::add);
            JsonObject answer = new JsonObject();
            answer.add("list", answerList);
            answer.addProperty("next_start_index", -1);
            return answer;
        };
        backend.on("/ucenter/user/summary", colleagues);
        backend.on("/ucenter/user/search", colleagues);

        backend.on("/cost_center/list", call -> {
            call.user();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "cost_centers")) {
                JsonObject centre = candidate.getAsJsonObject();
                if (keyword.isEmpty() ? centre.get("parent_id").getAsInt() == 0
                        : centre.get("name").getAsString().contains(keyword) || centre.get("serial_no").getAsString().contains(keyword)) {
                    // A search lists the matches flat; the whole list is the tree from its roots.
                    list.add(costCentre(state, centre, keyword.isEmpty()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        backend.on("/cost_center/recent", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            JsonObject recent = state.getAsJsonObject("cost_center_recent");
            if (recent != null && recent.has(userId)) {
                for (JsonElement id : recent.getAsJsonArray(userId)) {
                    list.add(costCentre(state, Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", id.getAsString()), false));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }

    /** The cost subjects, each with its cost types. */
    static JsonObject subjects(JsonObject state) {
        JsonArray subjects = new JsonArray();
        for (JsonElement candidate : AccountApi.array(state, "cost_subjects")) {
            JsonObject subject = candidate.getAsJsonObject().deepCopy();
            JsonArray types = new JsonArray();
            for (JsonElement type : AccountApi.array(state, "cost_types")) {
                if (type.getAsJsonObject().get("subject_id").equals(subject.get("subject_id"))) {
                    types.add(costType(state, type.getAsJsonObject().get("type_id").getAsString()));
                }
            }
            subject.add("list", types);
            subjects.add(subject);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", subjects);
        return answer;
    }

    /** A cost type as the app's CostTypeModel reads it, or null. */
    private static JsonObject costType(JsonObject state, String typeId) {
        JsonObject type = typeId == null ? null : Records.find(AccountApi.array(state, "cost_types"), "type_id", typeId);
        if (type == null) {
            return null;
        }
        JsonObject shown = Records.without(type, "subject_id");
        JsonObject subject = Records.find(AccountApi.array(state, "cost_subjects"), "subject_id", type.get("subject_id").getAsString());
        shown.addProperty("subject", subject.get("subject").getAsString());
        return shown;
    }

    private static JsonObject city(JsonObject state, String cityId) {
        return Records.without(Records.find(AccountApi.array(state, "cities"), "city_id", cityId), "hot");
    }

    /** The user's own cost; another's or a deleted one is refused with 3207, as the app reads it. */
    private static JsonObject ownCost(JsonObject state, String userId, String costId) throws BackendServer.ApiError {
        JsonObject cost = Records.find(AccountApi.array(state, "costs"), "cost_id", costId);
        if (cost == null || !userId.equals(cost.get("owner_id").getAsString())) {
            throw new BackendServer.ApiError(3207, "该费用已被删除");
        }
        return cost;
    }

    /** A kept cost as the app's CostModel reads it. */
    static JsonObject shown(JsonObject state, JsonObject cost) {
        JsonObject shown = new JsonObject();
        shown.add("apply_id", cost.get("cost_id"));
        shown.add("cost_type", costType(state, cost.get("cost_type_id").getAsString()));
        // The type's own fields with the cost's values: its cost centre is its cost_center_id.
        JsonObject type = costType(state, cost.get("cost_type_id").getAsString());
        if (type.has("custom")) {
            for (JsonElement field : type.getAsJsonArray("custom")) {
                JsonObject shownField = field.getAsJsonObject();
                if (shownField.get("type").getAsInt() == 4 && cost.has("cost_center_id")) {
                    shownField.add("value", costCentre(state, Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", cost.get("cost_center_id").getAsString()), false));
                } else if (cost.has(shownField.get("key").getAsString())) {
                    shownField.add("value", cost.get(shownField.get("key").getAsString()));
                }
            }
            shown.add("custom", type.get("custom"));
        }
        shown.add("money", cost.get("money"));
        shown.add("content", cost.get("content"));
        shown.add("invoice_count", cost.get("invoice_count"));
        // A cost recorded by hand is complete; imported ones keep their source and integrity.
        shown.addProperty("source", cost.has("source") ? cost.get("source").getAsString() : "manual");
        shown.addProperty("integrity", cost.has("integrity") ? cost.get("integrity").getAsInt() : 0);
        JsonObject date = new JsonObject();
        date.add("start_date", cost.get("date"));
        date.addProperty("end_date", cost.has("end_date") ? cost.get("end_date").getAsString() : "");
        shown.add("date", date);
        if (cost.has("city_id")) {
            JsonObject city = new JsonObject();
            city.add("start_city", city(state, cost.get("city_id").getAsString()));
            shown.add("city", city);
        }
        JsonArray photos = cost.has("photo") ? cost.getAsJsonArray("photo") : new JsonArray();
        shown.add("photo", photos);
        shown.addProperty("photo_number", photos.size());
        if (cost.has("expense_id")) {
            shown.add("expense_id", cost.get("expense_id"));
        }
        return shown;
    }

    /** A cost centre as the app's CostCenterModel reads it, with its children when asked. */
    private static JsonObject costCentre(JsonObject state, JsonObject centre, boolean withChildren) {
        JsonObject shown = new JsonObject();
        shown.add("cost_center_id", centre.get("cost_center_id"));
        shown.add("title", centre.get("name"));
        shown.add("serial_no", centre.get("serial_no"));
        shown.addProperty("enable", centre.has("enable") ? centre.get("enable").getAsInt() : 1);
        JsonObject parent = Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", centre.get("parent_id").getAsString());
        if (parent != null) {
            shown.add("parent_cost_center_name", parent.get("name"));
        }
        JsonArray children = new JsonArray();
        for (JsonElement candidate : AccountApi.array(state, "cost_centers")) {
            if (withChildren && candidate.getAsJsonObject().get("parent_id").equals(centre.get("cost_center_id"))) {
                children.add(costCentre(state, candidate.getAsJsonObject(), true));
            }
        }
        shown.add("children", children);
        return shown;
    }

    /** k and one more than the highest number a kept cost's id has. */
    private static String nextCostId(JsonObject state) {
        int highest = 0;
        for (JsonElement cost : AccountApi.array(state, "costs")) {
            highest = Math.max(highest, Integer.parseInt(cost.getAsJsonObject().get("cost_id").getAsString().substring(1)));
        }
        return "k" + (highest + 1);
    }
}
