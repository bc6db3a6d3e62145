/*
 * Drives the train-ticket screens under Robolectric against a stub backend that is started and
 * logged in before each test and stopped after it. Each test builds one activity and works its
 * views. It takes the intent that screen started from AppRun.nextStarted() and builds the next
 * screen from it. Results are checked in the backend's JSON state, which tests may also edit to
 * set up cases. The private helpers find rows by their shown text, tap them, collect visible edit
 * fields in layout order and read train codes from the list adapter. searchDefaultRoute and
 * bookingForG2 chain the shared steps so each test starts from the screen it needs.
 */
package com.zalmevio.columbus.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.RelationListActivity;
import com.zalmevio.columbus.train.activity.BookingTrainTicketActivity;
import com.zalmevio.columbus.train.activity.CreatePassengerActivity;
import com.zalmevio.columbus.train.activity.OrderDetailActivity;
import com.zalmevio.columbus.train.activity.PassengerListActivity;
import com.zalmevio.columbus.train.activity.PaySuccessActivity;
import com.zalmevio.columbus.train.activity.SearchTrainTicketsActivity;
import com.zalmevio.columbus.train.activity.SeatSelectActivity;
import com.zalmevio.columbus.train.activity.SelectStationActivity;
import com.zalmevio.columbus.train.activity.TrainNumberListActivity;
import com.zalmevio.columbus.train.activity.TrainOrderListActivity;
import com.zalmevio.columbus.train.model.ResponseOrderModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.columbus.train.model.TrainModel;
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
public class TrainJobsTest {

    /**
     * Stub server for the current test; its state() is a live JSON object that tests read to check
     * results and edit to seed or change what the app is served on its next request.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // The backend must be running before logIn, because logging in is a request the app makes,
        // and every screen below expects a session.
        backend = AppRun.startBackend();
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // Stops the server started in start() so the next test gets fresh state.
        AppRun.stop(backend);
    }






    /**
     * Polls until the newest toast's trimmed text equals the expected text. The assertion repeats
     * the check so a mismatch reports the actual text. String.valueOf turns a missing toast into
     * "null" instead of throwing.
     */
    private static void awaitToast(String text) throws InterruptedException {
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().toString().trim()));
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
    }

    /** Taps the list row showing this text: its own button if it has one, else the row. */
    private static void tapRow(Activity activity, String text) {
        // Searches every AdapterView under the window. Lists whose adapter is still null are
        // skipped by the loop guard. Each row is built through AppRun.row and matched on any text
        // it shows.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    // Prefers a visible clickable view inside the row, found depth-first. That may
                    // be the row itself if it has a listener. Without one, performItemClick passes
                    // the adapter's item id so the list's onItemClick handler runs as for a real
                    // touch.
                    View button = button(row);
                    if (button != null) {
                        button.performClick();
                    } else {
                        list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    }
                    return;
                }
            }
        }
        // No row in any list showed the text, so the failure lists everything the screen shows.
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks. */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Finds the view showing the text, then walks up the parent chain and clicks the first view
     * that has click listeners. A label inside a clickable container therefore clicks the
     * container.
     */
    private static void tap(View root, String text) {
        View view = AppRun.find(root, text);
        assertTrue(text + " not in " + AppRun.texts(root), view != null);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    /**
     * Depth-first search for the first visible view with click listeners. Visibility is checked
     * before children, so an invisible or gone subtree is never searched even if it holds a
     * clickable view.
     */
    private static View button(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the backend's live array for this key, not a copy. Adding to it changes what the
     * server answers, as the order tests do.
     */
    private JsonArray state(String key) {
        return backend.state().getAsJsonArray(key);
    }

    /** The search form as qccost://searchtrain opens it, searched for the default 上海 → 北京. */
    private TrainNumberListActivity searchDefaultRoute() throws InterruptedException {
        // Opened with no extras, so the form shows its default route.
        SearchTrainTicketsActivity search = Robolectric.buildActivity(SearchTrainTicketsActivity.class).setup().get();
        search.findViewById(R.id.search_btn).performClick();
        // The search button starts the train list; its intent carries the route and is reused to
        // build that screen.
        Intent listed = AppRun.nextStarted();
        assertEquals(TrainNumberListActivity.class.getName(), listed.getComponent().getClassName());
        TrainNumberListActivity trains = Robolectric.buildActivity(TrainNumberListActivity.class, listed).setup().get();
        // Waits for the count line to show three trains for today before moving the date.
        AppRun.await(trains, "共3条");
        // Today's trains may have left already: tomorrow's can all be bought.
        trains.findViewById(R.id.date_forward_layout).performClick();
        // The next tap comes a frame later, after the tap guard has reset, even when today's list
        // already meets the wait below.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> list = trains.findViewById(R.id.train_number_listview);
        // The first item turning buyable marks tomorrow's results as loaded, since today's may
        // still show trains that cannot be bought.
        AppRun.waitUntil(() -> "Y".equals(((TrainModel) list.getAdapter().getItem(0)).canWebBuy));
        // Confirms tomorrow also lists three trains, which the sort and filter tests rely on.
        AppRun.await(trains, "共3条");
        return trains;
    }

    /** From the default route's list: G2's 二等座 chosen, up to the booking screen. */
    private BookingTrainTicketActivity bookingForG2() throws InterruptedException {
        // Shared by the booking tests: list, then seat screen, then booking screen, each built
        // from the intent the previous screen started.
        TrainNumberListActivity trains = searchDefaultRoute();
        tapRow(trains, "G2");
        SeatSelectActivity seats = Robolectric.buildActivity(SeatSelectActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(seats, "二等座");
        // Picking a seat class is what starts the booking screen, so its intent is checked before
        // building it.
        tapRow(seats, "二等座");
        Intent booking = AppRun.nextStarted();
        assertEquals(BookingTrainTicketActivity.class.getName(), booking.getComponent().getClassName());
        return Robolectric.buildActivity(BookingTrainTicketActivity.class, booking).setup().get();
    }

    @Test
    public void searchingARouteListsTheDaysHighSpeedTrainsAndRemembersTheRoute() throws Exception {
        TrainNumberListActivity trains = searchDefaultRoute();
        List<String> rows = AppRun.shown(trains);
        // Only the G trains are listed, so the slower T train on the same route is filtered out.
        assertTrue(rows.toString(), rows.contains("G2") && rows.contains("G102") && rows.contains("G10"));
        assertFalse(rows.contains("T110"));
        // G10's second class is sold out, so its cheapest seat left is shown.
        assertTrue(rows.toString(), rows.contains("一等座"));
        // The search is stored on the backend as history; its first entry records the departure
        // station code.
        JsonObject remembered = state("train_history").get(0).getAsJsonObject();
        assertEquals("SHH", remembered.getAsJsonObject("from_station").get("station_code").getAsString());

        SearchTrainTicketsActivity again = Robolectric.buildActivity(SearchTrainTicketsActivity.class).setup().get();
        // A fresh form shows its history list once loaded, and that list holds the route just
        // searched.
        AppRun.waitUntil(() -> again.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
        assertTrue(AppRun.shown(again).toString(), AppRun.shown(again).contains("上海") && AppRun.shown(again).contains("北京"));
    }

    @Test
    public void aStationIsFoundByNameAndReturnedToTheForm() throws Exception {
        // The title extra sets the screen's heading; the station list loads without any query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStationActivity.class).putExtra("title", "目的站");
        SelectStationActivity select = Robolectric.buildActivity(SelectStationActivity.class, intent).setup().get();
        AppRun.await(select, "南京南");
        ((EditText) select.findViewById(R.id.search_edit_text)).setText("杭州");
        AppRun.await(select, "杭州东");
        tapRow(select, "杭州东");
        // Tapping a station ends the screen with a result whose station_model parcel carries the
        // chosen station's code.
        Intent picked = shadowOf(select).getResultIntent();
        StationModel station = picked.getParcelableExtra("station_model");
        assertEquals("HGH", station.stationCode);
    }

    @Test
    public void aSeatIsChosenAndPassengersAndAnApplicationAreBooked() throws Exception {
        BookingTrainTicketActivity booking = bookingForG2();
        AppRun.await(booking, "G2");

        booking.findViewById(R.id.booking_ticket_add_passenger).performClick();
        Intent choose = AppRun.nextStarted();
        PassengerListActivity passengers = Robolectric.buildActivity(PassengerListActivity.class, choose).setup().get();
        AppRun.await(passengers, "李雷");
        tapRow(passengers, "李雷");
        tap(passengers, "确定");
        shadowOf(booking).receiveResult(choose, Activity.RESULT_OK, shadowOf(passengers).getResultIntent());
        // The total updates once a passenger is on the booking.
        AppRun.await(booking, "553.0元");
        // Renamed from the passenger list during the booking: the booking takes the new name.
        booking.findViewById(R.id.booking_ticket_add_passenger).performClick();
        PassengerListActivity again = Robolectric.buildActivity(PassengerListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(again, "李雷");
        // The first list's first row has its own edit button, which opens the passenger editor.
        AppRun.row(AppRun.lists(again.getWindow().getDecorView(), new ArrayList<>()).get(0), 0).findViewById(R.id.passenger_list_item_edit_btn).performClick();
        CreatePassengerActivity editor = Robolectric.buildActivity(CreatePassengerActivity.class, AppRun.nextStarted()).setup().get();
        List<EditText> fields = new ArrayList<>();
        collectFields(editor.getWindow().getDecorView(), fields);
        // The first visible field in layout order is the name; the editor's save does not go back
        // through a result.
        fields.get(0).setText("李小雷");
        tap(editor, "确定");
        // The booking screen is never given a result here, yet it shows the edited name.
        AppRun.await(booking, "李小雷");

        // Links the booking to a trip application chosen from the relation list.
        booking.findViewById(R.id.booking_choose_relative_apply_list_btn).performClick();
        Intent relate = AppRun.nextStarted();
        RelationListActivity relations = Robolectric.buildActivity(RelationListActivity.class, relate).setup().get();
        AppRun.await(relations, "北京项目出差");
        tapRow(relations, "北京项目出差");
        shadowOf(booking).receiveResult(relate, Activity.RESULT_OK, shadowOf(relations).getResultIntent());

        booking.findViewById(R.id.btn_booking_train_buy).performClick();
        // The backend is seeded with one order, so a second entry means the buy request was
        // stored.
        AppRun.waitUntil(() -> state("train_orders").size() == 2);
        JsonObject order = state("train_orders").get(1).getAsJsonObject();
        assertEquals("unpaid", order.get("status").getAsString());
        // The order carries the id of the application chosen above.
        assertEquals("a2", order.get("apply_id").getAsString());
        assertEquals("110101199003078515", order.getAsJsonArray("tickets").get(0).getAsJsonObject().get("credCode").getAsString());
        assertEquals("李小雷", order.getAsJsonArray("tickets").get(0).getAsJsonObject().get("passengerName").getAsString());
        // After the order is placed the booking screen starts the credit payment page and
        // finishes.
        Intent pay = AppRun.nextStarted();
        assertTrue(pay.toString(), String.valueOf(pay.getData()).contains("credit-pay"));
        assertTrue(booking.isFinishing());
    }

    @Test
    public void aNewPassengerIsSavedAndListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePassengerActivity.class).putExtra("edit_type", 1);
        CreatePassengerActivity create = Robolectric.buildActivity(CreatePassengerActivity.class, intent).setup().get();
        List<EditText> fields = new ArrayList<>();
        collectFields(create.getWindow().getDecorView(), fields);
        fields.get(0).setText("韩梅梅");
        // A 14-digit ID number is refused with a toast. The 18-digit one below is accepted.
        fields.get(1).setText("11010119900307");
        tap(create, "确定");
        awaitToast("请填写有效身份证号");
        fields.get(1).setText("110101199003078515");
        tap(create, "确定");
        awaitToast("添加成功");
        // The seeded contact stays at index 0 and the new passenger is added after it.
        assertEquals(2, state("train_contacts").size());
        assertEquals("韩梅梅", state("train_contacts").get(1).getAsJsonObject().get("name").getAsString());

        // Opened with an empty selection, so confirming at once is refused with a toast instead of
        // returning.
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class,
                new Intent().putParcelableArrayListExtra("selected_passenger", new ArrayList<>())).setup().get();
        AppRun.await(list, "韩梅梅");
        tap(list, "确定");
        awaitToast("请选择乘车人");
    }

    /**
     * Pre-order depth-first walk, so fields come in layout order: index 0 is the name and index 1
     * the ID number. Unlike button(), it still descends into hidden groups and keeps only visible
     * EditText views.
     */
    private static void collectFields(View view, List<EditText> fields) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectFields(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    @Test
    public void theOrderListOpensAPaidOrdersDetailWithItsApplication() throws Exception {
        TrainOrderListActivity orders = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        // The seeded order is issued, so its row shows the issued status text.
        AppRun.await(orders, "上海虹桥-北京南");
        assertTrue(AppRun.shown(orders).contains("出票成功"));
        tapRow(orders, "上海虹桥-北京南");
        Intent detailIntent = AppRun.nextStarted();
        // The detail screen is built from the intent the row tap started, which carries the order
        // number.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        AppRun.await(detail, "订单号:TO202612011");
        AppRun.await(detail, "已关联出差申请\"北京项目出差\"");
        // The detail shows the passenger's ID number masked except for its first six and last two
        // digits.
        AppRun.await(detail, "110101**********15");
    }

    @Test
    public void afterPayingTheOrderIsCheckedFromThePaySuccessScreen() throws Exception {
        // A paysuccess link as the payment page calls it back, with the order id in the query.
        Intent paid = new Intent(Intent.ACTION_VIEW, Uri.parse("qccost://paysuccess?orderId=TO202612011"));
        paid.setClass(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        success.findViewById(R.id.check_order_btn).performClick();
        Intent detail = AppRun.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order id from the link's query reaches the detail screen as the orderNo extra, and
        // the success screen closes.
        assertEquals("TO202612011", detail.getStringExtra("orderNo"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void bookingRulesNeedPassengersAnApplicationAndServiceHours() throws Exception {
        BookingTrainTicketActivity booking = bookingForG2();
        // Buying with no passenger is refused with a toast and sends no order, so the backend
        // still holds only the seeded one.
        booking.findViewById(R.id.btn_booking_train_buy).performClick();
        awaitToast("请选择乘车人");
        assertEquals(1, state("train_orders").size());

        // Setting the service close time to 00:00 makes booking unavailable for the rest of the
        // test.
        backend.state().getAsJsonObject("train_service_time").addProperty("close", "00:00");
        TrainNumberListActivity trains = searchDefaultRoute();
        tapRow(trains, "G102");
        SeatSelectActivity seats = Robolectric.buildActivity(SeatSelectActivity.class, AppRun.nextStarted()).setup().get();
        tapRow(seats, "二等座");
        // Outside service hours, picking a seat shows a dialog and starts no booking screen.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheList() throws Exception {
        // A deep copy of the seeded order, turned unpaid with a new id, so the list shows a
        // second, cancellable row.
        JsonObject order = state("train_orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "TO9");
        order.addProperty("status", "unpaid");
        for (JsonElement ticket : order.getAsJsonArray("tickets")) {
            ticket.getAsJsonObject().addProperty("status", "unpaid");
            ticket.getAsJsonObject().addProperty("statusTip", "待支付");
        }
        // Appending to the live array hands the backend this same object, so its status change is
        // visible through the local reference polled below.
        state("train_orders").add(order);
        TrainOrderListActivity orders = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        AppRun.await(orders, "待支付");
        AdapterView<?> list = AppRun.lists(orders.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // Row 1 is the unpaid copy; its cancel button asks for confirmation in a dialog.
        AppRun.row(list, 1).findViewById(R.id.cancel_order_btn).performClick();
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即取消");
        AppRun.waitUntil(() -> "cancel".equals(order.get("status").getAsString()));
        assertEquals("cancel", order.get("status").getAsString());
    }

    @Test
    public void theFilterDialogNarrowsTheListToTheChosenArrivalStation() throws Exception {
        TrainNumberListActivity trains = searchDefaultRoute();
        trains.findViewById(R.id.screen_click).performClick();
        // A user's next tap comes a frame later, after the tap guard has reset.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The arrival stations sit in a grid inside the dialog; the overload for a single
        // AdapterView clicks the matching cell.
        tapRow(((AdapterView<?>) dialog.findViewById(R.id.to_station_grid_view)), "北京");
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppRun.await(trains, "共1条");
        // The filter keeps only the train arriving at the chosen station, and the red dot shows a
        // filter is active.
        assertEquals(List.of("G102"), trainCodes(trains));
        assertEquals(View.VISIBLE, trains.findViewById(R.id.screen_red_dot).getVisibility());
    }

    @Test
    public void theSortTabsReorderTheList() throws Exception {
        TrainNumberListActivity trains = searchDefaultRoute();
        // The order the list shows straight after searching.
        assertEquals(List.of("G102", "G2", "G10"), trainCodes(trains));
        trains.findViewById(R.id.condition_taking_click).performClick();
        // Each sort tab re-sorts the adapter, and the wait lasts until the new order shows.
        AppRun.waitUntil(() -> trainCodes(trains).equals(List.of("G2", "G10", "G102")));
        trains.findViewById(R.id.condition_arrive_click).performClick();
        AppRun.waitUntil(() -> trainCodes(trains).equals(List.of("G102", "G2", "G10")));
        trains.findViewById(R.id.condition_arrive_click).performClick();
        // A second tap on the arrival tab gives exactly the reverse of the first tap's order.
        AppRun.waitUntil(() -> trainCodes(trains).equals(List.of("G10", "G2", "G102")));
        assertEquals(List.of("G10", "G2", "G102"), trainCodes(trains));
    }

    /**
     * Adapter items that are not TrainModel are skipped, so only train codes are returned, in list
     * order.
     */
    private static List<String> trainCodes(TrainNumberListActivity trains) {
        AdapterView<?> list = trains.findViewById(R.id.train_number_listview);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TrainModel) {
                codes.add(((TrainModel) list.getAdapter().getItem(i)).trainCode);
            }
        }
        return codes;
    }

    /** Taps the row of this list showing this text. */
    private static void tapRow(AdapterView<?> list, String text) {
        // Clicks the matching row view itself. Unlike the activity-wide overload it never falls
        // back to performItemClick, so the row must carry its own click listener.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = AppRun.row(list, i);
            if (AppRun.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in list");
    }

    @Test
    public void theOrderListLoadsItsSecondPageWhenScrolledToItsEnd() throws Exception {
        // Eleven copies plus the seeded order make twelve, more than the first page returns.
        for (int i = 0; i < 11; i++) {
            JsonObject order = state("train_orders").get(0).getAsJsonObject().deepCopy();
            order.addProperty("id", "TO-more-" + i);
            state("train_orders").add(order);
        }
        TrainOrderListActivity orders = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        AppRun.await(orders, "上海虹桥-北京南");
        AdapterView<?> list = AppRun.lists(orders.getWindow().getDecorView(), new ArrayList<>()).get(0);
        int firstPage = list.getAdapter().getCount();
        // Building the last row of the first page is what starts the next page's request, as
        // scrolling to the end would.
        AppRun.row(list, firstPage - 1);
        AppRun.waitUntil(() -> list.getAdapter().getCount() == firstPage + 1);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Counts only order items and skips any other rows the adapter holds. The seeded
            // order, first in state, is expected last.
            if (list.getAdapter().getItem(i) instanceof ResponseOrderModel) {
                ids.add(((ResponseOrderModel) list.getAdapter().getItem(i)).id);
            }
        }
        assertEquals(12, ids.size());
        assertEquals("TO202612011", ids.get(11));
    }

    @Test
    public void anEditedPassengerIsSaved() throws Exception {
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class,
                new Intent().putParcelableArrayListExtra("selected_passenger", new ArrayList<>())).setup().get();
        AppRun.await(list, "李雷");
        AdapterView<?> rows = AppRun.lists(list.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // The edit button on the first row opens the editor for the seeded passenger with its
        // fields filled in.
        AppRun.row(rows, 0).findViewById(R.id.passenger_list_item_edit_btn).performClick();
        Intent edit = AppRun.nextStarted();
        CreatePassengerActivity editor = Robolectric.buildActivity(CreatePassengerActivity.class, edit).setup().get();
        List<EditText> fields = new ArrayList<>();
        collectFields(editor.getWindow().getDecorView(), fields);
        assertEquals("李雷", fields.get(0).getText().toString());
        fields.get(0).setText("李雷雷");
        tap(editor, "确定");
        awaitToast("修改成功");
        assertEquals("李雷雷", state("train_contacts").get(0).getAsJsonObject().get("name").getAsString());
        // Saving an edit replaces the contact in place, so the count stays at one.
        assertEquals(1, state("train_contacts").size());
    }
}
