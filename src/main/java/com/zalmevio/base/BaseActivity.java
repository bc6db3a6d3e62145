/*
 * Gives every screen one shared behaviour: each start and finish plays a slide, push or fade
 * animation picked by an integer type, and each screen keeps a title bar. onCreate builds the
 * title bar and onContentChanged attaches it once content is set. The lifecycle callbacks report
 * to the AppComponent singleton, which also records the resumed screen as current. URL opening and
 * the cached network client also route through that singleton.
 */
package com.zalmevio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.log.Logger;
import com.zalmevio.res.ResourceIds;

/**
 * 基础activity
 */
public class BaseActivity extends android.support.v4.app.FragmentActivity {

	private static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Built in onCreate by createTitleBar; it stays null until then, which the check in
	 * onContentChanged allows for.
	 */
	private ActivityPresenter titleBar;

	@Override
	public void startActivity(Intent intent) {
		// Plain starts default to type 0, the push-left pair.
		startActivityWithTransition(intent, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResultWithTransition(intent, requestCode, 0);
	}

	/**
	 * @param intent
	 * @param slideType
	 */
	public void startActivityWithTransition(Intent intent, int slideType) {
		// A request code of -1 makes the framework treat this as an ordinary start with no result
		// delivered back.
		startActivityForResultWithTransition(intent, -1, slideType);
	}

	/**
	 * @param intent
	 * @param slideType
	 */
	public void startActivityForResultWithTransition(Intent intent, int requestCode, int slideType) {
		// The animation must be set right after the start call, because overridePendingTransition
		// only affects the transition just requested.
		super.startActivityForResult(intent, requestCode);
		applyTransitionAnimation(slideType);
	}

	/**
	 * @param url
	 * @param slideType
	 */
	public void openUrlWithTransition(String url, int slideType) {
		// An empty or null URL is logged and dropped instead of building an intent from it.
		if (TextUtils.isEmpty(url)) {
			Logger.e("startActivity java.lang.Null: URL to null ");
		} else {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivityWithTransition(intent, slideType);
		}
	}

	/**
	 * @param url
	 * @param requestCode
	 * @param slideType
	 */
	public void openUrlForResultWithTransition(String url, int requestCode, int slideType) {
		// Unlike openUrlWithTransition, an empty or null URL here is ignored without logging.
		if (!TextUtils.isEmpty(url)) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivityForResultWithTransition(intent, requestCode, slideType);
		}
	}
	
	/**
	 * @param url
	 */
	public void openUrl(String url) {
		openUrlWithTransition(url, 0);
	}

	/**
	 * get cached object
	 * 
	 * @param key
	 * @return
	 */
	public Object getCachedObject(String key) {
		// Lookups go to the AppComponent service registry by string key, so every activity sharing
		// a key gets the same object.
		return AppComponent.getInstance().getService(key);
	}

	/**
	 * finish activity with transition animation
	 * 
	 * @param slideType
	 */
	public void finishWithTransition(int slideType) {
		// Calls super.finish rather than finish, since the overridden finish calls back into this
		// method and would recurse forever.
		super.finish();
		applyTransitionAnimation(slideType);
	}

	@Override
	public void finish() {
		// Every plain finish, including the title bar back click, plays type 3, the slide-left
		// pair.
		finishWithTransition(3);
	}

	/**
	 * create default title bar
	 * 
	 * @return
	 */
	protected ActivityPresenter createTitleBar() {
		return new ActivityPresenter(this, 1);
	}

	/**
	 * @param slideType
	 */
	void applyTransitionAnimation(int slideType) {
		// Type 2 and any value outside 0 to 8 change nothing, so the system default transition
		// plays.
		switch (slideType) {
		case 0:
			overridePendingTransition(ResourceIds.AnimResources.push_left_in, ResourceIds.AnimResources.push_left_out);
			break;
		case 1:
			overridePendingTransition(ResourceIds.AnimResources.push_up_in, ResourceIds.AnimResources.push_up_out);
			break;
		case 2:
			break;
		case 3:
			overridePendingTransition(ResourceIds.AnimResources.slide_left_in, ResourceIds.AnimResources.slide_left_out);
			break;
		case 4:
			overridePendingTransition(ResourceIds.AnimResources.slide_up_in, ResourceIds.AnimResources.slide_up_out);
			break;
		case 5:
			overridePendingTransition(ResourceIds.AnimResources.slide_right_in, ResourceIds.AnimResources.slide_right_out);
			break;
		case 6:
			overridePendingTransition(ResourceIds.AnimResources.push_right_in, ResourceIds.AnimResources.push_right_out);
			break;
		case 7:
			overridePendingTransition(ResourceIds.AnimResources.fade_in, ResourceIds.AnimResources.fade_out);
			break;
		case 8:
			// Same resources as case 7 with enter and exit swapped.
			overridePendingTransition(ResourceIds.AnimResources.fade_out, ResourceIds.AnimResources.fade_in);
			break;

		default:
			break;
		}
	}

	public ActivityPresenter getTitleBar() {
		return titleBar;
	}

	/**
	 * hide keyboard on the window which assoicated with the view
	 * 
	 * @param view
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The window token comes from the given view, so the view should belong to this activity's
		// window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// ===============================api
	// client=====================================
	private NetworkManager apiClient;

	/**
	 * get api client cached for this activity
	 * 
	 * @return
	 */
	public NetworkManager getApiClient() {
		if (apiClient == null) {
			// Fetched once and kept; if the registry returns null the lookup repeats on the next
			// call, and a non-NetworkManager entry under "api" throws ClassCastException.
			apiClient = (NetworkManager) getCachedObject("api");
		}
		return apiClient;
	}

	/**
	 * toggle keyboard state
	 */
	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard whether or not the user asked for it; calling again hides
		// it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = createTitleBar();
		// Only type 1 bars get the activity title and a left button that hides the keyboard then
		// finishes.
		if (titleBar.getType() == 1) {
			titleBar.setTitle(getTitle());
			titleBar.setLeftViewClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					hideKeyboard(view);
					finish();
				}
			});
		}
		
		
		AppComponent.getInstance().onActivityCreated(this);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (titleBar != null) {
			// The framework calls this after each setContentView, so the bar attaches to the fresh
			// content.
			titleBar.attach();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppComponent.getInstance().onActivityDestroyed(this);
		// Cleared only when this activity is still the current one, because the next activity's
		// onResume can run before this one is destroyed.
		if (this.equals(AppComponent.getInstance().getCurrentActivity())) {
			AppComponent.getInstance().setCurrentActivity((Activity)null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppComponent.getInstance().onActivityPaused(this);
		if (this.equals(AppComponent.getInstance().getCurrentActivity())) {
			AppComponent.getInstance().setCurrentActivity((Activity)null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppComponent.getInstance().onActivityResumed(this);
		// Being resumed marks this activity as current, replacing any earlier one.
		AppComponent.getInstance().setCurrentActivity(this);
	}

}
