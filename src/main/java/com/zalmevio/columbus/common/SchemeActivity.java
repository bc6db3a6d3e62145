/*
 * Handles an incoming URI. Without a stored token it opens the welcome screen; otherwise it
 * resends the same URI under a custom VIEW action to whichever activity declares that action. It
 * finishes itself in both cases.
 */
package com.zalmevio.columbus.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.main.activity.WelcomeActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.log.Logger;

public class SchemeActivity extends BaseActivity {

    public boolean checkLogin() {
        // A null or empty token counts as logged out.
        boolean isLogin = !TextUtils.isEmpty(UserSession.getInstance().getToken());
        if (!isLogin) {
            Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
            startActivity(welcomeIntent);
            finish();
        }
        return isLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkLogin()) {
            // Assumes the launching intent carries data, since getData() is dereferenced for its
            // host.
            Logger.info("SchemeActivity:" + getIntent().getData().getHost());
            Intent schemeIntent = new Intent();
            schemeIntent.setAction("columbus.intent.action.VIEW");
            schemeIntent.setData(this.getIntent().getData());
            // A caller waiting for a result (the train order list after paying) gets the screen's.
            schemeIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivityWithTransition(schemeIntent, 2);
        }
        finishWithTransition(2);
    }
}
