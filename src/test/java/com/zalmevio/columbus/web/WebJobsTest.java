package com.zalmevio.columbus.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.common.SchemeActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.cost.activity.UnclassCostListActivity;
import com.zalmevio.columbus.databinding.ItemUnclassedCostBinding;
import com.zalmevio.columbus.main.activity.WelcomeActivity;
import com.zalmevio.columbus.push.PushReceiver;
import com.zalmevio.columbus.schedule.ScheduleJobsTest;
import com.zalmevio.columbus.train.activity.OrderDetailActivity;
import com.zalmevio.columbus.train.activity.PaySuccessActivity;
import com.zalmevio.columbus.train.activity.TrainOrderListActivity;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.stub.server.BackendServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local Cordova pages as the app opens them, with the plugin actions their JS calls (a WebView
 * runs no JS here, so the test calls them as the page would), the remote-page containers, qccost://
 * links through SchemeActivity, and the push client id.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Stub server for the current test; tests read its state to check what the pages' requests
     * changed, and edit it to seed orders.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.startBackend();
        // Most tests need a session; the ones that test the logged-out path clear it after this.
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    /** Follows a qccost:// link as Android would: to SchemeActivity, then to the screen for its host. */
    private static <T extends Activity> T follow(Intent link, Class<T> screen) throws InterruptedException {
        // Both hops are resolved as implicit intents through the package manager, so the manifest
        // filters are under test, not only the activity code.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(SchemeActivity.class.getName(), packages.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        // SchemeActivity forwards with the app's own view action, which the target screen's filter
        // must match.
        Intent forwarded = AppRun.nextStarted();
        assertEquals("columbus.intent.action.VIEW", forwarded.getAction());
        assertEquals(screen.getName(), packages.resolveActivity(forwarded, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(screen, forwarded).setup().get();
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Calls a plugin action as the page's cordova.exec does; the answers it sent back. */
    private static List<String> exec(CordovaWebActivity page, String service, String action, Object... args) throws Exception {
        List<String> answers = new ArrayList<>();
        // Overrides sendPluginResult to record each answer instead of posting it to a page. OK
        // answers are stored as their message and any other status is prefixed with "error:".
        CallbackContext callback = new CallbackContext("page", page.getWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add((result.getStatus() == PluginResult.Status.OK.ordinal() ? "" : "error:") + result.getStrMessage());
            }
        };
        // The assertion fails if the plugin does not recognise the action.
        assertTrue(page.getWebView().getPluginManager().getPlugin(service).execute(action, new JSONArray(Arrays.asList(args)), callback));
        // Idles the main looper so answers the plugin posts to the main thread arrive before the
        // list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /** A form post to the backend as the page's XHR sends it, with the server and token the plugin gave. */
    private static JsonObject post(CordovaWebActivity page, String path, String form) throws Exception {
        // Every call asks the plugin for the server and token first. The server ends in "/", so
        // paths are given without a leading slash.
        String server = exec(page, "ColumbusPlugin", "getServer").get(0);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Token", exec(page, "ColumbusPlugin", "getToken").get(0));
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for an error status, so a failed request fails the test here. The
        // body must be a JSON object.
        try (InputStream in = connection.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Depth-first search for the first WebView under this view, or null if none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String loaded(CordovaWebActivity page) {
        // The engine's view is a WebView here, so its shadow reports the last URL the container
        // loaded.
        return shadowOf((WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void activationOpensTheLocalPageWhosePluginsReachTheServerAndClose() throws Exception {
        // With no profile, the welcome screen offers activation.
        UserSession.getInstance().clearProfile();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_activate).performClick();
        UserActivationActivity page = Robolectric.buildActivity(UserActivationActivity.class, AppRun.nextStarted()).setup().get();
        assertEquals("file:///android_asset/www/index.html#user-activation", loaded(page));
        // The route in the URL hash must be defined in the bundled script, and cordova.js must be
        // packaged: open throws if the asset is missing.
        String script = new String(page.getAssets().open("www/js/app.js").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(script.contains("pages['user-activation']"));
        page.getAssets().open("www/cordova.js").close();

        assertEquals(List.of(backend.url() + "/"), exec(page, "ColumbusPlugin", "getServer"));
        // The allow-list lets the local page reach the server; remote pages get no plugin bridge.
        assertTrue(page.getWebView().getPluginManager().shouldAllowRequest(backend.url() + "/ucenter/reset_password"));
        // The server is allowed as a request target yet gets no bridge access, so a remote page at
        // that address cannot call plugins.
        assertFalse(page.getWebView().getPluginManager().shouldAllowBridgeAccess(backend.url() + "/"));
        // The page's steps: a code to the phone, a wrong code refused, then the code and a password.
        assertEquals(0, post(page, "ucenter/captcha/find_password", "telephone=13800000003").get("status").getAsInt());
        // The backend records each code it sends, so the test reads the code the phone would have
        // received.
        String code = backend.state().getAsJsonArray("sms_codes").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals("验证码错误", post(page, "ucenter/verify/find_password", "telephone=13800000003&code=x").get("message").getAsString());
        // The hash from a successful check is what authorises the password reset that follows.
        String hash = post(page, "ucenter/verify/find_password", "telephone=13800000003&code=" + code).getAsJsonObject("data").get("hash").getAsString();
        assertEquals(0, post(page, "ucenter/reset_password", "telephone=13800000003&password=wf2026&hash=" + hash).get("status").getAsInt());
        // The new password is stored on the third seeded user.
        assertEquals("wf2026", backend.state().getAsJsonArray("users").get(2).getAsJsonObject().get("password").getAsString());
        assertEquals(List.of("OK"), exec(page, "ColumbusPlugin", "showToast", "账号已激活，请登录"));
        assertEquals("账号已激活，请登录", ShadowToast.getTextOfLatestToast().toString().trim());
        exec(page, "NaviControlPlugin", "finish", 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCostRowOpensItsDetailPageWhoseEditButtonOpensTheCostForm() throws Exception {
        UnclassCostListActivity list = Robolectric.buildActivity(UnclassCostListActivity.class).setup().get();
        AppRun.await(list, "客户午餐");
        AdapterView<?> rows = AppRun.lists(list.getWindow().getDecorView(), new ArrayList<>()).get(0);
        int row = 0;
        // Scans rows in order until one shows the cost's name.
        while (!AppRun.texts(AppRun.row(rows, row)).contains("客户午餐")) {
            row++;
        }
        ((ItemUnclassedCostBinding) DataBindingUtil.getBinding(AppRun.row(rows, row))).detailLayout.performClick();
        CostDetailWebActivity page = Robolectric.buildActivity(CostDetailWebActivity.class, AppRun.nextStarted()).setup().get();
        // The detail page's URL hash carries the mode, the cost id and an editable flag.
        assertEquals("file:///android_asset/www/index.html#cost-detail?mode=0&apply_id=k1&editable=1", loaded(page));

        // The page's calls: the title, its data from the server, the edit button.
        exec(page, "ColumbusPlugin", "setNavigationTitle", "费用详情");
        assertEquals("45.00", post(page, "apply/cost/form", "apply_id=k1").getAsJsonObject("data").get("money").getAsString());
        exec(page, "ColumbusPlugin", "addRightNavigationItem", "edit", "编辑");
        // The title set by the plugin shows in the native title bar.
        AppRun.await(page, "费用详情");
        AppRun.find(page.getWindow().getDecorView(), "编辑").performClick();
        exec(page, "NaviControlPlugin", "openWithURLScheme", "qccost://createcost?mode=0&cost_type=1&cost_id=k1", 0);
        CreateCostActivity form = follow(AppRun.nextStarted(), CreateCostActivity.class);
        AppRun.await(form, "客户午餐");

        // A saved cost refreshes the page; a deleted one closes it.
        page.sendBroadcast(new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // The same broadcast refreshes the page when it has no type, but closes it when the type
        // is delete_cost.
        page.sendBroadcast(new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE").putExtra("type", "delete_cost"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsPaidOnTheCreditPageAndEndsAtThePaidOrder() throws Exception {
        JsonObject hours = backend.state().getAsJsonObject("train_service_time");
        // Service hours are widened to the whole day so paying is not refused because of the time
        // the test runs.
        hours.addProperty("open", "00:00");
        hours.addProperty("close", "24:00");
        // A deep copy of the seeded order turned unpaid; appended below, it becomes the list's
        // second row.
        JsonObject order = backend.state().getAsJsonArray("train_orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "TO9");
        order.addProperty("status", "unpaid");
        for (JsonElement ticket : order.getAsJsonArray("tickets")) {
            ticket.getAsJsonObject().addProperty("status", "unpaid");
            ticket.getAsJsonObject().addProperty("statusTip", "待支付");
        }
        backend.state().getAsJsonArray("train_orders").add(order);
        TrainOrderListActivity orders = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        AppRun.await(orders, "待支付");
        AdapterView<?> list = AppRun.lists(orders.getWindow().getDecorView(), new ArrayList<>()).get(0);
        AppRun.row(list, 1).findViewById(R.id.pay_now_btn).performClick();

        CordovaWebActivity page = follow(AppRun.nextStarted(), CordovaWebActivity.class);
        // The payment page's URL carries the order id, a price and a callback link to the success
        // screen.
        assertTrue(loaded(page), loaded(page).startsWith("file:///android_asset/www/index.html#credit-pay?orderId=TO9&price="));
        assertTrue(loaded(page), loaded(page).endsWith("&callback=qccost://paysuccess"));
        assertEquals(0, post(page, "train/order/payorder", "orderId=TO9").get("status").getAsInt());
        // Paying through the backend changes the status on the same object held in its state.
        assertEquals("ticketsuc", order.get("status").getAsString());
        exec(page, "NaviControlPlugin", "openWithURLScheme", "qccost://paysuccess?orderId=TO9", 0);
        exec(page, "NaviControlPlugin", "finish");
        assertTrue(page.isFinishing());
        PaySuccessActivity paid = follow(AppRun.nextStarted(), PaySuccessActivity.class);
        paid.findViewById(R.id.check_order_btn).performClick();
        Intent detail = AppRun.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TO9", detail.getStringExtra("orderNo"));
    }

    @Test
    public void aHomeFeedCardOpensItsApplicationThroughItsLink() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView feed = (ListView) main.findViewById(R.id.home_feed_list_view);
        View[] card = new View[1];
        AppRun.waitUntil(() -> {
            // Walks adapter positions between the header and footer views, building each row fresh
            // with getView until one shows the application's title.
            for (int i = feed.getHeaderViewsCount(); feed.getAdapter() != null && i < feed.getAdapter().getCount() - feed.getFooterViewsCount(); i++) {
                View row = feed.getAdapter().getView(i, null, feed);
                if (AppRun.texts(row).contains("北京项目出差")) {
                    card[0] = row;
                }
            }
            return card[0] != null;
        });
        // Shown as the list shows it, so the click guard's reset can run.
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(card[0]);
        card[0].findViewById(R.id.apply_expense_layout).performClick();
        Intent link = AppRun.nextStarted();
        assertEquals("qccost://applydetail?id=a2", link.getDataString());
        ApplyDetailActivity detail = follow(link, ApplyDetailActivity.class);
        AppRun.await(detail, "编号：SQ20261201001");
    }

    @Test
    public void aLinkWithoutASessionLeadsToWelcomeAndWithOneToTheScreenOfItsHost() throws Exception {
        // With a session, the link's host picks the order list.
        TrainOrderListActivity orders = follow(link("qccost://trainorders"), TrainOrderListActivity.class);
        AppRun.await(orders, "出票成功");

        UserSession.getInstance().clearProfile();
        // Without a session, SchemeActivity sends to the welcome screen instead and finishes.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link("qccost://trainorders")).setup().get();
        assertEquals(WelcomeActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void theCtripPageKeepsItsTitleAsksBeforeClosingAndShowsALoadError() throws Exception {
        // The title and the encoded remote URL come from the link's query.
        CtripWebActivity page = follow(link("qccost://ctripweb?title=携程订单&url=" + Uri.encode(backend.url() + "/m/orders")), CtripWebActivity.class);
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(AppRun.shown(page).contains("关闭"));
        assertEquals(backend.url() + "/m/orders", shadowOf(web).getLastLoadedUrl());
        // A title reported by the remote page is ignored; the title from the link stays.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Ctrip");
        AppRun.await(page, "携程订单");

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to another app leaves the page; a web link loads in it and goes into its history.
        client.shouldOverrideUrlLoading(web, "tel:4000086666");
        assertEquals("tel:4000086666", AppRun.nextStarted().getDataString());
        client.shouldOverrideUrlLoading(web, backend.url() + "/m/orders/1");
        assertEquals(backend.url() + "/m/orders/1", shadowOf(web).getLastLoadedUrl());
        // With two history entries the page can go back, so the title-bar close asks in a dialog
        // instead of finishing.
        shadowOf(web).pushEntryToHistory(backend.url() + "/m/orders");
        shadowOf(web).pushEntryToHistory(backend.url() + "/m/orders/1");
        page.findViewById(R.id.title_left_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());

        // A connection error shows the error view in place of the page.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", backend.url() + "/m/orders");
        AppRun.await(page, page.getString(R.string.abnormal));
        // Tapping the error loads the page again.
        View error = AppRun.find(page.getWindow().getDecorView(), page.getString(R.string.abnormal));
        // Climbs from the error text to the enclosing loading view, which holds the click that
        // reloads.
        while (!(error instanceof com.zalmevio.columbus.widget.view.LoadingView)) {
            error = (View) error.getParent();
        }
        error.performClick();
        // Tapping the error hides the error view and loads the failed URL again.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(backend.url() + "/m/orders", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theRestaurantPageClosesOnBackWhenGoingBackIsDisabled() throws Exception {
        RestaurantWebActivity page = follow(link("qccost://sytweb?disable_go_back=true&url=" + Uri.encode(backend.url() + "/syt")), RestaurantWebActivity.class);
        // With disable_go_back set, the back key finishes the page instead of going back in its
        // history.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePluginsRefuseWhatThePageGetsWrongAndAnswerTheLocationWhenItSettles() throws Exception {
        // Built directly with an apply_id, not through a link; the plugins work without a loaded
        // page.
        CostDetailWebActivity page = Robolectric.buildActivity(CostDetailWebActivity.class,
                new Intent().putExtra("apply_id", "k1")).setup().get();
        assertTrue(exec(page, "ColumbusPlugin", "getUserInfo").get(0).contains("李雷"));
        assertEquals(List.of("error:Url scheme is empty or error."), exec(page, "NaviControlPlugin", "openWithURLScheme", "http://example.com", 0));
        assertEquals(List.of("error:Toast string is empty."), exec(page, "ColumbusPlugin", "showToast", ""));
        assertEquals(List.of("error:Args is error."), exec(page, "ColumbusPlugin", "setNavigationTitle"));
        // An unknown action returns false before any callback is used, so a null callback is
        // accepted.
        assertFalse(page.getWebView().getPluginManager().getPlugin("ColumbusPlugin").execute("noSuchAction", new JSONArray(), null));

        // The city comes once the location settles; without a fix the page hears of the failure.
        List<String> answers = new ArrayList<>();
        CallbackContext callback = new CallbackContext("city", page.getWebView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add(result.getStrMessage());
            }
        };
        // The answer waits for the location-changed broadcast; with no fix in this test, the last
        // answer is a failure message.
        page.getWebView().getPluginManager().getPlugin("LocationPlugin").execute("getLocateCity", new JSONArray(), callback);
        page.sendBroadcast(new Intent("com.zalmevio.columbus.action.LOCATION_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location Failed", answers.get(answers.size() - 1));
    }

    @Test
    public void aNewPushClientIdReplacesTheOneTheServerHolds() throws Exception {
        // The push service hands its client id over as the splash screen starts it.
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AppRun.waitUntil(() -> !UserSession.getInstance().getPushToken().isEmpty() && backend.state().has("push_tokens")
                && UserSession.getInstance().getPushToken().equals(backend.state().getAsJsonObject("push_tokens").get("101").getAsString()));
        assertFalse(UserSession.getInstance().getPushToken().isEmpty());
        assertEquals(UserSession.getInstance().getPushToken(), backend.state().getAsJsonObject("push_tokens").get("101").getAsString());
        Intent clientId = new Intent("com.igexin.sdk.action.CLIENT_ID").putExtra("action", 10002).putExtra("clientid", "cid-new");
        // A client-id broadcast with a new id replaces the stored one both in the session and on
        // the server.
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), clientId);
        AppRun.waitUntil(() -> "cid-new".equals(UserSession.getInstance().getPushToken()) && "cid-new".equals(backend.state().getAsJsonObject("push_tokens").get("101").getAsString()));
        assertEquals("cid-new", backend.state().getAsJsonObject("push_tokens").get("101").getAsString());
        assertEquals("cid-new", UserSession.getInstance().getPushToken());
    }

    @Test
    @Config(shadows = ScheduleJobsTest.ZhongguancunGeocoder.class)
    public void theDidiPageOpensItsAddressWithTheCityAndPointOfTheLastFix() throws Exception {
        // The location helper outlives each test's application: this test starts and leaves a new one.
        Field helper = LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The GPS provider is enabled and given a fix before locating starts, so the helper
        // receives it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9830);
        fix.setLongitude(116.3150);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation();
        // Waits until the helper reports status 2 before any page asks for location.
        AppRun.waitUntil(() -> LocationHelper.getInstance(RuntimeEnvironment.getApplication()).getLocationStatus() == 2);

        // A page asking for the address hears the fix's address, not its city.
        CostDetailWebActivity costPage = Robolectric.buildActivity(CostDetailWebActivity.class,
                new Intent().putExtra("apply_id", "k1")).setup().get();
        List<String> answers = new ArrayList<>();
        // The address answer comes after a first answer, hence the wait for more than one. The
        // shadow geocoder supplies the street address for the fix.
        costPage.getWebView().getPluginManager().getPlugin("LocationPlugin").execute("getLocateAddress", new JSONArray(),
                new CallbackContext("address", costPage.getWebView()) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        answers.add(result.getStrMessage());
                    }
                });
        AppRun.waitUntil(() -> answers.size() > 1);
        assertEquals("北京市海淀区中关村大街27号", answers.get(1));

        DidiWebActivity page = follow(link("qccost://didiweb?url=" + Uri.encode(backend.url() + "/didi")), DidiWebActivity.class);
        WebView web = webView(page.getWindow().getDecorView());
        // The remote page's URL gains the fix's city and coordinates, written as doubles, so
        // 39.9830 becomes 39.983.
        assertEquals(backend.url() + "/didi?city=北京市&maptype=baidu&fromlat=39.983&fromlng=116.315", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "滴滴出行");
        AppRun.await(page, "滴滴出行");
        // Clears the singleton again so later tests build their own helper.
        helper.set(null, null);
    }
}
