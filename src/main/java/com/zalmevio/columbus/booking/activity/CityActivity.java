/*
 * Shows a list of cities fetched from the server and stores the one the user taps. onCreate
 * inflates the layout, binds the views and sets the title bar. initList then wires the adapter and
 * listeners before loadCities posts the request, with this activity as listener. The client calls
 * back through the Request/Response methods, which cast and forward to the
 * BaseRequest/BaseResponse overloads; handleResult fills the adapter on success or passes to
 * handleError. The "status" intent extra, kept in statusExtra, decides whether the user may leave:
 * with DISABLE_FINISH there is no close button and back is ignored until a load has failed.
 */
package com.zalmevio.columbus.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.booking.model.CityListModel;
import com.zalmevio.columbus.booking.model.CityModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.adapter.CityListAdapter;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.util.PreferenceUtil;

public class CityActivity extends BaseActivity implements RequestListener {

	@InjectView(R.id.city_list_view)
	ListView listView;

	@InjectView(R.id.city_loading_view)
	LoadingView loadingView;

	/**
	 * Holds the request started by loadCities; handleResult clears it when a result arrives.
	 */
	private ApiRequest cityRequest;

	private CityListAdapter cityAdapter;

	/**
	 * Value of the "status" intent extra, read once in onCreate. Only the exact string
	 * DISABLE_FINISH changes behaviour, and a missing extra (null) counts as not equal.
	 */
	private String statusExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_activity);
		// Must follow setContentView so the injected fields find their views; initList and
		// loadCities dereference them right after.
		ButterKnife.inject(this);

		getTitleBar().setTitle((CharSequence)"选择城市");
		statusExtra = getIntent().getStringExtra("status");
		if (!"DISABLE_FINISH".equals(statusExtra)) {
			getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finishWithTransition(4);
				}
			});
		} else {
			// A -1 icon with a null listener leaves no way to close; handleError may install a
			// close button later.
			getTitleBar().setLeftButton(-1, null);
		}
		initList();
		loadCities();
	}

	@Override
	public void onRequestStart(Request request) {
		// Forwards to the typed overload; a request that is not a BaseRequest would fail here with
		// ClassCastException.
		onRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
		onRequestProgress((BaseRequest) request, bytesWritten, totalSize);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleResult((BaseRequest) request, (BaseResponse) response);
	}

	public void onRequestStart(BaseRequest request) {

	}

	public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {

	}

	/**
	 * Only status 0 fills the list. Any other status is treated as an error, which keeps existing rows.
	 * The request reference is cleared either way.
	 */
	public void handleResult(BaseRequest request, BaseResponse response) {
		ResultModel resultModel = response.getResult();
		if (resultModel.status == 0) {
			loadingView.dismiss();
			// The data payload is parsed into CityListModel, and its list replaces the adapter
			// contents.
			CityListModel cityList = JsonHelper.fromJson(resultModel.data, CityListModel.class);
			cityAdapter.setCities(cityList.list);
			cityAdapter.notifyDataSetChanged();
		} else {
			handleError(request, response);
		}
		cityRequest = null;
	}

	@Override
	public void handleError(Request request, Response response) {
		handleError((BaseRequest) request, (BaseResponse) response);
	}

	public void handleError(BaseRequest request, BaseResponse response) {
		// The failed view only covers an empty list, so rows from an earlier successful load stay
		// visible after a later failure.
		if (cityAdapter.getCount() == 0) {
			loadingView.showFailed(response.getError(), null);
		}

		// In the locked mode a failure unlocks leaving: the new close button reports RESULT_OK
		// before finishing.
		if ("DISABLE_FINISH".equals(statusExtra)) {
			getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CityActivity.this.setResult(Activity.RESULT_OK);
					finishWithTransition(4);
				}
			});
		}

	}

	public void initList() {

		loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingEmptyClick(View emptyView) {

			}

			@Override
			public void OnLoadingFailedClick(View failedView) {
				// A retry starts a fresh request, which shows the loading view again.
				loadCities();
			}
		});

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The choice is saved to preferences and announced by broadcast; no activity
				// result is set for it.
				CityModel city = (CityModel) parent.getAdapter().getItem(position);
				PreferenceUtil.putString(getApplicationContext(), "syt_city", city.name);
				PreferenceUtil.putString(getApplicationContext(), "syt_city_id", city.id);

				Intent intent = new Intent();
				intent.setAction("com.zalmevio.columbus.SWITCH_SYT_CITY_ACTION");
				sendBroadcast(intent);
				finishWithTransition(4);

			}
		});

		// The adapter starts empty until handleResult fills it, and handleError's getCount check
		// relies on it existing, so initList must run before loadCities.
		this.cityAdapter = new CityListAdapter(this);
		this.listView.setAdapter(cityAdapter);
	}

	public void loadCities() {
		loadingView.showLoading();
		this.cityRequest = new ApiRequest(ApiEndpoints.restaurantCities, "POST", 5);
		getApiClient().execute(cityRequest, this);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing in the DISABLE_FINISH mode because super.onBackPressed is not called.
		if (!"DISABLE_FINISH".equals(statusExtra)) {
			finishWithTransition(4);
		}
	}

}
