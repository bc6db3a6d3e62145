/*
 * Before each test a fresh backend is started, and the UserSession singleton is cleared and logged
 * in. The test then waits until the session holds a token and the backend has recorded push token
 * "101". Each test then ends the session and calls followToWelcome, which expects MainTabActivity
 * to be started with log_out=true, builds it, and expects it in turn to start WelcomeActivity.
 * Afterwards the session token must be empty. Logging out from the settings must also remove the
 * push binding from the backend.
 */
package com.zalmevio.columbus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.main.activity.WelcomeActivity;
import com.zalmevio.columbus.user.activity.SettingActivity;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A session ends by logging out in the settings, or when the server answers 206; both end at the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    /**
     * The backend for the current test; stop hands it to AppRun.stop.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.startBackend();
        // Clears any stored profile so that the login starts from none.
        UserSession.getInstance().clearProfile();
        UserSession.getInstance().login("13800000001", "123456");
        // Waits for the push binding as well as the token, so every test starts from a fully bound
        // session.
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty()
                && backend.state().has("push_tokens") && backend.state().getAsJsonObject("push_tokens").has("101"));
        assertFalse(UserSession.getInstance().getToken().isEmpty());
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    /** The next screen the app starts, started as the system would. */
    private Intent followToWelcome() throws InterruptedException {
        // A one-element array lets the lambda store the Intent, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        AppRun.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("log_out", false));
        // Building MainTabActivity from the log_out Intent is what makes it start WelcomeActivity,
        // which is read without waiting.
        Robolectric.buildActivity(MainTabActivity.class, next[0]).setup();
        Intent welcome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        return welcome;
    }

    @Test
    public void loggingOutInTheSettingsUnbindsPushAndEndsAtWelcome() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        followToWelcome();
        assertTrue(UserSession.getInstance().getToken().isEmpty());
        // Push unbinding reaches the backend asynchronously, so the test waits for key "101" to
        // disappear.
        AppRun.waitUntil(() -> !backend.state().getAsJsonObject("push_tokens").has("101"));
        assertFalse(backend.state().getAsJsonObject("push_tokens").has("101"));
    }

    @Test
    public void aSessionEndedElsewhereAnswers206AndTheAlertLogsOut() throws Exception {
        // The same account signs in on another device, which ends this session.
        HttpURLConnection other = (HttpURLConnection) new URL(backend.url() + "/ucenter/login").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("username=13800000001&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // The second login must succeed before this session's token is used again.
        assertEquals(200, other.getResponseCode());

        Robolectric.buildActivity(SettingActivity.class).setup();
        UserSession.getInstance().requestProfile();
        // The profile request now uses the old token; the test waits until an AlertDialog is
        // showing.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        followToWelcome();
        assertTrue(UserSession.getInstance().getToken().isEmpty());
    }
}
