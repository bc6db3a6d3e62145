/*
 * Provides the home screen's entry buttons. A click on the trip, expense or cost button is checked
 * against ConfigurationManager's feature switches and, for trips and expenses, the available form
 * types; the result is a toast, a CreateCostActivity launch, or a popup listing form types.
 * Choosing a type in the popup starts CreateApplyActivity or CreateExpenseActivity with the chosen
 * model and logs an analytics event. formPopup holds the open popup and is cleared by its dismiss
 * listener, so at most one popup is shown at a time.
 */
package com.zalmevio.columbus.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.CreateApplyActivity;
import com.zalmevio.columbus.util.ToastUtils;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.expense.activity.CreateExpenseActivity;
import com.zalmevio.columbus.main.adapter.FormTypeAdapter;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeEntryView extends LinearLayout implements View.OnClickListener {

	/**
	 * Created once and refilled with the current list each time a popup is built.
	 */
	FormTypeAdapter formTypeAdapter;
	BaseActivity activity;
	/**
	 * Non-null while a popup is open; showFormTypeDialog does nothing in that state, and the
	 * dismiss listener sets it back to null.
	 */
	PopupDialog formPopup;

	public HomeEntryView(Context context) {
		this(context, null);
	}

	public HomeEntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_entry_view, this);
		ButterKnife.inject(this);
		
		// The context must be a BaseActivity or this cast throws; it is used for toasts, launching
		// activities and the popup.
		activity = (BaseActivity) context;
		formTypeAdapter = new FormTypeAdapter(activity);
	}
	
	//type 为 19 时选择申请单类型，否则选择报销单类型
	public void showFormTypeDialog(final ArrayList<FormTypeModel> formTypeList, final int type) {
		if (formPopup == null) {
			final String flow;
			final String name;
			final String page;
			// type 19 selects the requisition title and analytics labels; any other value, such as
			// the 20 passed for expenses, selects the expense ones. flow, name and page are reused
			// for analytics both when the popup shows and when a type is chosen.
			if (type == 19) {
				flow = "申请流程";
				name = getResources().getString(R.string.select_apply_type);
				page = "申请单类型列表";
			} else {
				flow = "报销流程";
				name = getResources().getString(R.string.select_expense_type);
				page = "报销单类型列表";
			}
			View dialogView = LayoutInflater.from(activity).inflate(
					R.layout.form_type_dialog, null);

			((TextView) dialogView.findViewById(R.id.dialog_title))
					.setText(name);
			dialogView.findViewById(R.id.dialog_close_button)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							formPopup.dismiss();
						}
					});

			ListView listView = (ListView) dialogView
					.findViewById(R.id.form_type_listview);

			formTypeAdapter.setItems(formTypeList);
			listView.setAdapter(formTypeAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int position,
						long id) {
					// getItem returns the FormTypeModel at the tapped row, which is passed to the
					// next screen under the form_type extra.
					FormTypeModel model = (FormTypeModel) parent.getAdapter()
							.getItem(position);
					if (type == 19) {
						Intent applyIntent = new Intent(activity,
								CreateApplyActivity.class);
						applyIntent.putExtra("form_type", model);
						activity.startActivityWithTransition(applyIntent, 1);
					} else {
						Intent expenseIntent = new Intent(activity,
								CreateExpenseActivity.class);
						expenseIntent.putExtra("form_type", model);
						activity.startActivityWithTransition(expenseIntent, 1);
					}
					// Dismissing triggers the listener that nulls formPopup, so the next button
					// click can build a fresh popup.
					formPopup.dismiss();
					Map<String, String> map = new HashMap<String, String>();
					// The position is logged one-based: tapping the first row logs "1".
					map.put("position", ""+(position+1));
					map.put("name", model.title);
					AnalysisLogger.logEvent(flow, "点击事件",
							name,page,map);
				}
				
				
			});

			// Width is the screen width minus 30dp; for example, a 360dp-wide screen gives a 330dp
			// dialog. Height wraps the content.
			formPopup = new PopupDialog(
					activity,
					dialogView,
					ScreenUtils.getScreenWidth(activity)
							- ScreenUtils.dpToPx(activity, 30.f), LayoutParams.WRAP_CONTENT);
			formPopup.setCancelable(true);
			formPopup.setGravity(Gravity.CENTER);
			formPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					formPopup = null;
				}
			});
			formPopup.show();
			// The show event is logged with an empty page and no extra parameters.
			AnalysisLogger.logEvent(flow,"页面展示",name,"",null);
		}
	}

	@Override
	@OnClick({ R.id.add_trip_text, R.id.add_expense_text, R.id.add_cost_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_trip_text:
			// The chooser opens only if applications are enabled and at least one requisition type
			// exists; otherwise a toast names which condition failed.
			if (ConfigurationManager.getInstance().isApplyEnabled()) {
				if (ConfigurationManager.getInstance()
						.getRequisitionTypes().size() > 0) {
					showFormTypeDialog(ConfigurationManager
							.getInstance().getRequisitionTypes(),
							19);
				} else {
					ToastUtils.showToast(
							activity,
							getResources().getString(
									R.string.not_apply_toast));
				}
			} else {
				ToastUtils.showToast(activity, getResources()
						.getString(R.string.not_open_toast));
			}
			// The trip click is logged after handling whatever the outcome, whereas the expense
			// and cost clicks log before it.
			AnalysisLogger.logEvent("申请流程", "点击事件", "首页","填写申请", null);
			break;
		case R.id.add_expense_text:
			AnalysisLogger.logEvent("报销流程", "点击事件", "首页","创建报销单", null);
			if (ConfigurationManager.getInstance().isExpenseEnabled()) {
				if (ConfigurationManager.getInstance()
						.getExpenseTypes().size() > 0) {
					showFormTypeDialog(ConfigurationManager
							.getInstance().getExpenseTypes(),
							20);
				} else {
					ToastUtils.showToast(
							activity,
							getResources().getString(
									R.string.not_reimbursement_toast));
				}
			} else {
				ToastUtils.showToast(activity, getResources()
						.getString(R.string.not_open_toast));
			}
			break;
		case R.id.add_cost_text:
			AnalysisLogger.logEvent("报销流程", "点击事件", "首页","记录费用", null);
			if (ConfigurationManager.getInstance().isCostEnabled()) {
				Intent costIntent = new Intent(activity,
						CreateCostActivity.class);
				// page_type 0 is passed to CreateCostActivity, which is started with the same
				// request code 1 as the form launches.
				costIntent.putExtra("page_type",
						0);
				activity.startActivityWithTransition(costIntent, 1);
			} else {
				ToastUtils.showToast(activity, getResources()
						.getString(R.string.not_open_toast));
			}
			break;
		}
	}

}
