/*
 * Part of the backend stand-in (see BackendServer): the cost centres a manager owns and their
 * budgets. A centre's amount is the money of its costs (a cost's centre is its own, else its
 * expense's) that belong to expenses approving (status 3 or 4) or approved (status 1), in the months
 * of those expenses' create_time; a subject narrows it to the costs whose type is of that subject
 * ("0" or absent: all). A centre's monthly budget is the sum of its "budgets" (subject id to
 * amount); a centre without them has none (-1).
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CostCenterApi {

    private CostCenterApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/morpheus/fk/costcenter/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            YearMonth end = month(call.param("endMonth"), YearMonth.now());
            YearMonth start = month(call.param("startMonth"), YearMonth.of(end.getYear(), 1));
            JsonArray list = new JsonArray();
            double total = 0;
            int count = 0;
            for (JsonObject centre : owned(state, userId)) {
                count++;
                total += amount(state, centre, start, end, call.param("subjectId"));
                if (isRoot(state, centre, userId)) {
                    list.add(node(state, centre, userId, start, end, call.param("subjectId")));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("costCenterNum", String.valueOf(count));
            answer.add("costCenterList", list);
            answer.addProperty("totalExpenseAmount", total);
            return answer;
        });

        // One centre's approving expenses, or a page of its approved ones, sorted by date or amount.
        backend.on("/morpheus/fk/costcenter/detail", call -> {
            JsonObject centre = ownCentre(state, call, call.param("costCenterId"));
            YearMonth end = month(call.param("endMonth"), YearMonth.now());
            YearMonth start = month(call.param("startMonth"), YearMonth.of(end.getYear(), 1));
            boolean approving = "approving".equals(call.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonElement candidate : AccountApi.array(state, "expenses")) {
                JsonObject expense = candidate.getAsJsonObject();
                int status = expense.get("status").getAsInt();
                double amount = inMonths(expense, start, end) ? expenseAmount(state, expense, centre, call.param("subjectId")) : 0;
                if (amount > 0 && (approving ? status == 3 || status == 4 : status == 1)) {
                    JsonObject owner = Records.find(state.getAsJsonArray("users"), "user_id", expense.get("owner_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("applyId", expense.get("apply_id").getAsString());
                    row.addProperty("title", expense.get("title").getAsString());
                    row.addProperty("userId", owner.get("user_id").getAsString());
                    row.addProperty("userName", owner.get("fullname").getAsString());
                    row.addProperty("approveTime", expense.get("create_time").getAsString().substring(0, 10));
                    row.addProperty("status", status);
                    row.addProperty("statusHint", expense.get("status_hint").getAsString());
                    row.addProperty("totalAmount", money(amount));
                    rows.add(row);
                    total += amount;
                }
            }
            boolean byAmount = "amount".equals(call.param("sort"));
            boolean ascending = "ASC".equals(call.param("sortRule"));
            rows.sort((a, b) -> {
                int order = byAmount ? Double.compare(a.get("totalAmount").getAsDouble(), b.get("totalAmount").getAsDouble())
                        : a.get("approveTime").getAsString().compareTo(b.get("approveTime").getAsString());
                return ascending ? order : -order;
            });
            int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
            int size = call.param("pageSize") == null ? rows.size() : Integer.parseInt(call.param("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                list.add(rows.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("expenseList", list);
            answer.addProperty("totalCount", rows.size());
            answer.addProperty("totalExpenseAmount", money(total));
            return answer;
        });

        // The owned centres' tree for one month ("yyyy-M"), with the year's budget of them all.
        backend.on("/budget/cost_center/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            YearMonth month = yearMonth(call.param("month"));
            JsonArray list = new JsonArray();
            int count = 0;
            double yearBudget = 0;
            for (JsonObject centre : owned(state, userId)) {
                count++;
                yearBudget += Math.max(budget(centre), 0) * 12;
                if (isRoot(state, centre, userId)) {
                    list.add(budgetNode(state, centre, userId, month));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("cost_center_count", count);
            answer.add("cost_center_list", list);
            answer.addProperty("budget", yearBudget);
            return answer;
        });

        // One centre's month ("yyyy-MM"): its budget and spending, and both for each budgeted subject.
        // Any user may see it: forms and expenses link to their centre's budget.
        backend.on("/budget/detail", call -> {
            call.user();
            JsonObject centre = call.param("cost_center_id") == null ? null
                    : Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", call.param("cost_center_id"));
            if (centre == null) {
                throw new BackendServer.ApiError(1, "成本中心不存在");
            }
            YearMonth month = yearMonth(call.param("month"));
            JsonArray list = new JsonArray();
            JsonObject budgets = centre.has("budgets") ? centre.getAsJsonObject("budgets") : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : budgets.entrySet()) {
                double budget = entry.getValue().getAsDouble();
                double spent = amount(state, centre, month, month, entry.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("cost_subject", Records.find(state.getAsJsonArray("cost_subjects"), "subject_id", entry.getKey()).get("subject").getAsString());
                item.addProperty("budget", money(budget));
                item.addProperty("expense_total", money(spent));
                item.addProperty("ratio", String.format(Locale.US, "%.0f%%", budget == 0 ? 0 : spent * 100 / budget));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("budget", money(Math.max(budget(centre), 0)));
            answer.addProperty("expense_total", money(amount(state, centre, month, month, null)));
            answer.add("list", list);
            return answer;
        });
    }

    private static List<JsonObject> owned(JsonObject state, String userId) {
        List<JsonObject> centres = new ArrayList<>();
        for (JsonElement candidate : AccountApi.array(state, "cost_centers")) {
            if (userId.equals(candidate.getAsJsonObject().get("owner_id").getAsString())) {
                centres.add(candidate.getAsJsonObject());
            }
        }
        return centres;
    }

    /** The signed-in user's centre of this id; another's or an unknown one is refused. */
    private static JsonObject ownCentre(JsonObject state, BackendServer.Call call, String id) throws BackendServer.ApiError {
        String userId = call.user().get("user_id").getAsString();
        JsonObject centre = id == null ? null : Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", id);
        if (centre == null || !userId.equals(centre.get("owner_id").getAsString())) {
            throw new BackendServer.ApiError(1, "您不是该成本中心的负责人");
        }
        return centre;
    }

    /** A centre whose parent the user does not own heads a tree. */
    private static boolean isRoot(JsonObject state, JsonObject centre, String userId) {
        JsonObject parent = Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", centre.get("parent_id").getAsString());
        return parent == null || !userId.equals(parent.get("owner_id").getAsString());
    }

    private static List<JsonObject> children(JsonObject state, JsonObject centre, String userId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject candidate : owned(state, userId)) {
            if (candidate.get("parent_id").getAsString().equals(centre.get("cost_center_id").getAsString())) {
                children.add(candidate);
            }
        }
        return children;
    }

    private static JsonObject node(JsonObject state, JsonObject centre, String userId, YearMonth start, YearMonth end, String subjectId) {
        JsonArray children = new JsonArray();
        for (JsonObject child : children(state, centre, userId)) {
            children.add(node(state, child, userId, start, end, subjectId));
        }
        JsonObject node = new JsonObject();
        node.addProperty("costCenterId", centre.get("cost_center_id").getAsString());
        node.addProperty("costCenterName", centre.get("name").getAsString());
        node.addProperty("serialNo", centre.get("serial_no").getAsString());
        node.add("childCenters", children);
        node.addProperty("enable", centre.has("enable") ? centre.get("enable").getAsInt() : 1);
        node.addProperty("totalAmount", amount(state, centre, start, end, subjectId));
        node.addProperty("pid", centre.get("parent_id").getAsInt());
        return node;
    }

    private static JsonObject budgetNode(JsonObject state, JsonObject centre, String userId, YearMonth month) {
        JsonArray children = new JsonArray();
        for (JsonObject child : children(state, centre, userId)) {
            children.add(budgetNode(state, child, userId, month));
        }
        JsonObject parent = Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", centre.get("parent_id").getAsString());
        JsonObject node = new JsonObject();
        node.add("cost_center_id", centre.get("cost_center_id"));
        node.addProperty("title", centre.get("name").getAsString());
        node.addProperty("serial_no", centre.get("serial_no").getAsString());
        node.add("children", children);
        node.addProperty("budget", budget(centre));
        node.addProperty("expense", amount(state, centre, month, month, null));
        node.addProperty("enable", centre.has("enable") ? centre.get("enable").getAsInt() : 1);
        if (parent != null) {
            node.addProperty("parent_cost_center_name", parent.get("name").getAsString());
        }
        return node;
    }

    /** The centre's monthly budget, or -1 when it has none. */
    private static double budget(JsonObject centre) {
        if (!centre.has("budgets")) {
            return -1;
        }
        double budget = 0;
        for (Map.Entry<String, JsonElement> entry : centre.getAsJsonObject("budgets").entrySet()) {
            budget += entry.getValue().getAsDouble();
        }
        return budget;
    }

    /** The centre's amount of the approving and approved expenses created in these months. */
    static double amount(JsonObject state, JsonObject centre, YearMonth start, YearMonth end, String subjectId) {
        double amount = 0;
        for (JsonElement candidate : AccountApi.array(state, "expenses")) {
            JsonObject expense = candidate.getAsJsonObject();
            if (counts(expense) && inMonths(expense, start, end)) {
                amount += expenseAmount(state, expense, centre, subjectId);
            }
        }
        return amount;
    }

    /** Whether the centres count the expense: approving or approved (status 1, 3 or 4); not without one. */
    static boolean counts(JsonObject expense) {
        int status = expense == null ? -1 : expense.get("status").getAsInt();
        return status == 1 || status == 3 || status == 4;
    }

    /** The money of the expense's costs in this centre, of the subject if one is given. */
    private static double expenseAmount(JsonObject state, JsonObject expense, JsonObject centre, String subjectId) {
        double amount = 0;
        for (JsonElement candidate : AccountApi.array(state, "costs")) {
            JsonObject cost = candidate.getAsJsonObject();
            if (cost.has("expense_id") && cost.get("expense_id").getAsString().equals(expense.get("apply_id").getAsString())
                    && centre.get("cost_center_id").getAsString().equals(centreOf(state, cost))
                    && (subjectId == null || subjectId.isEmpty() || "0".equals(subjectId) || subjectId.equals(Records.find(
                    state.getAsJsonArray("cost_types"), "type_id", cost.get("cost_type_id").getAsString()).get("subject_id").getAsString()))) {
                amount += Double.parseDouble(cost.get("money").getAsString());
            }
        }
        return amount;
    }

    /** The id of a cost's centre: its own, else its expense's; null without either. */
    static String centreOf(JsonObject state, JsonObject cost) {
        JsonObject holder = cost.has("cost_center_id") ? cost : Records.expenseOf(state, cost);
        return holder != null && holder.has("cost_center_id") ? holder.get("cost_center_id").getAsString() : null;
    }

    private static boolean inMonths(JsonObject expense, YearMonth start, YearMonth end) {
        YearMonth month = YearMonth.parse(expense.get("create_time").getAsString().substring(0, 7));
        return !month.isBefore(start) && !month.isAfter(end);
    }

    private static YearMonth month(String text, YearMonth otherwise) {
        return text == null || text.isEmpty() ? otherwise : yearMonth(text);
    }

    /** "yyyy-M" or "yyyy-MM". */
    private static YearMonth yearMonth(String text) {
        String[] parts = text.split("-");
        return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
