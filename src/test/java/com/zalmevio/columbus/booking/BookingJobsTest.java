/*
 * Drives the booking screens under Robolectric against a stub backend, checking what each screen
 * renders against the backend's own JSON state. Every test logs in first, then reaches a screen in
 * one of two ways: through the main tabs, or by building the activity straight from an Intent or
 * deep link. Robolectric only records started activities and never runs them, so each navigation
 * is checked by popping the shadow application's started-intent queue. start() empties that queue
 * so a test sees only its own intents. The helpers chain together: restaurantsFromTheBookingTab
 * catches the grid's deep link and builds the list from it, beijingRestaurants presets the city
 * and loads two pages, and shops and names turn the screen and the state into comparable lists.
 */
package com.zalmevio.columbus.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonElement;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.booking.activity.BookingManagerActivity;
import com.zalmevio.columbus.booking.activity.BookingOrderActivity;
import com.zalmevio.columbus.booking.activity.BookingRestaurantActivity;
import com.zalmevio.columbus.booking.activity.CityActivity;
import com.zalmevio.columbus.booking.activity.RestaurantDetailActivity;
import com.zalmevio.columbus.booking.model.RestaurantDetailModel;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.widget.view.FilterBar;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Started fresh for every test; its state() JSON feeds the screens and also supplies the
     * expected values.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void start() throws Exception {
        // The backend must be up before login, because login is a request to it.
        backend = AppRun.startBackend();
        app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().login("13800000001", "123456");
        // The screens under test make authenticated requests, so the test waits for login to yield
        // a non-empty token.
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
        // Each call pops one recorded intent, so looping until null empties the queue; without
        // this, a test's first nextStarted could return an intent the startup made.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Forget what the start opened.
        }
    }

    @After
    public void stop() {
        // Tears down the per-test backend so the next test's start() can bring up its own.
        AppRun.stop(backend);
    }

    /**
     * Uses a one-element array because a lambda cannot assign a local; the intent popped in the
     * poll is the same one returned, so none is lost. The wait covers navigations that only happen
     * after an asynchronous response.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        AppRun.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * setup() runs create, start and resume. index is the TabHost position (1 is the booking tab,
     * 3 the me tab), and waiting for the shown text confirms the tab's content has loaded.
     */
    private MainTabActivity tab(int index, String shown) throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        AppRun.waitUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains(shown));
        return main;
    }

    /** The restaurant screen as the booking tab's grid entry opens it. */
    private BookingRestaurantActivity restaurantsFromTheBookingTab() throws InterruptedException {
        // Each cell is bound afresh with getView rather than read from laid-out children. The loop
        // does not stop at a match, so two cells with this label would each be clicked and queue
        // two intents.
        GridView grid = (GridView) tab(1, "餐厅预订").findViewById(R.id.header_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (AppRun.texts(cell).contains("餐厅预订")) {
                cell.performClick();
            }
        }
        // The activity is built from the caught link itself, so it receives exactly the data the
        // app sent.
        Intent link = nextStarted();
        assertTrue(link.getDataString(), link.getDataString().startsWith("qccost://restaurant?url="));
        return Robolectric.buildActivity(BookingRestaurantActivity.class, link).setup().get();
    }

    /** Scrolls to the end of the list, where the footer row loads the next page. */
    private static void scrollToEnd(BookingRestaurantActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.booking_restaurant_list);
        // Binding the last position binds the footer row, and binding that row requests the next
        // page. This needs at least one row in the adapter.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** A user who already picked Beijing. */
    private BookingRestaurantActivity beijingRestaurants() throws InterruptedException {
        // With a city stored, the screen opens on Beijing's restaurants; the new-user test shows
        // that with nothing stored, the screen starts the city picker instead.
        PreferenceUtil.putString(app, "syt_city", "北京");
        PreferenceUtil.putString(app, "syt_city_id", "1");
        BookingRestaurantActivity screen = restaurantsFromTheBookingTab();
        // The first page holds five restaurants and the footer fetches the sixth, so the count
        // goes 5, then 6 after the scroll.
        AppRun.waitUntil(() -> shops(screen).size() == 5);
        scrollToEnd(screen);
        AppRun.waitUntil(() -> shops(screen).size() == 6);
        return screen;
    }

    /** The restaurant names the list shows (the footer row is not bound, as binding it loads a page). */
    private static List<String> shops(BookingRestaurantActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.booking_restaurant_list);
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The null check lets waitUntil poll before the list has an adapter; in that case the
        // result is simply empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only rows whose item is a RestaurantDetailModel are bound, which skips the footer
            // row. The first text of each row is taken as the restaurant's name.
            if (adapter.getItem(i) instanceof RestaurantDetailModel) {
                names.add(AppRun.texts(adapter.getView(i, null, list)).get(0));
            }
        }
        return names;
    }

    /** Opens a filter button's popup and taps the row at position of the list with this id. */
    private static void pick(BookingRestaurantActivity screen, String button, int listId, int position) throws InterruptedException {
        FilterBar bar = (FilterBar) screen.findViewById(R.id.booking_restaurant_filter_bar);
        // A null button means the popup is already open, as in the region case where a district
        // row has just been tapped.
        if (button != null) {
            bar.getButton(button).performClick();
        }
        ListView list = (ListView) bar.currentPopup.getContentView().findViewById(listId);
        list.getAdapter().getView(position, null, list).performClick();
        // The popup closing is the sign that the pick was applied.
        AppRun.waitUntil(() -> !bar.currentPopup.isShowing());
    }

    /**
     * Returns names in the order the rids are given, so it matches an ordered list on screen. An
     * unknown rid adds nothing, and a rid present twice in the state adds two names.
     */
    private List<String> names(String... rids) {
        List<String> names = new ArrayList<>();
        for (String rid : rids) {
            for (JsonElement shop : backend.state().getAsJsonArray("restaurants")) {
                if (rid.equals(shop.getAsJsonObject().get("rid").getAsString())) {
                    names.add(shop.getAsJsonObject().get("store_name").getAsString());
                }
            }
        }
        return names;
    }

    private RestaurantDetailActivity detail(String rid) throws InterruptedException {
        // Builds the detail screen directly with the same "id" extra the list's tap sends.
        Intent intent = new Intent(app, RestaurantDetailActivity.class).putExtra("id", rid).putExtra("status", "0");
        return Robolectric.buildActivity(RestaurantDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theMeTabsOrdersListShowsTheConfiguredEntriesAndOpensTheirLinks() throws Exception {
        // The me tab counts as loaded once the account's email is shown.
        MainTabActivity main = tab(3, "lilei@columbus.example");
        main.findViewById(R.id.my_order_layout).performClick();
        Intent started = nextStarted();
        assertEquals(BookingManagerActivity.class.getName(), started.getComponent().getClassName());

        BookingManagerActivity orders = Robolectric.buildActivity(BookingManagerActivity.class, started).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.booking_manager_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        List<String> configured = new ArrayList<>();
        for (JsonElement entry : backend.state().getAsJsonObject("configuration").getAsJsonArray("order_list")) {
            configured.add(entry.getAsJsonObject().get("title").getAsString());
        }
        // Equality checks order and count, so the list shows each configured entry once, one text
        // per row, in the configured order.
        assertEquals(configured, rows);
        assertTrue(rows.contains("酒店订单"));

        int hotel = rows.indexOf("酒店订单");
        // Uses the row's own position as its id, as a real tap on that row would.
        list.performItemClick(list.getAdapter().getView(hotel, null, list), hotel, hotel);
        assertEquals("qccost://bookingorder?type=1", nextStarted().getDataString());
    }

    @Test
    public void theHotelOrderHelpPageOpensCtripsOrdersAndDialsItsHotline() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qccost://bookingorder?type=1"));
        // type=1 selects the hotel variant of the help page.
        BookingOrderActivity help = Robolectric.buildActivity(BookingOrderActivity.class, link).setup().get();
        List<String> shown = AppRun.texts(help.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("酒店订单管理"));
        assertTrue(shown.contains("全程费用酒店预订服务由携程提供，若要查询、管理酒店订单，请登录携程账号查看。"));

        help.findViewById(R.id.login_ctrip_layout).performClick();
        assertEquals("qccost://ctripweb?url=http://m.ctrip.com/webapp/myctrip/orders/hotelorderlist", nextStarted().getDataString());

        // The layouts' clicks are debounced until the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This layout asks for confirmation in a dialog, and only its positive button starts the
        // dial intent.
        help.findViewById(R.id.cell_ctrip_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1010-6666", dial.getDataString());
    }

    @Test
    public void aNewUserPicksACityAndThenSeesItsRestaurantsPageByPage() throws Exception {
        // No city is stored yet, so opening the screen also starts the city picker.
        BookingRestaurantActivity screen = restaurantsFromTheBookingTab();
        Intent picker = nextStarted();
        assertEquals(CityActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("DISABLE_FINISH", picker.getStringExtra("status"));

        CityActivity cities = Robolectric.buildActivity(CityActivity.class, picker).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.city_list_view);
        // Waits for the two cities to arrive before reading the rows.
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        // Only the cities with restaurants are offered.
        assertEquals(Arrays.asList("北京", "上海"), rows);
        // Picking a city both finishes the picker and stores that city's id as the preference the
        // screen reads.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(cities.isFinishing());
        assertEquals("1", PreferenceUtil.getString(app, "syt_city_id", ""));

        // Five restaurants a page: the list's footer loads the sixth.
        AppRun.waitUntil(() -> shops(screen).size() == 5);
        assertEquals(names("s1", "s2", "s3", "s4", "s5"), shops(screen));
        scrollToEnd(screen);
        AppRun.waitUntil(() -> shops(screen).size() == 6);
        assertEquals(names("s1", "s2", "s3", "s4", "s5", "s6"), shops(screen));
        // The chosen city's name appears on the restaurant screen.
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("北京"));
    }

    @Test
    public void regionDistanceSortAndCuisineFiltersNarrowTheList() throws Exception {
        BookingRestaurantActivity screen = beijingRestaurants();
        FilterBar bar = (FilterBar) screen.findViewById(R.id.booking_restaurant_filter_bar);

        // 海淀区 (after 全城 and 朝阳区), then its business area 中关村.
        bar.getButton("region").performClick();
        // The district row is tapped without pick(), because tapping it leaves the popup open so a
        // business area can be chosen next.
        ListView districts = (ListView) bar.currentPopup.getContentView().findViewById(R.id.district_condition_district_list);
        districts.getAdapter().getView(2, null, districts).performClick();
        pick(screen, null, R.id.district_condition_business_area_list, 1);
        AppRun.waitUntil(() -> shops(screen).equals(names("s4", "s6")));
        assertEquals(names("s4", "s6"), shops(screen));
        assertEquals("中关村", bar.getButton("region").getText().toString());

        // The whole city's distances: within 3 km.
        bar.getButton("region").performClick();
        districts.getAdapter().getView(0, null, districts).performClick();
        pick(screen, null, R.id.district_condition_business_area_list, 2);
        // Each filter refreshes the list asynchronously, so each step waits for the expected names
        // before asserting.
        AppRun.waitUntil(() -> shops(screen).equals(names("s1", "s2", "s3")));
        assertEquals(names("s1", "s2", "s3"), shops(screen));

        // Sort row 2 reverses the three remaining restaurants, and the button then shows the
        // chosen label.
        pick(screen, "sort", R.id.pre_restaurant_all_condititon_ListView, 2);
        AppRun.waitUntil(() -> shops(screen).equals(names("s3", "s2", "s1")));
        assertEquals("人均最高", bar.getButton("sort").getText().toString());
        assertEquals(names("s3", "s2", "s1"), shops(screen));

        // Tag row 1 narrows the sorted list further, to s1 only.
        pick(screen, "tags", R.id.pre_restaurant_all_condititon_ListView, 1);
        AppRun.waitUntil(() -> shops(screen).equals(names("s1")));
        assertEquals(names("s1"), shops(screen));
    }

    @Test
    public void aRestaurantsDetailShowsItsBookingTermsAndBookingOpensItsBookingPage() throws Exception {
        BookingRestaurantActivity screen = beijingRestaurants();
        ListView list = (ListView) screen.findViewById(R.id.booking_restaurant_list);
        // Row 0 is s1, and the started intent carries that id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = nextStarted();
        assertEquals("s1", started.getStringExtra("id"));

        RestaurantDetailActivity detail = Robolectric.buildActivity(RestaurantDetailActivity.class, started).setup().get();
        // The test waits for a text that only appears once the detail data has arrived.
        AppRun.waitUntil(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("6间"));
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("蜀香川菜馆", "人均 ¥120", "北京市朝阳区三里屯路19号",
                "周一至周五午市套餐八折", "最低消费800元", "10%服务费", "免费停车2小时")));

        detail.findViewById(R.id.booking_btn).performClick();
        // The booking URL is percent-encoded as the query value of the deep link.
        assertEquals("qccost://sytweb?url=https%3A%2F%2Fm.syt.example%2Fbooking%3Frid%3Ds1", nextStarted().getDataString());
    }

    @Test
    public void anUnknownRestaurantIsReportedAndClosesAndOnesWithoutHoursOrBookingCannotBeBooked() throws Exception {
        // s99 is not in the backend state.
        RestaurantDetailActivity missing = detail("s99");
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(AppRun.texts(missing.getWindow().getDecorView()).contains("餐厅不存在"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes the screen.
        AppRun.waitUntil(missing::isFinishing);
        assertTrue(missing.isFinishing());

        RestaurantDetailActivity noHours = detail("s5");
        AppRun.waitUntil(() -> AppRun.texts(noHours.getWindow().getDecorView()).contains("樱花日料"));
        noHours.findViewById(R.id.booking_btn).performClick();
        assertEquals("\n该餐厅暂不可用，如有问题请联系客服\n", ShadowToast.getTextOfLatestToast());
        // Beyond the toast, an empty queue proves the booking button started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        RestaurantDetailActivity notBooking = detail("s4");
        AppRun.waitUntil(() -> AppRun.texts(notBooking.getWindow().getDecorView()).contains("麻辣小馆"));
        // The whole submit area is hidden, not just disabled.
        assertEquals(View.GONE, notBooking.findViewById(R.id.submit_booking_layout).getVisibility());
    }

    @Test
    public void aKeywordWithNoMatchShowsNoRestaurantsAndAHelpLinkWithoutATypeShowsNoHelp() throws Exception {
        BookingRestaurantActivity screen = beijingRestaurants();
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("烤鸭");
        AppRun.waitUntil(() -> shops(screen).equals(names("s3")));
        assertEquals(names("s3"), shops(screen));
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("火锅");
        // A keyword matching nothing shows the empty-state message and leaves no restaurant rows.
        AppRun.waitUntil(() -> AppRun.texts(screen.getWindow().getDecorView()).contains("未查找到餐厅"));
        assertTrue(shops(screen).isEmpty());

        // A link with no type shows a fallback text, and its login row starts nothing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qccost://bookingorder"));
        BookingOrderActivity help = Robolectric.buildActivity(BookingOrderActivity.class, link).setup().get();
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains("若您在购买时未登录携程账号，请直接拨打携程客服电话。"));
        help.findViewById(R.id.login_ctrip_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
