/*
 * Drives the cost chart and report screens under Robolectric, comparing their figures with values
 * computed from the stub backend's seeded JSON. start() adds expense e31 (owner 103, status 1) and
 * files cost k5 on it, then seeds and logs in. Navigation goes through tap and tapRow, which idle
 * the main looper around a click and return the next started intent, and through open, which
 * checks the intent's target class before building it. Expected figures come from filtering the
 * costs array with own or centre plus a date prefix, summing with total, and formatting with
 * NumberFormatUtils.formatCompact before awaiting that text. Edits made to backend.state() after a
 * screen has loaded only affect later requests, so tests that add data place the edit just before
 * the screen that must see it.
 */
package com.zalmevio.columbus.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.chart.activity.CostRankingActivity;
import com.zalmevio.columbus.chart.activity.CostRankingDetailActivity;
import com.zalmevio.columbus.chart.activity.CostTrendActivity;
import com.zalmevio.columbus.chart.activity.CostTrendMonthDetailActivity;
import com.zalmevio.columbus.chart.activity.CostTypeDistributionActivity;
import com.zalmevio.columbus.chart.activity.CostTypeDistributionDetailActivity;
import com.zalmevio.columbus.chart.activity.DepartmentCostDistributionActivity;
import com.zalmevio.columbus.chart.activity.DepartmentCostDistributionDetailActivity;
import com.zalmevio.columbus.chart.activity.ExpenseCostDistributionActivity;
import com.zalmevio.columbus.chart.activity.PersonalCostDistributionActivity;
import com.zalmevio.columbus.chart.activity.PersonalCostDistributionDetailActivity;
import com.zalmevio.columbus.chart.activity.PersonalCostTrendActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterActivity;
import com.zalmevio.columbus.expense.activity.ExpenseDetailActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.main.activity.ManagerDetailActivity;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ChartJobsTest {

    /**
     * Both values are computed once at class load. The cost "date" strings begin with the
     * "YYYY-MM" form, so startsWith selects a month or a year.
     */
    private static final String THIS_MONTH = YearMonth.now().toString();
    private static final String THIS_YEAR = String.valueOf(YearMonth.now().getYear());

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh backend, so these additions to expenses and costs do not carry
        // over between tests.
        backend = AppRun.startBackend();
        // 王芳's 88 meal (k5) filed on her approved report, so the centres count it.
        backend.state().getAsJsonArray("expenses").add(com.google.gson.JsonParser.parseString("{\"apply_id\":\"e31\",\"owner_id\":\"103\","
                + "\"title\":\"部门餐费\",\"status\":1,\"status_hint\":\"已通过\",\"create_time\":\"2026-12-09 18:00\",\"serial_no\":\"BX20261209001\","
                + "\"apply_type\":{\"apply_type\":2,\"title\":\"差旅报销\"},\"approval_messages\":[]}"));
        // costs() fails if no cost matches, so this step also asserts that k5 is in the state.
        costs(c -> "k5".equals(c.get("cost_id").getAsString())).get(0).addProperty("expense_id", "e31");
        // The state is edited before seeding and login, so the first requests already see e31 and
        // the link from k5.
        AppRun.seedUpToThisMonth(backend);
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    /** Opens a screen from an intent the app started. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails fast when a click opens a different screen than expected, instead of building the
        // wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent tap(Activity activity, int id) throws InterruptedException {
        // Flushes pending main-thread work so the click lands on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Lets ButterKnife take taps again before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.nextStarted();
    }

    /** Taps the first row of the screen's lists that shows this text. */
    private static Intent tapRow(Activity activity, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Scans every adapter view under the window, and the first row in any list whose texts
        // contain the text wins. The item id comes from the adapter, as a real tap would report
        // it.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return AppRun.nextStarted();
                }
            }
        }
        // The error lists what the screen did show, to make a missing row easy to diagnose.
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    /** The seeded costs that pass the test. */
    private List<JsonObject> costs(Predicate<JsonObject> test) {
        List<JsonObject> costs = new ArrayList<>();
        for (JsonElement cost : backend.state().getAsJsonArray("costs")) {
            if (test.test(cost.getAsJsonObject())) {
                costs.add(cost.getAsJsonObject());
            }
        }
        // An empty match fails here. Otherwise a total of zero could go looking for a "0" the
        // screen may show for other reasons.
        assertFalse(costs.isEmpty());
        return costs;
    }

    private static boolean own(JsonObject cost) {
        // 101 is the owner id whose costs the personal report is compared with, which makes it the
        // logged-in account.
        return "101".equals(cost.get("owner_id").getAsString());
    }

    /** Costs of cost centres 101 owns (1 and 2) on approving or approved reports (status 1, 3 or 4). */
    private boolean centre(JsonObject cost) {
        // The status is tested with String.contains on "134", so "3" passes and "2" fails.
        // expense() throws if the cost's expense_id is not in the state.
        return cost.has("cost_center_id") && !"3".equals(cost.get("cost_center_id").getAsString())
                && cost.has("expense_id") && "134".contains(expense(cost.get("expense_id").getAsString()).get("status").getAsString());
    }

    private JsonObject expense(String applyId) {
        // Linear search over expenses. A missing id throws, naming that id.
        for (JsonElement expense : backend.state().getAsJsonArray("expenses")) {
            if (applyId.equals(expense.getAsJsonObject().get("apply_id").getAsString())) {
                return expense.getAsJsonObject();
            }
        }
        throw new AssertionError(applyId);
    }

    private static String date(JsonObject cost) {
        return cost.get("date").getAsString();
    }

    private static double total(List<JsonObject> costs) {
        double total = 0;
        for (JsonObject cost : costs) {
            // Money is stored as strings such as "300.00"; getAsDouble parses them.
            total += cost.get("money").getAsDouble();
        }
        return total;
    }

    /** The subject name of a cost's type. */
    private String subject(JsonObject cost) {
        String typeId = cost.get("cost_type_id").getAsString();
        String subjectId = null;
        // The lookup runs from cost type to subject id to subject name, and the last matching type
        // wins. With no matching type, subjectId stays null, no subject equals it, and the method
        // throws.
        for (JsonElement type : backend.state().getAsJsonArray("cost_types")) {
            if (typeId.equals(type.getAsJsonObject().get("type_id").getAsString())) {
                subjectId = type.getAsJsonObject().get("subject_id").getAsString();
            }
        }
        for (JsonElement subject : backend.state().getAsJsonArray("cost_subjects")) {
            if (subject.getAsJsonObject().get("subject_id").getAsString().equals(subjectId)) {
                return subject.getAsJsonObject().get("subject").getAsString();
            }
        }
        throw new AssertionError(typeId);
    }

    /** 李雷's 300 meal as the app records it on his report e2 (办公用品): it names no centre, e2 names 市场部. */
    private void mealOnE2() {
        // The new cost has no cost_center_id, so centre() never counts it. The centre tests
        // therefore look for its content on its own, and it is dated the first of this month.
        backend.state().getAsJsonArray("costs").add(com.google.gson.JsonParser.parseString("{\"cost_id\":\"k20\",\"owner_id\":\"101\",\"money\":\"300.00\","
                + "\"cost_type_id\":\"1\",\"date\":\"" + THIS_MONTH + "-01\",\"content\":\"团队午餐\",\"invoice_count\":\"1\",\"expense_id\":\"e2\"}"));
    }

    /** The personal report from the me tab. */
    private ManagerDetailActivity personalReport() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Waits until the me tab's layout exists before tapping it.
        AppRun.waitUntil(() -> main.findViewById(R.id.my_report_layout) != null);
        ManagerDetailActivity report = open(ManagerDetailActivity.class, tap(main, R.id.my_report_layout));
        // The report covers the year so far.
        AppRun.await(report, NumberFormatUtils.formatCompact(total(costs(c -> own(c) && date(c).startsWith(THIS_YEAR)))));
        return report;
    }

    /** The cost-centre report: home tab, managed costs, the title's report button. */
    private ManagerDetailActivity centreReport() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The home tab is shown first, so no tab switch is needed; the test waits until the
        // accounting entry is actually visible.
        AppRun.waitUntil(() -> main.findViewById(R.id.home_accounting_layout) != null
                && main.findViewById(R.id.home_accounting_layout).isShown());
        CostCenterActivity centres = open(CostCenterActivity.class, tap(main, R.id.home_accounting_layout));
        // The report button is found by its label rather than by an id.
        AppRun.find(centres.getWindow().getDecorView(), "部门报表").performClick();
        ManagerDetailActivity report = open(ManagerDetailActivity.class, AppRun.nextStarted());
        List<JsonObject> year = costs(c -> centre(c) && date(c).startsWith(THIS_YEAR));
        AppRun.await(report, "￥" + NumberFormatUtils.formatCompact(total(year)));
        return report;
    }

    @Test
    public void personalReportShowsOwnFigures() throws Exception {
        // Added before the report opens, so the report's first request includes this cost.
        mealOnE2();
        ManagerDetailActivity report = personalReport();
        // Not yet approved: e2's costs, 96.50 + 300.
        AppRun.await(report, "396.5");
        List<JsonObject> own = costs(c -> own(c) && date(c).startsWith(THIS_YEAR));
        List<String> shown = AppRun.shown(report);
        // The number of the year's own costs appears as one of the shown texts.
        assertTrue(shown.toString(), shown.contains(String.valueOf(own.size())));
        AppRun.await(report, subject(own.get(0)));
    }

    @Test
    public void personalTrendOpensTheMonthsCosts() throws Exception {
        PersonalCostTrendActivity trend = open(PersonalCostTrendActivity.class, tap(personalReport(), R.id.personal_chart_cost_trend_more));
        // Months show as "YYYY.MM", so the dash of the ISO form is swapped for a dot.
        String month = THIS_MONTH.replace('-', '.');
        AppRun.await(trend, month);
        List<JsonObject> costs = costs(c -> own(c) && date(c).startsWith(THIS_MONTH));
        // The month's bar splits it by subject.
        tapLastBar(((com.zalmevio.columbus.chart.widget.ScrollViewBarChar) trend.findViewById(R.id.chart_scollview_barchart)).getBarChart());
        List<JsonObject> subject = costs(c -> own(c) && date(c).startsWith(THIS_MONTH) && subject(c).equals(subject(costs.get(0))));
        // Popup amounts use a full-width yen sign followed by a space. The subject checked is that
        // of the month's first own cost.
        assertTrue(popupTexts().toString(), popupTexts().contains("\uffe5 " + NumberFormatUtils.formatCompact(total(subject))));
        CostTrendMonthDetailActivity detail = open(CostTrendMonthDetailActivity.class, tapRow(trend, month));
        for (JsonObject cost : costs) {
            AppRun.await(detail, cost.get("content").getAsString());
        }
        // Newest first; the time header turns the order round.
        costs.sort((x, y) -> date(x).compareTo(date(y)));
        String oldest = date(costs.get(0));
        String newest = date(costs.get(costs.size() - 1));
        assertTrue(AppRun.shown(detail).indexOf(newest) < AppRun.shown(detail).indexOf(oldest));
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the time header re-sorts the list, which the test detects by the two dates
        // swapping places.
        detail.findViewById(R.id.personal_chart_cost_trend_cost_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.waitUntil(() -> AppRun.shown(detail).indexOf(oldest) < AppRun.shown(detail).indexOf(newest));
        assertTrue(AppRun.shown(detail).toString(), AppRun.shown(detail).indexOf(oldest) < AppRun.shown(detail).indexOf(newest));
    }

    @Test
    public void personalDistributionOpensOneSubject() throws Exception {
        PersonalCostDistributionActivity split = open(PersonalCostDistributionActivity.class, tap(personalReport(), R.id.personal_chart_cost_year_more));
        JsonObject first = costs(c -> own(c) && date(c).startsWith(THIS_YEAR)).get(0);
        AppRun.await(split, subject(first));
        PersonalCostDistributionDetailActivity detail = open(PersonalCostDistributionDetailActivity.class, tapRow(split, subject(first)));
        // The detail lists every own cost of that subject this year, each found by its date.
        for (JsonObject cost : costs(c -> own(c) && date(c).startsWith(THIS_YEAR) && subject(c).equals(subject(first)))) {
            AppRun.await(detail, date(cost));
        }
    }

    @Test
    public void centreReportShowsTrendAndSplits() throws Exception {
        ManagerDetailActivity report = centreReport();
        List<JsonObject> month = costs(c -> centre(c) && date(c).startsWith(THIS_MONTH));
        // On the centre report, the month total shows with a full-width yen sign and no space.
        AppRun.await(report, "￥" + NumberFormatUtils.formatCompact(total(month)));
        AppRun.await(report, subject(month.get(0)));
        AppRun.await(report, "市场部");
    }

    @Test
    public void centreTrendOpensTheMonthsCosts() throws Exception {
        CostTrendActivity trend = open(CostTrendActivity.class, tap(centreReport(), R.id.company_chart_cost_trend_more));
        String month = THIS_MONTH.replace('-', '.');
        AppRun.await(trend, month);
        // Added after the trend screen has loaded but before the detail opens, so only the
        // detail's request sees the new meal.
        mealOnE2();
        // Counted once e2 is submitted.
        expense("e2").addProperty("status", 3);
        CostTrendMonthDetailActivity detail = open(CostTrendMonthDetailActivity.class, tapRow(trend, month));
        for (JsonObject cost : costs(c -> centre(c) && date(c).startsWith(THIS_MONTH))) {
            AppRun.await(detail, cost.get("content").getAsString());
        }
        // Checked separately because centre() excludes k20, which names no centre of its own.
        AppRun.await(detail, "团队午餐");
    }

    @Test
    public void centreCostTypeSplitOpensOneSubject() throws Exception {
        CostTypeDistributionActivity split = open(CostTypeDistributionActivity.class, tap(centreReport(), R.id.company_chart_cost_type_distribution_more));
        // The split opens on this month.
        JsonObject first = costs(c -> centre(c) && date(c).startsWith(THIS_MONTH)).get(0);
        AppRun.await(split, subject(first));
        CostTypeDistributionDetailActivity detail = open(CostTypeDistributionDetailActivity.class, tapRow(split, subject(first)));
        // Every centre cost of that subject this month is expected, each found by its date.
        for (JsonObject cost : costs(c -> centre(c) && date(c).startsWith(THIS_MONTH) && subject(c).equals(subject(first)))) {
            AppRun.await(detail, date(cost));
        }
    }

    @Test
    public void departmentSplitOpensOneDepartment() throws Exception {
        DepartmentCostDistributionActivity split = open(DepartmentCostDistributionActivity.class, tap(centreReport(), R.id.company_chart_cost_distribution_more));
        AppRun.await(split, "财务部");
        // Opens the detail for one department by tapping its row in the split.
        DepartmentCostDistributionDetailActivity detail = open(DepartmentCostDistributionDetailActivity.class, tapRow(split, "财务部"));
        // 王芳 (103) is the one member of 财务部 with costs this month.
        AppRun.await(detail, "王芳");
        assertFalse(AppRun.shown(detail).contains("李雷"));
    }

    @Test
    public void departmentSplitNarrowsToOneCostType() throws Exception {
        DepartmentCostDistributionActivity split = open(DepartmentCostDistributionActivity.class, tap(centreReport(), R.id.company_chart_cost_distribution_more));
        AppRun.await(split, "财务部");
        // The picker lists the types once they have come.
        AppRun.waitUntil(() -> split.findViewById(R.id.company_chart_cost_distribution_costtype_layout).performClick()
                && AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出租车") != null);
        View type = AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出租车");
        // The text view itself has no listener, so the loop climbs to the nearest ancestor that
        // can be clicked.
        while (!type.hasOnClickListeners()) {
            type = (View) type.getParent();
        }
        type.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This month's counted 出租车 is 韩梅梅's (市场部, on e1) alone.
        AppRun.waitUntil(() -> !AppRun.shown(split).contains("财务部"));
        assertFalse(AppRun.shown(split).contains("财务部"));
        assertTrue(AppRun.shown(split).contains("市场部"));
    }

    @Test
    public void expenseReportSplitsItsCostsByType() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpenseDetailActivity.class).putExtra("id", "e1");
        ExpenseDetailActivity expense = Robolectric.buildActivity(ExpenseDetailActivity.class, intent).setup().get();
        // The right-hand title item tagged "delete" appears only once the expense has loaded. Its
        // click opens a dialog holding the chart button.
        AppRun.waitUntil(() -> expense.getTitleBar().findRightViewItemByTag("delete") != null);
        expense.getTitleBar().findRightViewItemByTag("delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_expense_char_btn).performClick();
        ExpenseCostDistributionActivity split = open(ExpenseCostDistributionActivity.class, AppRun.nextStarted());
        AppRun.await(split, "出租车");
        AppRun.await(split, "住宿费");
    }

    @Test
    public void rankingListsSubordinatesAndOpensOne() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The subordinate entry must be visible on the home tab before it is tapped.
        AppRun.waitUntil(() -> main.findViewById(R.id.home_my_subordinate) != null && main.findViewById(R.id.home_my_subordinate).isShown());
        CostRankingActivity ranking = open(CostRankingActivity.class, tap(main, R.id.home_my_subordinate));
        AppRun.await(ranking, "王芳");
        // 韩梅梅's claim e1 ranks with its costs, 260 + 520.
        AppRun.await(ranking, "780");
        // Opens the detail for one subordinate from their ranking row.
        CostRankingDetailActivity detail = open(CostRankingDetailActivity.class, tapRow(ranking, "韩梅梅"));
        // e1 is 韩梅梅's claim waiting for approval.
        AppRun.await(detail, "十一月差旅报销");
    }

    @Test
    public void rankingSubjectFilterCountsOnlyThatSubject() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppRun.waitUntil(() -> main.findViewById(R.id.home_my_subordinate) != null && main.findViewById(R.id.home_my_subordinate).isShown());
        CostRankingActivity ranking = open(CostRankingActivity.class, tap(main, R.id.home_my_subordinate));
        AppRun.await(ranking, "780");
        // The picker opens once the subjects have come.
        AppRun.waitUntil(() -> ranking.findViewById(R.id.ll_cost_subject).performClick() && ShadowDialog.getLatestDialog() != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Same steps as pick(), written inline.
        android.widget.NumberPicker wheel = picker.findViewById(R.id.txt_title);
        int index = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf("业务招待费");
        wheel.setValue(index);
        // NumberPicker.setValue does not notify the listener, so the change is delivered by hand
        // with 0 as the old value.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        // Confirming the wheel applies the chosen subject as the filter.
        picker.findViewById(R.id.select_wheel_view_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 韩梅梅's claim e1 holds only 交通费 costs.
        AppRun.waitUntil(() -> !AppRun.shown(ranking).contains("780"));
        assertTrue(AppRun.shown(ranking).toString(), AppRun.shown(ranking).contains("业务招待费"));
        assertFalse(AppRun.shown(ranking).contains("780"));
    }

    @Test
    public void reportWithoutBackendKeepsFiguresHidden() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.waitUntil(() -> main.findViewById(R.id.my_report_layout) != null);
        // The backend is stopped after the tab loads but before the report opens, so only the
        // report's own requests fail.
        backend.stop();
        ManagerDetailActivity report = open(ManagerDetailActivity.class, tap(main, R.id.my_report_layout));
        // The requests fail at once; give their answers a moment to arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // With no data, the total keeps its "--" placeholder and the pie chart gets no data at
        // all.
        assertEquals("--", ((android.widget.TextView) report.findViewById(R.id.personal_chart_cost_total_text)).getText().toString());
        assertNull(((com.zalmevio.columbus.chart.widget.QCPieChart) report.findViewById(R.id.personal_chart_cost_summary_pie_chart)).getData());
        // A fresh backend gives stop() in @After a running server to stop.
        backend = AppRun.startBackend();
    }

    /** Picks a value on the screen's wheel picker and confirms it. */
    private static void pick(String value) {
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.NumberPicker wheel = picker.findViewById(R.id.txt_title);
        // indexOf returns -1 if the value is not offered. The listener call below repeats the
        // wheel change by hand, because setValue alone does not fire it.
        int index = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        picker.findViewById(R.id.select_wheel_view_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the popup last shown, with its list's rows. */
    private static List<String> popupTexts() {
        // Reads the popup most recently recorded by the shadow application; its list rows are
        // bound one by one, since they are not laid out.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> texts = new ArrayList<>(AppRun.texts(popup));
        ListView rows = popup.findViewById(R.id.list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts.addAll(AppRun.texts(AppRun.row(rows, i)));
        }
        return texts;
    }

    /** Taps the bar of the chart's last month, as a finger would. */
    private static void tapLastBar(com.zalmevio.columbus.chart.widget.QCBarChart chart) {
        // Measuring and laying out at 1000 by 600 gives the chart a content rect, which the tap
        // position depends on.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        com.github.mikephil.charting.utils.ViewPortHandler port = chart.getViewPortHandler();
        int count = chart.getData().getXValCount();
        // x is the centre of the last of count equal slots, offset by the current pan and zoom;
        // with count 6 it lands 5.5/6 of the way across the content width. y starts 2 px above the
        // content bottom.
        float[] point = {port.getContentRect().left + port.getTransX() + port.contentWidth() * port.getScaleX() * (count - 0.5f) / count,
                port.getContentRect().bottom - 2};
        long now = android.os.SystemClock.uptimeMillis();
        // The events sit another 2 px higher, 4 px above the bottom and so inside the bar. A down
        // and an up at the same point 50 ms apart read as a tap.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, point[0], point[1] - 2, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, point[0], point[1] - 2, 0));
        // Idling lets the chart's tap handler show its popup before popupTexts reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void centreTrendShowsAMonthsSplitAndNarrowsToOneCentreAndRange() throws Exception {
        CostTrendActivity trend = open(CostTrendActivity.class, tap(centreReport(), R.id.company_chart_cost_trend_more));
        String month = THIS_MONTH.replace('-', '.');
        AppRun.await(trend, month);
        List<JsonObject> all = costs(c -> centre(c) && date(c).startsWith(THIS_MONTH));
        AppRun.await(trend, "¥" + NumberFormatUtils.formatCompact(total(all)));
        // The bar's popup splits the month by subject.
        tapLastBar(((com.zalmevio.columbus.chart.widget.ScrollViewBarChar) trend.findViewById(R.id.chart_scollview_barchart)).getBarChart());
        JsonObject first = all.get(0);
        List<JsonObject> subject = costs(c -> centre(c) && date(c).startsWith(THIS_MONTH) && subject(c).equals(subject(first)));
        List<String> split = popupTexts();
        assertTrue(split.toString(), split.contains(subject(first)));
        assertTrue(split.toString(), split.contains("\uffe5 " + NumberFormatUtils.formatCompact(total(subject))));

        // One centre: 华东市场组 (2) alone; the picker opens once the centres have come.
        AppRun.waitUntil(() -> trend.findViewById(R.id.company_chart_trend_item_department_layout).performClick()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_title) != null);
        pick("华东市场组");
        // The expected figure is recomputed from centre 2's costs alone this month.
        String narrowed = "¥" + NumberFormatUtils.formatCompact(total(costs(c -> "2".equals(c.get("cost_center_id").getAsString()) && date(c).startsWith(THIS_MONTH))));
        AppRun.await(trend, narrowed);
        // The unfiltered month total must no longer appear once one centre is picked.
        assertFalse(AppRun.shown(trend).contains("¥" + NumberFormatUtils.formatCompact(total(all))));

        // An end before the start is refused; a three-month range lists three months.
        shadowOf(Looper.getMainLooper()).idle();
        trend.findViewById(R.id.company_chart_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View range = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.DatePicker start = range.findViewById(R.id.select_roller_start_date);
        android.widget.DatePicker end = range.findViewById(R.id.select_roller_end_date);
        YearMonth now = YearMonth.now();
        // DatePicker months are zero-based, hence the -1. An end month before the start month
        // triggers the interval toast.
        start.updateDate(now.getYear(), now.getMonthValue() - 1, 1);
        end.updateDate(now.minusMonths(1).getYear(), now.minusMonths(1).getMonthValue() - 1, 1);
        range.findViewById(R.id.select_roller_time_btn_ok).performClick();
        assertEquals(trend.getString(R.string.char_month_interval), org.robolectric.shadows.ShadowToast.getTextOfLatestToast().trim());
        // The range runs from two months back to this month.
        start.updateDate(now.minusMonths(2).getYear(), now.minusMonths(2).getMonthValue() - 1, 1);
        end.updateDate(now.getYear(), now.getMonthValue() - 1, 1);
        range.findViewById(R.id.select_roller_time_btn_ok).performClick();
        // The month five back must drop off the screen, while the range's first month stays
        // listed.
        String oldest = now.minusMonths(5).toString().replace('-', '.');
        AppRun.waitUntil(() -> !AppRun.shown(trend).contains(oldest));
        assertFalse(AppRun.shown(trend).contains(oldest));
        assertTrue(AppRun.shown(trend).contains(now.minusMonths(2).toString().replace('-', '.')));
        // The centre filter picked earlier still applies after the range changes.
        AppRun.await(trend, narrowed);
    }

    @Test
    public void centreCostTypeSplitNarrowsToOneCentre() throws Exception {
        CostTypeDistributionActivity split = open(CostTypeDistributionActivity.class, tap(centreReport(), R.id.company_chart_cost_type_distribution_more));
        // The first subject among centre 1's costs this month confirms the split has loaded.
        AppRun.await(split, subject(costs(c -> centre(c) && date(c).startsWith(THIS_MONTH) && "1".equals(c.get("cost_center_id").getAsString())).get(0)));
        AppRun.waitUntil(() -> split.findViewById(R.id.company_chart_cost_distribution_department_layout).performClick()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_title) != null);
        pick("华东市场组");
        // This month 华东市场组 holds only 王芳's 88.00 meal.
        JsonObject meal = costs(c -> "2".equals(c.get("cost_center_id").getAsString()) && date(c).startsWith(THIS_MONTH)).get(0);
        List<String> others = new ArrayList<>();
        // Collects the subjects that only other centres hold this month; once the single centre is
        // picked, the first of them must vanish.
        for (JsonObject cost : costs(c -> centre(c) && date(c).startsWith(THIS_MONTH))) {
            if (!subject(cost).equals(subject(meal))) {
                others.add(subject(cost));
            }
        }
        AppRun.waitUntil(() -> !AppRun.shown(split).contains(others.get(0)));
        assertFalse(AppRun.shown(split).toString(), AppRun.shown(split).contains(others.get(0)));
        assertTrue(AppRun.shown(split).contains(subject(meal)));
    }
}
