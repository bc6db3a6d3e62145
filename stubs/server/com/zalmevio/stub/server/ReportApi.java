/*
 * Part of the backend stand-in (see BackendServer): reports and charts, computed from the seed's
 * costs, cost types and subjects, cost centres, departments, users and expenses. item_type 13 is
 * the signed-in user's own costs, 15 the costs of the cost centres the user owns; cost_center_id
 * "0" or absent means every one of them. Months are "yyyy-MM".
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportApi {

    private ReportApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/report/user/overview", call -> {
            String userId = call.user().get("user_id").getAsString();
            double costTotal = 0;
            int costCount = 0;
            for (JsonObject cost : records(state, "costs")) {
                if (userId.equals(cost.get("owner_id").getAsString())) {
                    costTotal += money(cost);
                    costCount++;
                }
            }
            int expenseCount = 0;
            double unapproved = 0;
            double approving = 0;
            for (JsonObject expense : records(state, "expenses")) {
                if (userId.equals(expense.get("owner_id").getAsString())) {
                    expenseCount++;
                    double amount = Records.expenseMoney(state, expense);
                    if (expense.get("status").getAsInt() == HomeApi.STATUS_UNSUBMITTED) {
                        unapproved += amount;
                    } else if (expense.get("status").getAsInt() == HomeApi.STATUS_APPROVING) {
                        approving += amount;
                    }
                }
            }
            int trips = 0;
            for (JsonObject application : records(state, "applications")) {
                if (userId.equals(application.get("owner_id").getAsString())) {
                    trips++;
                }
            }
            JsonObject overview = new JsonObject();
            overview.addProperty("cost_total", costTotal);
            overview.addProperty("cost_count", costCount);
            overview.addProperty("expense_count", expenseCount);
            overview.addProperty("trip_count", trips);
            overview.addProperty("unapprove_total", unapproved);
            overview.addProperty("approving_total", approving);
            return overview;
        });

        // Monthly sums, one series a subject.
        backend.on("/report/trend/summary", call -> {
            List<JsonObject> costs = scope(state, call);
            YearMonth end = month(call.param("end_date"), YearMonth.now());
            YearMonth start = month(call.param("start_date"), end.minusMonths(5));
            List<String> months = new ArrayList<>();
            for (YearMonth m = start; !m.isAfter(end); m = m.plusMonths(1)) {
                months.add(m.toString());
            }
            String subjectId = call.param("subject_id");
            Map<String, double[]> bySubject = new LinkedHashMap<>();
            for (JsonObject subject : records(state, "cost_subjects")) {
                String id = subject.get("subject_id").getAsString();
                if (subjectId == null || "0".equals(subjectId) || subjectId.equals(id)) {
                    bySubject.put(subject.get("subject").getAsString(), new double[months.size()]);
                }
            }
            double[] sums = new double[months.size()];
            double total = 0;
            for (JsonObject cost : costs) {
                int index = months.indexOf(cost.get("date").getAsString().substring(0, 7));
                double[] values = bySubject.get(subjectName(state, cost));
                if (index >= 0 && values != null) {
                    values[index] += money(cost);
                    sums[index] += money(cost);
                    total += money(cost);
                }
            }
            JsonObject chart = axis(months, months, sums, total);
            JsonArray series = new JsonArray();
            for (Map.Entry<String, double[]> entry : bySubject.entrySet()) {
                series.add(series(entry.getKey(), entry.getValue(), sums));
            }
            chart.add("series", series);
            return chart;
        });

        // One month's costs, newest first for sort "1".
        backend.on("/report/trend/list", call -> {
            String month = call.param("month");
            List<JsonObject> costs = new ArrayList<>();
            for (JsonObject cost : scope(state, call)) {
                if (cost.get("date").getAsString().startsWith(month) && subjectMatches(state, cost, call.param("subject_id"))) {
                    costs.add(cost);
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", month);
            day.add("cost_list", rows(state, sorted(costs, call.param("sort"))));
            return day;
        });

        // The split by subject over a month range (default January to now).
        backend.on("/report/cost/summary", call -> {
            Map<String, double[]> bySubject = new LinkedHashMap<>();
            Map<String, String> ids = new LinkedHashMap<>();
            for (JsonObject cost : inRange(scope(state, call), call)) {
                String name = subjectName(state, cost);
                ids.put(name, subject(state, cost).get("subject_id").getAsString());
                bySubject.computeIfAbsent(name, k -> new double[1])[0] += money(cost);
            }
            return split(bySubject, ids);
        });

        backend.on("/report/cost/detail", call -> {
            List<JsonObject> costs = new ArrayList<>();
            for (JsonObject cost : inRange(scope(state, call), call)) {
                if (subjectMatches(state, cost, call.param("subject_id"))) {
                    costs.add(cost);
                }
            }
            return byDate(state, sorted(costs, call.param("sort")));
        });

        // The split by department of the owned cost centres' costs, for one cost type or all ("0").
        backend.on("/report/cost_center/summary", call -> {
            Map<String, double[]> byDepartment = new LinkedHashMap<>();
            Map<String, String> ids = new LinkedHashMap<>();
            for (JsonObject cost : inRange(scope(state, call), call)) {
                if (typeMatches(cost, call.param("cost_type"))) {
                    JsonObject department = department(state, cost);
                    ids.put(department.get("name").getAsString(), department.get("department_id").getAsString());
                    byDepartment.computeIfAbsent(department.get("name").getAsString(), k -> new double[1])[0] += money(cost);
                }
            }
            return split(byDepartment, ids);
        });

        backend.on("/report/department/detail", call -> {
            List<JsonObject> costs = new ArrayList<>();
            for (JsonObject cost : inRange(scope(state, call), call)) {
                if (typeMatches(cost, call.param("cost_type"))
                        && department(state, cost).get("department_id").getAsString().equals(call.param("department_id"))) {
                    costs.add(cost);
                }
            }
            return byDate(state, sorted(costs, call.param("sort")));
        });

        backend.on("/cost_center/overview", call -> {
            String year = String.valueOf(YearMonth.now().getYear());
            String month = YearMonth.now().toString();
            double annual = 0;
            double monthly = 0;
            for (JsonObject cost : scope(state, call)) {
                String date = cost.get("date").getAsString();
                annual += date.startsWith(year) ? money(cost) : 0;
                monthly += date.startsWith(month) ? money(cost) : 0;
            }
            JsonObject overview = new JsonObject();
            overview.addProperty("annual_expense", String.format("%.2f", annual));
            overview.addProperty("monthly_expense", String.format("%.2f", monthly));
            return overview;
        });

        // The cost centres the user owns, for the report's cost-centre picker.
        backend.on("/cost_center/items", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject centre : records(state, "cost_centers")) {
                if (userId.equals(centre.get("owner_id").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("cost_center_id", centre.get("cost_center_id"));
                    item.add("title", centre.get("name"));
                    item.add("serial_no", centre.get("serial_no"));
                    list.add(item);
                }
            }
            JsonObject items = new JsonObject();
            items.add("list", list);
            return items;
        });

        backend.on("/cost_subject/items", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonObject subject : records(state, "cost_subjects")) {
                JsonObject item = subject.deepCopy();
                item.addProperty("name", subject.get("subject").getAsString());
                list.add(item);
            }
            JsonObject items = new JsonObject();
            items.add("list", list);
            return items;
        });

        // An expense's costs split by cost type.
        backend.on("/apply/expense/report", call -> {
            call.user();
            Map<String, double[]> byType = new LinkedHashMap<>();
            Map<String, String> ids = new LinkedHashMap<>();
            for (JsonObject cost : records(state, "costs")) {
                if (cost.has("expense_id") && cost.get("expense_id").getAsString().equals(call.param("apply_id"))) {
                    JsonObject type = type(state, cost);
                    ids.put(type.get("title").getAsString(), type.get("type_id").getAsString());
                    byType.computeIfAbsent(type.get("title").getAsString(), k -> new double[1])[0] += money(cost);
                }
            }
            return split(byType, ids);
        });

        backend.on("/morpheus/fk/staff/typelist", call -> {
            call.user();
            JsonArray types = new JsonArray();
            types.add(staffType("all", "全部下属"));
            types.add(staffType("direct", "直接下属"));
            JsonObject list = new JsonObject();
            list.add("typeList", types);
            return list;
        });

        // Subordinates ranked by their approving (status 3) and approved (status 1) expenses' amounts in the month range.
        backend.on("/morpheus/fk/staff/list", call -> {
            String userId = call.user().get("user_id").getAsString();
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject user : records(state, "users")) {
                if (isBelow(state, user, userId, "direct".equals(call.param("type")))) {
                    double total = 0;
                    for (JsonObject expense : staffExpenses(state, call, user.get("user_id").getAsString())) {
                        int status = expense.get("status").getAsInt();
                        if (status == HomeApi.STATUS_APPROVING || status == 1) {
                            total += expenseAmount(state, expense, call.param("subjectId"));
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", user.get("user_id").getAsString());
                    row.addProperty("userName", user.get("fullname").getAsString());
                    row.addProperty("costCenterName", centreName(state, user.get("user_id").getAsString()));
                    row.addProperty("totalAmount", String.format("%.2f", total));
                    ranking.add(row);
                }
            }
            ranking.sort((a, b) -> Double.compare(b.get("totalAmount").getAsDouble(), a.get("totalAmount").getAsDouble()));
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < ranking.size() && i < page * size; i++) {
                list.add(ranking.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("totalExpenseList", list);
            answer.addProperty("totalCount", ranking.size());
            return answer;
        });

        // One subordinate's approving (status 3) or approved (status 1) expenses.
        backend.on("/morpheus/fk/staff/detail", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject staff = Records.find(state.getAsJsonArray("users"), "user_id", call.param("userId"));
            if (staff == null || !isBelow(state, staff, userId, false)) {
                throw new BackendServer.ApiError(1, "不是您的下属");
            }
            int status = "approving".equals(call.param("type")) ? HomeApi.STATUS_APPROVING : 1;
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject expense : staffExpenses(state, call, call.param("userId"))) {
                if (expense.get("status").getAsInt() == status) {
                    double amount = expenseAmount(state, expense, call.param("subjectId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("applyId", expense.get("apply_id").getAsString());
                    row.addProperty("title", expense.get("title").getAsString());
                    row.addProperty("userId", call.param("userId"));
                    row.addProperty("userName", staff.get("fullname").getAsString());
                    row.addProperty("approveTime", expense.get("create_time").getAsString());
                    row.addProperty("status", status);
                    row.addProperty("statusHint", expense.get("status_hint").getAsString());
                    row.addProperty("totalAmount", String.format("%.2f", amount));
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
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("expenseList", list);
            answer.addProperty("totalCount", rows.size());
            answer.addProperty("totalExpenseAmount", String.format("%.2f", total));
            return answer;
        });
    }

    private static List<JsonObject> records(JsonObject state, String name) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement record : AccountApi.array(state, name)) {
            records.add(record.getAsJsonObject());
        }
        return records;
    }

    private static double money(JsonObject cost) {
        return Double.parseDouble(cost.get("money").getAsString());
    }

    private static YearMonth month(String text, YearMonth otherwise) {
        return text == null || text.isEmpty() ? otherwise : YearMonth.parse(text);
    }

    /**
     * The costs the call may see: the user's own (item_type 13), or those of the user's cost centres that
     * are on approving or approved expenses (status 1, 3 or 4), as the centres count them.
     */
    private static List<JsonObject> scope(JsonObject state, BackendServer.Call call) throws BackendServer.ApiError {
        String userId = call.user().get("user_id").getAsString();
        String centreId = call.param("cost_center_id");
        List<JsonObject> costs = new ArrayList<>();
        for (JsonObject cost : records(state, "costs")) {
            if ("13".equals(call.param("item_type"))) {
                if (userId.equals(cost.get("owner_id").getAsString())) {
                    costs.add(cost);
                }
                continue;
            }
            JsonObject centre = Records.find(state.getAsJsonArray("cost_centers"), "cost_center_id", CostCenterApi.centreOf(state, cost));
            if (CostCenterApi.counts(Records.expenseOf(state, cost)) && centre != null && userId.equals(centre.get("owner_id").getAsString())
                    && (centreId == null || centreId.isEmpty() || "0".equals(centreId) || centreId.equals(centre.get("cost_center_id").getAsString()))) {
                costs.add(cost);
            }
        }
        return costs;
    }

    /**
     * The costs between start_date and end_date; without them, January to this month (own costs)
     * or this month (cost centres).
     */
    private static List<JsonObject> inRange(List<JsonObject> costs, BackendServer.Call call) {
        YearMonth end = month(call.param("end_date"), YearMonth.now());
        YearMonth start = month(call.param("start_date"), "13".equals(call.param("item_type")) ? YearMonth.of(end.getYear(), 1) : end);
        List<JsonObject> within = new ArrayList<>();
        for (JsonObject cost : costs) {
            YearMonth month = YearMonth.parse(cost.get("date").getAsString().substring(0, 7));
            if (!month.isBefore(start) && !month.isAfter(end)) {
                within.add(cost);
            }
        }
        return within;
    }

    private static List<JsonObject> sorted(List<JsonObject> costs, String sort) {
        costs.sort((a, b) -> "1".equals(sort) ? b.get("date").getAsString().compareTo(a.get("date").getAsString())
                : a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return costs;
    }

    private static JsonObject type(JsonObject state, JsonObject cost) {
        return Records.find(state.getAsJsonArray("cost_types"), "type_id", cost.get("cost_type_id").getAsString());
    }

    private static JsonObject subject(JsonObject state, JsonObject cost) {
        return Records.find(state.getAsJsonArray("cost_subjects"), "subject_id", type(state, cost).get("subject_id").getAsString());
    }

    private static String subjectName(JsonObject state, JsonObject cost) {
        return subject(state, cost).get("subject").getAsString();
    }

    private static boolean subjectMatches(JsonObject state, JsonObject cost, String subjectId) {
        return subjectId == null || subjectId.isEmpty() || "0".equals(subjectId)
                || subjectId.equals(subject(state, cost).get("subject_id").getAsString());
    }

    private static boolean typeMatches(JsonObject cost, String typeId) {
        return typeId == null || typeId.isEmpty() || "0".equals(typeId) || typeId.equals(cost.get("cost_type_id").getAsString());
    }

    private static JsonObject owner(JsonObject state, JsonObject record) {
        return Records.find(state.getAsJsonArray("users"), "user_id", record.get("owner_id").getAsString());
    }

    private static JsonObject department(JsonObject state, JsonObject cost) {
        return Records.find(state.getAsJsonArray("departments"), "department_id", owner(state, cost).get("department_id").getAsString());
    }

    private static String ratio(double part, double whole) {
        return whole == 0 ? "0.00%" : String.format("%.2f%%", part * 100 / whole);
    }

    private static JsonObject axis(List<String> names, List<String> ids, double[] sums, double total) {
        JsonObject chart = new JsonObject();
        JsonArray xAxis = new JsonArray();
        names.forEach(xAxis::add);
        JsonArray xIds = new JsonArray();
        ids.forEach(xIds::add);
        JsonArray xSum = new JsonArray();
        for (double sum : sums) {
            xSum.add(sum);
        }
        chart.add("x_axis", xAxis);
        chart.add("x_ids", xIds);
        chart.add("x_sum", xSum);
        chart.addProperty("total", total);
        return chart;
    }

    /** One series: its values with each value's share of the matching whole. */
    private static JsonObject series(String name, double[] values, double[] wholes) {
        JsonArray yAxis = new JsonArray();
        JsonArray yRatio = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            yAxis.add(String.format("%.2f", values[i]));
            yRatio.add(ratio(values[i], wholes[i]));
        }
        JsonObject series = new JsonObject();
        series.addProperty("name", name);
        series.add("y_axis", yAxis);
        series.add("y_price", yAxis.deepCopy());
        series.add("y_ratio", yRatio);
        return series;
    }

    /** A pie: one category a key, with one series of amounts and their shares of the total. */
    private static JsonObject split(Map<String, double[]> amounts, Map<String, String> ids) {
        double total = 0;
        double[] values = new double[amounts.size()];
        int i = 0;
        for (double[] amount : amounts.values()) {
            values[i++] = amount[0];
            total += amount[0];
        }
        double[] wholes = new double[values.length];
        java.util.Arrays.fill(wholes, total);
        JsonObject chart = axis(new ArrayList<>(amounts.keySet()), new ArrayList<>(ids.values()), values, total);
        JsonArray series = new JsonArray();
        series.add(series("金额", values, wholes));
        chart.add("series", series);
        return chart;
    }

    private static JsonArray rows(JsonObject state, List<JsonObject> costs) {
        JsonArray rows = new JsonArray();
        for (JsonObject cost : costs) {
            JsonObject row = new JsonObject();
            row.addProperty("date", cost.get("date").getAsString());
            row.addProperty("username", owner(state, cost).get("fullname").getAsString());
            row.addProperty("department", department(state, cost).get("name").getAsString());
            row.addProperty("title", cost.get("content").getAsString());
            row.addProperty("price", cost.get("money").getAsString());
            row.addProperty("cost_type", type(state, cost).get("title").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** Costs in their order, grouped by day. */
    private static JsonObject byDate(JsonObject state, List<JsonObject> costs) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject cost : costs) {
            days.computeIfAbsent(cost.get("date").getAsString(), k -> new ArrayList<>()).add(cost);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", day.getKey());
            group.add("cost_list", rows(state, day.getValue()));
            list.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static JsonObject staffType(String value, String name) {
        JsonObject type = new JsonObject();
        type.addProperty("value", value);
        type.addProperty("displayName", name);
        return type;
    }

    /** Whether the user reports to the manager directly, or (unless direct) through others. */
    private static boolean isBelow(JsonObject state, JsonObject user, String managerId, boolean direct) {
        for (int depth = 0; user != null && user.has("upper_id") && depth < 10; depth++) {
            if (managerId.equals(user.get("upper_id").getAsString())) {
                return true;
            }
            if (direct) {
                return false;
            }
            user = Records.find(state.getAsJsonArray("users"), "user_id", user.get("upper_id").getAsString());
        }
        return false;
    }

    private static List<JsonObject> staffExpenses(JsonObject state, BackendServer.Call call, String userId) {
        YearMonth start = month(call.param("startMonth"), YearMonth.of(YearMonth.now().getYear(), 1));
        YearMonth end = month(call.param("endMonth"), YearMonth.now());
        List<JsonObject> expenses = new ArrayList<>();
        for (JsonObject expense : records(state, "expenses")) {
            YearMonth month = YearMonth.parse(expense.get("create_time").getAsString().substring(0, 7));
            if (userId.equals(expense.get("owner_id").getAsString()) && !month.isBefore(start) && !month.isAfter(end)) {
                expenses.add(expense);
            }
        }
        return expenses;
    }

    /** The expense's amount, or with a subject only its costs of that subject. */
    private static double expenseAmount(JsonObject state, JsonObject expense, String subjectId) {
        if (subjectId == null || subjectId.isEmpty() || "0".equals(subjectId)) {
            return Records.expenseMoney(state, expense);
        }
        double amount = 0;
        for (JsonObject cost : records(state, "costs")) {
            if (cost.has("expense_id") && cost.get("expense_id").getAsString().equals(expense.get("apply_id").getAsString())
                    && subjectMatches(state, cost, subjectId)) {
                amount += money(cost);
            }
        }
        return amount;
    }

    /** The cost centre of the user's first cost that names one. */
    private static String centreName(JsonObject state, String userId) {
        for (JsonObject cost : records(state, "costs")) {
            if (userId.equals(cost.get("owner_id").getAsString()) && CostCenterApi.centreOf(state, cost) != null) {
                return Records.find(state.getAsJsonArray("cost_centers"), "cost_center_id", CostCenterApi.centreOf(state, cost))
                        .get("name").getAsString();
            }
        }
        return "";
    }
}
