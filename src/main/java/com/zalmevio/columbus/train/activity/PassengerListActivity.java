/*
 * Fetches the account's passengers from a contacts endpoint, lets the user tick several, and
 * returns the ticked ones to the caller as a parcelable list under "passenger_list". The selection
 * starts from the "selected_passenger" extra, is toggled by row clicks, and after each successful
 * load is pruned to entries still present in the fresh list. Creating and editing go through
 * CreatePassengerActivity with request codes 100 and 101, and any OK result reloads the list.
 * firstLoad decides between the full-page loading view and an overlay progress, and between a
 * status page and a toast on failure.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.common.model.CredentialTypeModel;
import com.zalmevio.columbus.train.model.PassengerListModel;
import com.zalmevio.columbus.train.model.PassengerModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.MeasuredListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 乘车人列表页面
 * 可以选择乘车人，也可以新增或编辑乘车人信息
 */
public class PassengerListActivity extends BaseActivity implements
		OnClickListener, RequestListener {

	@InjectView(R.id.passenger_list_view)
	MeasuredListView passengerListView;

	@InjectView(R.id.passenger_list_scroll_view)
	QCScrollView scrollView;

	/**
	 * Only the most recent request counts: every callback compares its request to this field by
	 * identity and ignores anything else.
	 */
	private JsonRequest request;

	private PassengerListAdapter passengerAdapter;

	private List<PassengerModel> passengers = new ArrayList<PassengerModel>();

    /**
     * Membership tests, indexOf and remove all rely on PassengerModel equality, so edited or
     * reloaded objects match earlier ones only if they compare equal.
     */
    private List<PassengerModel> selectedPassengers = new ArrayList<PassengerModel>();

	private PassengerModel editedPassenger;

	/**
	 * Stays true until the first response with status 0, which also adds the title bar confirm
	 * action.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passenger_list_activity);
		ButterKnife.inject(this);

		initViews();
		// initViews runs first so the adapter and a non-null selection list exist before any
		// response is handled.
		requestPassengerList();
	}

	private void requestPassengerList() {

		// Replacing this field on every call means that callbacks from an older request still in
		// flight no longer match and are dropped. The body is an empty parameter map.
		request = new JsonRequest(ApiEndpoints.contactsGet, "POST");
		HashMap<String, Object> params = new HashMap<String, Object>();
		request.setParams(params);

		getApiClient().execute(request, this);
	}

	/**
	 * 初始化各个视图
	 */
	private void initViews() {
        // The list can be absent from the intent; an empty list is used in its place.
        selectedPassengers = getIntent().getParcelableArrayListExtra("selected_passenger");
        if (selectedPassengers == null) {
            selectedPassengers = new ArrayList<PassengerModel>();
        }
		passengerAdapter = new PassengerListAdapter();
		passengerListView.setAdapter(passengerAdapter);
		getTitleBar().setTitle("选择乘车人");
		// A tap on the failed loading page retries the fetch, while a tap on the empty page does
		// nothing.
		getLoadingView().setLoadingViewClickListener(
				new LoadingView.LoadingViewClickListener() {
					@Override
					public void OnLoadingFailedClick(View view) {
						requestPassengerList();
					}

					@Override
					public void OnLoadingEmptyClick(View view) {
					}
				});
	}

	@Override
	@OnClick({ R.id.passenger_list_create_passenger, R.id.create_passenger_add_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passenger_list_create_passenger:
			Intent createPassengerActivity = new Intent(this,
					CreatePassengerActivity.class);
			createPassengerActivity.putExtra("edit_type", 1);
			// Request code 100 marks a creation; onActivityResult uses it to add the new passenger
			// to the selection.
			startActivityForResultWithTransition(createPassengerActivity, 100, 1);
			break;
		case R.id.create_passenger_add_button:
            confirmSelection();
			break;
		}
	}

    /**
     * 检测选择的乘车人是否为空，如果为空，则提示，
     * 如果不为空，则返回上个页面
     */
    private void confirmSelection() {
        // With nothing ticked the user gets a toast and stays on the page, and no result is set.
        if(selectedPassengers == null || selectedPassengers.size() == 0) {
            showToast("请选择乘车人");
            return;
        }

        Intent datas = new Intent();
        // Every assignment to selectedPassengers in this class yields an ArrayList, which this
        // cast depends on.
        datas.putParcelableArrayListExtra("passenger_list", (ArrayList<? extends android.os.Parcelable>) selectedPassengers);
        setResult(RESULT_OK, datas);
        finish();
    }

	/**
	 * 添加确定按钮
	 */
	private void addConfirmAction() {
		// The old right-side views are cleared first, so repeated successful loads leave exactly
		// one confirm item instead of stacking them.
		getTitleBar().removeRightViews();
		getTitleBar().addRightViewItem("", "确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmSelection();
			}
		});
	}

	/**
	 * 从已选择的乘车人中筛选出仍在当前乘车人列表中的乘车人
	 */
	private List<PassengerModel> matchSelectedPassengers() {
		// Keeps the selection's order but drops entries missing from the fetched list; for
		// example, selected [A, B] with fetched [B, C] gives [B].
		List<PassengerModel> new_selected_passengers = new ArrayList<PassengerModel>();
        List<PassengerModel> selectedPassengerList = new ArrayList<>();
        // The loop walks a copy rather than the selection list itself.
        selectedPassengerList.addAll(selectedPassengers);
        for (PassengerModel selected_passenger : selectedPassengerList) {
            if (passengers.contains(selected_passenger)) {
                new_selected_passengers.add(selected_passenger);
            }
        }

		return new_selected_passengers;
	}

	class PassengerListAdapter extends BaseListAdapter {

		public PassengerModel getPassenger(int position) {
			if (passengers != null) {
				// The position must be within range, because get throws for an index outside the
				// list.
				return passengers.get(position);
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			if (passengers != null) {
				return passengers.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return getPassenger(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows reuse the holder stored in their tag; only new rows inflate and
			// inject.
			if (convertView == null) {
				convertView = LayoutInflater.from(PassengerListActivity.this)
						.inflate(R.layout.passenger_list_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final PassengerModel passenger = passengers.get(position);
				viewHolder.passengerName.setText(passenger.name);
				viewHolder.passengerIdNo.setText(CredentialTypeModel.getCredentialNameByCode(passenger.credentialType)
						+ ": " + NumberFormatUtils.maskIdCard(passenger.credentialType, passenger.credentialCode));
				// The checkbox itself ignores taps, so a tap lands on the row's listener, which
				// keeps the check mark and selectedPassengers in step.
				viewHolder.checkedBox.setClickable(false);
                if(selectedPassengers.contains(passenger)) {
                    viewHolder.checkedBox.setChecked(true);
                } else {
                    viewHolder.checkedBox.setChecked(false);
                }

			/*
			 * 设置最后一个元素不展示分割线
			 */
			if (position == passengers.size() - 1) {
				viewHolder.lineView.setVisibility(View.GONE);
			} else {
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
			final CheckBox checkBox = viewHolder.checkedBox;
            // The listener is set again on every bind so it captures this position's passenger. It
            // flips the box first, then reads the new state; the contains checks keep the
            // selection free of duplicates.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if(checkBox.isChecked()) {
                        if(!selectedPassengers.contains(passenger)) {
                            selectedPassengers.add(passenger);
                        }
                    } else {
                        if(selectedPassengers.contains(passenger)) {
                            selectedPassengers.remove(passenger);
                        }
                    }

                }
            });
			viewHolder.editBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent createPassengerActivity = new Intent(
							PassengerListActivity.this,
							CreatePassengerActivity.class);
					// Edit mode 2 passes the current passenger; request code 101 routes the result
					// to the replace-in-place branch.
					createPassengerActivity.putExtra("edit_type", 2);
					createPassengerActivity
							.putExtra("passenger_info", passenger);
					startActivityForResultWithTransition(
							createPassengerActivity, 101, 1);
				}
			});
			return convertView;
		}

		class ViewHolder {
			
			@InjectView(R.id.passenger_list_item_checked_box)
			CheckBox checkedBox;

			@InjectView(R.id.passenger_list_item_name)
			TextView passengerName;

			@InjectView(R.id.passenger_list_item_edit_btn)
			ImageView editBtn;

			@InjectView(R.id.passenger_list_item_passenger_id_no)
			TextView passengerIdNo;

			@InjectView(R.id.separation_line)
			View lineView;

			ViewHolder(View root) {
				ButterKnife.inject(this, root);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing and do not reload.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				editedPassenger = data.getParcelableExtra("new_passenger_model");
				// The new passenger joins the selection so it comes back ticked, but only if the
				// reload returns an equal entry; otherwise pruning drops it.
				selectedPassengers.add(editedPassenger);
			} else if (requestCode == 101) {
				if (data != null) {
					editedPassenger = data
							.getParcelableExtra("edit_passenger_model");
					// The edited object replaces its equal in both lists; indexOf returns -1 when
					// it is absent, and that list is then left alone.
					int index = passengers.indexOf(editedPassenger);
					if(index > -1)
						passengers.set(index, editedPassenger);

                    int index_1 = selectedPassengers.indexOf(editedPassenger);
                    if(index_1 > -1)
                        selectedPassengers.set(index_1, editedPassenger);
				}
			}
			// Reloads after both creation and edit so the list shows server state.
			requestPassengerList();
		}
	}

	@Override
	public void onRequestStart(Request req) {
		// The start of a request is handled by onRequestComplete, which shows the loading
		// indicator.
		onRequestComplete((BaseRequest) req);
	}

	@Override
	public void onRequestProgress(Request req, int current, int total) {
		onRequestProgress((BaseRequest) req, current, total);
	}

	@Override
	public void handleError(Request req, Response resp) {
		onRequestError((BaseRequest) req, (BaseResponse) resp);
	}

	@Override
	public void handleResponse(Request req, Response resp) {
		onRequestResponse((BaseRequest) req, (BaseResponse) resp);
	}

	/**
	 * The first load covers the page with the loading view, while later loads show only the
	 * overlay progress.
	 */
	public void onRequestComplete(BaseRequest req) {
		if (req == request) {
			if(firstLoad)
				showLoading();
			else
				showProgress(true);
		}
	}

	public void onRequestProgress(BaseRequest req, int current, int total) {

	}

	public void onRequestResponse(BaseRequest req, BaseResponse resp) {

		// The result is read before the identity check, so resp must carry a result even for
		// requests this page ignores.
		ResultModel result = resp.getResult();
		if (req == request) {
			if(firstLoad)
				hideLoading();
			else
				dismissProgress();

			// Status 0 is success. An empty or null list hides the list view but keeps the
			// previous passengers and selection.
			if (result.status == 0) {
				addConfirmAction();
				firstLoad = false;
				PassengerListModel passengerListModel = JsonHelper.fromJson(result.data, PassengerListModel.class);
				if(passengerListModel.list != null && passengerListModel.list.size() > 0) {
					passengers = passengerListModel.list;
					// Pruning runs after passengers is replaced, so it checks against the fresh
					// list.
					selectedPassengers = matchSelectedPassengers();
					passengerAdapter.notifyDataSetChanged();
					passengerListView.setVisibility(View.VISIBLE);
					scrollView.smoothScrollTo(0, 0);
				} else {
					passengerListView.setVisibility(View.GONE);
				}
			} else {
				// On the first load a failure shows a status page whose retry tap re-requests;
				// later failures show only the server message as a toast.
				if(firstLoad) {
					showLoadingStatus(result.status);
				} else {
					showToast(result.message);
				}
			}
		}
	}

	public void onRequestError(BaseRequest req, BaseResponse resp) {
		if (req == request) {
			if(firstLoad) {
				// This mirrors the response path: status page on the first load, otherwise dismiss
				// the progress and show a generic error toast.
				showLoadingStatus(resp.getError());
			} else {
				dismissProgress();
				showToast(getString(R.string.abnormal));
			}
		}
	}
}
