/*
 * Part of the backend stand-in (see BackendServer): expense reports: the form, create and edit, the
 * user's list, the detail with its costs and approval flow, delete, and the reports costs can be filed to.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ExpenseApi {

    static final int PAGE_SIZE = 5;
    /** Statuses in which the owner may still change a report: not submitted, returned, withdrawn. */
    static final String EDITABLE = "026";

    private ExpenseApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/apply/expense/form", call -> {
            JsonObject user = call.user();
            JsonObject form;
            if (call.param("apply_id") != null) {
                form = view(state, own(state, user, call.param("apply_id")));
            } else {
                // A new report starts with the first cost centre the user owns.
                form = new JsonObject();
                form.add("apply_type", formType(state, call.param("apply_type")));
                for (JsonElement centre : AccountApi.array(state, "cost_centers")) {
                    if (user.get("user_id").getAsString().equals(centre.getAsJsonObject().get("owner_id").getAsString())) {
                        form.add("cost_center", costCenter(state, centre.getAsJsonObject().get("cost_center_id").getAsString()));
                        break;
                    }
                }
            }
            return form;
        });

        backend.on("/apply/expense/create", call -> {
            JsonObject user = call.user();
            String title = call.param("title") == null ? "" : call.param("title").trim();
            if (title.isEmpty() || call.param("cost_center") == null) {
                throw new BackendServer.ApiError(1, "请填写报销单名称和成本中心");
            }
            JsonObject expense;
            if (call.param("apply_id") != null) {
                expense = own(state, user, call.param("apply_id"));
                if (EDITABLE.indexOf(String.valueOf(expense.get("status").getAsInt())) < 0) {
                    throw new BackendServer.ApiError(1, "报销单已提交，不能修改");
                }
            } else {
                JsonArray expenses = AccountApi.array(state, "expenses");
                Date now = new Date();
                expense = new JsonObject();
                int number = expenses.size() + 1;
                while (Records.find(expenses, "apply_id", "e" + number) != null) {
                    number++;
                }
                expense.addProperty("apply_id", "e" + number);
                expense.addProperty("owner_id", user.get("user_id").getAsString());
                if (user.has("upper_id")) {
                    expense.addProperty("approve_user_id", user.get("upper_id").getAsString());
                }
                expense.addProperty("status", HomeApi.STATUS_UNSUBMITTED);
                expense.addProperty("status_hint", "未提交");
                expense.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
                expense.addProperty("serial_no", "BX" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%03d", number));
                expense.addProperty("cost_money", "0.00");
                expense.addProperty("cost_num", 0);
                expense.add("apply_type", formType(state, call.param("apply_type")));
                expense.add("approval_messages", new JsonArray());
                expenses.add(expense);
            }
            expense.addProperty("title", title);
            expense.add("cost_center_id", JsonParser.parseString(call.param("cost_center")).getAsJsonObject().get("cost_center_id"));
            if (call.param("relation") != null) {
                expense.add("relation", JsonParser.parseString(call.param("relation")));
            }
            return view(state, expense);
        });

        backend.on("/apply/expense/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
            // Filter 1 is the home to-do's "not submitted"; 0 is every report of the user, newest first.
            boolean unsubmitted = "1".equals(call.param("filter"));
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement candidate : AccountApi.array(state, "expenses")) {
                JsonObject expense = candidate.getAsJsonObject();
                if (userId.equals(expense.get("owner_id").getAsString())
                        && (!unsubmitted || expense.get("status").getAsInt() == HomeApi.STATUS_UNSUBMITTED)) {
                    matches.add(view(state, expense));
                }
            }
            matches.sort(Comparator.comparing((JsonObject expense) -> expense.get("create_time").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (int i = start; i < matches.size() && list.size() < PAGE_SIZE; i++) {
                list.add(matches.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", matches.size());
            page.addProperty("next_start_index", start + list.size() < matches.size() ? start + list.size() : -1);
            return page;
        });

        backend.on("/apply/expense/detail", call -> {
            JsonObject user = call.user();
            JsonObject expense = Records.find(AccountApi.array(state, "expenses"), "apply_id", call.param("apply_id"));
            if (expense == null) {
                throw new BackendServer.ApiError(3206, "报销单已删除");
            }
            String userId = user.get("user_id").getAsString();
            if (!userId.equals(expense.get("owner_id").getAsString())
                    && !(expense.has("approve_user_id") && userId.equals(expense.get("approve_user_id").getAsString()))) {
                throw new BackendServer.ApiError(1, "无权查看该报销单");
            }
            return view(state, expense);
        });

        backend.on("/apply/expense/delete", call -> {
            JsonObject expense = own(state, call.user(), call.param("apply_id"));
            if (EDITABLE.indexOf(String.valueOf(expense.get("status").getAsInt())) < 0) {
                throw new BackendServer.ApiError(1, "报销单已提交，不能删除");
            }
            AccountApi.array(state, "expenses").remove(expense);
            // Its costs go back to the unclassified ones.
            for (JsonElement cost : AccountApi.array(state, "costs")) {
                JsonObject record = cost.getAsJsonObject();
                if (record.has("expense_id") && expense.get("apply_id").getAsString().equals(record.get("expense_id").getAsString())) {
                    record.remove("expense_id");
                }
            }
            return null;
        });

        backend.on("/apply/expense/availablelist", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "expenses")) {
                JsonObject expense = candidate.getAsJsonObject();
                if (userId.equals(expense.get("owner_id").getAsString())
                        && EDITABLE.indexOf(String.valueOf(expense.get("status").getAsInt())) >= 0) {
                    list.add(view(state, expense));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }

    /** The user's own report, or a refusal. */
    private static JsonObject own(JsonObject state, JsonObject user, String applyId) throws BackendServer.ApiError {
        JsonObject expense = Records.find(AccountApi.array(state, "expenses"), "apply_id", applyId);
        if (expense == null) {
            throw new BackendServer.ApiError(3206, "报销单已删除");
        }
        if (!user.get("user_id").getAsString().equals(expense.get("owner_id").getAsString())) {
            throw new BackendServer.ApiError(1, "只能修改自己的报销单");
        }
        return expense;
    }

    /** The configured expense type with this id. */
    private static JsonObject formType(JsonObject state, String applyType) {
        for (JsonElement type : state.getAsJsonObject("configuration").getAsJsonArray("expense")) {
            if (type.getAsJsonObject().get("apply_type").getAsString().equals(applyType)) {
                return type.getAsJsonObject();
            }
        }
        return state.getAsJsonObject("configuration").getAsJsonArray("expense").get(0).getAsJsonObject();
    }

    private static JsonObject costCenter(JsonObject state, String id) {
        JsonObject centre = Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", id);
        JsonObject shown = new JsonObject();
        shown.add("cost_center_id", centre.get("cost_center_id"));
        shown.add("title", centre.get("name"));
        shown.add("serial_no", centre.get("serial_no"));
        shown.addProperty("enable", centre.has("enable") ? centre.get("enable").getAsInt() : 1);
        return shown;
    }

    /**
     * A report as the app reads it: its owner, its approval flow, and its costs with their sums, in one
     * group on a normal form and grouped by type on a special one.
     */
    static JsonObject view(JsonObject state, JsonObject expense) {
        JsonObject shown = Records.without(expense, "owner_id", "cost_center_id");
        if (expense.has("cost_center_id")) {
            shown.add("cost_center", costCenter(state, expense.get("cost_center_id").getAsString()));
        }
        JsonObject owner = Records.find(state.getAsJsonArray("users"), "user_id", expense.get("owner_id").getAsString());
        shown.add("user", AccountApi.profile(state, owner));
        shown.add("approve_node", ApprovalApi.nodes(state, expense));
        boolean special = formType(state, expense.getAsJsonObject("apply_type").get("apply_type").getAsString()).get("is_special").getAsInt() > 0;
        JsonArray groups = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement candidate : AccountApi.array(state, "costs")) {
            JsonObject cost = candidate.getAsJsonObject();
            if (!cost.has("expense_id") || !expense.get("apply_id").getAsString().equals(cost.get("expense_id").getAsString())) {
                continue;
            }
            String typeId = cost.get("cost_type_id").getAsString();
            JsonObject type = Records.find(AccountApi.array(state, "cost_types"), "type_id", typeId);
            JsonObject group = Records.find(groups, "cost_type_id", special ? typeId : "0");
            if (group == null) {
                group = new JsonObject();
                group.addProperty("cost_type_id", special ? Integer.parseInt(typeId) : 0);
                group.addProperty("cost_type_name", !special || type == null ? "" : type.get("title").getAsString());
                group.addProperty("total_money", 0);
                group.add("cost_list", new JsonArray());
                groups.add(group);
            }
            double money = Double.parseDouble(cost.get("money").getAsString());
            group.addProperty("total_money", group.get("total_money").getAsDouble() + money);
            group.getAsJsonArray("cost_list").add(costView(cost, type));
            total += money;
            count++;
        }
        shown.add("costs", groups);
        shown.addProperty("cost_money", String.format("%.2f", total));
        shown.addProperty("cost_num", count);
        return shown;
    }

    private static JsonObject costView(JsonObject cost, JsonObject type) {
        JsonObject shown = new JsonObject();
        shown.add("apply_id", cost.get("cost_id"));
        shown.add("money", cost.get("money"));
        shown.add("content", cost.get("content"));
        shown.add("invoice_count", cost.get("invoice_count"));
        shown.addProperty("source", cost.has("source") ? cost.get("source").getAsString() : "manual");
        if (type != null) {
            shown.add("cost_type", Records.without(type, "subject_id"));
        }
        JsonObject date = new JsonObject();
        date.add("start_date", cost.get("date"));
        date.add("end_date", cost.has("end_date") ? cost.get("end_date") : cost.get("date"));
        shown.add("date", date);
        return shown;
    }
}
