/*
 * Drives the schedule screens end to end under Robolectric: each test seeds JSON records into the
 * backend's state, opens screens from the main tabs, taps views and follows the intents they
 * start, then checks both what is shown and what the backend kept. start() gives every test a new
 * backend, a cleared LocationHelper singleton and a logged-in user, and stop() tears the backend
 * down, so tests share no records. The Geocoder shadow answers every reverse lookup with one fixed
 * address, and locatedAtZhongguancun() feeds a GPS fix, so check-in tests see a known place.
 * Robolectric does not launch activities by itself, so the helpers take each started intent and
 * build its screen by hand, finding rows by their shown text.
 */
package com.zalmevio.columbus.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.common.SchemeActivity;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.map.activity.PoiMapActivity;
import com.zalmevio.columbus.schedule.activity.AddCheckinActivity;
import com.zalmevio.columbus.schedule.activity.AddDailyPaperActivity;
import com.zalmevio.columbus.schedule.activity.CalendarManageActivity;
import com.zalmevio.columbus.schedule.activity.CheckinDetailActivity;
import com.zalmevio.columbus.schedule.activity.DailyPaperDetailsActivity;
import com.zalmevio.columbus.schedule.activity.LocationTrimActivity;
import com.zalmevio.columbus.schedule.activity.MyScheduleActivity;
import com.zalmevio.columbus.schedule.activity.PoiSearchActivity;
import com.zalmevio.columbus.schedule.view.CalendarDayView;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.widget.calendar.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The shadow is declared for the whole class, so every test here, not only the location tests,
 * gets this geocoder in place of Geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScheduleJobsTest.ZhongguancunGeocoder.class)
public class ScheduleJobsTest {

    /**
     * Replaced in start() for every test; userDay and last read and change this backend's state.
     */
    private BackendServer backend;
    /**
     * JUnit builds a new instance per test, so this is computed once per test in the yyyy-MM-dd
     * form that userDay puts into created_at, start_date and end_date, making seeded records fall
     * on the day the screens open on.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void start() throws Exception {
        // A fresh backend per test means records seeded by userDay never reach the next test.
        backend = AppRun.startBackend();
        // The location helper outlives each test's application: start every test with a new one.
        Field helper = LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // The field is static, so set takes null as its receiver, and the null value drops the
        // helper left over from the previous test's application.
        helper.set(null, null);
        // Logging in before any screen opens lets each screen load this user's data; the records
        // for the user's own day below carry user_id 101, and the team tests use other ids.
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    /** Puts the device at Zhongguancun, with the address the geocoder finds there. */
    private static void locatedAtZhongguancun() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is switched on before the fix is simulated because
        // aCheckInOrReportWithoutTextOrPlaceIsRefused turns both providers off and then calls this
        // to make locating work again.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9830);
        fix.setLongitude(116.3150);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** The geocoder's answer at Zhongguancun (Robolectric's own keeps one answer a Geocoder object). */
    @Implements(Geocoder.class)
    public static class ZhongguancunGeocoder {
        /**
         * Reporting the geocoder as present lets code that checks Geocoder.isPresent() go on to
         * call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市海淀区中关村大街27号");
            address.setLocality("北京市");
            address.setSubLocality("海淀区");
            address.setThoroughfare("中关村大街");
            address.setSubThoroughfare("27号");
            return Collections.singletonList(address);
        }
    }

    /** Records of the signed-in user's day in the stand-in, as earlier check-ins and costs left them. */
    private void userDay(String collection, String... fields) {
        JsonObject record = new JsonObject();
        // Fields are name/value pairs taken two at a time: ("checkin_id", "9", "user_id", "101")
        // gives {"checkin_id":"9","user_id":"101"}; every value, ids and coordinates included, is
        // stored as a JSON string, and an odd count fails with ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            record.addProperty(fields[i], fields[i + 1]);
        }
        // Appends to the named array in the backend's state; getAsJsonArray returns null for a
        // name the state lacks, so an unknown collection fails here with a NullPointerException.
        backend.state().getAsJsonArray(collection).add(record);
    }

    private static void tap(Activity activity, int id) {
        // Draining the main looper first runs posted work such as loads and layouts, so the view
        // exists and has its listener before the click; a missing id fails with a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Taps the schedule row that shows this text. */
    private static void tapSchedule(Activity activity, String text) {
        ListView list = (ListView) activity.findViewById(R.id.schedule_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter instead of read from the list's children,
            // so rows that are not laid out on screen can still be found.
            View row = list.getAdapter().getView(i, null, list);
            if (AppRun.texts(row).contains(text)) {
                // The click goes to the row's schedule_layout rather than to the list's item
                // click, matching where the row takes taps.
                row.findViewById(R.id.schedule_layout).performClick();
                return;
            }
        }
        // The failure message lists every text on the screen, to show what was there instead.
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    /** Follows the app's qccost:// link as Android would: to SchemeActivity, then to the screen for its host. */
    private static <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        Intent link = AppRun.nextStarted();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // The link is checked by resolving it against the manifest's intent filters, not by a
        // component name, so this proves the qccost link itself reaches SchemeActivity.
        assertEquals(SchemeActivity.class.getName(), packages.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // SchemeActivity runs with the link and starts the intent for the link's host, which is
        // then resolved the same way to the expected screen.
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        Intent forwarded = AppRun.nextStarted();
        assertEquals(screen.getName(), packages.resolveActivity(forwarded, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(screen, forwarded).setup().get();
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(Activity activity, String text) {
        // Searches every adapter view under the decor view in the order AppRun.lists gives; lists
        // without an adapter are skipped by the loop condition, and the first row whose texts hold
        // the text is clicked.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (AppRun.texts(AppRun.row(list, i)).contains(text)) {
                    // performItemClick fires the list's own item listener, the path a real tap on
                    // the row would take.
                    list.performItemClick(AppRun.row(list, i), i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    private static String toast() {
        // Null when no toast has been shown in this test; trimmed so padding around the message
        // does not break equality with a string resource.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString().trim();
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent next = AppRun.nextStarted();
        // The started intent must name this class as its component; an implicit intent has no
        // component and fails here with a NullPointerException rather than a mismatch.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private MyScheduleActivity myScheduleFromTheMeTab() throws InterruptedException {
        // Tab 3 is the tab expected to hold my_schedule_layout; the wait covers tab content that
        // is filled in only after setup.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.waitUntil(() -> main.findViewById(R.id.my_schedule_layout) != null);
        tap(main, R.id.my_schedule_layout);
        return open(MyScheduleActivity.class);
    }

    /** Whether a day cell of this date shows its mark. */
    private static boolean marked(View view, CalendarDay date) {
        // Depth-first over the view tree: a CalendarDayView for this date with markVisible set
        // ends the search with true; the field is read by reflection, so renaming it in
        // CalendarDayView turns this into an AssertionError.
        if (view instanceof CalendarDayView && date.equals(((CalendarDayView) view).getDate())) {
            try {
                Field mark = CalendarDayView.class.getDeclaredField("markVisible");
                mark.setAccessible(true);
                if (mark.getBoolean(view)) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // A matching cell without the mark does not end the search, and children are still
        // scanned, so any marked cell of this date anywhere in the tree counts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (marked(((ViewGroup) view).getChildAt(i), date)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject last(String collection) {
        // Returns the most recently appended record of the collection; an empty array fails with
        // IndexOutOfBoundsException from get(-1).
        JsonArray records = backend.state().getAsJsonArray(collection);
        return records.get(records.size() - 1).getAsJsonObject();
    }

    @Test
    public void myScheduleShowsTheDaysCheckInsAndReportAndMarksTheDays() throws Exception {
        // Seeded for today at 09:15, so the screen's row text is expected to be the time followed
        // by 签到.
        userDay("checkins", "checkin_id", "9", "user_id", "101", "created_at", today + " 09:15", "content", "拜访客户",
                "lat", "39.98", "lng", "116.31", "address", "中关村大厦", "photo_id", "");
        userDay("dailies", "daily_id", "9", "user_id", "101", "created_at", today + " 18:00", "content", "今日完成客户拜访");
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        // The first row is awaited before the rest are checked in one assertion whose message
        // lists everything shown.
        AppRun.await(schedule, "09:15 签到");
        assertTrue(AppRun.shown(schedule).toString(), AppRun.shown(schedule).containsAll(java.util.Arrays.asList(
                "中关村大厦", "拜访客户", "18:00 日报", "今日完成客户拜访")));
        // The month's marks come from the day counts: today holds two items.
        CalendarDay day = CalendarDay.fromCalendar(Calendar.getInstance());
        // Marks appear after the list has loaded, so the test waits for them; the assertTrue fails
        // the test if the wait ended without the mark.
        AppRun.waitUntil(() -> marked(schedule.getWindow().getDecorView(), day));
        assertTrue(marked(schedule.getWindow().getDecorView(), day));

        // Each row opens its record through the app's link.
        tapSchedule(schedule, "09:15 签到");
        CheckinDetailActivity checkin = follow(CheckinDetailActivity.class);
        AppRun.await(checkin, "拜访客户");
        tapSchedule(schedule, "18:00 日报");
        DailyPaperDetailsActivity daily = follow(DailyPaperDetailsActivity.class);
        AppRun.await(daily, "今日完成客户拜访");
        // The report's detail is expected to list the day's check-in place as well as the report
        // text.
        AppRun.await(daily, "中关村大厦");
    }

    @Test
    public void theTeamCalendarShowsEachSubordinatesDayAndFiltersThoseOnATrip() throws Exception {
        // A trip for user 102 covering only today and a check-in for user 103 today give the team
        // calendar one person away on a trip and one seen at a place.
        userDay("trips", "trip_id", "t9", "user_id", "102", "apply_id", "a1", "start_date", today, "end_date", today,
                "address", "上海", "content", "上海客户拜访");
        userDay("checkins", "checkin_id", "9", "user_id", "103", "created_at", today + " 11:00", "content", "银行对账",
                "lat", "39.9", "lng", "116.4", "address", "国贸大厦", "photo_id", "");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The manage entry belongs to tab 2 and appears only once that tab's content is built,
        // hence the wait.
        AppRun.waitUntil(() -> main.findViewById(R.id.manage_layout) != null);
        tap(main, R.id.manage_layout);
        CalendarManageActivity team = open(CalendarManageActivity.class);
        // The first subordinate's name shows that the team list has loaded before all rows are
        // checked.
        AppRun.await(team, "王芳");
        assertTrue(AppRun.shown(team).toString(), AppRun.shown(team).containsAll(java.util.Arrays.asList(
                "韩梅梅", "在 上海 出差", "在 国贸大厦", "11:00")));

        // Tapping the title bar opens a popup window; its trip_people_txt entry narrows the list
        // to people on a trip.
        tap(team, R.id.calendar_title_bar);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.trip_people_txt).performClick();
        // Waiting for both conditions, one name gone and the other still shown, keeps an empty
        // list shown mid-reload from passing.
        AppRun.waitUntil(() -> !AppRun.shown(team).contains("王芳") && AppRun.shown(team).contains("韩梅梅"));
        assertTrue(AppRun.shown(team).toString(), AppRun.shown(team).containsAll(java.util.Arrays.asList(
                team.getString(R.string.schedule_person_on_business), "韩梅梅", "在 上海 出差")));
        assertFalse(AppRun.shown(team).contains("王芳"));
    }

    @Test
    public void theUserChecksInWhereTheDeviceIsAndSeesTheCheckInOnItsMap() throws Exception {
        locatedAtZhongguancun();
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        tap(schedule, R.id.check_in_btn);
        AddCheckinActivity checkin = open(AddCheckinActivity.class);
        // The geocoded address line shows that the fix reached the screen and was looked up.
        AppRun.await(checkin, "北京市海淀区中关村大街27号");
        ((EditText) checkin.findViewById(R.id.et_content)).setText("拜访中关村客户");
        tap(checkin, R.id.btn_checkin);
        CheckinDetailActivity detail = open(CheckinDetailActivity.class);

        // The record keeps the typed content and the geocoded address, and its city_name is
        // checked against 北京, not the locality 北京市 the geocoder returns.
        JsonObject kept = last("checkins");
        assertEquals("拜访中关村客户", kept.get("content").getAsString());
        assertEquals("北京市海淀区中关村大街27号", kept.get("address").getAsString());
        assertEquals("北京", kept.get("city_name").getAsString());
        // The check-in screen finishes itself once it has opened the detail.
        assertTrue(checkin.isFinishing());
        AppRun.await(detail, "拜访中关村客户");
        AppRun.await(detail, "北京市海淀区中关村大街27号");
        // The address on the detail is tappable and opens the map of the place.
        AppRun.find(detail.getWindow().getDecorView(), "北京市海淀区中关村大街27号").performClick();
        PoiMapActivity map = open(PoiMapActivity.class);
        AppRun.await(map, "北京市海淀区中关村大街27号");
    }

    @Test
    public void theUserMovesTheCheckInToAPlaceFoundBySearch() throws Exception {
        locatedAtZhongguancun();
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        tap(schedule, R.id.check_in_btn);
        AddCheckinActivity checkin = open(AddCheckinActivity.class);
        AppRun.await(checkin, "北京市海淀区中关村大街27号");
        // The change-location link starts LocationTrimActivity; its intent is kept so that trim's
        // result can be delivered back to the check-in later.
        tap(checkin, R.id.tv_change_location);
        Intent trimIntent = AppRun.nextStarted();
        LocationTrimActivity trim = Robolectric.buildActivity(LocationTrimActivity.class, trimIntent).setup().get();
        // Nearby places are listed around the fix; two known names show that the list has loaded.
        AppRun.await(trim, "中关村大厦");
        assertTrue(AppRun.shown(trim).contains("海淀黄庄地铁站"));

        tap(trim, R.id.ll_search);
        Intent searchIntent = AppRun.nextStarted();
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("图书");
        // Results are filtered by the typed text: 中关村大厦 does not contain 图书, so it must be absent.
        AppRun.await(search, "中关村图书大厦");
        assertFalse(AppRun.shown(search).contains("中关村大厦"));
        tapRow(search, "中关村图书大厦");
        assertTrue(search.isFinishing());
        // Robolectric does not hand results back by itself: the search's result goes to trim under
        // the intent that started the search, and further down trim's result goes to the check-in
        // the same way.
        shadowOf(trim).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The right title-bar item tagged locationTrim confirms the chosen place and finishes the
        // trim screen.
        trim.getTitleBar().findRightViewItemByTag("locationTrim").performClick();
        assertTrue(trim.isFinishing());
        shadowOf(checkin).receiveResult(trimIntent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        AppRun.await(checkin, "中关村图书大厦");

        ((EditText) checkin.findViewById(R.id.et_content)).setText("图书采购");
        tap(checkin, R.id.btn_checkin);
        // Submitting here finishes the screen only after asynchronous work, so the test waits
        // instead of asserting at once.
        AppRun.waitUntil(checkin::isFinishing);
        assertEquals("中关村图书大厦", last("checkins").get("address").getAsString());
        // The kept latitude is the search result's, not the GPS fix's 39.9830, so choosing a place
        // replaces its coordinates as well as its address.
        assertEquals("39.9826", last("checkins").get("lat").getAsString());
    }

    @Test
    public void theUserWritesTheDailyReportOverTheDaysCostsAndCheckIns() throws Exception {
        userDay("costs", "cost_id", "k9", "owner_id", "101", "money", "88.00", "cost_type_id", "1", "date", today,
                "content", "客户午餐", "invoice_count", "1");
        userDay("checkins", "checkin_id", "9", "user_id", "101", "created_at", today + " 09:15", "content", "拜访客户",
                "lat", "39.98", "lng", "116.31", "address", "中关村大厦", "photo_id", "");
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        tap(schedule, R.id.daily_btn);
        AddDailyPaperActivity paper = open(AddDailyPaperActivity.class);
        AppRun.await(paper, "客户午餐");
        AppRun.await(paper, "中关村大厦");
        ((EditText) paper.findViewById(R.id.ed_edit)).setText("拜访了两位客户");
        tap(paper, R.id.btn_submit);
        DailyPaperDetailsActivity detail = open(DailyPaperDetailsActivity.class);

        assertEquals("拜访了两位客户", last("dailies").get("content").getAsString());
        assertTrue(paper.isFinishing());
        AppRun.await(detail, "拜访了两位客户");
        AppRun.await(detail, "客户午餐");
        AppRun.await(detail, "中关村大厦");
    }

    @Test
    public void aCheckInOrReportWithoutTextOrPlaceIsRefused() throws Exception {
        // The count before the attempts, compared at the end to prove that nothing was added.
        int checkins = backend.state().getAsJsonArray("checkins").size();
        // Location switched off: locating fails.
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both GPS and network off, no provider can give a fix, so locating has to fail.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        tap(schedule, R.id.check_in_btn);
        AddCheckinActivity checkin = open(AddCheckinActivity.class);
        String failed = checkin.getString(R.string.add_checkin_get_location_fail);
        AppRun.await(checkin, failed);
        ((EditText) checkin.findViewById(R.id.et_content)).setText("拜访客户");
        tap(checkin, R.id.btn_checkin);
        // Without a place, checking in is refused with the same message as a toast.
        assertEquals(failed, toast());

        locatedAtZhongguancun();
        // tv_locate retries locating, now that a fix is available.
        tap(checkin, R.id.tv_locate);
        AppRun.await(checkin, "北京市海淀区中关村大街27号");
        ((EditText) checkin.findViewById(R.id.et_content)).setText(" ");
        // Content of a single space is refused like empty content, so the text is checked after
        // trimming.
        tap(checkin, R.id.btn_checkin);
        assertEquals(checkin.getString(R.string.add_checkin_your_detail), toast());
        // Neither refused attempt added a check-in record.
        assertEquals(checkins, backend.state().getAsJsonArray("checkins").size());

        tap(checkin, R.id.tv_change_location);
        LocationTrimActivity trim = Robolectric.buildActivity(LocationTrimActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(trim, "中关村大厦");
        // Confirming before any place is chosen shows a toast and keeps the screen open.
        trim.getTitleBar().findRightViewItemByTag("locationTrim").performClick();
        assertEquals(trim.getString(R.string.schedule_location_choose_location), toast());
        assertFalse(trim.isFinishing());

        // The schedule screen is still live behind the others, so its report button opens the
        // report form.
        tap(schedule, R.id.daily_btn);
        AddDailyPaperActivity paper = open(AddDailyPaperActivity.class);
        // Submitting with no text at all is refused and the form stays open.
        tap(paper, R.id.btn_submit);
        assertEquals(paper.getString(R.string.add_daily_paper_daily_report_content), toast());
        assertFalse(paper.isFinishing());
    }

    @Test
    public void theUserChecksInWithTwoPhotosTakenWithTheCamera() throws Exception {
        locatedAtZhongguancun();
        MyScheduleActivity schedule = myScheduleFromTheMeTab();
        tap(schedule, R.id.check_in_btn);
        AddCheckinActivity checkin = open(AddCheckinActivity.class);
        AppRun.await(checkin, "北京市海淀区中关村大街27号");
        for (int i = 0; i < 2; i++) {
            // The add cell follows the photos taken so far; the camera writes where the app asks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // Row 0 of the photo grid; after i photos its child i is the cell that adds the next
            // one.
            ViewGroup row = (ViewGroup) ((ViewGroup) checkin.findViewById(R.id.photo_grid_layout)).getChildAt(0);
            row.getChildAt(i).findViewById(R.id.show_photo_img).performClick();
            Intent camera = AppRun.nextStarted();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The app names the output file through EXTRA_OUTPUT; the test writes a real JPEG
            // there, as the camera would, creating its folder first.
            File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            photo.getParentFile().mkdirs();
            // Widths 40 and then 41 tell the two photos apart in the backend's records.
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            // The result carries no data, since with EXTRA_OUTPUT the photo is read from the file
            // the app chose.
            shadowOf(checkin).receiveResult(camera, Activity.RESULT_OK, null);
        }
        ((EditText) checkin.findViewById(R.id.et_content)).setText("拜访客户并拍照");
        tap(checkin, R.id.btn_checkin);
        CheckinDetailActivity detail = open(CheckinDetailActivity.class);

        JsonArray photos = backend.state().getAsJsonArray("photos");
        assertEquals(2, photos.size());
        // The second stored photo has width 41, so photos are kept in the order they were taken.
        assertEquals(41, photos.get(1).getAsJsonObject().get("pic_w").getAsInt());
        // The check-in's photo_id joins the photo ids, each followed by a comma: ids a and b give
        // "a,b,".
        assertEquals(photos.get(0).getAsJsonObject().get("photo_id").getAsString() + ","
                + photos.get(1).getAsJsonObject().get("photo_id").getAsString() + ",", last("checkins").get("photo_id").getAsString());
        AppRun.await(detail, "拜访客户并拍照");
        GridView grid = (GridView) detail.findViewById(R.id.gv_photo_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // The detail's first grid item is the first stored photo, so the order holds through to
        // display.
        assertEquals(photos.get(0).getAsJsonObject().get("filename").getAsString(), ((PhotoModel) grid.getAdapter().getItem(0)).fileName);
    }

    /**
     * Taps a home tab entry as a user back from the last one would: ButterKnife takes taps again
     * only on the header's next frame, which the host never draws for a list header.
     */
    private static void homeEntry(Activity main, int id) throws ReflectiveOperationException {
        // The flag is static and shared by every DebouncingOnClickListener in the process; it is
        // set to true before each tap because the previous entry's tap left it off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        tap(main, id);
    }

    @Test
    public void theHomeTabsScheduleEntriesOpenTheirScreens() throws Exception {
        userDay("trips", "trip_id", "t9", "user_id", "102", "apply_id", "a1", "start_date", today, "end_date", today,
                "address", "上海", "content", "上海客户拜访");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waiting until the manage-calendar entry is shown also means the home content has loaded.
        AppRun.waitUntil(() -> main.findViewById(R.id.home_manage_calendar) != null && main.findViewById(R.id.home_manage_calendar).isShown());
        // The home screen stays open throughout, and each open consumes exactly one started
        // intent, so every entry is checked against its own screen.
        homeEntry(main, R.id.home_schedule_layout);
        open(MyScheduleActivity.class);
        homeEntry(main, R.id.home_checkin_btn);
        open(AddCheckinActivity.class);
        homeEntry(main, R.id.home_daily_btn);
        open(AddDailyPaperActivity.class);
        // The manager's count of people on a trip opens the team calendar on those people alone.
        homeEntry(main, R.id.home_manage_calendar);
        CalendarManageActivity team = open(CalendarManageActivity.class);
        // The trip seeded for user 102 is what the filtered team calendar is expected to show.
        AppRun.await(team, "在 上海 出差");
        assertTrue(AppRun.shown(team).toString(), AppRun.shown(team).contains("韩梅梅"));
        assertFalse(AppRun.shown(team).contains("王芳"));
    }
}
