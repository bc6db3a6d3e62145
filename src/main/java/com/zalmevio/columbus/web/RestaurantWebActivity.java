/*
 * When the launch Uri carries disable_go_back=true, both the back arrow and the back key close the
 * screen instead of stepping through web history.
 */
package com.zalmevio.columbus.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 餐厅列表wap页
 */

public class RestaurantWebActivity extends CommonBusinessWebActivity {

    String disableGoBack = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a data Uri. Only the exact string "true" turns the behaviour on.
        disableGoBack = getIntent().getData().getQueryParameter("disable_go_back");
        if ("true".equals(disableGoBack)) {
            getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    finish();
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            // Only the first key-down acts, and a held key's repeats do not. The method returns
            // false in every case.
            if (event.getRepeatCount() == 0 ) {
                if ("true".equals(disableGoBack))//点击返回按钮，直接返回上一级页面。
                    this.finish();
            }
        }
        return false;
    }
}
