/*
 * Robolectric tests that drive the cost screens end to end against a stub backend, which is
 * started and logged into before each test and stopped after it. Each test builds a screen, taps
 * it through the static helpers, and checks both the views and the backend's state JSON. Every
 * helper idles the main looper after a tap so that posted work and UI updates land before the next
 * step. A picker screen is opened with next() after the tap that starts it, and is handed back
 * with returnResult() once it has finished, so those calls must come in that order.
 */
package com.zalmevio.columbus.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.activity.AddColleagueActivity;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.activity.CostOwnershipActivity;
import com.zalmevio.columbus.cost.activity.CostTypeActivity;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.cost.activity.SelectCostListActivity;
import com.zalmevio.columbus.cost.activity.UnclassCostListActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.MonthlyCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CostJobsTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // The backend is started before the log-in, so each test begins with fresh data and a
        // signed-in user.
        backend = AppRun.startBackend();
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // Stops the same backend that start() created for this test.
        AppRun.stop(backend);
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, so a click's posted work is done
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // The wait compares the trimmed text of the latest toast. The assert repeats the check so
        // that a failure reports the actual text, and String.valueOf turns a missing toast into
        // "null" instead of throwing.
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().toString().trim()));
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
    }

    /** Taps the list row showing this text. */
    private static void tapRow(Activity activity, String text) {
        // Searching from the decor view covers every list in the window.
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row showing this text in the lists under this view. */
    private static void tapRow(View root, String text) {
        // Lists are scanned in the order found. The first row whose texts contain the text is
        // tapped, so the same text in a later row or list is never reached.
        for (AdapterView<?> list : AppRun.lists(root, new ArrayList<>())) {
            // A list with no adapter is skipped, and an empty adapter yields no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    // Goes through the list's item-click listener with the row's position and
                    // adapter id, unlike tapRowView, which clicks the row view itself.
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    idle();
                    return;
                }
            }
        }
        // The failure message dumps every text under the root, to show what was there instead.
        throw new AssertionError(text + " not in " + AppRun.texts(root));
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener at once, and idle then drains whatever it posted.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Keys in an amount on the calculator the amount field opens, then closes it. */
    private static void keyIn(CreateCostActivity create, int... keys) {
        // Tapping the amount opens the calculator, which must then be the newest dialog for
        // getLatestDialog to return it.
        click(create, R.id.tv_cost_sum);
        Dialog calculator = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            calculator.findViewById(key).performClick();
            idle();
        }
        // The finish key closes the calculator and writes the amount back to the form.
        calculator.findViewById(R.id.calculator_number_finish_layout).performClick();
        idle();
    }

    /** The screen the app started next, opened as started. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // The intent's component must name the expected screen. The screen is then built from that
        // same intent, so its extras and data reach it, and setup() takes it through create, start
        // and resume.
        Intent intent = AppRun.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished picker's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity picker) {
        // The picker must already have set its result and finished, or there is nothing to hand
        // back.
        assertTrue(picker.isFinishing());
        // The pending start-for-result is taken from the caller, so receiveResult can match it to
        // its request code and call the caller's onActivityResult.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The record form as Home's "record a cost" opens it. */
    private CreateCostActivity recordFromHome() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The add-cost view is not there right after setup, so the test waits for it before
        // clicking.
        AppRun.waitUntil(() -> main.findViewById(R.id.add_cost_text) != null);
        main.findViewById(R.id.add_cost_text).performClick();
        return next(CreateCostActivity.class);
    }

    private JsonObject cost(String content) {
        // Linear scan: the first record whose content equals the text is returned. Records without
        // content are skipped, and null means none matched.
        for (JsonElement cost : backend.state().getAsJsonArray("costs")) {
            JsonObject record = cost.getAsJsonObject();
            if (record.has("content") && content.equals(record.get("content").getAsString())) {
                return record;
            }
        }
        return null;
    }

    /** Picks the cost's type on its own screen, as a user does from the form. */
    private static void chooseType(CreateCostActivity create, String type) throws InterruptedException {
        // Same steps as the first test takes by hand: open the type screen, wait for the type to
        // load, tap it, return it.
        click(create, R.id.ll_cost_type);
        CostTypeActivity types = next(CostTypeActivity.class);
        AppRun.await(types, type);
        tapRow(types, type);
        returnResult(create, types);
    }

    @Test
    public void aCostRecordedFromHomeIsKeptAndListedAmongTheUnclassifiedCosts() throws Exception {
        CreateCostActivity create = recordFromHome();
        // On the calculator, 80 + 25 gives 105, which the field shows as "105" with no decimals.
        keyIn(create, R.id.calculator_number_8, R.id.calculator_number_0, R.id.calculator_number_plus,
                R.id.calculator_number_2, R.id.calculator_number_5, R.id.calculator_number_finish_layout);
        assertEquals("105", ((TextView) create.findViewById(R.id.tv_cost_sum)).getText().toString());

        click(create, R.id.ll_cost_type);
        CostTypeActivity types = next(CostTypeActivity.class);
        // Waiting for one type to appear means the list has loaded before the others are checked.
        AppRun.await(types, "住宿费");
        assertTrue(AppRun.shown(types).containsAll(java.util.Arrays.asList("交通费", "出租车", "业务招待费", "餐费")));
        tapRow(types, "餐费");
        returnResult(create, types);
        assertEquals("餐费", ((TextView) create.findViewById(R.id.tv_cost_type)).getText().toString());
        // 105 is over the meal standard of 100.
        AppRun.waitUntil(() -> create.findViewById(R.id.ll_cost_over).getVisibility() == View.VISIBLE);
        // The message is built from the type, its standard and the excess: 105 − 100 = 5.
        assertEquals(create.getString(R.string.cost_over_standard, "餐费", "100", "5"),
                ((TextView) create.findViewById(R.id.tv_cost_over)).getText().toString());

        // One tap on the plus leaves the invoice count at 2, as the kept record shows below.
        click(create, R.id.ll_invoices_plus);
        ((EditText) create.findViewById(R.id.et_cost_desc)).setText("客户晚餐");
        click(create, R.id.btn_create_cost);
        AppRun.waitUntil(create::isFinishing);
        assertTrue(create.isFinishing());
        JsonObject kept = cost("客户晚餐");
        // The money is kept with two decimals, so the amount shown as 105 is stored as "105.00".
        assertEquals("105.00", kept.get("money").getAsString());
        assertEquals("1", kept.get("cost_type_id").getAsString());
        assertEquals("2", kept.get("invoice_count").getAsString());
        assertEquals("101", kept.get("owner_id").getAsString());

        // After saving, the app opens the unclassified list, which shows the new cost next to the
        // one already in the backend.
        UnclassCostListActivity list = next(UnclassCostListActivity.class);
        AppRun.await(list, "客户晚餐");
        assertTrue(AppRun.shown(list).contains("客户午餐"));
    }

    @Test
    public void aCostBeingEditedIsSavedAgainAndCanBeDeleted() throws Exception {
        // k1 came from a credit card and is incomplete: its row opens the form instead of a check mark.
        JsonObject k1 = cost("客户午餐");
        // The count is taken before editing, to show later that the save changed the record in
        // place instead of adding one.
        int count = backend.state().getAsJsonArray("costs").size();
        // These properties are set on the record the backend holds, so the list serves the cost as
        // a credit-card cost that is incomplete.
        k1.addProperty("source", "credit_card");
        k1.addProperty("integrity", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppRun.waitUntil(() -> main.findViewById(R.id.home_pending_unclass_cost_number_layout) != null);
        main.findViewById(R.id.home_pending_unclass_cost_number_layout).performClick();
        UnclassCostListActivity list = next(UnclassCostListActivity.class);
        AppRun.await(list, "客户午餐");
        // This row takes the tap itself rather than through the list, so tapRowView is used.
        tapRowView(list, "客户午餐");
        CreateCostActivity edit = next(CreateCostActivity.class);
        // The form fills in from the record asynchronously, so the test waits until the remark
        // shows.
        AppRun.waitUntil(() -> "客户午餐".equals(((EditText) edit.findViewById(R.id.et_cost_desc)).getText().toString()));
        assertEquals("45", ((TextView) edit.findViewById(R.id.tv_cost_sum)).getText().toString());
        assertEquals("餐费", ((TextView) edit.findViewById(R.id.tv_cost_type)).getText().toString());
        // The credit-import prompt shows because the cost's source was set to credit_card.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_credit_import_prompt).getVisibility());

        ((EditText) edit.findViewById(R.id.et_cost_desc)).setText("客户午餐（两人）");
        click(edit, R.id.btn_edit_cost);
        AppRun.waitUntil(edit::isFinishing);
        assertEquals("客户午餐（两人）", k1.get("content").getAsString());
        // Same count as before: the edit replaced the record rather than adding one.
        assertEquals(count, backend.state().getAsJsonArray("costs").size());

        // Rebuilt from the edit screen's own intent, so the same record opens again, now with the
        // new remark.
        CreateCostActivity again = Robolectric.buildActivity(CreateCostActivity.class, edit.getIntent()).setup().get();
        AppRun.waitUntil(() -> "客户午餐（两人）".equals(((EditText) again.findViewById(R.id.et_cost_desc)).getText().toString()));
        click(again, R.id.btn_delete_cost);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(again::isFinishing);
        assertNull(cost("客户午餐（两人）"));
        // The result intent tells the caller that the cost was deleted, through the "type" extra.
        assertEquals("DELETE", shadowOf(again).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void saveAndRecordAnotherKeepsTheCostAndClearsTheFormForTheNext() throws Exception {
        CreateCostActivity create = recordFromHome();
        // The keys 3 then 6 give 36, which is kept as "36.00".
        keyIn(create, R.id.calculator_number_3, R.id.calculator_number_6);
        chooseType(create, "出租车");
        ((EditText) create.findViewById(R.id.et_cost_desc)).setText("去机场打车");
        // Save-and-repeat keeps the cost but leaves the form open for the next one.
        click(create, R.id.btn_repeat_cost);
        awaitToast(create.getString(R.string.cost_repeat_add_toast));
        assertEquals("36.00", cost("去机场打车").get("money").getAsString());
        assertEquals("2", cost("去机场打车").get("cost_type_id").getAsString());
        assertFalse(create.isFinishing());
        // The cleared form shows "0" for the amount and empty texts for the type and the remark.
        assertEquals("0", ((TextView) create.findViewById(R.id.tv_cost_sum)).getText().toString());
        assertEquals("", ((TextView) create.findViewById(R.id.tv_cost_type)).getText().toString());
        assertEquals("", ((EditText) create.findViewById(R.id.et_cost_desc)).getText().toString());
    }

    @Test
    public void anEmptyAmountTypeOrRemarkShowsTheFormsMessageAndKeepsNothing() throws Exception {
        CreateCostActivity create = recordFromHome();
        int before = backend.state().getAsJsonArray("costs").size();
        // The form checks the amount first, then the type, then the remark. Each message appears
        // only once the fields before it are filled.
        click(create, R.id.btn_create_cost);
        awaitToast(create.getString(R.string.cost_sum_toast));
        keyIn(create, R.id.calculator_number_3, R.id.calculator_number_0);
        click(create, R.id.btn_create_cost);
        awaitToast(create.getString(R.string.cost_type_prompt));
        chooseType(create, "出租车");
        click(create, R.id.btn_create_cost);
        awaitToast(create.getString(R.string.cost_desc_toast));
        assertFalse(create.isFinishing());
        // None of the three refused saves reached the backend.
        assertEquals(before, backend.state().getAsJsonArray("costs").size());
    }

    @Test
    public void aHotelCostTakesItsCityFromTheListOrTheSearchAndThatCitysStandard() throws Exception {
        CreateCostActivity create = recordFromHome();
        chooseType(create, "住宿费");
        // The city row shows only once the hotel type is chosen.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_cost_city).getVisibility());

        click(create, R.id.ll_cost_city);
        CitySelectorActivity cities = next(CitySelectorActivity.class);
        // Waiting for 广州 means the city list has loaded before 上海 is tapped.
        AppRun.await(cities, "广州");
        tapRow(cities, "上海");
        returnResult(create, cities);
        assertEquals("上海", ((TextView) create.findViewById(R.id.tv_cost_city)).getText().toString());

        click(create, R.id.ll_cost_city);
        CitySelectorActivity search = next(CitySelectorActivity.class);
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("guang");
        // The answer is picked from the search's own list, laid over the city list.
        // The answer is picked from the search's own list, laid over the city list; the match is marked.
        AppRun.waitUntil(() -> search.findViewById(R.id.search_city_list) != null
                && AppRun.shown(search).contains("广州(guangzhou)"));
        // The search is rooted at the search list, so the entry in the city list beneath it is not
        // tapped.
        tapRow(search.findViewById(R.id.search_city_list), "广州(guangzhou)");
        returnResult(create, search);
        assertEquals("广州", ((TextView) create.findViewById(R.id.tv_cost_city)).getText().toString());

        // Two nights, from two days ago to today, picked on the calendar.
        Calendar from = Calendar.getInstance();
        // The stay starts two days before today and ends today.
        from.add(Calendar.DAY_OF_MONTH, -2);
        click(create, R.id.ll_cost_date);
        Dialog calendar = ShadowDialog.getLatestDialog();
        MonthlyCalendarView month = (MonthlyCalendarView) calendar.findViewById(R.id.calendar_dialog_calendar);
        // The first pick sets the start of the range and the second sets its end.
        month.selectDate(CalendarDay.fromCalendar(from));
        month.selectDate(CalendarDay.fromCalendar(Calendar.getInstance()));
        calendar.findViewById(R.id.calendar_dialog_confirm).performClick();
        idle();

        // 700 for two nights is 100 over 广州's general standard of 300 a night.
        keyIn(create, R.id.calculator_number_7, R.id.calculator_number_0, R.id.calculator_number_0);
        AppRun.waitUntil(() -> create.findViewById(R.id.ll_cost_over).getVisibility() == View.VISIBLE);
        // The message is built from the type, the nightly standard and the excess: 700 − 2 × 300 =
        // 100.
        assertEquals(create.getString(R.string.cost_average_night, "住宿费", "300", "100"),
                ((TextView) create.findViewById(R.id.tv_cost_over)).getText().toString());
        ((EditText) create.findViewById(R.id.et_cost_desc)).setText("广州住宿");
        click(create, R.id.btn_create_cost);
        AppRun.waitUntil(create::isFinishing);
        assertEquals("3", cost("广州住宿").get("city_id").getAsString());
        assertEquals("3", cost("广州住宿").get("cost_type_id").getAsString());
        // The backend keeps the start and end dates as yyyy-MM-dd, taken from the days picked on
        // the calendar.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()), cost("广州住宿").get("date").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), cost("广州住宿").get("end_date").getAsString());
    }


    @Test
    public void picksFromTheUnclassifiedCostsGoOntoTheExpenseFormBeingViewed() throws Exception {
        // The selection screen is opened directly for expense "e2", as an expense form would open
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCostListActivity.class);
        intent.putExtra("expense_id", "e2");
        SelectCostListActivity select = Robolectric.buildActivity(SelectCostListActivity.class, intent).setup().get();
        AppRun.await(select, "客户午餐");
        // Confirming with nothing selected only shows a message.
        tapText(select, select.getString(R.string.confirm));
        awaitToast(select.getString(R.string.cost_select_none_toast));

        // Tapping the row selects it, and the next confirm attaches it to the expense.
        tapRowView(select, "客户午餐");
        tapText(select, select.getString(R.string.confirm));
        // The backend record gains the expense id asynchronously, so the test waits for it.
        AppRun.waitUntil(() -> cost("客户午餐").has("expense_id"));
        assertEquals("e2", cost("客户午餐").get("expense_id").getAsString());
        // Once attached, the cost leaves the list of costs still to pick.
        AppRun.waitUntil(() -> !AppRun.shown(select).contains("客户午餐"));
        assertFalse(AppRun.shown(select).contains("客户午餐"));
    }

    @Test
    public void colleaguesAndACostCentrePickedOnAMealCostAreKeptWithIt() throws Exception {
        CreateCostActivity create = recordFromHome();
        keyIn(create, R.id.calculator_number_6, R.id.calculator_number_0);
        chooseType(create, "餐费");

        // The meal type's rows: colleagues, the user to begin with, from the indexed list or the search.
        tapText(create, "同行同事");
        AddColleagueActivity add = next(AddColleagueActivity.class);
        AppRun.await(add, "韩梅梅");
        tapRow(add, "韩梅梅");
        ((EditText) add.findViewById(R.id.colleague_edit_search)).setText("王");
        // The search filters the list; the other colleague's address disappearing shows the filter
        // has run.
        AppRun.waitUntil(() -> !AppRun.shown(add).contains("lilei@columbus.example"));
        tapRow(add, "王芳");
        // Saving finishes the colleague screen with the picked people as its result.
        tapText(add, add.getString(R.string.save));
        returnResult(create, add);

        // A cost centre from the tree with the recent ones, or from the search.
        click(create, R.id.cost_center_layout);
        CostOwnershipActivity owner = next(CostOwnershipActivity.class);
        // Both the cost-centre tree and the recent centres have to load before the search is
        // tried.
        AppRun.await(owner, "市场部成本中心");
        AppRun.await(owner, "华东市场组");
        ((EditText) owner.findViewById(R.id.search_edit_text)).setText("财务");
        AppRun.waitUntil(() -> !AppRun.shown(owner).contains("市场部成本中心"));
        AppRun.await(owner, "财务部成本中心");
        tapText(owner, "财务部成本中心");
        returnResult(create, owner);
        ((EditText) create.findViewById(R.id.et_cost_desc)).setText("部门聚餐");
        click(create, R.id.btn_create_cost);
        AppRun.waitUntil(create::isFinishing);
        JsonObject kept = cost("部门聚餐");
        assertEquals(3, kept.get("cost_center_id").getAsInt());
        // The user's own name stays first, followed by the picks in order, so 王芳, picked second,
        // is at index 2.
        assertEquals("王芳", kept.getAsJsonArray("colleagues").get(2).getAsJsonObject().get("fullname").getAsString());

        // Opened again for edit, as its detail page's edit link opens it, the form shows them.
        CreateCostActivity again = Robolectric.buildActivity(CreateCostActivity.class, new Intent(create, CreateCostActivity.class)
                .setData(Uri.parse("qccost://createcost?mode=0&cost_type=1&cost_id=" + kept.get("cost_id").getAsString()))).setup().get();
        AppRun.await(again, "财务部成本中心");
        // The names are shown in order, each followed by two spaces, the last one included.
        assertTrue(AppRun.shown(again).contains("李雷  韩梅梅  王芳  "));
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks. */
    private static void tapText(Activity activity, String text) {
        // AppRun.find locates the view showing the text, and the assert reports every shown text
        // if nothing matches.
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + AppRun.shown(activity), view);
        // Walks up from the view through its View parents; the climb ends at the root, whose
        // parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
        }
        // Reached only when neither the view nor any of its parents has a click listener.
        throw new AssertionError(text + " takes no tap");
    }

    /** Taps the row showing this text where it takes the tap itself, as a masked row does. */
    private static void tapRowView(Activity activity, String text) {
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    // Clicks the row view itself, so only the row's own listener runs, not the
                    // list's item-click listener.
                    row.performClick();
                    idle();
                    return;
                }
            }
        }
        // The failure message lists every text shown on the screen.
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }
}
