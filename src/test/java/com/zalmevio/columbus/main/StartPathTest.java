/*
 * Covers how the app starts: the splash screen without a token, logging in through the
 * LoginActivity form, the home tab's content, the other tabs, and the update prompt on
 * WelcomeActivity. Each test gets a fresh backend and a cleared UserSession profile, so no token
 * exists unless the test logs in. Tests use login() when the form itself matters and call
 * UserSession.login directly otherwise. Server answers are shaped by editing backend.state()
 * before the screen that reads them is built.
 */
package com.zalmevio.columbus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.LoginActivity;
import com.zalmevio.columbus.costcenter.activity.CostCenterActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.main.activity.SplashScreenActivity;
import com.zalmevio.columbus.main.activity.WelcomeActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Started in start and handed to AppRun.stop in stop.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.startBackend();
        // Leaves the session with no stored profile, which the splash test relies on.
        UserSession.getInstance().clearProfile();
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }


    /**
     * Builds the login screen, types both fields and taps the button, returning at once; callers
     * wait for the outcome themselves.
     */
    private LoginActivity login(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The rows of the home feed as a user scrolling down would see them. */
    private static List<String> feed(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.home_feed_list_view);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row view is built fresh from the adapter, so rows that are off screen are
            // counted too.
            rows.addAll(AppRun.texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void withoutATokenTheSplashLeadsToTheWelcomeScreen() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // With no token the splash screen's next screen must be WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSeededAccountLogsInAndTheTabsShowWhatTheServerHolds() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        AppRun.waitUntil(login::isFinishing);
        // A successful login finishes the screen with RESULT_OK, stores a token and the full name,
        // and binds push token "101" on the backend.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(UserSession.getInstance().getToken().isEmpty());
        assertEquals("李雷", UserSession.getInstance().getFullName());
        assertTrue(backend.state().getAsJsonObject("push_tokens").has("101"));

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waits for both the feed row and the to-do count before asserting either.
        AppRun.waitUntil(() -> feed(main).contains("办公用品")
                && AppRun.texts(main.getWindow().getDecorView()).contains("您有4项待办事项"));
        assertTrue(feed(main).toString(), feed(main).contains("办公用品"));
        List<String> home = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(home.toString(), home.containsAll(Arrays.asList("您有4项待办事项", "待您审批的申请单")));
        // The greeting names the company and the user after the time of day.
        assertTrue(home.toString(), home.stream().anyMatch(text -> text.endsWith("好，哥伦布 李雷")));
        // 管理的费用 reads the total of the 成本中心 screen it opens.
        main.findViewById(R.id.home_accounting_layout).performClick();
        CostCenterActivity centres = Robolectric.buildActivity(CostCenterActivity.class, AppRun.nextStarted()).setup().get();
        TextView total = centres.findViewById(R.id.tv_costcenter_amount);
        TextView managed = main.findViewById(R.id.home_manage_expense_total_text);
        // Requiring a non-empty total keeps two still-empty texts from passing as equal.
        AppRun.waitUntil(() -> total.getText().length() > 0 && total.getText().toString().equals(managed.getText().toString()));
        assertEquals(total.getText().toString(), managed.getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldKeepsLoginOff() throws Exception {
        LoginActivity login = login("13800000001", "654321");
        // The server's error text is shown in a popup window, not a dialog, so the popup's content
        // is searched.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && AppRun.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("用户名或密码错误"));
        assertTrue(AppRun.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("用户名或密码错误"));
        // A failed login keeps the login screen open.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_password)).setText("");
        // With the password emptied, the login button is disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void theOtherTabsShowTheBookingServicesManagerEntriesAndTheProfile() throws Exception {
        // Logs in without the form, since only a logged-in session matters here.
        UserSession.getInstance().login("13800000001", "123456");
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        // Each pair is a tab index, kept as a string and parsed, and a text that must appear once
        // that tab is selected.
        for (String[] tab : new String[][]{{"1", "火车票"}, {"2", "预算管理"}, {"3", "lilei@columbus.example"}}) {
            ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(Integer.parseInt(tab[0]));
            AppRun.waitUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains(tab[1]));
            assertTrue(AppRun.texts(main.getWindow().getDecorView()).toString(),
                    AppRun.texts(main.getWindow().getDecorView()).contains(tab[1]));
        }
    }

    @Test
    public void theUpdatePromptShowsWhenTheServerSaysAnUpdateIsNeeded() throws Exception {
        // The update object is edited before WelcomeActivity is built, so its check finds
        // need_update set to 1 and the given text.
        backend.state().getAsJsonObject("update").addProperty("need_update", 1);
        backend.state().getAsJsonObject("update").addProperty("update_info", "新版本修复了若干问题");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits until a dialog is showing, then requires it to contain the update text from the
        // backend.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本修复了若干问题"));
    }
}
