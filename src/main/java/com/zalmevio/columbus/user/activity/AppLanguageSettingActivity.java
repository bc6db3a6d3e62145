/*
 * Lets the user choose a language for the app or for message info and save it. LanguagePresenter,
 * built from the "language_setting_type" extra, sets the title, fills the list with a preselected
 * index and switches the save button on or off. Taps move the adapter's selection and are passed
 * to the presenter, and save sends the selected row's languageType. showLanguageLoading and
 * hideLanguageLoading are the view calls that open the main tab screen and close this one.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.AppLanguageSettingActivityBinding;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.user.adapter.LanguageAdapter;
import com.zalmevio.columbus.user.model.LanguageModel;
import com.zalmevio.columbus.user.presenter.LanguagePresenter;
import com.zalmevio.columbus.user.view.LanguageView;
import com.zalmevio.columbus.util.AppConstants;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

import java.util.List;

public class AppLanguageSettingActivity extends PresenterActivity implements LanguageView {

	private LanguageAdapter adapter;
	private AppLanguageSettingActivityBinding binding;
	private TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupSaveButton();
		setupList();
		((LanguagePresenter)presenter).initView();
	}

	private void setupList() {

		binding = DataBindingUtil.setContentView(this, R.layout.app_language_setting_activity);

		adapter = new LanguageAdapter(this);
		binding.listView.setAdapter(adapter);

		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is updated and redrawn before the presenter hears of it, so the check
				// mark moves at once.
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				((LanguagePresenter)presenter).onLanguageSelected(position);
			}
		});

		getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

			@Override
			public void OnLoadingEmptyClick(View v) {
			}

			@Override
			public void OnLoadingFailedClick(View v) {
				((LanguagePresenter)presenter).loadLanguageList();
			}
		});
	}

	private void setupSaveButton() {

		// The save item is a plain TextView in the title bar; it starts grey and disabled, and
		// setConfirmEnabled switches it to white and enabled.
		saveButton = new TextView(this);
		saveButton.setText(getString(R.string.save));
		saveButton.setTextColor(getResources().getColor(R.color.black_5));
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(15);
		saveButton.setEnabled(false);
		getTitleBar().addRightViewItem("save", saveButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LanguagePresenter)presenter).changeLanguage(adapter.getLanguage(adapter.getSelectedIndex()).languageType);
			}
		});
	}

	@Override
	public void showErrorMessage(String message) {
		// With nothing listed yet the failure takes over the page, where a tap loads again;
		// otherwise only a toast appears and the list stays.
		if (adapter.isEmpty()) {
			getLoadingView().showFailed(0, message);
		} else {
			showToast(TextUtils.isEmpty(message) ? getString(R.string.abnormal) : message);
		}
	}

	public LanguagePresenter createPresenter() {
		// Without the extra the setting type defaults to 1.
		int languageSettingType = getIntent().getIntExtra("language_setting_type", 1);
		return new LanguagePresenter(getApiClient(), languageSettingType);
	}

	@Override
	public void showLanguages(List<LanguageModel> languages, int selectedIndex) {
		adapter.setLanguages(languages);
		adapter.setSelectedIndex(selectedIndex);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setTitle(int titleType) {
		// STATE_ONE picks the app language title; any other value picks the message info language
		// title.
		if (titleType == AppConstants.STATE_ONE) {
			getTitleBar().setTitle(getString(R.string.user_app_language_setting_title));
		} else {
			getTitleBar().setTitle(getString(R.string.user_message_info_language_setting_title));
		}
	}

	@Override
	public void setConfirmEnabled(boolean enabled) {
		if (enabled) {
			saveButton.setTextColor(Color.WHITE);
			saveButton.setEnabled(true);
		} else {
			saveButton.setTextColor(getResources().getColor(R.color.black_5));
			saveButton.setEnabled(false);
		}
	}

	@Override
	public String getSelectedLanguage() {
		// Returns the localized save-success text from resources, not a language value kept in the
		// adapter.
		return getString(R.string.user_save_success_toast);
	}

	@Override
	public void showLanguageLoading() {
		Intent intent = new Intent(this, MainTabActivity.class);
		// The main tab screen receives index as a String extra.
		intent.putExtra("index", "0");
		startActivityWithTransition(intent, 3);
	}

	@Override
	public void hideLanguageLoading() {
		finish();
	}
	public Presenter providePresenter() {
		return createPresenter();
	}
}
