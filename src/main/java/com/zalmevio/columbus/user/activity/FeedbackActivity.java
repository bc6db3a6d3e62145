/*
 * Collects a feedback text with optional album photos and hands it to FeedbackSubmitPresenter,
 * tagged with a feedback type from the launching intent. onCreate builds the title and layout,
 * then asks the presenter to set up the photo picker. createPhotoPresenter is the hook that builds
 * the LegoPhotoView, and results from other activities are forwarded to that view. Submission
 * starts from the title's submit item or from any click routed through the binding. Several
 * FeedbackView callbacks do other work than their names say: one hides the keyboard, one returns
 * to SettingActivity, and getPhotoName builds a device and crash report.
 */
package com.zalmevio.columbus.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.FeedbackActivityBinding;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.lego.view.LegoPhotoView;
import com.zalmevio.columbus.lego.callback.LegoPhotoUploader;
import com.zalmevio.columbus.user.presenter.FeedbackSubmitPresenter;
import com.zalmevio.columbus.user.view.FeedbackView;
import com.zalmevio.util.AppInfoUtils;
import com.zalmevio.util.DeviceInfoUtils;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.utils.NetworkUtils;
import com.zalmevio.log.crash.CrashInfoModel;
import com.zalmevio.log.crash.CrashInfoHelper;
import com.zalmevio.mvp.Presenter;

public class FeedbackActivity extends PresenterActivity implements FeedbackView, View.OnClickListener {

	FeedbackActivityBinding binding;
	/**
	 * Set only by addPhotoView; onActivityResult relies on it being non-null.
	 */
	LegoPhotoView photoView;
	/**
	 * Read from "type_id", 9 when absent, and sent as a string with every submission.
	 */
	int typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitle();
		setupBinding();
		typeId = getIntent().getIntExtra("type_id", 9);
		((FeedbackSubmitPresenter) presenter).initPhotoPicker();
	}

	private void setupBinding() {
		binding = DataBindingUtil.setContentView(this, R.layout.feedback_activity);
		binding.setClickListener(this);
		binding.etFeedbackContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows "n/500" on each change; the watcher only displays the limit and does not
				// cut the text.
				binding.tvFeedbackCount.setText(s.toString().length() + "/500");
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public LegoPhotoView addPhotoView(LegoPhotoModel model) {
		photoView = new LegoPhotoView(this, model);
		photoView.setDisplayEnabled(true);
		// Album picking only; the component's own title is hidden below.
		photoView.setPickMode(LegoPhotoView.PickMode.ALBUM);
		View view = photoView.getContentView();
		view.findViewById(R.id.lego_photo_title).setVisibility(View.GONE);
		// The cast requires the photo grid's layout params to be LinearLayout ones; the 10dp
		// margin adds space above the grid.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.findViewById(
				R.id.photo_grid_layout).getLayoutParams();
		lp.topMargin = ScreenUtils.dpToPx(this, 10.0F);
		// Appended to the end of feedbackLayout, so each call adds another photo section.
		binding.feedbackLayout.addView(view);
		return photoView;
	}

	@Override
	public LegoPhotoUploader createPhotoPresenter(LegoPhotoModel model) {
		return addPhotoView(model);
	}

	public void setupTitle() {
		// Title text comes from the "title" extra.
		getTitleBar().setTitle((CharSequence) getIntent().getStringExtra("title"));
		getTitleBar().addRightViewItem("submit_feedback", createTextSubmitView(
				getString(R.string.user_feedback_right_title)), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FeedbackSubmitPresenter) presenter).submitFeedback(binding.etFeedbackContent.getText().toString(),
						String.valueOf(typeId));
			}
		});
	}

	/**
	 * Only hides the keyboard; onUserLeaveHint calls it as well.
	 */
	@Override
	public void showPhotoLoading() {
		hideKeyboard(binding.etFeedbackContent);
	}

	@Override
	public void hidePhotoLoading() {
		Intent i = new Intent(this, SettingActivity.class);
		// If SettingActivity is already in the task, CLEAR_TOP closes the screens above it, this
		// one included.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithTransition(i, 3);
	}

	@Override
	public String getPhotoName() {
		// Builds newline-terminated key=value lines for app version, device, system name and
		// version, rooted flag, carrier and network type, then lat and lng from the last known
		// location.
		StringBuilder photoName = new StringBuilder();
		photoName.append("appv=" + AppInfoUtils.getVersionName(this));
		photoName.append("\n");
		photoName.append("dev=" + DeviceInfoUtils.getDeviceModel());
		photoName.append("\n");
		photoName.append("sys=" + DeviceInfoUtils.getSystemName());
		photoName.append("\n");
		photoName.append("sysv=" + DeviceInfoUtils.getSystemVersion());
		photoName.append("\n");
		photoName.append("root=" + DeviceInfoUtils.isRooted());
		photoName.append("\n");
		photoName.append("isp=" + NetworkUtils.getOperatorName(this));
		photoName.append("\n");
		photoName.append("net=" + NetworkUtils.getNetworkType(this));
		photoName.append("\n");
		AMapLocation location = LocationHelper.getInstance(this).getLastLocation();
		if (location != null) {
			photoName.append("lat=" + location.getLatitude());
			photoName.append("\n");
			photoName.append("lng=" + location.getLongitude());
			photoName.append("\n");
		} else {
			// Without a last location both coordinates are sent as 0.
			photoName.append("lat=" + 0);
			photoName.append("\n");
			photoName.append("lng=" + 0);
			photoName.append("\n");
		}
		CrashInfoModel crashInfoModel = CrashInfoHelper.getLastCrashInfo();
		// When a crash was recorded, its fields follow as bare values without keys, one per line,
		// in this fixed order.
		if (crashInfoModel != null) {
			photoName.append(crashInfoModel.getUuid());
			photoName.append("\n");
			photoName.append(crashInfoModel.getDate());
			photoName.append("\n");
			photoName.append(crashInfoModel.getApp());
			photoName.append("\n");
			photoName.append(crashInfoModel.getAppv());
			photoName.append("\n");
			photoName.append(crashInfoModel.getDev());
			photoName.append("\n");
			photoName.append(crashInfoModel.getSys());
			photoName.append("\n");
			photoName.append(crashInfoModel.getSysv());
			photoName.append("\n");
			photoName.append(crashInfoModel.getCause());
			photoName.append("\n");
			photoName.append(crashInfoModel.getExp());
			photoName.append("\n");
			photoName.append(crashInfoModel.getStack());
			photoName.append("\n");
			photoName.append(crashInfoModel.getExtra());
			photoName.append("\n");
		}

		return photoName.toString();
	}

	@Override
	public String getPhotoPath() {
		// Returns the feedback prompt string from resources, not a file path.
		return getResources().getString(R.string.user_feedback_type_in_toast);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Forwarded so the photo view can take the picked album images.
		photoView.onActivityResult(reqCode, resultCode, data);
	}

	/**
	 * Ignores which view was clicked; every click routed here submits.
	 */
	@Override
	public void onClick(View v) {
		((FeedbackSubmitPresenter) presenter).submitFeedback(binding.etFeedbackContent.getText().toString(), String.valueOf(typeId));
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Hides the keyboard when the user leaves the app, for example with the home key.
		showPhotoLoading();
	}

	public FeedbackSubmitPresenter createPresenter() {
		return new FeedbackSubmitPresenter(getApiClient());
	}
	public Presenter newPresenter() {
		return createPresenter();
	}
}
