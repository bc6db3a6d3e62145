/*
 * Lists feedback types and offers a call button. FeedbackPresenter loads the types and answers
 * through showFeedbackTypes or showLoadFailed, and the adapter opens the feedback form for a
 * tapped type. A failed load with nothing listed shows the loading view's failure state, and
 * tapping it loads again.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.AdviceFeedbackActivityBinding;
import com.zalmevio.columbus.user.adapter.FeedbackTypeAdapter;
import com.zalmevio.columbus.user.model.FeedbackTypeListModel;
import com.zalmevio.columbus.user.presenter.FeedbackPresenter;
import com.zalmevio.columbus.user.view.FeedbackTypeView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

import java.util.List;

public class AdviceFeedbackActivity extends PresenterActivity implements View.OnClickListener, FeedbackTypeView {

	private AdviceFeedbackActivityBinding binding;
	FeedbackTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupTitle();
		setupContent();
		((FeedbackPresenter)presenter).loadFeedbackTypes();
	}

	private void setupTitle() {
		getTitleBar().setTitle(getString(R.string.advice_feedback_title));
		getTitleBar().setLeftButton(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupContent() {
		binding =  DataBindingUtil.setContentView(this, R.layout.advice_feedback_activity);
		binding.setClickListener(this);

		adapter = new FeedbackTypeAdapter(this);
		binding.listView.setAdapter(adapter);

		getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingEmptyClick(View v) {
			}
			
			@Override
			public void OnLoadingFailedClick(View v) {
				((FeedbackPresenter)presenter).loadFeedbackTypes();
			}
		});
	}

	@Override
	public void showLoadFailed(int state) {
		hideLoading();
		// The adapter stays empty until a non-empty type list arrives, since it ignores null or
		// empty ones; only after that does a failure become a toast instead of the full-page
		// state.
		if (adapter.isEmpty()) {
			showLoadingStatus(state);
		} else {
			showToast(getResources().getString(R.string.abnormal));
		}
	}

	@Override
	public void showFeedbackTypes(List<FeedbackTypeListModel> feedbackTypes) {
		adapter.setFeedbackTypes(feedbackTypes);
	}

	/**
	 * Builds the presenter on the app's API client; providePresenter returns a new one from here
	 * each call.
	 */
	public FeedbackPresenter createPresenter() {
		return new FeedbackPresenter(getApiClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advice_feedback_tel: {
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		}
	}
	public Presenter providePresenter() {
		return createPresenter();
	}
}
