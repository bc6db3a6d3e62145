/*
 * Builds a debug settings screen for pointing the app at different API, trace and hot-update hosts
 * and for flipping debug switches. onCreate fetches the shared DebugManager before inflating the
 * layout, and initViews then wires each section. Each host section reads its current value from a
 * static field on ApiEndpoints. A pick writes the new DomainModel back to that field, stores it as
 * JSON in preferences and refreshes the label. Host rows refuse to open while UserSession holds a
 * token. The network radios take their initial check from the stored "percentage" value, and
 * clicks only forward a mode to NetworkMode.
 */
package com.zalmevio.columbus.account.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.common.url.DomainPresets;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.utils.NetworkMode;
import com.zalmevio.util.PreferenceUtil;

import java.util.List;

/**
 * Debug 设置界面：切换 API、打点、热更新的环境地址，以及 Debug 模式、log、打点和网络模拟等开关。
 */
public class DebugActivity extends BaseActivity {
    /**
     * Label showing the current API host URL; assigned in initApiSection and rewritten by
     * refreshApiText after every API switch.
     */
    private TextView apiText;

    /**
     * Shared DebugManager singleton. It must be assigned before initViews runs, because every init
     * method and refreshApiText dereference it.
     */
    private DebugManager debugSettings;

    /**
     * Label for the trace host URL, filled from ApiEndpoints.traceDomain by refreshAnalysisText.
     */
    private TextView analysisText;

    /**
     * Label for the hot-update host URL, filled from ApiEndpoints.hotPushDomain by
     * refreshHotPushText.
     */
    private TextView hotPushText;

    /**
     * Network-simulation radios assigned in initNetworkRadios; at most one of them starts checked,
     * chosen by the stored percentage.
     */
    private RadioButton smoothRadio;

    private RadioButton slowerRadio;

    private RadioButton lossRadio;

    /**
     * Stored network-simulation percentage, read once in initNetworkRadios. The values 0, 50 and
     * 100 select the smooth, slower and loss radios.
     */
    int netPercentage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before setContentView and initViews, since the section initializers read
        // debugSettings immediately.
        debugSettings = DebugManager.getInstance();
        setContentView(R.layout.debug_activity);
        initViews();
    }

    /**
     * Syncs the debug-mode toggle image with DebugManager and installs a click handler that flips
     * it. btn_check_off is the image used for the on state and btn_default_off for the off state,
     * here and in the other switches. When debug mode is already on, the first branch re-applies
     * it and titles the float view with the current API domain title.
     */
    private void initDebugModeSwitch() {
        final ImageView modeImage = (ImageView) findViewById(R.id.debug_mode_img);
        if (debugSettings.isDebugMode()) {
            modeImage.setImageResource(R.drawable.btn_check_off);
            debugSettings.setDebugMode(true);
            debugSettings.getFloatView().setTitle(ApiEndpoints.apiDomain.title);
        } else {
            modeImage.setImageResource(R.drawable.btn_default_off);
            debugSettings.setDebugMode(false);
        }

        modeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the live state on each click rather than a cached flag, so the image and
                // DebugManager stay in step even if the mode changed elsewhere.
                if (debugSettings.isDebugMode()) {
                    modeImage.setImageResource(R.drawable.btn_default_off);
                    debugSettings.setDebugMode(false);
                } else {
                    modeImage.setImageResource(R.drawable.btn_check_off);
                    debugSettings.setDebugMode(true);
                    debugSettings.getFloatView().setTitle(ApiEndpoints.apiDomain.title);
                }
            }
        });
    }

    /**
     * Desc: 错误检查入口
     */
    private void initCrashEntry() {

        // Tapping the crash row opens DebugCrashListActivity; nothing is returned to this screen.
        LinearLayout crashLinearLayout = (LinearLayout) findViewById(R.id.debug_crash);
        crashLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DebugActivity.this, DebugCrashListActivity.class);
                startActivity(intent);
            }
        });
    }

    // /////////////////////////////////////////////////////
    // /// API区域 ////
    // /////////////////////////////////////////////////////

    /**
     * Desc: 选择API域名
     */
    private void showApiDomainDialog() {
        // Lists the preset API domains plus one extra trailing item for a custom URL. For example,
        // with 3 presets, items has length 4: indexes 0 to 2 hold the preset titles and index 3
        // holds the custom label.
        final List<DomainModel> domains = DomainPresets.getApiDomains();
        String[] items = new String[domains.size() + 1];
        // The bound items.length - 1 equals domains.size(), so the loop fills only the preset
        // slots and leaves the last slot for the custom entry.
        for (int i = 0; i < items.length - 1; i++) {
            items[i] = domains.get(i).title;
        }
        // 最后一项为自定义域名
        items[domains.size()] = getString(R.string.debug_custom_alert);
        AlertDialog apiDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.debug_api_change_alert))
                .setItems(items, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which equals domains.size() only for the trailing custom item, so every
                        // other index maps directly into domains.
                        if (which == domains.size()) {
                            showCustomApiDialog();
                        } else {
                            DomainModel domain = domains.get(which);
                            // The static field is set before switchDomain, because refreshApiText
                            // reads ApiEndpoints.apiDomain to update the label and float view.
                            ApiEndpoints.apiDomain = domain;
                            switchDomain(domain);
                        }
                    }
                }).create();
        apiDialog.show();
    }

    /**
     * Shows a dialog whose edit box holds the current API URL. On confirm, the trimmed text
     * becomes a new DomainModel titled with the custom label and goes through the same switch path
     * as a preset pick.
     */
    private void showCustomApiDialog() {
        final Dialog dialog = new Dialog(this, R.style.TranslucentNoTitle);
        dialog.setContentView(R.layout.debug_custom_api_dialog_layout);

        final EditText urlEdit = (EditText) dialog.findViewById(R.id.custom_api_et);
        // 如果api有定制化修改，将变更后的api显示在编辑框，否则显示默认域名
        urlEdit.setText(ApiEndpoints.apiDomain.url);
        // Places the cursor after the prefilled URL so typing appends to it.
        urlEdit.setSelection(urlEdit.getText().length());

        TextView confirm = (TextView) dialog.findViewById(R.id.custom_api_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 把修改的api url 封装成DomainModel 用于api切换以及本地保存
                DomainModel domain = new DomainModel();
                domain.title = getString(R.string.debug_custom_alert);
                domain.url = urlEdit.getText().toString().trim();

                ApiEndpoints.apiDomain = domain;
                switchDomain(domain);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A non-empty session token counts as logged in. All three host rows show a toast instead of
     * their picker while this is true.
     */
    private boolean hasToken() {
        return !TextUtils.isEmpty(UserSession.getInstance().getToken());
    }

    /**
     * Common tail for preset and custom API picks: it toasts, persists the domain as JSON under
     * "custom_domain" (preset picks included), then refreshes the label. Callers must set
     * ApiEndpoints.apiDomain first.
     */
    private void switchDomain(DomainModel domain) {
        showToast(getString(R.string.debug_api_domain_update_alert));
        PreferenceUtil.putString(DebugActivity.this, "custom_domain", JsonHelper.toJson(domain));
        refreshApiText();
    }

    /**
     * Every initializer looks up its own views, so they all depend on the layout set in onCreate
     * and on debugSettings being assigned there.
     */
    private void initViews() {
        initApiSection();
        initAnalysisSection();
        initHotPushSection();
        initLogStatusSwitch();
        initAnalysisPointSwitch();
        initNetworkRadios();
        initDebugModeSwitch();
        initCrashEntry();
    }

    private void initApiSection() {
        apiText = (TextView) findViewById(R.id.debug_api_tv);
        refreshApiText();

        LinearLayout apiLinearLayout = (LinearLayout) findViewById(R.id.debug_api);
        apiLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasToken()) {
                    showToast(getString(R.string.debug_api_log_off_toast));
                } else {
                    showApiDomainDialog();
                }
            }
        });
    }

    /**
     * getFloatView() can be null here, so the float view title is updated only when one exists;
     * the URL label is always updated.
     */
    private void refreshApiText() {
        DomainModel domain = ApiEndpoints.apiDomain;
        apiText.setText(domain.url);
        if (debugSettings.getFloatView() != null) {
            debugSettings.getFloatView().setTitle(domain.title);
        }
    }

    // /////////////////////////////////////////////////////
    // /// Analysis区域 ////
    // /////////////////////////////////////////////////////

    private void initAnalysisSection() {
        analysisText = (TextView) findViewById(R.id.debug_analysis_tv);
        refreshAnalysisText();

        LinearLayout analysisLinearLayout = (LinearLayout) findViewById(R.id.debug_analysis_host);
        analysisLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasToken()) {
                    showToast(getString(R.string.debug_analysis_log_off_toast));
                } else {
                    showAnalysisDomainDialog();
                }
            }
        });
    }

    /**
     * Unlike the API picker, this list has no custom entry, so item indexes match domains one to
     * one.
     */
    private void showAnalysisDomainDialog() {
        final List<DomainModel> domains = DomainPresets.getTraceDomains();
        String[] items = new String[domains.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = domains.get(i).title;
        }
        AlertDialog apiDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.debug_analysis_change_alert))
                .setItems(items, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DomainModel domain = domains.get(which);
                        ApiEndpoints.traceDomain = domain;
                        // Saved under "markpoint_url"; the analytics logger is then re-pointed at the
                        // new trace URL plus the log path.
                        PreferenceUtil.putString(DebugActivity.this, "markpoint_url", JsonHelper.toJson(domain));
                        AnalysisLogger.init(ApiEndpoints.traceDomain.url + ApiEndpoints.logDoLog);
                        refreshAnalysisText();
                        // The toast uses the application context directly, while the API path goes
                        // through showToast.
                        Toast.makeText(getApplicationContext(), getString(R.string.debug_analysis_host_update_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }).create();
        apiDialog.show();
    }

    private void refreshAnalysisText() {
        DomainModel domain = ApiEndpoints.traceDomain;
        analysisText.setText(domain.url);
    }

    // /////////////////////////////////////////////////////
    // /// hot push 区域 ////
    // /////////////////////////////////////////////////////
    private void initHotPushSection() {
        hotPushText = (TextView) findViewById(R.id.debug_hot_push_url);
        refreshHotPushText();

        LinearLayout analysisLinearLayout = (LinearLayout) findViewById(R.id.debug_hot_push);
        analysisLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasToken()) {
                    showToast(getString(R.string.debug_hot_push_log_off_toast));
                } else {
                    showHotPushDomainDialog();
                }
            }
        });
    }

    /**
     * Follows the same pattern as the trace picker, but stores the domain under "hotpush_url". It
     * re-initializes nothing; it only updates the static field, the preference and the label.
     */
    private void showHotPushDomainDialog() {
        final List<DomainModel> domains = DomainPresets.getHotUpdateDomains();
        String[] items = new String[domains.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = domains.get(i).title;
        }
        AlertDialog apiDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.debug_hot_push_change_alert)).setItems(items,
                        new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DomainModel domain = domains.get(which);
                                ApiEndpoints.hotPushDomain = domain;
                                PreferenceUtil.putString(DebugActivity.this, "hotpush_url", JsonHelper.toJson(domain));
                                refreshHotPushText();
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.debug_hot_push_update_toast), Toast.LENGTH_SHORT).show();
                            }
                        }).create();
        apiDialog.show();
    }

    private void refreshHotPushText() {
        DomainModel domain = ApiEndpoints.hotPushDomain;
        hotPushText.setText(domain.url);
    }

    // /////////////////////////////////////////////////////
    // /// Debug功能设置区域 ////
    // /////////////////////////////////////////////////////

    private void initLogStatusSwitch() {
        // Toggles DebugManager's console switch. The initial image reflects the stored state, and
        // each click checks the live state before flipping it.
        final ImageView logStatusImage = (ImageView) findViewById(R.id.log_status_img);
        if (debugSettings.isConsoleSwitchOn()) {
            logStatusImage.setImageResource(R.drawable.btn_check_off);
        } else {
            logStatusImage.setImageResource(R.drawable.btn_default_off);
        }

        logStatusImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!debugSettings.isConsoleSwitchOn()) {
                    logStatusImage.setImageResource(R.drawable.btn_check_off);
                    debugSettings.setConsoleSwitch(true);
                } else {
                    logStatusImage.setImageResource(R.drawable.btn_default_off);
                    debugSettings.setConsoleSwitch(false);
                }
            }
        });
    }

    /**
     * Toggles DebugManager's analysis logging the same way as the console switch, reading the live
     * state on every click.
     */
    private void initAnalysisPointSwitch() {
        final ImageView analysisPointImage = (ImageView) findViewById(R.id.analysis_point_img);
        if (debugSettings.isLogAnalysisEnabled()) {
            analysisPointImage.setImageResource(R.drawable.btn_check_off);
        } else {
            analysisPointImage.setImageResource(R.drawable.btn_default_off);
        }

        analysisPointImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!debugSettings.isLogAnalysisEnabled()) {
                    analysisPointImage.setImageResource(R.drawable.btn_check_off);
                    debugSettings.setLogAnalysis(true);
                } else {
                    analysisPointImage.setImageResource(R.drawable.btn_default_off);
                    debugSettings.setLogAnalysis(false);
                }
            }
        });
    }

    private void initNetworkRadios() {
        // 保存的网络模拟百分比：0 流畅，50 较慢，100 丢包
        netPercentage = PreferenceUtil.getInt(DebugActivity.this, "percentage", 0);

        smoothRadio = (RadioButton) findViewById(R.id.smooth_radio);
        slowerRadio = (RadioButton) findViewById(R.id.slower_radio);
        lossRadio = (RadioButton) findViewById(R.id.loss_radio);
        // A stored value other than 0, 50 or 100 matches no case, so no radio starts checked.
        switch (netPercentage) {
            case 0:
                smoothRadio.setChecked(true);
                break;
            case 50:
                slowerRadio.setChecked(true);
                break;
            case 100:
                lossRadio.setChecked(true);
                break;
        }
        // The click handlers only call NetworkMode.setNetworkMode; neither netPercentage nor the
        // "percentage" preference is written here.
        smoothRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkMode.setNetworkMode(NetworkMode.NET_SMOOTH);
            }
        });

        slowerRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkMode.setNetworkMode(NetworkMode.NET_SLOWER);
            }
        });

        lossRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkMode.setNetworkMode(NetworkMode.NET_LOSS);
            }
        });
    }
}
