/*
 * Helpers shared by the app start and the tests, all driving Robolectric's main looper.
 * startBackend must run first in each test: it starts the BackendServer, stores it as the custom
 * API domain, and resets app singletons that still hold an earlier test's state. stop ends each
 * test. The other helpers either wait by running the looper (waitUntil, await, nextStarted) or
 * read the screen by walking the visible view tree. List rows are built through their adapters, so
 * rows that are not on screen count too.
 */
package com.zalmevio.columbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.util.LocaleUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the start and the tests share: the backend stand-in with the app's API-domain setting pointed
 * at it (as the debug screen's switch does), and waiting on the main looper for an answer.
 */
public final class AppRun {

    private AppRun() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The domain is written to the preference and to ApiEndpoints.apiDomain, so code that
        // reads either one finds the backend.
        DomainModel local = new DomainModel("本机", backend.url());
        PreferenceUtil.putString(app, "custom_domain", JsonHelper.toJson(local));
        ApiEndpoints.apiDomain = local;
        // The app's singletons outlive each test's application in the host: a configuration request
        // left unanswered by an earlier test would keep this one from asking again, and the session
        // would write to an earlier test's settings.
        Field request = ConfigurationManager.class.getDeclaredField("request");
        request.setAccessible(true);
        request.set(ConfigurationManager.getInstance(), null);
        Field session = UserSession.class.getDeclaredField("application");
        session.setAccessible(true);
        session.set(UserSession.getInstance(), app);
        Field locale = LocaleUtils.class.getDeclaredField("appContext");
        locale.setAccessible(true);
        // appContext is static, so no target object is passed.
        locale.set(null, app);
        // ButterKnife turns clicks off until the clicked view's next frame: a click on a row that was
        // never on screen, in an earlier test, would keep them off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        return backend;
    }

    /** Signs in afresh with the given account and waits for the session's token. */
    public static void logIn(String account, String password) throws InterruptedException {
        UserSession.getInstance().clearProfile();
        UserSession.getInstance().login(account, password);
        // If login never yields a token, waitUntil simply returns after its limit and the caller
        // goes on without a session.
        waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
    }

    /**
     * Ends a test's run: requests still on their way are dropped and the frames already asked for are
     * drawn, so that nothing reaches a screen after the test (the host would run it while the next
     * test starts, without an application).
     */
    public static void stop(BackendServer backend) {
        ((AppComponent) RuntimeEnvironment.getApplication()).getNetworkManager().cancelAll();
        // Requests are cancelled before the looper runs its due tasks, and the backend is stopped
        // only after that.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * Moves every date of the stand-in's records ("yyyy-MM-dd", with or without a time) by the
     * whole months that take the seed's newest month to this one: what the seed has "this month",
     * "last month" and so on it then has whatever today is.
     */
    public static void seedUpToThisMonth(BackendServer backend) {
        List<Map.Entry<String, JsonElement>> dates = new ArrayList<>();
        collectDates(backend.state(), dates);
        YearMonth newest = null;
        for (Map.Entry<String, JsonElement> date : dates) {
            // Only the first seven characters, the year and month, are used to find the newest
            // month.
            YearMonth month = YearMonth.parse(date.getValue().getAsString().substring(0, 7));
            newest = newest == null || month.isAfter(newest) ? month : newest;
        }
        // With no dates at all, nothing moves. If the newest seed month is three months before the
        // current month, every date moves forward by 3. If the newest seed month is later than the
        // current month, the count is negative and the dates move back.
        long months = newest == null ? 0 : ChronoUnit.MONTHS.between(newest, YearMonth.now());
        for (Map.Entry<String, JsonElement> date : dates) {
            String text = date.getValue().getAsString();
            // The date part is shifted with plusMonths, which clamps a day such as the 31st to the
            // target month's last day. Anything after the tenth character, such as the time, is
            // appended unchanged. setValue replaces the value in the JsonObject the entry came
            // from.
            date.setValue(new JsonPrimitive(LocalDate.parse(text.substring(0, 10)).plusMonths(months) + text.substring(10)));
        }
    }

    private static void collectDates(JsonElement element, List<Map.Entry<String, JsonElement>> dates) {
        if (element.isJsonArray()) {
            for (JsonElement each : element.getAsJsonArray()) {
                collectDates(each, dates);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()
                        && entry.getValue().getAsString().matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?")) {
                    dates.add(entry);
                } else {
                    collectDates(entry.getValue(), dates);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds. Each round advances the looper's clock by 50 ms and
        // sleeps 20 ms of real time, so replies from background threads can post back. That gives
        // 25 s of looper time and at least 10 s of sleep. It returns quietly when time runs out,
        // so callers must assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next screen the app started. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled. getNextStartedActivity takes the
        // intent off the queue, so a second poll would not return it. The result is null if
        // nothing was started in time.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the screen, with every row of its lists as a user scrolling would see them. */
    public static List<String> shown(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        for (AdapterView<?> list : lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The adapter is asked for every position, not only the rows on screen, so rows never
            // scrolled to are included. The null check on the adapter is part of the loop
            // condition.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts.addAll(texts(row(list, i)));
            }
        }
        return texts;
    }

    /** A row as the list draws it: its data bound, as the next frame would do. */
    public static View row(AdapterView<?> list, int position) {
        // Each call builds a new view with no convertView; this view is not one of the list's
        // children.
        View row = list.getAdapter().getView(position, null, list);
        if (DataBindingUtil.getBinding(row) != null) {
            DataBindingUtil.getBinding(row).executePendingBindings();
        }
        return row;
    }

    /** The lists shown in this view. */
    public static List<AdapterView<?>> lists(View view, List<AdapterView<?>> lists) {
        // A view that is INVISIBLE or GONE is skipped together with all its children. find and
        // collect apply the same rule.
        if (view.getVisibility() != View.VISIBLE) {
            return lists;
        }
        if (view instanceof AdapterView) {
            lists.add((AdapterView<?>) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), lists);
        }
        return lists;
    }

    /** Waits until the screen shows the text, and fails if it never does. */
    public static void await(Activity activity, String text) throws InterruptedException {
        waitUntil(() -> shown(activity).contains(text));
        // The failure message lists the screen's texts at the time of the check.
        assertTrue(shown(activity).toString(), shown(activity).contains(text));
    }

    /** The visible text view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly, and the first match in depth-first order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a user sees in this view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
