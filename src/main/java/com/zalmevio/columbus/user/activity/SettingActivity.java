/*
 * Presents the personal settings screen. The data-bound layout sends its clicks back to this
 * activity. For each row the activity opens the matching settings screen, and for the logout
 * button it asks for confirmation before ending the user session. The only state kept is the
 * binding, and initView must run inside onCreate after the base class setup.
 */
package com.zalmevio.columbus.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.SettingActivityBinding;
import com.zalmevio.columbus.util.UserSession;

/**
 * 类描述：个人设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Binding for setting_activity, assigned once in initView and then used to set the action
     * button's text.
     */
    SettingActivityBinding binding;

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.setting_activity);
        // Registers this activity as the layout's click callback, so every bound row reaches
        // onClick below.
        binding.setCallback(this);
        getTitleBar().setTitle((CharSequence) getString(R.string.setting));
        binding.actionButton.setText(getString(R.string.user_setting_logout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_sms_alerts_layout:
                startActivity(new Intent(SettingActivity.this, NotificationActivity.class));
                break;
            case R.id.personal_setting_language_set_layout:
                startActivity(new Intent(SettingActivity.this, LanguageSettingActivity.class));
                break;
            case R.id.personal_setting_password_set_layout:
                startActivity(new Intent(SettingActivity.this, PasswordSetActivity.class));
                break;
            case R.id.setting_feedback_layout:
                startActivity(new Intent(SettingActivity.this, AdviceFeedbackActivity.class));
                break;
            case R.id.setting_about_layout:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            // Logout goes through a confirm dialog. Only the confirm button calls
            // UserSession.logout; the cancel button has a null listener, so it just closes the
            // dialog.
            case R.id.logout_btn:
                showDialog(getString(R.string.user_setting_logout_or_not), getString(R.string.confirm), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserSession.getInstance().logout();
                    }
                },getString(R.string.cancel),null);
                break;
            default:
                break;
        }
    }

}
