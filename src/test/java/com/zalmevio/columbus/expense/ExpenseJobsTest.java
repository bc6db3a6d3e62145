/*
 * Runs the expense-report screens under Robolectric against a BackendServer that is started before
 * each test, after which an account is logged in through AppRun.logIn. Each test builds a screen,
 * acts on its views, and then takes the Intent the app started next through started(), which also
 * checks the target class. It builds the next screen from that Intent, so screens are chained in
 * the order the app opens them. Server-side effects are read from the "expenses" and "costs"
 * arrays of backend.state() through state, expense, cost and record. Rows and views are found by
 * their shown text, and every tap idles the main looper so that queued work runs before the next
 * check.
 */
package com.zalmevio.columbus.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.RelationListActivity;
import com.zalmevio.columbus.chart.activity.ExpenseCostDistributionActivity;
import com.zalmevio.columbus.cost.activity.SelectCostListActivity;
import com.zalmevio.columbus.cost.activity.UnclassCostListActivity;
import com.zalmevio.columbus.expense.activity.CreateExpenseActivity;
import com.zalmevio.columbus.expense.activity.ExpenseDetailActivity;
import com.zalmevio.columbus.expense.activity.ExpenseListActivity;
import com.zalmevio.columbus.expense.activity.SelectExpenseActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.widget.view.LoadMoreView;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

    /**
     * Set in start, handed to AppRun.stop in stop, and read by state() for every server-side
     * assertion.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // The backend is started first so that the login that follows has a server to talk to.
        backend = AppRun.startBackend();
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    @Test
    public void theMeTabListsMyReportsNewestFirstPageByPage() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // tap asserts that the text is present, so the test first waits for the tab content to
        // show the entry.
        AppRun.waitUntil(() -> AppRun.find(main.getWindow().getDecorView(), "我的报销单") != null);
        tap(main, "我的报销单");
        // The Intent the tap started is reused, so the list screen gets exactly the extras the tab
        // sent.
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class, started(ExpenseListActivity.class)).setup().get();
        AppRun.await(list, "办公用品");
        List<String> first = AppRun.shown(list);
        assertTrue(first.toString(), first.contains("九月交通费"));
        assertFalse(first.toString(), first.contains("八月差旅报销"));
        assertFalse(first.toString(), first.contains("十一月差旅报销"));

        scrollToEnd(list);
        AppRun.await(list, "八月差旅报销");
    }

    @Test
    public void theHomeToDoListsOnlyTheUnsubmittedReports() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Both conditions are needed: the count layout can exist before it is visible, and the
        // click must land on a visible layout.
        AppRun.waitUntil(() -> main.findViewById(R.id.home_pending_nosubmit_expense_number_layout) != null
                && main.findViewById(R.id.home_pending_nosubmit_expense_number_layout).isShown());
        main.findViewById(R.id.home_pending_nosubmit_expense_number_layout).performClick();
        Intent intent = started(ExpenseListActivity.class);
        // With a default of 0, a missing "filter" extra fails this check instead of passing.
        assertEquals(1, intent.getIntExtra("filter", 0));
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class, intent).setup().get();
        AppRun.await(list, "办公用品");
        assertFalse(AppRun.shown(list).contains("十月差旅报销"));
    }

    @Test
    public void aReportIsCreatedFromHomeWithTitleCostCentreAndApplication() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppRun.waitUntil(() -> main.findViewById(R.id.add_expense_text) != null);
        main.findViewById(R.id.add_expense_text).performClick();
        // The form-type picker is a PopupWindow, not a Dialog, so it is read from the application
        // shadow's latest popup window.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView types = dialog.findViewById(R.id.form_type_listview);
        tapRow(types, "差旅报销");
        Intent intent = started(CreateExpenseActivity.class);
        CreateExpenseActivity create = Robolectric.buildActivity(CreateExpenseActivity.class, intent).setup().get();
        AppRun.await(create, "市场部成本中心");

        tap(create, "您还没有设置上级，请先设置上级");
        // The prompt must open PersonalInfoActivity; that Intent is consumed here so the next
        // started() call sees the relation screen.
        started(PersonalInfoActivity.class);
        create.findViewById(R.id.lego_relation_layout).performClick();
        Intent relate = started(RelationListActivity.class);
        RelationListActivity relations = Robolectric.buildActivity(RelationListActivity.class, relate).setup().get();
        AppRun.await(relations, "北京项目出差");
        tapRow(relations, "北京项目出差");
        // Robolectric does not pass a result between separately built activities, so the result
        // RelationListActivity set is delivered by hand, together with the Intent that started it.
        shadowOf(create).receiveResult(relate, Activity.RESULT_OK, shadowOf(relations).getResultIntent());
        // Runs the work the result queued on the main looper before the fields are read.
        idle();

        // The related application names the report; emptied, the required name is asked for.
        assertEquals("北京项目出差", fields(create).get(0).getText().toString());
        fields(create).get(0).setText("");
        create.findViewById(R.id.btn_create_expense).performClick();
        awaitToast("请填写报销事由");
        // Seven reports exist before the form is saved, so a count that is still 7 shows that the
        // empty title created nothing.
        assertEquals(7, state("expenses").size());

        fields(create).get(0).setText("十二月差旅报销");
        idle();

        create.findViewById(R.id.btn_create_expense).performClick();
        Intent detail = started(ExpenseDetailActivity.class);
        // The new report is appended after the seven that already exist, so it sits at index 7.
        JsonObject saved = state("expenses").get(7).getAsJsonObject();
        assertEquals("十二月差旅报销", saved.get("title").getAsString());
        // The stored ids must match the cost centre shown on the form and the application that was
        // picked from the relation list.
        assertEquals(1, saved.get("cost_center_id").getAsInt());
        assertEquals("a2", saved.getAsJsonObject("relation").get("apply_id").getAsString());
        ExpenseDetailActivity shown = Robolectric.buildActivity(ExpenseDetailActivity.class, detail).setup().get();
        AppRun.await(shown, "十二月差旅报销");
    }

    @Test
    public void theDetailShowsTheCostsByTypeAndIsSubmitted() throws Exception {
        ExpenseDetailActivity detail = detailFromList("办公用品");
        AppRun.await(detail, "打车采购办公用品");
        // Costs are grouped by type, so the type label 出租车 shows next to the cost's own title.
        assertTrue(AppRun.shown(detail).toString(), AppRun.shown(detail).contains("出租车"));

        // More costs come from the unclassified ones, once the report has loaded.
        AppRun.waitUntil(() -> detail.getTitleBar().findRightViewItemByTag("delete") != null);
        detail.findViewById(R.id.btn_add_cost).performClick();
        Intent add = started(SelectCostListActivity.class);
        // The add-cost screen is given the id of the report it was opened from, which is e2 for
        // 办公用品.
        assertEquals("e2", add.getStringExtra("expense_id"));

        tap(detail, "提交报销单");
        // Submitting asks for confirmation; confirm presses the dialog's positive button.
        confirm();
        // 李雷 has no superior: the report passes at once.
        AppRun.await(detail, "已通过");
        // Status 1 is the value the backend stores for a passed report.
        assertEquals(1, expense("e2").get("status").getAsInt());
        assertEquals("已通过", expense("e2").get("status_hint").getAsString());
    }

    @Test
    public void theOwnerEditsAnOpenReportFromTheDetailsMenu() throws Exception {
        ExpenseDetailActivity detail = detailFromList("办公用品");
        AppRun.await(detail, "打车采购办公用品");
        // The title-bar item tagged "delete" opens a menu dialog, and it exists only once the
        // report has loaded.
        AppRun.waitUntil(() -> detail.getTitleBar().findRightViewItemByTag("delete") != null);
        detail.getTitleBar().findRightViewItemByTag("delete").performClick();
        tap(((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "编辑");
        Intent intent = started(CreateExpenseActivity.class);
        assertEquals("e2", intent.getStringExtra("expense_id"));
        CreateExpenseActivity edit = Robolectric.buildActivity(CreateExpenseActivity.class, intent).setup().get();
        // Waits until the edit form holds the report's current title before replacing it.
        AppRun.waitUntil(() -> !fields(edit).isEmpty() && "办公用品".equals(fields(edit).get(0).getText().toString()));
        fields(edit).get(0).setText("办公用品采购");
        idle();
        edit.findViewById(R.id.btn_create_expense).performClick();
        AppRun.waitUntil(edit::isFinishing);
        // A saved edit ends the screen with RESULT_OK, changes e2 in place, and leaves the count
        // at 7, so no new report was created.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("办公用品采购", expense("e2").get("title").getAsString());
        assertEquals(7, state("expenses").size());
    }

    @Test
    public void aCostRowOpensItsDetailAndTheApproverGetsTheApprovalButtons() throws Exception {
        ExpenseDetailActivity own = detailFromList("办公用品");
        AppRun.await(own, "打车采购办公用品");
        tapRow(own, "打车采购办公用品");
        // nextStarted is used directly because only the cost screen's extras are checked here, not
        // its class.
        Intent cost = AppRun.nextStarted();
        assertEquals("k9", cost.getStringExtra("apply_id"));
        // The owner's open report passes editable=true to the cost screen, and the owner gets no
        // approval button.
        assertTrue(cost.getBooleanExtra("editable", false));
        assertFalse(own.findViewById(R.id.approval_btn).isShown());
        AppRun.waitUntil(() -> own.getTitleBar().findRightViewItemByTag("delete") != null);
        own.getTitleBar().findRightViewItemByTag("delete").performClick();
        tap(((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "查看费用报表");
        assertEquals("e2", started(ExpenseCostDistributionActivity.class).getStringExtra("expense_id"));

        // 韩梅梅's report waits for 李雷, as the approval list opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseDetailActivity.class).putExtra("id", "e1");
        // The report is built from a hand-made Intent holding only the "id" extra.
        ExpenseDetailActivity waiting = Robolectric.buildActivity(ExpenseDetailActivity.class, intent).setup().get();
        AppRun.await(waiting, "拜访客户打车");
        // A normal report lists every cost, whatever its type.
        AppRun.await(waiting, "北京出差住宿");
        // The approver sees the approval button and the name of the report's submitter.
        assertTrue(waiting.findViewById(R.id.approval_btn).isShown());
        assertTrue(AppRun.shown(waiting).contains("韩梅梅"));
    }

    @Test
    public void unclassifiedCostsAreFiledToAReportPickedFromTheOpenOnes() throws Exception {
        UnclassCostListActivity costs = Robolectric.buildActivity(UnclassCostListActivity.class).setup().get();
        AppRun.await(costs, "客户午餐");
        // Every AdapterView in the window is scanned, and each row showing 客户午餐 is clicked to
        // select it.
        for (AdapterView<?> list : AppRun.lists(costs.getWindow().getDecorView(), new ArrayList<>())) {
            int i = rowOf(list, "客户午餐");
            if (i >= 0) {
                AppRun.row(list, i).performClick();
            }
        }
        // Lets the selection be applied before 加入报销单 is tapped.
        idle();
        tap(costs, "加入报销单");
        SelectExpenseActivity select = Robolectric.buildActivity(SelectExpenseActivity.class, started(SelectExpenseActivity.class)).setup().get();
        AppRun.await(select, "办公用品");
        // The pick list leaves out 十月差旅报销 while it does show 办公用品.
        assertFalse(AppRun.shown(select).contains("十月差旅报销"));
        tapRow(select, "办公用品");
        // The backend records the filing asynchronously, so the test waits for the cost to gain an
        // expense_id.
        AppRun.waitUntil(() -> cost("k1").has("expense_id"));
        assertEquals("e2", cost("k1").get("expense_id").getAsString());
        // After filing, the app opens the chosen report's detail, which must list the filed cost.
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class, started(ExpenseDetailActivity.class)).setup().get();
        AppRun.await(detail, "客户午餐");
    }

    @Test
    public void aReportWithoutCostsIsNotSubmittedAndADeletedOneClosesItsScreen() throws Exception {
        // Detaching k9 on the server before the screen loads leaves e2 with no cost to submit.
        cost("k9").remove("expense_id");
        ExpenseDetailActivity detail = detailFromList("办公用品");
        AppRun.await(detail, "提交报销单");
        tap(detail, "提交报销单");
        awaitToast("请先添加费用");
        // The refused submit leaves the status at 0.
        assertEquals(0, expense("e2").get("status").getAsInt());

        // An id for which the backend holds no report.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), ExpenseDetailActivity.class).putExtra("id", "e99");
        ExpenseDetailActivity deleted = Robolectric.buildActivity(ExpenseDetailActivity.class, gone).setup().get();
        awaitToast("报销单已删除");
        AppRun.waitUntil(deleted::isFinishing);
        assertTrue(deleted.isFinishing());
    }

    @Test
    public void aReportIsDeletedOnlyWhileItsOwnerMayChangeIt() throws Exception {
        ExpenseDetailActivity detail = detailFromList("办公用品");
        AppRun.await(detail, "打车采购办公用品");
        AppRun.waitUntil(() -> detail.getTitleBar().findRightViewItemByTag("delete") != null);
        detail.getTitleBar().findRightViewItemByTag("delete").performClick();
        tap(((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "删除");
        confirm();
        AppRun.waitUntil(detail::isFinishing);
        // The report is gone, and no cost still carries the exact JSON pair "expense_id":"e2" in
        // the serialized costs array.
        assertEquals(null, expense("e2"));
        assertFalse(state("costs").toString().contains("\"expense_id\":\"e2\""));

        // An approved report offers no delete.
        ExpenseDetailActivity approved = detailFromList("十月差旅报销");
        AppRun.await(approved, "已通过");
        AppRun.waitUntil(() -> approved.getTitleBar().findRightViewItemByTag("delete") != null);
        approved.getTitleBar().findRightViewItemByTag("delete").performClick();
        // On an approved report the same menu has no 删除 entry, so find returns null.
        assertEquals(null, AppRun.find(((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "删除"));
    }

    /**
     * Opens the report list with no extras, taps the row with the given title, and builds the
     * detail screen from the Intent that tap started. Its data may not have loaded yet, which is
     * why callers wait themselves.
     */
    private ExpenseDetailActivity detailFromList(String title) throws Exception {
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class).setup().get();
        AppRun.await(list, title);
        tapRow(list, title);
        return Robolectric.buildActivity(ExpenseDetailActivity.class, started(ExpenseDetailActivity.class)).setup().get();
    }

    private JsonObject expense(String id) {
        // Reports are keyed by apply_id, costs by cost_id.
        return record("expenses", "apply_id", id);
    }

    private JsonObject cost(String id) {
        return record("costs", "cost_id", id);
    }

    /**
     * Scans state(key) in order and returns the first object whose field, read as a string, equals
     * id; returns null when none match. state is re-read on each access, so the current backend
     * data is what gets compared.
     */
    private JsonObject record(String key, String field, String id) {
        for (int i = 0; i < state(key).size(); i++) {
            if (id.equals(state(key).get(i).getAsJsonObject().get(field).getAsString())) {
                return state(key).get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private JsonArray state(String key) {
        return backend.state().getAsJsonArray(key);
    }

    private static Intent started(Class<?> screen) throws InterruptedException {
        // Each call consumes one started Intent, so every screen a step opens must be taken in
        // order. The class check makes a wrong screen fail here instead of later.
        Intent intent = AppRun.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Runs everything queued on the main looper right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) throws InterruptedException {
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().toString().trim()));
        // Repeats the check after the wait so that a mismatch fails with both texts;
        // String.valueOf turns a missing toast into "null" rather than throwing.
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
    }

    /** The user scrolls to the end of the list, where the next page is asked for. */
    private static void scrollToEnd(Activity activity) {
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The last adapter item is built to see whether it is the LoadMoreView footer.
            int count = list.getAdapter().getCount();
            View footer = list.getAdapter().getView(count - 1, null, list);
            if (footer instanceof LoadMoreView) {
                ((LoadMoreView) footer).onScroll((ListView) list, 0, count, count);
            }
        }
    }

    private static void tapRow(Activity activity, String text) {
        // The first list in the window that has a row with the text gets the tap; if none has it,
        // the test fails and the shown texts are listed.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (rowOf(list, text) >= 0) {
                tapRow(list, text);
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    private static void tapRow(AdapterView<?> list, String text) {
        int i = rowOf(list, text);
        assertTrue(text + " not listed", i >= 0);
        // Passes the row view, its position and the adapter's item id, as a real tap reaching
        // onItemClick would.
        list.performItemClick(AppRun.row(list, i), i, list.getAdapter().getItemId(i));
    }

    private static int rowOf(AdapterView<?> list, String text) {
        // Returns the first position whose row texts contain the text. Returns -1 when no row
        // matches or the list has no adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (AppRun.texts(AppRun.row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks. */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = AppRun.find(root, text);
        assertTrue(text + " not in " + AppRun.texts(root), view != null);
        // Climbs from the matched view through its parents and clicks the first one that has a
        // click listener, for example a clickable row layout around a TextView. The climb stops at
        // the first parent that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    private static List<EditText> fields(Activity activity) {
        // Collects the shown EditTexts depth first in layout order, so on the create form index 0
        // is the title field.
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collect(View view, List<EditText> fields) {
        // Hidden fields are skipped so that indexes count only the fields a user can see.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }
}
