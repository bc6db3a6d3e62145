/*
 * Part of the backend stand-in (see BackendServer): applications (requests) and their forms: the
 * form of an apply type, submitting and editing, the user's list, detail, delete, the applications
 * a form may relate to, the options the form's pickers ask for, and the check of a form's budget.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ApplyApi {

    static final int STATUS_APPROVED = 1;
    static final int PAGE_SIZE = 10;

    private ApplyApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/apply/requisition/form", call -> {
            JsonObject user = call.user();
            JsonObject form = new JsonObject();
            String applyId = call.param("apply_id");
            if (applyId != null) {
                JsonObject record = own(state, user, applyId);
                form.add("apply_type", record.get("apply_type"));
                form.add("title", record.get("title"));
                form.add("cost_center", record.get("cost_center"));
                form.add("relation", record.get("relation"));
                form.add("custom", record.has("custom") ? record.get("custom") : template(state, record.getAsJsonObject("apply_type")));
                return form;
            }
            JsonObject type = applyType(state, call.param("apply_type"));
            form.add("apply_type", type);
            form.add("custom", template(state, type));
            // The user's own cost centre is offered first; a budget field is checked against it.
            for (JsonElement centre : AccountApi.array(state, "cost_centers")) {
                JsonObject record = centre.getAsJsonObject();
                if (user.get("user_id").getAsString().equals(record.get("owner_id").getAsString())) {
                    form.add("cost_center", costCenter(record));
                    for (JsonElement field : form.getAsJsonArray("custom")) {
                        if (field.getAsJsonObject().get("type").getAsInt() == 20) {
                            field.getAsJsonObject().add("cost_center", costCenter(record));
                        }
                    }
                    break;
                }
            }
            return form;
        });

        backend.on("/apply/requisition/create", call -> {
            JsonObject user = call.user();
            String title = call.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw new BackendServer.ApiError(1, "请填写申请单名称");
            }
            JsonArray applications = AccountApi.array(state, "applications");
            JsonObject record;
            if (call.param("apply_id") != null) {
                record = own(state, user, call.param("apply_id"));
                int status = record.get("status").getAsInt();
                if (status != 2 && status != 6) {
                    throw new BackendServer.ApiError(1223, "申请单状态已变化");
                }
            } else {
                record = new JsonObject();
                String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                int number = applications.size() + 1;
                while (Records.find(applications, "apply_id", "a" + number) != null) {
                    number++;
                }
                record.addProperty("apply_id", "a" + number);
                record.addProperty("owner_id", user.get("user_id").getAsString());
                record.addProperty("serial_no", "SQ" + date + String.format("%03d", number));
                record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                record.add("approval_messages", new JsonArray());
                record.addProperty("book_status", 3);
                applications.add(record);
            }
            JsonObject type = applyType(state, call.param("apply_type"));
            record.add("apply_type", type);
            record.addProperty("title", title.trim());
            // The request keeps the centre as the centre list has it, with its enable.
            JsonElement sent = json(call.param("cost_center"));
            JsonObject centre = sent == null ? null : Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", sent.getAsJsonObject().get("cost_center_id").getAsString());
            record.add("cost_center", centre == null ? sent : costCenter(centre));
            record.add("relation", json(call.param("relation")));
            JsonArray custom = template(state, type);
            for (JsonElement field : custom) {
                String value = call.param(field.getAsJsonObject().get("key").getAsString());
                if (value != null) {
                    field.getAsJsonObject().add("value", json(value));
                }
            }
            record.add("custom", custom);
            // The superior approves; without one the application passes at once.
            if (user.has("upper_id")) {
                record.addProperty("approve_user_id", user.get("upper_id").getAsString());
                record.addProperty("status", HomeApi.STATUS_APPROVING);
                record.addProperty("status_hint", "审批中");
            } else {
                record.remove("approve_user_id");
                record.addProperty("status", STATUS_APPROVED);
                record.addProperty("status_hint", "已通过");
            }
            return shown(state, user, record);
        });

        backend.on("/apply/requisition/list", call -> {
            JsonObject user = call.user();
            return page(state, user, call.param("next_start_index"), null);
        });

        backend.on("/apply/relation", call -> {
            JsonObject user = call.user();
            return page(state, user, call.param("next_start_index"), call.param("related_type"));
        });

        backend.on("/apply/requisition/detail", call -> {
            JsonObject user = call.user();
            JsonObject record = Records.find(AccountApi.array(state, "applications"), "apply_id", call.param("apply_id"));
            if (record == null) {
                throw new BackendServer.ApiError(3205, "申请单已被删除");
            }
            return shown(state, user, record);
        });

        backend.on("/apply/requisition/delete", call -> {
            JsonObject user = call.user();
            JsonObject record = own(state, user, call.param("apply_id"));
            AccountApi.array(state, "applications").remove(record);
            return null;
        });

        // Options of a single select field: a tree of titles, from the group its request names;
        // a keyword keeps the options whose title, or a descendant's, holds it.
        backend.on("/apply/option/list", call -> {
            call.user();
            JsonObject list = new JsonObject();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            list.add("list", matching(state.getAsJsonObject("apply_options").getAsJsonArray(call.param("group")), keyword));
            return list;
        });

        // Options of a multi select field, one page at a time.
        backend.on("/apply/option/multi", call -> {
            call.user();
            JsonArray all = state.getAsJsonObject("apply_options").getAsJsonArray(call.param("group"));
            int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
            JsonArray list = new JsonArray();
            for (int i = start; i < all.size() && i < start + PAGE_SIZE; i++) {
                list.add(all.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("next_start_index", start + list.size() < all.size() ? start + list.size() : 0);
            return page;
        });

        // Whether a form's budget overruns its cost centre's monthly budget of a subject, with what
        // the centre has spent this month; no answer for a centre without budgets.
        backend.on("/budget/validate", call -> {
            call.user();
            JsonObject centre = Records.find(AccountApi.array(state, "cost_centers"), "cost_center_id", call.param("cost_center_id"));
            JsonObject answer = new JsonObject();
            if (centre == null || !centre.has("budgets") || call.param("budget") == null) {
                return answer;
            }
            YearMonth month = YearMonth.now();
            List<String> overruns = new ArrayList<>();
            for (JsonElement candidate : json(call.param("budget")).getAsJsonObject().getAsJsonArray("list")) {
                String subjectId = candidate.getAsJsonObject().get("subject_id").getAsString();
                JsonElement budget = centre.getAsJsonObject("budgets").get(subjectId);
                double spent = CostCenterApi.amount(state, centre, month, month, subjectId);
                double planned = candidate.getAsJsonObject().get("price").getAsDouble();
                if (budget != null && spent + planned > budget.getAsDouble()) {
                    overruns.add(String.format(Locale.US, "%s本月预算%.2f元，已用%.2f元，本次预算%.2f元",
                            Records.find(AccountApi.array(state, "cost_subjects"), "subject_id", subjectId).get("subject").getAsString(),
                            budget.getAsDouble(), spent, planned));
                }
            }
            if (!overruns.isEmpty()) {
                answer.addProperty("budget_warning", String.join("；", overruns) + "，将超出预算");
            }
            return answer;
        });

        // The cost subjects and their cost types, with nothing budgeted yet.
        backend.on("/apply/budget/subject", call -> {
            call.user();
            return CostApi.subjects(state);
        });
    }

    private static JsonArray matching(JsonArray options, String keyword) {
        JsonArray kept = new JsonArray();
        for (JsonElement candidate : options) {
            JsonObject option = candidate.getAsJsonObject().deepCopy();
            if (option.has("children")) {
                option.add("children", matching(option.getAsJsonArray("children"), keyword));
            }
            if (option.get("title").getAsString().contains(keyword)
                    || option.has("children") && option.getAsJsonArray("children").size() > 0) {
                kept.add(option);
            }
        }
        return kept;
    }

    private static JsonObject applyType(JsonObject state, String applyType) throws BackendServer.ApiError {
        JsonObject type = Records.find(state.getAsJsonObject("configuration").getAsJsonArray("requisition"), "apply_type", applyType);
        if (type == null) {
            throw new BackendServer.ApiError(1, "申请单类型不存在");
        }
        return type;
    }

    /** A fresh copy of the custom fields of the apply type's form. */
    private static JsonArray template(JsonObject state, JsonObject type) {
        JsonElement fields = state.getAsJsonObject("apply_forms").get(type.get("apply_type").getAsString());
        return fields == null ? new JsonArray() : fields.getAsJsonArray().deepCopy();
    }

    private static JsonObject own(JsonObject state, JsonObject user, String applyId) throws BackendServer.ApiError {
        JsonObject record = Records.find(AccountApi.array(state, "applications"), "apply_id", applyId);
        if (record == null || !user.get("user_id").getAsString().equals(record.get("owner_id").getAsString())) {
            throw new BackendServer.ApiError(3205, "申请单已被删除");
        }
        return record;
    }

    private static JsonObject costCenter(JsonObject record) {
        JsonObject centre = new JsonObject();
        centre.add("cost_center_id", record.get("cost_center_id"));
        centre.addProperty("title", record.get("name").getAsString());
        centre.add("serial_no", record.get("serial_no"));
        centre.addProperty("enable", record.has("enable") ? record.get("enable").getAsInt() : 1);
        return centre;
    }

    /** A parameter holding JSON as its value, or the text itself. */
    private static JsonElement json(String value) {
        if (value == null) {
            return null;
        }
        try {
            return JsonParser.parseString(value);
        } catch (RuntimeException e) {
            return new JsonPrimitive(value);
        }
    }

    /** The application as the app shows it: its applicant, the viewer's role in it and its approval flow. */
    private static JsonObject shown(JsonObject state, JsonObject user, JsonObject record) {
        JsonObject apply = Records.without(record, "owner_id");
        JsonObject owner = Records.find(state.getAsJsonArray("users"), "user_id", record.get("owner_id").getAsString());
        apply.add("user", AccountApi.profile(state, owner));
        apply.addProperty("role", owner == user ? 2 : 1);
        apply.add("approve_node", ApprovalApi.nodes(state, record));
        return apply;
    }

    /**
     * Whether a form of the given type may relate to an application of the other type: those its
     * "relation" list names; an expense report's type without a list may relate to any.
     */
    private static boolean related(JsonObject state, String relatedType, JsonElement other) {
        for (String forms : new String[]{"requisition", "expense"}) {
            JsonObject type = Records.find(state.getAsJsonObject("configuration").getAsJsonArray(forms), "apply_type", relatedType);
            if (type != null && type.has("relation")) {
                for (JsonElement candidate : type.getAsJsonArray("relation")) {
                    if (candidate.getAsJsonObject().get("apply_type").equals(other)) {
                        return true;
                    }
                }
                return false;
            }
            if (type != null) {
                return "expense".equals(forms);
            }
        }
        return false;
    }

    /** The user's applications, newest first, one page; when a form type is given, those its forms may relate to. */
    private static JsonObject page(JsonObject state, JsonObject user, String startIndex, String relatedType) {
        JsonArray mine = new JsonArray();
        JsonArray applications = AccountApi.array(state, "applications");
        for (int i = applications.size() - 1; i >= 0; i--) {
            JsonObject record = applications.get(i).getAsJsonObject();
            if (user.get("user_id").getAsString().equals(record.get("owner_id").getAsString())
                    && (relatedType == null || related(state, relatedType, record.getAsJsonObject("apply_type").get("apply_type")))) {
                mine.add(shown(state, user, record));
            }
        }
        int start = startIndex == null ? 0 : Integer.parseInt(startIndex);
        JsonArray list = new JsonArray();
        for (int i = start; i < mine.size() && i < start + PAGE_SIZE; i++) {
            list.add(mine.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", mine.size());
        page.addProperty("next_start_index", start + list.size() < mine.size() ? start + list.size() : 0);
        return page;
    }
}
