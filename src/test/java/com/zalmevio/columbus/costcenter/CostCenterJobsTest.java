/*
 * Drives the cost-centre and budget screens end to end under Robolectric, against a backend that
 * each test starts, seeds up to the current month, logs into and then stops. Screens are reached
 * through the main tab's manager page with fromManagerTab, or built from the intent the previous
 * screen started. Their content is read through AppRun helpers. Expected figures are computed
 * from, or written into, the backend's JSON state, so any edit to that state must land before the
 * screen that loads it is built or reloaded.
 */
package com.zalmevio.columbus.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.budget.activity.BudgetCostCenterActivity;
import com.zalmevio.columbus.budget.activity.BudgetUsageActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterDetailActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CostCenterJobsTest {

    /**
     * Replaced by start before each test, so edits a test makes to its state apply to that test's
     * run.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.startBackend();
        // Seeding runs before the login, and it reaches the current month, so tests can name
        // seeded expenses by months counted back from now.
        AppRun.seedUpToThisMonth(backend);
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // Stops the backend started for this test so the next test begins with a new one.
        AppRun.stop(backend);
    }

    /** The manager tab's entry with this id, tapped, and the screen it starts. */
    private <T extends Activity> T fromManagerTab(int entry, Class<T> screen) throws InterruptedException {
        // Builds the main screen through setup, so it is created, started and resumed before the
        // tab switch.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is the manager page; its entries may not exist or be shown yet, so the click
        // waits until they are.
        AppRun.waitUntil(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        // The tapped entry only records an intent under Robolectric; the wanted screen is built
        // from that intent with its extras.
        Intent next = AppRun.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks. */
    private static void tap(View root, String text) {
        View view = AppRun.find(root, text);
        assertTrue(text + " not in " + AppRun.texts(root), view != null);
        // Climbs from the matched view through each parent that is itself a View, because the text
        // is often inside a row or layout that owns the listener.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                // Idling the main looper runs whatever the click posted, such as a dialog show or
                // a load callback, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    /** Taps the list row showing this text. */
    private static void tapRow(Activity activity, String text) {
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The null check covers lists whose adapter is not set yet; those are passed over and
            // the next list is tried.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    // An item click, not a view click, goes to the list's OnItemClickListener with
                    // the same position and adapter id a real tap would give.
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    /** The view with this id in the tree row showing this text. */
    private static View inRow(Activity activity, String text, int id) {
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + AppRun.shown(activity), view != null);
        // Climbs from the text's view until an ancestor contains the id, so the view found is the
        // one in that text's row rather than in another row.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /**
     * What the stand-in holds for a centre this year: its costs in approving or approved expenses,
     * of cost type 1 (业务招待费) or, with subject "1" (交通费), of the others.
     */
    private double amount(int centre, String subject) {
        double amount = 0;
        for (JsonElement candidate : backend.state().getAsJsonArray("costs")) {
            JsonObject cost = candidate.getAsJsonObject();
            // The inner loop keeps the last expense whose apply_id matches; a cost without
            // expense_id matches none and stays at status 0.
            JsonObject expense = null;
            for (JsonElement each : backend.state().getAsJsonArray("expenses")) {
                if (cost.has("expense_id") && cost.get("expense_id").equals(each.getAsJsonObject().get("apply_id"))) {
                    expense = each.getAsJsonObject();
                }
            }
            int status = expense == null ? 0 : expense.get("status").getAsInt();
            // Status 0 fails the first test, so expense is non-null whenever the later checks on
            // it run. With a null subject every cost type counts; with any non-null subject only
            // cost type "1" is dropped, whatever the subject's value.
            if ((status == 1 || status == 3 || status == 4) && cost.get("cost_center_id").getAsInt() == centre
                    && expense.get("create_time").getAsString().startsWith(String.valueOf(YearMonth.now().getYear()))
                    && (subject == null || !"1".equals(cost.get("cost_type_id").getAsString()))) {
                amount += cost.get("money").getAsDouble();
            }
        }
        return amount;
    }

    /** The budget screens' name of a month, as "2026年12月". */
    private static String label(YearMonth month) {
        // The month is not zero-padded, so March gives "3月", matching what the budget screens
        // print.
        return month.getYear() + "年" + month.getMonthValue() + "月";
    }

    /** Moves these expenses to the first days of this month, in this order, so the year so far holds them. */
    private void createdThisMonth(String... ids) {
        for (int i = 0; i < ids.length; i++) {
            for (JsonElement expense : backend.state().getAsJsonArray("expenses")) {
                if (ids[i].equals(expense.getAsJsonObject().get("apply_id").getAsString())) {
                    // Keeps everything after the first ten characters, the yyyy-MM-dd date, so the
                    // time of day is kept and only the day changes.
                    String time = expense.getAsJsonObject().get("create_time").getAsString().substring(10);
                    // Day i + 1 follows the argument order: for ("e5", "e4"), e5 moves to day 1
                    // and e4 to day 2, which makes e4 the newer one.
                    expense.getAsJsonObject().addProperty("create_time", YearMonth.now().atDay(i + 1) + time);
                }
            }
        }
    }

    private String spent(int centre) {
        // Formatted with the same helper the list uses, so the expected text matches the screen's
        // text exactly.
        return NumberFormatUtils.formatCompact(amount(centre, null));
    }

    /** The cost-centre list from the manager tab, with 市场部成本中心 opened to show its group. */
    private CostCenterActivity openedList() throws InterruptedException {
        // Waiting for the top centre and then tapping it expands its group; the group row exists
        // only after that tap.
        CostCenterActivity list = fromManagerTab(R.id.accounts_layout, CostCenterActivity.class);
        AppRun.await(list, "市场部成本中心");
        tap(list.getWindow().getDecorView(), "市场部成本中心");
        AppRun.await(list, "华东市场组");
        return list;
    }

    @Test
    public void theCostCentreListShowsTheOwnedCentresTheirExpensesAndASubjectsShare() throws Exception {
        // Needs the expanded list, so the group's row and amount are on screen too.
        CostCenterActivity list = openedList();
        List<String> shown = AppRun.shown(list);
        // 市场部 and 华东市场组 are 101's, 财务部 is 103's.
        assertTrue(shown.toString(), shown.contains("¥" + spent(1)) && shown.contains("¥" + spent(2))
                && shown.contains(NumberFormatUtils.formatCompact(amount(1, null) + amount(2, null))));
        // The size counts the two centres owned by the logged-in user; the third belongs to
        // another owner and is left out.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_costcenter_size)).getText().toString());
        assertFalse(shown.contains("财务部成本中心"));

        // The subject picker opens at its first subject, 交通费 (cost types 2 and 3): 招待费 drops out.
        AppRun.waitUntil(() -> list.findViewById(R.id.ll_costcenter_subject).performClick() && ShadowDialog.getLatestDialog() != null);
        // The user taps a frame after the picker shows, so the tap guard resets afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the wheel without turning it keeps the first subject, so the total is
        // recomputed with cost type "1" left out.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_wheel_view_btn_ok).performClick();
        // Waits for the recomputed sum of both centres, since the new totals arrive after a
        // reload.
        AppRun.await(list, NumberFormatUtils.formatCompact(amount(1, "1") + amount(2, "1")));
        assertEquals("交通费", ((TextView) list.findViewById(R.id.tv_costcenter_subject_type)).getText().toString());

        // A result without centres, once both are handed over to 103, clears the rows.
        for (JsonElement centre : backend.state().getAsJsonArray("cost_centers")) {
            // Changes only the backend; the screen shows nothing new until the next subject
            // confirm triggers a reload.
            centre.getAsJsonObject().addProperty("owner_id", "103");
        }
        list.findViewById(R.id.ll_costcenter_subject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_wheel_view_btn_ok).performClick();
        // The size is polled because the empty result arrives asynchronously after the confirm.
        AppRun.waitUntil(() -> "0".equals(((TextView) list.findViewById(R.id.tv_costcenter_size)).getText().toString()));
        assertFalse(AppRun.shown(list).contains("市场部成本中心"));
    }

    @Test
    public void aCentresDetailListsItsApprovingAndApprovedExpensesAndOpensOne() throws Exception {
        // Moves e5 and e4 into this month, so both fall within the detail's default range
        // alongside e1.
        createdThisMonth("e5", "e4");
        CostCenterActivity list = openedList();
        // The arrow inside the centre's row opens its detail; tapping the name instead would only
        // expand or collapse the group.
        inRow(list, "市场部成本中心", R.id.linearLayout_go_next).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(CostCenterDetailActivity.class.getName(), next.getComponent().getClassName());
        CostCenterDetailActivity detail = Robolectric.buildActivity(CostCenterDetailActivity.class, next).setup().get();
        AppRun.await(detail, "九月差旅报销");
        List<String> shown = AppRun.shown(detail);
        assertTrue(shown.toString(), shown.contains("十一月差旅报销") && shown.contains("十月招待费") && shown.contains("市场部成本中心"));
        // The October travel expense must not show; the seed keeps it out of the approving and
        // approved states the detail lists.
        assertFalse(shown.contains("十月差旅报销"));

        tapRow(detail, "九月差旅报销");
        Intent expense = AppRun.nextStarted();
        // The detail passes the expense's apply_id as the "id" extra, so the seeded e5 must be the
        // one opened.
        assertEquals("e5", expense.getStringExtra("id"));
    }

    @Test
    public void theBudgetTreeShowsEachCentresBalanceAndOpensItsUseBySubject() throws Exception {
        BudgetCostCenterActivity budget = fromManagerTab(R.id.cost_center_layout, BudgetCostCenterActivity.class);
        AppRun.await(budget, "市场部成本中心");
        List<String> shown = AppRun.shown(budget);
        // This month: 市场部 has 780 approving of its 2,000 + 500 budget.
        assertTrue(shown.toString(), shown.contains(label(YearMonth.now())) && shown.contains("¥1.72K") && shown.contains("剩余：69%"));
        inRow(budget, "市场部成本中心", R.id.linearLayout_go_next).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(BudgetUsageActivity.class.getName(), next.getComponent().getClassName());
        // The centre id goes to the usage screen as a string extra, "1" for 市场部成本中心.
        assertEquals("1", next.getStringExtra("cost_center_id"));
        // 韩梅梅's 300 meal, recorded in the app on her e1, names no centre: it counts for e1's 市场部.
        backend.state().getAsJsonArray("costs").add(JsonParser.parseString("{\"cost_id\":\"k20\",\"owner_id\":\"102\",\"money\":\"300.00\","
                + "\"cost_type_id\":\"1\",\"date\":\"" + YearMonth.now().atDay(1) + "\",\"content\":\"客户午餐\",\"invoice_count\":\"1\",\"expense_id\":\"e1\"}"));
        // Built only after the extra cost is added, so its first load already includes it.
        BudgetUsageActivity usage = Robolectric.buildActivity(BudgetUsageActivity.class, next).setup().get();
        AppRun.await(usage, "业务招待费");
        shown = AppRun.shown(usage);
        // Spent 780 + 300; 招待费 has 200 of its 500 left.
        assertTrue(shown.toString(), shown.contains("市场部成本中心预算使用") && shown.contains("1.08") && shown.contains("交通费") && shown.contains("¥2K")
                && shown.contains("¥200"));
    }

    @Test
    public void theCostCentreAndBudgetEntriesAreForOwnersOnly() throws Exception {
        // Logs in as a second user who owns no centre, replacing the login from start.
        AppRun.logIn("13800000002", "123456");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.waitUntil(() -> main.findViewById(R.id.approval_layout) != null && main.findViewById(R.id.approval_layout).isShown());
        assertTrue(main.findViewById(R.id.approval_layout).isShown());
        // The approval entry being shown proves the page has loaded, so the hidden entries are
        // hidden on purpose rather than not loaded yet.
        assertFalse(main.findViewById(R.id.accounts_layout).isShown());
        assertFalse(main.findViewById(R.id.cost_center_layout).isShown());
    }

    @Test
    public void budgetsKeepToTheirRules() throws Exception {
        BudgetCostCenterActivity budget = fromManagerTab(R.id.cost_center_layout, BudgetCostCenterActivity.class);
        AppRun.await(budget, "市场部成本中心");
        // A group without a budget says so and opens nothing.
        tap(budget.getWindow().getDecorView(), "市场部成本中心");
        AppRun.await(budget, "未设预算");
        inRow(budget, "华东市场组", R.id.linearLayout_go_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started, so the tap on a group without a budget was refused.
        assertEquals(null, shadowOf(budget.getApplication()).getNextStartedActivity());
        // Two months back (October in the seed): 市场部's 420 of 招待费.
        budget.findViewById(R.id.prev_button).performClick();
        // Last month has no spending, so 100% remains; this also confirms the first reload
        // finished before the next tap.
        AppRun.await(budget, "剩余：100%");
        budget.findViewById(R.id.prev_button).performClick();
        // Two months back, 2,500 - 420 = 2,080, shown as ¥2.08K.
        AppRun.await(budget, "¥2.08K");
        assertTrue(AppRun.shown(budget).contains(label(YearMonth.now().minusMonths(2))));

        // Usage stays within its year: January goes no further back.
        Calendar january = Calendar.getInstance();
        // Day 10 of January this year, so moving one month back would leave the year.
        january.set(january.get(Calendar.YEAR), Calendar.JANUARY, 10);
        Intent intent = new Intent(budget, BudgetUsageActivity.class).putExtra("cost_center_id", "1")
                .putExtra("cost_center_name", "市场部成本中心").putExtra("calendar", january);
        BudgetUsageActivity usage = Robolectric.buildActivity(BudgetUsageActivity.class, intent).setup().get();
        AppRun.await(usage, "业务招待费");
        usage.findViewById(R.id.prev_button).performClick();
        // Stays on January: both the label and the monthly total title still name month 1.
        AppRun.await(usage, "业务招待费");
        assertTrue(AppRun.shown(usage).toString(), AppRun.shown(usage).contains(label(YearMonth.of(january.get(Calendar.YEAR), 1))) && AppRun.shown(usage).contains("1月预算总额"));
    }

    /** The view with this id in the detail's list: its header, column titles or rows. */
    private static View inDetail(CostCenterDetailActivity detail, int id) {
        AdapterView<?> rows = detail.findViewById(R.id.lv_cost_center_detail);
        // Header, column titles and data rows are all adapter rows, so the search goes through
        // every position.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View found = AppRun.row(rows, i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** Picks a month range in the detail's picker and confirms it. */
    private static void pickMonths(CostCenterDetailActivity detail, YearMonth start, YearMonth end) {
        inDetail(detail, R.id.ll_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The root view of the picker dialog holds both date pickers and the confirm button.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.select_roller_start_date).getRootView();
        ((DatePicker) picker.findViewById(R.id.select_roller_start_date)).updateDate(start.getYear(), start.getMonthValue() - 1, 1);
        ((DatePicker) picker.findViewById(R.id.select_roller_end_date)).updateDate(end.getYear(), end.getMonthValue() - 1, 1);
        picker.findViewById(R.id.select_roller_time_btn_ok).performClick();
        // Idles so the confirm's effects, a toast or a reload, have happened before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMonthRangeNarrowsTheDetailAndAnEndBeforeItsStartIsRefused() throws Exception {
        CostCenterActivity list = openedList();
        inRow(list, "市场部成本中心", R.id.linearLayout_go_next).performClick();
        CostCenterDetailActivity detail = Robolectric.buildActivity(CostCenterDetailActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(detail, "十一月差旅报销");
        // In the seed: e1 this month, e4 (十月招待费) two months back, e5 (九月差旅报销) three.
        YearMonth october = YearMonth.now().minusMonths(2);

        // Start one month after the end must be refused with a toast, and the dialog stays open
        // for another pick.
        pickMonths(detail, october.plusMonths(1), october);
        assertEquals("结束月份不能早于开始月份", ShadowToast.getTextOfLatestToast().toString().trim());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pickMonths(detail, october, october);
        // Waits for the old rows to go first, so the later checks do not read the list from before
        // the reload.
        AppRun.waitUntil(() -> !AppRun.shown(detail).contains("十一月差旅报销"));
        AppRun.await(detail, "十月招待费");
        assertFalse(AppRun.shown(detail).contains("十一月差旅报销"));
        assertFalse(AppRun.shown(detail).contains("九月差旅报销"));
        // The start-month view shows the short Chinese month name, the same text TextStyle.SHORT
        // gives for Locale.CHINA.
        assertEquals(october.getMonth().getDisplayName(TextStyle.SHORT, Locale.CHINA), ((TextView) inDetail(detail, R.id.tv_start_month)).getText().toString());
    }

    @Test
    public void theApprovedExpensesSortByAmountOnATapOfItsColumn() throws Exception {
        // Both moved into this month as in the detail test, so e4 on day 2 is newer than e5 on day
        // 1 and is listed first.
        createdThisMonth("e5", "e4");
        CostCenterActivity list = openedList();
        inRow(list, "市场部成本中心", R.id.linearLayout_go_next).performClick();
        CostCenterDetailActivity detail = Robolectric.buildActivity(CostCenterDetailActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(detail, "九月差旅报销");
        // Newest first at first; by amount, the 1,520 of September comes before October's 420.
        List<String> shown = AppRun.shown(detail);
        assertTrue(shown.toString(), shown.indexOf("十月招待费") < shown.indexOf("九月差旅报销"));
        // The amount column's header re-sorts the rows by amount, largest first: 1,520 before 420.
        inDetail(detail, R.id.ll_total_amount).performClick();
        // Polled because the re-sort may be posted; the assertion that follows then reads the
        // settled order.
        AppRun.waitUntil(() -> AppRun.shown(detail).indexOf("九月差旅报销") < AppRun.shown(detail).indexOf("十月招待费"));
        shown = AppRun.shown(detail);
        assertTrue(shown.toString(), shown.indexOf("九月差旅报销") < shown.indexOf("十月招待费"));
    }
}
