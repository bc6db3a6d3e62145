/*
 * Cordova activity for the user-activation asset page, with title bar type 2. The back key hides
 * the soft keyboard and closes the screen with transition 4.
 */
package com.zalmevio.columbus.web;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalmevio.base.ActivityPresenter;

public class UserActivationActivity extends CordovaWebActivity {

    private final String pageUrl = "index.html#user-activation";

    @Override
    protected ActivityPresenter createTitleBar() {
        return new ActivityPresenter(this, 2);
    }

    @Override
    protected void prepareUrl() {
        // No intent data is read, so hideNavigation and hideProgress keep their false defaults.
        this.targetUrl = "file:///android_asset/www/" + pageUrl;
    }

    @Override
    public void onBackPressed() {//当点击返回键盘时，隐藏键盘。
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // The keyboard is hidden only when some view has focus; otherwise this step is skipped.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // super.onBackPressed is not called, so back always closes the screen rather than stepping
        // back through the web view.
        finishWithTransition(4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
   
}
