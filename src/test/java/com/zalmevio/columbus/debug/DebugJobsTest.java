/*
 * Robolectric tests for the hidden debug screen and the tools it controls: opening it with a
 * headset plugged in, switching the API, trace and hot-update servers, the float window, the
 * request console with network simulation, analytics events, and crash reports. Before each test a
 * backend is started and the trace domain and both loggers are pointed at it, so analytics events
 * and crash reports land in its JSON state. The DebugManager singleton is cleared by reflection so
 * each test starts with a fresh one. Results are checked through shown texts, saved preferences,
 * the windows the shadow window manager holds, and the backend's state arrays.
 */
package com.zalmevio.columbus.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.DebugActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.main.activity.WelcomeActivity;
import com.zalmevio.columbus.user.activity.AboutActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.activity.DebugCrashDetailActivity;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.log.crash.CrashLogger;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugJobsTest {

    /**
     * Started in start and stopped in stop; its url stands in for every server the tests point at.
     */
    private BackendServer backend;
    /**
     * The Robolectric application, used for broadcasts, preferences, started intents and the
     * window manager.
     */
    private Application app;

    @Before
    public void start() throws Exception {
        backend = AppRun.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged out, since a logged-in session refuses every server switch.
        UserSession.getInstance().clearProfile();
        // The trace server is the stand-in too, as the app points its loggers at the trace domain at start.
        ApiEndpoints.traceDomain = new DomainModel("本机", backend.url());
        // Analytics is enabled here, so events count from the start of each test; one test turns
        // it off and back on from the screen.
        AnalysisLogger.init(backend.url() + ApiEndpoints.logDoLog);
        AnalysisLogger.setEnabled(true);
        CrashLogger.init(backend.url() + ApiEndpoints.logCrash);
        // The debug switches' singleton holds the application; each test has a new one.
        Field instance = DebugManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The debug screen's class is registered with the manager, which later starts it from the
        // float window.
        DebugManager.getInstance().setDebugActivity(DebugActivity.class);
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    private void plugHeadset(int state) {
        // State 1 means plugged and 0 unplugged; idling delivers the broadcast to registered
        // receivers before returning.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started screen of that class, or null. */
    private Intent started(Class<?> screen) {
        // Drains the queue of started intents and discards those for other screens, so a later
        // call sees only intents started after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            // Taps are plain clicks in a row; the screen counts them toward its hidden trigger.
            view.performClick();
        }
    }

    /** Welcome screen, headset plugged, eleven taps on the hidden button. */
    private DebugActivity openFromWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        plugHeadset(1);
        // Eleven taps are needed on the welcome screen, and only while a headset is plugged in.
        tap(welcome.findViewById(R.id.welcome_debug_btn), 11);
        Intent debug = started(DebugActivity.class);
        assertNotNull("the hidden taps open the debug screen", debug);
        return Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pick(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the item at this index in the latest list dialog, then idles so the choice takes
        // effect.
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items() {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** The texts of the windows the app added over the screens (float window, console). */
    private List<String> overlays() {
        List<String> texts = new ArrayList<>();
        for (View view : windows()) {
            // The float window is recognised by debug_title and the console by printTextView;
            // other added windows are ignored.
            if (view.findViewById(R.id.debug_title) != null || view.findViewById(R.id.printTextView) != null) {
                texts.addAll(AppRun.texts(view));
            }
        }
        return texts;
    }

    private List<View> windows() {
        // The shadow window manager returns every view added as a window, which is how the float
        // window and console are reached.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews();
    }

    private int events(String label) {
        int count = 0;
        for (JsonElement event : array("analytics_events")) {
            // Counts events whose label equals the screen name; before any event arrives, array
            // returns an empty array, so the count is zero.
            count += label.equals(event.getAsJsonObject().get("label").getAsString()) ? 1 : 0;
        }
        return count;
    }

    private JsonArray array(String name) {
        JsonArray records = backend.state().getAsJsonArray(name);
        // An absent array reads as empty rather than null.
        return records == null ? new JsonArray() : records;
    }

    private void logIn() throws InterruptedException {
        UserSession.getInstance().login("13800000001", "123456");
        // Login finishes asynchronously; a non-empty token shows it completed.
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
    }

    @Test
    public void theApiServerSwitchesToAPresetAndToACustomAddressThatLaterRequestsUse() throws Exception {
        DebugActivity debug = openFromWelcome();
        assertEquals(backend.url(), text(debug, R.id.debug_api_tv));

        debug.findViewById(R.id.debug_api).performClick();
        // Index 2 is 测试1, whose address is saved under custom_domain so it outlives the screen.
        assertEquals(List.of("正式", "开发", "测试1", "测试2", "预发布", "自定义"), items());
        pick(2);
        assertEquals("http://api.qa1.example", text(debug, R.id.debug_api_tv));
        // This toast text is wrapped in newlines, unlike the trace and hot-update toasts.
        assertEquals("\nAPI地址已切换\n", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.getString(app, "custom_domain", "").contains("api.qa1.example"));

        debug.findViewById(R.id.debug_api).performClick();
        pick(5);
        // The custom dialog opens with the current address filled in.
        EditText url = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.custom_api_et);
        assertEquals("http://api.qa1.example", url.getText().toString());
        // The address is padded with spaces, and the shown value comes back trimmed.
        url.setText("  " + backend.url() + " ");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_api_confirm).performClick();
        assertEquals(backend.url(), text(debug, R.id.debug_api_tv));
        assertEquals("自定义", ApiEndpoints.apiDomain.title);

        // A login against the custom address succeeds, which shows later requests use it.
        logIn();
        assertEquals("李雷", UserSession.getInstance().getFullName());
    }

    @Test
    public void theTraceAndHotUpdateServersSwitchAndAreSaved() throws Exception {
        DebugActivity debug = openFromWelcome();

        debug.findViewById(R.id.debug_analysis_host).performClick();
        // The trace list has three entries; index 2 is 测试.
        assertEquals(List.of("正式", "预发布", "测试"), items());
        pick(2);
        assertEquals("http://trace.qa.example:8098", text(debug, R.id.debug_analysis_tv));
        assertEquals("打点地址已切换", ShadowToast.getTextOfLatestToast());
        // Each choice is saved under its own preference key.
        assertTrue(PreferenceUtil.getString(app, "markpoint_url", "").contains("trace.qa.example"));

        debug.findViewById(R.id.debug_hot_push).performClick();
        pick(3);
        assertEquals("http://hotupdate.qa2.example/chcp-qa2.json", text(debug, R.id.debug_hot_push_url));
        assertEquals("热更新地址已切换", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.getString(app, "hotpush_url", "").contains("hotupdate.qa2.example"));
    }

    @Test
    public void whileLoggedInEveryServerSwitchIsRefused() throws Exception {
        logIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        plugHeadset(1);
        // The about screen's logo is the first child of the content view's first child; ten taps
        // there open the debug screen.
        View logo = ((ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        tap(logo, 10);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started(DebugActivity.class)).setup().get();

        // Each row id is paired with the string of the toast it shows while a user is logged in.
        int[][] rows = {{R.id.debug_api, R.string.debug_api_log_off_toast},
                {R.id.debug_analysis_host, R.string.debug_analysis_log_off_toast},
                {R.id.debug_hot_push, R.string.debug_hot_push_log_off_toast}};
        for (int[] row : rows) {
            // Resetting first keeps a dialog left over from the previous row from failing the null
            // check.
            ShadowAlertDialog.reset();
            debug.findViewById(row[0]).performClick();
            assertEquals("\n" + debug.getString(row[1]) + "\n", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // The API domain still points at the backend after all three attempts.
        assertEquals(backend.url(), ApiEndpoints.apiDomain.url);
    }

    @Test
    public void debugModeShowsTheFloatWindowWhoseDoubleTapOpensTheDebugScreen() throws Exception {
        // Debug mode starts off, so no float window exists yet.
        PreferenceUtil.putBoolean(app, "debug_mode", false);
        DebugActivity debug = openFromWelcome();
        assertNull(DebugManager.getInstance().getFloatView());

        debug.findViewById(R.id.debug_mode_img).performClick();
        assertTrue(PreferenceUtil.getBoolean(app, "debug_mode", false));
        AppRun.waitUntil(() -> overlays().stream().anyMatch(text -> text.endsWith("M")));
        // The float window shows the API domain's title, 本机 as set in start.
        assertTrue(overlays().toString(), overlays().contains("本机"));

        debug.findViewById(R.id.debug_api).performClick();
        // Switching to 开发 updates the float window's title at once.
        pick(1);
        assertTrue(overlays().toString(), overlays().contains("开发"));

        View window = windows().stream().filter(view -> view.findViewById(R.id.debug_title) != null).findFirst().get();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Two down/up pairs at the same point, 100 ms apart and sharing one down time, make
            // the double tap that starts the debug screen.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        assertNotNull(started(DebugActivity.class));

        // Turning debug mode off removes the float view and its window and saves false.
        debug.findViewById(R.id.debug_mode_img).performClick();
        assertNull(DebugManager.getInstance().getFloatView());
        assertFalse(overlays().contains("开发"));
        assertFalse(PreferenceUtil.getBoolean(app, "debug_mode", true));
    }

    @Test
    public void theLogConsoleShowsEachRequestAndTheNetworkSimulationLosesThem() throws Exception {
        DebugActivity debug = openFromWelcome();
        debug.findViewById(R.id.log_status_img).performClick();
        // The loss choice is saved as a percentage of 100.
        debug.findViewById(R.id.loss_radio).performClick();
        assertEquals(100, PreferenceUtil.getInt(app, "percentage", 0));

        UserSession.getInstance().login("13800000001", "123456");
        // With every request lost, the login request still appears in the console but no token
        // arrives.
        AppRun.waitUntil(() -> overlays().toString().contains("/ucenter/login"));
        assertTrue(overlays().toString(), overlays().toString().contains("/ucenter/login"));
        assertTrue(UserSession.getInstance().getToken().isEmpty());

        // A new debug screen restores the saved loss choice; choosing smooth lets the next login
        // through.
        DebugActivity again = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.loss_radio)).isChecked());
        again.findViewById(R.id.smooth_radio).performClick();
        logIn();
        assertEquals("李雷", UserSession.getInstance().getFullName());

        // Turning the console off removes it and its window, so the logged request no longer
        // shows.
        again.findViewById(R.id.log_status_img).performClick();
        assertNull(DebugManager.getInstance().getConsole());
        assertFalse(overlays().toString().contains("/ucenter/login"));
    }

    @Test
    public void analyticsEventsReachTheTraceServerOnlyWhileAnalyticsIsOn() throws Exception {
        DebugActivity debug = openFromWelcome();
        // Opening the debug screen logs one event under its class name.
        AppRun.waitUntil(() -> events("DebugActivity") == 1);
        assertEquals(1, events("DebugActivity"));

        debug.findViewById(R.id.analysis_point_img).performClick();
        // This screen is built while analytics is off, so its event is never sent; the count stays
        // 1 below.
        Robolectric.buildActivity(DebugActivity.class).setup();
        debug.findViewById(R.id.analysis_point_img).performClick();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The second WelcomeActivity event comes from this build, after analytics is back on; the
        // first came from openFromWelcome.
        AppRun.waitUntil(() -> events("WelcomeActivity") == 2);
        assertEquals(2, events("WelcomeActivity"));
        assertEquals(1, events("DebugActivity"));
    }

    @Test
    public void aCrashIsReportedAndTheCrashListOpensItsDetail() throws Exception {
        // The exception goes uncaught on a thread named worker, so the crash handler reports it
        // with that thread's name.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("报销单金额为空");
        }, "worker");
        crashing.start();
        // Joining waits for the thread to end, so the report is checked only after the thread has
        // finished.
        crashing.join();
        assertEquals(1, array("crash_reports").size());
        // The report's exp field is the exception's class name and message.
        assertEquals("java.lang.IllegalStateException: 报销单金额为空", array("crash_reports").get(0).getAsJsonObject().get("exp").getAsString());

        DebugActivity debug = openFromWelcome();
        debug.findViewById(R.id.debug_crash).performClick();
        DebugCrashListActivity list = Robolectric.buildActivity(DebugCrashListActivity.class, started(DebugCrashListActivity.class)).setup().get();
        ListView rows = listOf(list.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("java.lang.IllegalStateException: 报销单金额为空"));

        // Tapping the row starts the detail screen, which shows the message and the thread name.
        shadowOf(rows).performItemClick(0);
        DebugCrashDetailActivity detail = Robolectric.buildActivity(DebugCrashDetailActivity.class, started(DebugCrashDetailActivity.class)).setup().get();
        String shown = ((TextView) detail.findViewById(R.id.crash_info_detail_tv)).getText().toString();
        assertTrue(shown, shown.contains("报销单金额为空") && shown.contains("thread=worker"));
    }

    @Test
    public void withoutAHeadsetTheTapsOpenNothingAndAnEmptyCrashListOpensNoDetail() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Taps without a headset, then a plug followed by an unplug, leave the screen closed: only
        // a plugged headset enables the taps.
        tap(welcome.findViewById(R.id.welcome_debug_btn), 11);
        plugHeadset(1);
        plugHeadset(0);
        tap(welcome.findViewById(R.id.welcome_debug_btn), 11);
        assertNull(started(DebugActivity.class));

        DebugCrashListActivity list = Robolectric.buildActivity(DebugCrashListActivity.class).setup().get();
        ListView rows = listOf(list.getWindow().getDecorView());
        // An empty crash list shows a single placeholder item, and tapping it opens no detail.
        assertEquals("暂无崩溃日志", rows.getAdapter().getItem(0));
        shadowOf(rows).performItemClick(0);
        assertNull(started(DebugCrashDetailActivity.class));
    }

    private static ListView listOf(View view) {
        // Depth-first search returning the first ListView found, or null when the tree holds none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
