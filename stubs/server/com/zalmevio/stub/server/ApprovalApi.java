/*
 * Part of the backend stand-in (see BackendServer): approvals of applications and expense forms:
 * the unapproved counts, the pending and done lists, approving one or a batch, returning, withdrawing,
 * countersigning, the approval log, the colleagues to countersign and approval-flow error reports.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ApprovalApi {

    static final int STATUS_PASSED = 1;
    static final int STATUS_RETURNED = 2;
    static final int STATUS_WITHDRAWN = 6;
    /** Actions of /approve/update: agree, return, withdraw, forward and backward countersign. */
    static final int AGREE = 2;
    static final int RETURN = 3;
    static final int WITHDRAW = 11;
    static final int COUNTERSIGN_FORWARD = 12;
    static final int COUNTERSIGN_BACKWARD = 13;
    /** The code the app takes for a form that is no longer the user's to approve. */
    static final int ALREADY_HANDLED = 1223;
    static final int PAGE = 10;

    private ApprovalApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/approve/unfinished", call -> {
            String userId = call.user().get("user_id").getAsString();
            int trips = pending(state, "applications", userId).size();
            int expenses = pending(state, "expenses", userId).size();
            JsonObject total = new JsonObject();
            total.addProperty("total", trips + expenses);
            total.addProperty("trip_total", trips);
            total.addProperty("expense_total", expenses);
            return total;
        });

        backend.on("/approval/requisition/list", call -> list(state, "applications", call));
        backend.on("/approval/expense/list", call -> list(state, "expenses", call));

        backend.on("/approve/batchapprove", call -> {
            JsonObject user = call.user();
            String userId = user.get("user_id").getAsString();
            String ids = call.param("apply_id");
            JsonArray forms = new JsonArray();
            if ("-1".equals(ids)) {
                // No ids: every form of the kind waiting for this user.
                forms = pending(state, "20".equals(call.param("item_type")) ? "expenses" : "applications", userId);
            } else {
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject form = form(state, id);
                    if (form == null || !isPendingFor(form, userId)) {
                        throw new BackendServer.ApiError(ALREADY_HANDLED, "单据已被处理");
                    }
                    forms.add(form);
                }
            }
            if (forms.size() == 0) {
                throw new BackendServer.ApiError(ALREADY_HANDLED, "没有待审批的单据");
            }
            for (JsonElement form : forms) {
                act(state, form.getAsJsonObject(), user, AGREE, null, null);
            }
            throw new BackendServer.ApiError(0, "已审批" + forms.size() + "张单据");
        });

        backend.on("/approve/update", call -> {
            JsonObject user = call.user();
            String userId = user.get("user_id").getAsString();
            JsonObject form = form(state, call.param("apply_id"));
            if (form == null) {
                throw new BackendServer.ApiError(ALREADY_HANDLED, "单据不存在");
            }
            int action = Integer.parseInt(call.param("action"));
            String explain = call.param("explain");
            JsonObject extra = null;
            if (action == 1 || action == 4) {
                // The owner submits an expense report (4: again, after a return or withdrawal) to the
                // superior; without one it passes at once.
                if (!userId.equals(form.get("owner_id").getAsString()) || ExpenseApi.EDITABLE.indexOf(form.get("status").getAsString()) < 0) {
                    throw new BackendServer.ApiError(ALREADY_HANDLED, "单据已提交");
                }
                if (user.has("upper_id")) {
                    form.add("approve_user_id", user.get("upper_id"));
                    status(form, HomeApi.STATUS_APPROVING, "审批中");
                } else {
                    status(form, STATUS_PASSED, "已通过");
                }
                return ExpenseApi.view(state, form);
            }
            if (action == WITHDRAW) {
                if (!userId.equals(form.get("owner_id").getAsString()) || form.get("status").getAsInt() != HomeApi.STATUS_APPROVING) {
                    throw new BackendServer.ApiError(ALREADY_HANDLED, "单据已不能撤回");
                }
            } else if (!isPendingFor(form, userId)) {
                throw new BackendServer.ApiError(ALREADY_HANDLED, "单据已被处理");
            }
            if ((action == RETURN || action == WITHDRAW) && (explain == null || explain.trim().isEmpty())) {
                throw new BackendServer.ApiError(1224, "请填写原因");
            }
            if (action == COUNTERSIGN_FORWARD || action == COUNTERSIGN_BACKWARD) {
                extra = call.param("extra_user") == null ? null
                        : Records.find(state.getAsJsonArray("users"), "user_id", call.param("extra_user"));
                if (extra == null || extra.get("user_id").getAsString().equals(userId)) {
                    throw new BackendServer.ApiError(1225, "请选择加签人");
                }
            }
            act(state, form, user, action, explain, extra);
            return shown(state, form);
        });

        backend.on("/approve/log", call -> {
            call.user();
            String applyId = call.param("apply_id");
            JsonArray list = new JsonArray();
            for (JsonElement entry : AccountApi.array(state, "approval_logs")) {
                if (entry.getAsJsonObject().get("apply_id").getAsString().equals(applyId)) {
                    list.add(Records.without(entry.getAsJsonObject(), "apply_id", "user_id", "extra_user"));
                }
            }
            JsonObject logs = new JsonObject();
            logs.add("list", list);
            return logs;
        });

        backend.on("/ucenter/user/add_sign", call -> {
            JsonObject user = call.user();
            String userId = user.get("user_id").getAsString();
            String keyword = call.param("keyword");
            JsonArray all = new JsonArray();
            for (JsonElement candidate : state.getAsJsonArray("users")) {
                JsonObject colleague = candidate.getAsJsonObject();
                if (!colleague.get("user_id").getAsString().equals(userId)
                        && colleague.get("company_id").getAsString().equals(user.get("company_id").getAsString())
                        && (keyword == null || colleague.get("fullname").getAsString().contains(keyword)
                        || colleague.get("username").getAsString().contains(keyword)
                        || colleague.get("telephone").getAsString().contains(keyword))) {
                    all.add(AccountApi.profile(state, colleague));
                }
            }
            // The colleagues this user countersigned with before, newest first.
            JsonArray recent = new JsonArray();
            JsonArray logs = AccountApi.array(state, "approval_logs");
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject entry = logs.get(i).getAsJsonObject();
                if (entry.has("extra_user") && userId.equals(entry.get("user_id").getAsString())) {
                    JsonObject colleague = AccountApi.profile(state, Records.find(state.getAsJsonArray("users"), "user_id", entry.get("extra_user").getAsString()));
                    if (!recent.contains(colleague)) {
                        recent.add(colleague);
                    }
                }
            }
            JsonObject answer = page(all, call);
            answer.add("recent_list", recent);
            return answer;
        });

        backend.on("/approve/error", call -> {
            JsonObject user = call.user();
            String reason = call.param("reason");
            String content = call.param("content");
            if (reason == null || reason.isEmpty() || content == null || content.trim().isEmpty()) {
                throw new BackendServer.ApiError(1226, "请选择报错类型并填写说明");
            }
            JsonObject report = new JsonObject();
            report.addProperty("user_id", user.get("user_id").getAsString());
            report.addProperty("reason", reason);
            report.addProperty("content", content);
            AccountApi.array(state, "approval_errors").add(report);
            throw new BackendServer.ApiError(0, "已提交，我们会尽快处理");
        });
    }

    /** The forms of this kind waiting for this user's approval. */
    private static JsonArray pending(JsonObject state, String kind, String userId) {
        JsonArray forms = new JsonArray();
        for (JsonElement form : AccountApi.array(state, kind)) {
            if (isPendingFor(form.getAsJsonObject(), userId)) {
                forms.add(form);
            }
        }
        return forms;
    }

    private static boolean isPendingFor(JsonObject form, String userId) {
        return form.get("status").getAsInt() == HomeApi.STATUS_APPROVING && form.has("approve_user_id")
                && userId.equals(form.get("approve_user_id").getAsString());
    }

    /** check_type 0: the forms waiting for the user; 1: those the user acted on and that no longer wait for them. */
    private static JsonObject list(JsonObject state, String kind, BackendServer.Call call) throws BackendServer.ApiError {
        String userId = call.user().get("user_id").getAsString();
        JsonArray forms;
        if ("1".equals(call.param("check_type"))) {
            forms = new JsonArray();
            JsonArray logs = AccountApi.array(state, "approval_logs");
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject entry = logs.get(i).getAsJsonObject();
                JsonObject form = Records.find(AccountApi.array(state, kind), "apply_id", entry.get("apply_id").getAsString());
                if (form != null && userId.equals(entry.get("user_id").getAsString()) && entry.get("action").getAsInt() != WITHDRAW
                        && !isPendingFor(form, userId) && !forms.contains(form)) {
                    forms.add(form);
                }
            }
        } else {
            forms = pending(state, kind, userId);
        }
        JsonArray shown = new JsonArray();
        for (JsonElement form : forms) {
            shown.add(shown(state, form.getAsJsonObject()));
        }
        return page(shown, call);
    }

    /** One page of the list from next_start_index; the next index is 0 at the end. */
    private static JsonObject page(JsonArray all, BackendServer.Call call) {
        int start = call.param("next_start_index") == null ? 0 : Integer.parseInt(call.param("next_start_index"));
        JsonArray list = new JsonArray();
        for (int i = start; i < all.size() && i < start + PAGE; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", all.size());
        answer.addProperty("next_start_index", start + PAGE < all.size() ? start + PAGE : 0);
        return answer;
    }

    private static JsonObject form(JsonObject state, String applyId) {
        JsonObject form = Records.find(AccountApi.array(state, "applications"), "apply_id", String.valueOf(applyId));
        return form != null ? form : Records.find(AccountApi.array(state, "expenses"), "apply_id", String.valueOf(applyId));
    }

    /** The form as the app reads it: with its applicant, and a report with its costs' sum and count. */
    private static JsonObject shown(JsonObject state, JsonObject form) {
        JsonObject shown = Records.without(form, "owner_id", "next_approve_user_id");
        shown.add("user", AccountApi.profile(state, Records.find(state.getAsJsonArray("users"), "user_id", form.get("owner_id").getAsString())));
        if (AccountApi.array(state, "expenses").contains(form)) {
            JsonObject report = ExpenseApi.view(state, form);
            shown.add("cost_money", report.get("cost_money"));
            shown.add("cost_num", report.get("cost_num"));
        }
        return shown;
    }

    /**
     * Applies the action to the form and logs it. Agreeing passes the form on to the approver a forward
     * countersign had put aside, else approves it; a forward countersign puts the colleague before the
     * user, a backward one agrees and passes the form on to the colleague.
     */
    private static void act(JsonObject state, JsonObject form, JsonObject user, int action, String explain, JsonObject extra) {
        String name = user.get("fullname").getAsString();
        String content;
        switch (action) {
            case AGREE:
                content = name + " 审批通过";
                if (form.has("next_approve_user_id")) {
                    form.add("approve_user_id", form.remove("next_approve_user_id"));
                } else {
                    status(form, STATUS_PASSED, "已通过");
                }
                break;
            case RETURN:
                content = name + " 退回";
                status(form, STATUS_RETURNED, "已退回");
                break;
            case WITHDRAW:
                content = name + " 撤回";
                status(form, STATUS_WITHDRAWN, "已撤回");
                break;
            case COUNTERSIGN_FORWARD:
                content = name + " 向前加签 " + extra.get("fullname").getAsString();
                form.addProperty("next_approve_user_id", user.get("user_id").getAsString());
                form.addProperty("approve_user_id", extra.get("user_id").getAsString());
                break;
            default:
                content = name + " 同意并加签 " + extra.get("fullname").getAsString();
                form.addProperty("approve_user_id", extra.get("user_id").getAsString());
                break;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("apply_id", form.get("apply_id").getAsString());
        entry.addProperty("user_id", user.get("user_id").getAsString());
        entry.addProperty("log_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entry.addProperty("action", action);
        entry.addProperty("content", content);
        entry.addProperty("explain", explain == null ? "" : explain);
        if (extra != null) {
            entry.addProperty("extra_user", extra.get("user_id").getAsString());
        }
        AccountApi.array(state, "approval_logs").add(entry);
        if (action != WITHDRAW) {
            // The form's messages, newest first, as its detail shows them.
            JsonArray messages = new JsonArray();
            messages.add(Records.without(entry, "apply_id", "user_id", "extra_user"));
            messages.addAll(AccountApi.array(form, "approval_messages"));
            form.add("approval_messages", messages);
        }
    }

    /**
     * The form's approval flow: from its log, who agreed or countersigned (2) and who returned it (3),
     * then the approver it waits for (1); none before anyone was asked.
     */
    static JsonArray nodes(JsonObject state, JsonObject form) {
        JsonArray nodes = new JsonArray();
        for (JsonElement candidate : AccountApi.array(state, "approval_logs")) {
            JsonObject entry = candidate.getAsJsonObject();
            int action = entry.get("action").getAsInt();
            if (entry.get("apply_id").getAsString().equals(form.get("apply_id").getAsString()) && action != WITHDRAW) {
                nodes.add(node(state, entry.get("user_id").getAsString(), action == RETURN ? 3 : 2));
            }
        }
        if (form.get("status").getAsInt() == HomeApi.STATUS_APPROVING && form.has("approve_user_id")) {
            nodes.add(node(state, form.get("approve_user_id").getAsString(), 1));
        }
        return nodes.size() == 0 ? null : nodes;
    }

    private static JsonObject node(JsonObject state, String userId, int status) {
        JsonObject node = new JsonObject();
        node.addProperty("status", status);
        node.addProperty("user_id", Integer.parseInt(userId));
        node.add("fullname", Records.find(state.getAsJsonArray("users"), "user_id", userId).get("fullname"));
        return node;
    }

    private static void status(JsonObject form, int status, String hint) {
        form.addProperty("status", status);
        form.addProperty("status_hint", hint);
    }
}
