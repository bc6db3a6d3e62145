/*
 * Main screen with four tabs (home, booking, manager and me), added through the base activity's
 * addTab and switched through tabHost. onCreate registers a receiver that recreates the activity
 * when the app language changes, adds the tabs unless the intent asks to log out, and then applies
 * the intent; onNewIntent applies later intents the same way. Each tab change broadcasts a
 * config-change action, and back has to be pressed twice within two seconds to finish.
 */
package com.zalmevio.columbus.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.base.AppBaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.main.fragment.BookingFragment;
import com.zalmevio.columbus.main.fragment.HomeFragment;
import com.zalmevio.columbus.main.fragment.ManagerFragment;
import com.zalmevio.columbus.main.fragment.MeFragment;
import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * show main layout
 */
public class MainTabActivity extends AppBaseActivity {

    /**
     * Zero makes the first back press always show the exit toast.
     */
    private long lastBackPressTime = 0;
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recreating rebuilds the activity and its tabs so they load the newly chosen
            // language.
            recreate();
        }
    };
    private String currentTab;


    private void handleIntent(Intent intent) {
        // Any data URI selects the first tab.
        if (intent.getData() != null) {
            tabHost.setCurrentTab(0);
        }
        if (intent.getBooleanExtra("log_out", false)) {
            Intent logIntent = new Intent(this, WelcomeActivity.class);
            logIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Logging out sends the user to the welcome screen and closes this one; onCreate has
            // skipped adding tabs.
            startActivityWithTransition(logIntent, 2);
            finishWithTransition(2);
        }
        // The index extra must be a decimal tab position; Integer.valueOf throws
        // NumberFormatException for other text.
        if(!TextUtils.isEmpty(intent.getStringExtra("index"))){
            tabHost.setCurrentTab(Integer.valueOf(intent.getStringExtra("index")));
        }
    }

    private void registerLanguageReceiver() {
        IntentFilter filter = new IntentFilter("com.zalmevio.columbus.action.APP_LANGUAGE_CHANGED");
        registerReceiver(languageReceiver, filter);
    }

    @Override
    public void onTabChanged(String tabId) {
        Intent intent = new Intent("com.zalmevio.columbus.action.CONFIG_CHANGE");
        sendBroadcast(intent);

        // currentTab is still null on the first call after creation, so that call logs nothing;
        // later calls log an event for the chosen tab, and booking also broadcasts a refresh
        // action.
        if (currentTab != null) {
            if (tabId.equals("home")) {
                AnalysisLogger.logEvent("首页", "点击事件", "首页", "首页TAB", null);
            } else if (tabId.equals("booking")) {
                AnalysisLogger.logEvent("首页", "点击事件", "首页", "预订TAB", null);

                intent = new Intent("com.zalmevio.columbus.action.REFRESH_BOOKING");
                sendBroadcast(intent);
            } else if (tabId.equals("manager")) {
                AnalysisLogger.logEvent("首页", "点击事件", "首页", "管理TAB", null);
            } else if (tabId.equals("me")) {
                AnalysisLogger.logEvent("首页", "点击事件", "首页", "我的TAB", null);
            }
        }
        currentTab = tabId;

    }

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.main_tab_activity);
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms shows the toast and a press at 11500 ms finishes, while
        // a second press at 12500 ms would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Toast.makeText(this, R.string.exit_app_toast, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finishWithTransition(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerLanguageReceiver();

        boolean logout = getIntent().getBooleanExtra("log_out", false);
        if (!logout) {
            addTab("home", R.layout.tab_home, HomeFragment.class, null);
            addTab("booking", R.layout.tab_booking, BookingFragment.class, null);
            addTab("manager", R.layout.tab_manager, ManagerFragment.class, null);
            addTab("me", R.layout.tab_me, MeFragment.class, null);
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
