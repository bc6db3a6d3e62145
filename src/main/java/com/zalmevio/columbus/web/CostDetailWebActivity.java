/*
 * Opens the asset cost-detail page with mode, apply_id and editable taken from intent extras.
 * While the screen is alive it listens for a cost-change broadcast that either closes the screen
 * or tells the page to refresh.
 */
package com.zalmevio.columbus.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class CostDetailWebActivity extends CordovaWebActivity {

    private final String pageUrl = "index.html#cost-detail";


    @Override
    protected void prepareUrl() {
        int mode = getIntent().getIntExtra("mode", 0);
        String applyId = getIntent().getStringExtra("apply_id");
        boolean editable = getIntent().getBooleanExtra("editable", true);
        StringBuilder builder = new StringBuilder();
        builder.append("file:///android_asset/www/");
        builder.append(pageUrl).append("?");
        builder.append("mode=").append(mode);
        builder.append("&apply_id=").append(applyId);
        if (editable) {
            builder.append("&editable=1");
        } else {
            builder.append("&editable=0");
        }
        this.targetUrl = builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
        // The receiver is registered after super.onCreate and unregistered in onDestroy, so the
        // two calls pair over the activity's life.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE".equals(action)) {
                String type = intent.getStringExtra("type");
                // Only type delete_cost closes the screen. Any other type, including a missing
                // one, reloads data through nativeCallback('refresh').
                if ("delete_cost".equals(type)) {//如果属于删除未归类事由
                    CostDetailWebActivity.this.finish();
                } else {//否则刷新
                    CostDetailWebActivity.this.getWebView().sendJavascript("nativeCallback('refresh')");
                }
            }
        }
    };


}
