/*
 * Menu of two rows that each open AppLanguageSettingActivity. The "language_setting_type" extra
 * tells it which row was chosen: AppConstants.STATE_ONE for the app row, STATE_TWO for the
 * message-info row.
 */
package com.zalmevio.columbus.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.LanguageSettingActivityBinding;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.util.AppConstants;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {
	private LanguageSettingActivityBinding binding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBinding();
		setupTitle();
	}

	private void setupTitle() {
		getTitleBar().setTitle((CharSequence) getString(R.string.user_setting_language_setting));
	}

	private void setupBinding() {
		binding = DataBindingUtil.setContentView(this, R.layout.language_setting_activity);
		binding.setClickHandler(this);
	}

	/**
	 * Clicks from any other view fall to default and are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_language_setting:
				openLanguageSetting(AppConstants.STATE_ONE);
				break;
			case R.id.message_info_language_setting:
				openLanguageSetting(AppConstants.STATE_TWO);
				break;
			default:
				break;
		}
	}

	/**
	 * Started without a request code, so no result comes back here.
	 */
	private void openLanguageSetting(int type) {
		Intent i = new Intent(this, AppLanguageSettingActivity.class);
		i.putExtra("language_setting_type", type);
		startActivity(i);
	}
}
