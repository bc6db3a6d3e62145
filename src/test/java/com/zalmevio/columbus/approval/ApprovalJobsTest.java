/*
 * Robolectric tests drive the approval screens against a stub backend and check both what the
 * screens show and how the backend's JSON state changes. Each test starts a backend, adds a second
 * pending application, expense and cost to its state, and signs in before any screen is built.
 * Helpers find text fields, tap views by text or id, and open the activity an intent names,
 * running the main looper so clicks take effect. Assertions read toasts and shown text, and they
 * edit or inspect the same JSON arrays the backend serves.
 */
package com.zalmevio.columbus.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.approval.activity.AddCountersignActivity;
import com.zalmevio.columbus.approval.activity.ApplyApprovalActivity;
import com.zalmevio.columbus.approval.activity.ApprovalErrorReportActivity;
import com.zalmevio.columbus.approval.activity.ApprovalLogActivity;
import com.zalmevio.columbus.approval.activity.ApprovalOpinionActivity;
import com.zalmevio.columbus.approval.activity.ChooseApprovalTypeActivity;
import com.zalmevio.columbus.approval.activity.ChooseCounterSignActivity;
import com.zalmevio.columbus.approval.activity.ExpenseApprovalActivity;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.approval.widget.ApprovalBtnView;
import com.zalmevio.columbus.approval.widget.ApprovalFlowView;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

    /**
     * Set in start and handed back in stop, so each test gets its own backend; state() exposes the
     * JSON document that the tests seed, mutate and assert on.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // The backend has to be running before state() can be seeded, and seeding happens before
        // logIn.
        backend = AppRun.startBackend();
        // A second form of each kind waits for 李雷 (101), from 王芳 (103).
        state("applications").add(JsonParser.parseString("{\"apply_id\":\"a30\",\"owner_id\":\"103\",\"approve_user_id\":\"101\","
                + "\"title\":\"广州展会\",\"status\":3,\"status_hint\":\"审批中\",\"create_time\":\"2026-12-11 14:00\","
                + "\"serial_no\":\"SQ20261211001\",\"apply_type\":{\"apply_type\":1,\"title\":\"出差申请\"},\"approval_messages\":[]}"));
        // e30 declares cost_money 300.00 over one cost; the expense test expects that amount once
        // this form is ticked.
        state("expenses").add(JsonParser.parseString("{\"apply_id\":\"e30\",\"owner_id\":\"103\",\"approve_user_id\":\"101\","
                + "\"title\":\"展会物料\",\"status\":3,\"status_hint\":\"审批中\",\"create_time\":\"2026-12-11 16:00\","
                + "\"serial_no\":\"BX20261211001\",\"cost_money\":\"300.00\",\"cost_num\":1,"
                + "\"apply_type\":{\"apply_type\":2,\"title\":\"差旅报销\"},\"approval_messages\":[]}"));
        // Linked to e30 through expense_id, so the seeded expense has a matching cost line.
        state("costs").add(JsonParser.parseString("{\"cost_id\":\"k30\",\"owner_id\":\"103\",\"money\":\"300.00\",\"cost_type_id\":\"2\","
                + "\"date\":\"2026-12-11\",\"content\":\"物料运输\",\"invoice_count\":\"1\",\"expense_id\":\"e30\"}"));
        // Every test then acts as this signed-in user.
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // JUnit runs this after every test, including failed ones, so a backend never outlives its
        // test.
        AppRun.stop(backend);
    }

    /**
     * Gson returns the member array itself, not a copy, so adding to it or editing its objects
     * changes what this document holds.
     */
    private JsonArray state(String key) {
        return backend.state().getAsJsonArray(key);
    }

    private JsonObject form(String key, String applyId) {
        // Scans in order and returns the first form whose apply_id matches. Each element must have
        // apply_id, so this is only used on applications and expenses, not on costs.
        for (JsonElement form : state(key)) {
            if (applyId.equals(form.getAsJsonObject().get("apply_id").getAsString())) {
                return form.getAsJsonObject();
            }
        }
        // Null when no form matches, so an assertion chained on the result fails with a
        // NullPointerException instead of a value mismatch.
        return null;
    }

    private static String toast() {
        // Null before any toast has been shown; otherwise the text is trimmed so padded messages
        // still compare equal.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString().trim();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Waiting first lets the toast appear asynchronously, and the assertion that follows turns
        // a timeout into an expected-versus-actual failure.
        AppRun.waitUntil(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** The screen's first text field. */
    private static EditText field(Activity activity) {
        // Visible EditTexts are gathered depth-first in view-tree order, and the first one is
        // returned; a screen without one fails with IndexOutOfBoundsException.
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        return fields.get(0);
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            fields.add((EditText) view);
        }
        // Only the EditText's own visibility is checked, so a visible field inside a hidden parent
        // group is still collected.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent's target is checked before the activity is built from it, so a wrong
        // navigation fails here rather than inside an unrelated screen; setup() runs the activity
        // through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks, then lets the click debounce pass. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + AppRun.shown(activity), view != null);
        // The walk climbs parents until one has a click listener, and it stops at the root, whose
        // parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    /** Taps the view and runs the main looper past ButterKnife's click debounce. */
    private static void tap(View view) {
        view.performClick();
        // The main looper is paused under Robolectric, so advancing its clock by one second runs
        // posted work and lets the next tap through the debounce.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The manager tab's approval entry, with the counts of forms waiting. */
    private ChooseApprovalTypeActivity approvalTypes() throws InterruptedException {
        // The entry's text is awaited before its layout is tapped, so the tab has been filled
        // first.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.await(main, "我的审批");
        tap(main.findViewById(R.id.approval_layout));
        // nextStarted yields the intent the tap launched; open checks it targets the approval-type
        // screen.
        return open(ChooseApprovalTypeActivity.class, AppRun.nextStarted());
    }

    @Test
    public void theManagerSeesTheCountsAndBatchApprovesThePendingApplications() throws Exception {
        // Both badges read 2 at first: a1 and a30 for applications, and e1 and e30 for expenses.
        ChooseApprovalTypeActivity types = approvalTypes();
        AppRun.await(types, "2条待处理");

        tap(types.findViewById(R.id.btn_apply));
        ApplyApprovalActivity list = open(ApplyApprovalActivity.class, AppRun.nextStarted());
        AppRun.await(list, "上海客户拜访");
        AppRun.await(list, "广州展会");
        assertTrue(AppRun.shown(list).contains("王芳"));

        tap(list, "批量审批");
        tap(list, "全部同意");
        // Both submit paths show a confirmation dialog, and nothing is sent until its positive
        // button is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("已审批2张单据");
        // a1 is already in the backend; together with the seeded a30, both move from status 3 to
        // 1.
        assertEquals(1, form("applications", "a1").get("status").getAsInt());
        assertEquals(1, form("applications", "a30").get("status").getAsInt());
        // The list reloads empty, the done tab holds both and only the expenses' badge stays.
        AppRun.await(list, "没有待审批的申请单");
        tap(list, "已审批申请单");
        AppRun.await(list, "广州展会");
        // Polled first because the types screen refreshes its counts after the list reloads.
        AppRun.waitUntil(() -> AppRun.shown(types).stream().filter("2条待处理"::equals).count() == 1);
        assertEquals(1, AppRun.shown(types).stream().filter("2条待处理"::equals).count());
    }

    @Test
    public void aFormHandledMeanwhileIsRefusedAndTheOthersStayPending() throws Exception {
        // Built without an intent, so the list opens on its default tab.
        ApplyApprovalActivity list = Robolectric.buildActivity(ApplyApprovalActivity.class).setup().get();
        AppRun.await(list, "上海客户拜访");
        // Marking a1 handled on the backend after the list loaded makes the later submit meet a
        // form someone else already decided.
        form("applications", "a1").addProperty("status", 1);
        tap(list, "批量审批");
        tickRow(list, "上海客户拜访");
        tap(list, "同意");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("单据已被处理");
        assertEquals(3, form("applications", "a30").get("status").getAsInt());
        // An empty approval_logs array shows the refused submit wrote no approval at all.
        assertEquals(0, state("approval_logs").size());
    }

    /** In batch mode a row ticks itself when tapped. */
    private static void tickRow(Activity activity, String text) {
        // Only the first AdapterView on the screen is searched. Unlike tap(Activity, String), the
        // parent walk has no null stop and assumes an ancestor inside the row takes clicks.
        AdapterView<?> rows = AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>()).get(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = AppRun.row(rows, i);
            if (AppRun.texts(row).contains(text)) {
                View v = AppRun.find(row, text);
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                tap(v);
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    @Test
    public void theHomeToDoRowOpensTheExpenseApprovalsWhereTheTickedFormsAreSummedAndApproved() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppRun.await(main, "待您审批的报销单");
        tap(main.findViewById(R.id.home_pending_approval_expense_number_layout));
        ExpenseApprovalActivity list = open(ExpenseApprovalActivity.class, AppRun.nextStarted());
        // The older expense e1 and the seeded e30 must both be listed before the sums are checked.
        AppRun.await(list, "十一月差旅报销");
        AppRun.await(list, "展会物料");
        // e1 is listed at its costs' sum (260 + 520).
        assertTrue(AppRun.shown(list).toString(), AppRun.shown(list).contains("¥780"));

        tap(list, "批量审批");
        tickRow(list, "展会物料");
        // After e30 is ticked, the screen shows the 300.00 from its cost_money, in a spaced format
        // unlike the per-row amounts.
        AppRun.waitUntil(() -> AppRun.shown(list).contains("¥ 300"));
        assertTrue(AppRun.shown(list).toString(), AppRun.shown(list).contains("¥ 300"));
        tap(list, "同意");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("已审批1张单据");
        assertEquals(1, form("expenses", "e30").get("status").getAsInt());
        // e1 was not ticked, so it stays at status 3 while e30 alone becomes 1.
        assertEquals(3, form("expenses", "e1").get("status").getAsInt());
    }

    /** The detail screen's approve buttons, on a screen of the app. */
    private Intent approvalButton(String applyId, int button) throws InterruptedException {
        // The list activity only serves as a host context and window; the button view is built and
        // attached by hand.
        ApplyApprovalActivity host = Robolectric.buildActivity(ApplyApprovalActivity.class).setup().get();
        ApprovalBtnView buttons = new ApprovalBtnView(host);
        buttons.setApplyInfo(applyId, 0);
        // Attached, so ButterKnife's click debounce is lifted again after the tap.
        host.addContentView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tap(buttons.findViewById(button));
        // Returns the intent the chosen button started, so the caller's open() checks which screen
        // it leads to.
        return AppRun.nextStarted();
    }

    @Test
    public void anApproverAgreesWithTheDefaultOpinionAndTheLogShowsIt() throws Exception {
        // The agree path fills the opinion field with 同意, so submitting unedited sends that text.
        ApprovalOpinionActivity opinion = open(ApprovalOpinionActivity.class, approvalButton("a1", R.id.agree_btn));
        assertEquals("同意", field(opinion).getText().toString());
        tap(opinion.findViewById(R.id.btn_approval_opinion_submit));
        AppRun.waitUntil(opinion::isFinishing);
        // The opinion screen finishes with RESULT_OK only after the backend has accepted the
        // approval.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(opinion).getResultCode());
        assertEquals(1, form("applications", "a1").get("status").getAsInt());
        // The request's detail shows the approval as its flow's one node and as its message.
        ApplyDetailActivity detail = open(ApplyDetailActivity.class, new Intent(opinion, ApplyDetailActivity.class).putExtra("id", "a1"));
        AppRun.await(detail, "李雷 审批通过");
        // The flow view is the scroll view's first child, and the single approval gives it exactly
        // one approve node.
        assertEquals(1, ((ApprovalFlowView) ((ViewGroup) detail.findViewById(R.id.approval_flow_scroll_view)).getChildAt(0)).getApproveNodeCount());

        Intent intent = new Intent(opinion, ApprovalLogActivity.class);
        intent.putExtra("id", "a1");
        intent.putExtra("status_hint", "已通过");
        // The flow as the detail screen hands it on: passed, declined and waiting nodes.
        ApprovalModel[] nodes = JsonHelper.fromJson("[{\"status\":2,\"fullname\":\"李雷\"},{\"status\":3,\"fullname\":\"王芳\"},"
                + "{\"status\":1,\"fullname\":\"韩梅梅\"}]", ApprovalModel[].class);
        intent.putParcelableArrayListExtra("approve_node", new ArrayList<>(Arrays.asList(nodes)));
        ApprovalLogActivity log = open(ApprovalLogActivity.class, intent);
        AppRun.await(log, "李雷 审批通过");
        View screen = log.getWindow().getDecorView();
        // A positive width shows the screen was laid out, so drawing into an offscreen bitmap runs
        // the nodes' drawing code at real size and any exception fails the test.
        assertTrue(screen.getWidth() > 0);
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The explanation comes from the log entry written by the approval earlier in this test.
        assertTrue(AppRun.shown(log).toString(), AppRun.shown(log).contains("审批说明: 同意"));
    }

    @Test
    public void aReturnNeedsAReasonAndThenGoesBackToTheApplicant() throws Exception {
        // A return with an empty field is refused by a toast before anything reaches the backend,
        // so a30 stays at status 3.
        ApprovalOpinionActivity opinion = open(ApprovalOpinionActivity.class, approvalButton("a30", R.id.return_btn));
        tap(opinion.findViewById(R.id.btn_approval_opinion_submit));
        awaitToast("请填写退回原因");
        assertEquals(3, form("applications", "a30").get("status").getAsInt());

        field(opinion).setText("行程不清楚");
        tap(opinion.findViewById(R.id.btn_approval_opinion_submit));
        AppRun.waitUntil(opinion::isFinishing);
        // With a reason given, the form moves to status 2 and the reason is stored as the first
        // log entry's explain.
        assertEquals(2, form("applications", "a30").get("status").getAsInt());
        assertEquals("行程不清楚", state("approval_logs").get(0).getAsJsonObject().get("explain").getAsString());
    }

    @Test
    public void aCountersignNeedsAColleagueAndPutsThePickedOneBeforeTheApprover() throws Exception {
        AddCountersignActivity countersign = open(AddCountersignActivity.class, approvalButton("a1", R.id.countersign_btn));
        tap(countersign.findViewById(R.id.btn_forward));
        awaitToast("请选择加签人");

        tap(countersign.findViewById(R.id.rl_choose_approver));
        // Kept so the picker's result can be handed back below; separately built activities don't
        // receive each other's results, so receiveResult stands in for that delivery.
        Intent pickIntent = AppRun.nextStarted();
        ChooseCounterSignActivity pick = open(ChooseCounterSignActivity.class, pickIntent);
        AppRun.await(pick, "韩梅梅");
        AppRun.await(pick, "王芳");
        field(pick).setText("王");
        // Typing into the search field filters the list; waiting for the other name to disappear
        // shows the filter has run.
        AppRun.waitUntil(() -> !AppRun.shown(pick).contains("韩梅梅"));
        AdapterView<?> rows = AppRun.lists(pick.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // Stays -1 if no row matches; with several matches the last one wins.
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (AppRun.texts(AppRun.row(rows, i)).contains("王芳")) {
                row = i;
            }
        }
        // The row index doubles as the item id here; the pick screen finishes as soon as a row is
        // clicked.
        rows.performItemClick(AppRun.row(rows, row), row, row);
        assertTrue(pick.isFinishing());
        Shadows.shadowOf(countersign).receiveResult(pickIntent, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        AppRun.await(countersign, "王芳");

        field(countersign).setText("请王芳先看预算");
        tap(countersign.findViewById(R.id.btn_forward));
        AppRun.waitUntil(countersign::isFinishing);
        JsonObject a1 = form("applications", "a1");
        // The countersigner 103 becomes the current approver while the form stays pending at 3,
        // and the log records both the note and the added user.
        assertEquals("103", a1.get("approve_user_id").getAsString());
        assertEquals(3, a1.get("status").getAsInt());
        JsonObject entry = state("approval_logs").get(0).getAsJsonObject();
        assertEquals("请王芳先看预算", entry.get("explain").getAsString());
        assertEquals("103", entry.get("extra_user").getAsString());
    }

    @Test
    public void anErrorReportShowsTheReceiverAndNeedsATypeAndADescription() throws Exception {
        // Built directly; the receiver's name is loaded and shown before any input is given.
        ApprovalErrorReportActivity report = Robolectric.buildActivity(ApprovalErrorReportActivity.class).setup().get();
        AppRun.await(report, "王芳");

        tap(report, "提交");
        // Validation runs type first and description second, and each failure stops the submit
        // with its own toast.
        awaitToast("请选择报错类型");
        ((android.widget.RadioButton) report.findViewById(R.id.rb_others)).setChecked(true);
        tap(report, "提交");
        awaitToast("请填写报错说明");
        // No approval_errors key exists until a report passes both checks.
        assertFalse(backend.state().has("approval_errors"));

        field(report).setText("审批人已离职");
        tap(report, "提交");
        AppRun.waitUntil(report::isFinishing);
        JsonObject sent = state("approval_errors").get(0).getAsJsonObject();
        assertEquals("审批人已离职", sent.get("content").getAsString());
        // The stored reason is the chosen radio button's visible label, trimmed, rather than a
        // code.
        assertEquals(((android.widget.RadioButton) report.findViewById(R.id.rb_others)).getText().toString().trim(),
                sent.get("reason").getAsString());
    }
}
