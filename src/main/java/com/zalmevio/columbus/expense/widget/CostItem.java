/*
 * Shows one cost row inside an expense, in a special or normal layout chosen by mode, and lets the
 * user delete the cost, edit it in CreateCostActivity, or move it out to the unclassified costs.
 * The constructor attaches an ExpenseApprovalPresenter and calls refresh. initView inflates and
 * binds the layout, and bindCost fills the row from a CostModel. Confirmed delete and move call
 * the presenter's reject and approve with the cost id, and onCostChanged broadcasts two actions.
 */
package com.zalmevio.columbus.expense.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.expense.presenter.ExpenseApprovalPresenter;
import com.zalmevio.columbus.expense.view.CostItemView;
import com.zalmevio.columbus.widget.view.CostEditBar;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;

public class CostItem extends LinearLayout implements CostItemView, CostEditBar.OnEditItemClickListener {
	BaseActivity activity;
	CostModel costModel;
	String expenseId;
	ExpenseApprovalPresenter presenter;
	@InjectView(R.id.schedule_details_cost_item_name)
	public TextView typeNameTxt;
	@InjectView(R.id.schedule_details_cost_item__date)
	public TextView dateTxt;
	@InjectView(R.id.schedule_details_cost_item_desc)
	public TextView descText;
	@InjectView(R.id.schedule_details_cost_item_sum)
	public TextView priceTxt;
	@InjectView(R.id.item_schedule_details_divider_line)
	public View dividerLine;
	@InjectView(R.id.schedule_details_cost_item_exceed_limit_img)
	public ImageView budgetImg;
	@InjectView(R.id.schedule_details_cost_item_invoice_limit_img)
	public ImageView photoImg;
	@InjectView(R.id.iv_cost_book_icon)
	public ImageView ivIconBook;

	View rootView;
	@InjectView(R.id.schedule_details_cost_edit_bar)
	public CostEditBar costEditBar;
	
	// 为1时使用专项报销费用布局
	int mode = 0;

	public CostItem(Context context, String expenseId, int mode) {
		super(context);
		// This cast throws ClassCastException for any context that is not a BaseActivity.
		this.activity = (BaseActivity) context;
		this.mode = mode;
		this.expenseId = expenseId;
		presenter = new ExpenseApprovalPresenter();
		// The presenter receives this row as its CostItemView before refresh runs, so callbacks
		// triggered by refresh can reach it.
		presenter.attachView(this);
		presenter.refresh();
	}

	@Override
	public void initView() {
		// mode 1 picks the special-expense layout and any other value picks the normal one; both
		// layouts must contain every id the injector looks up.
		if(mode==1){
			rootView = LayoutInflater.from(activity).inflate(R.layout.item_expense_special_cost, this,true);
		}else{
			rootView = LayoutInflater.from(activity).inflate(R.layout.item_expense_normal_cost, this,true);
		}
		// The injected fields stay null until this call, so bindCost and setDividerLineLeftMargin
		// must not run before initView.
		ButterKnife.inject(this, rootView);
		// These keys must match the strings tested in onItemClick.
		costEditBar.addTabItem("delete", activity.getString(R.string.delete), R.drawable.schedule_details_cost_delete);
		costEditBar.addTabItem("editor", activity.getString(R.string.expense_edit), R.drawable.schedule_details_cost_editor);
		costEditBar.addTabItem("remove", activity.getString(R.string.expense_move_expense), R.drawable.schedule_details_cost_remove);
		costEditBar.setOnEditItemClick(this);
	}

	public void bindCost(CostModel costModel, boolean isEditMode) {
		this.costModel = costModel;
		if(isEditMode){
			costEditBar.setVisibility(View.VISIBLE);
			costEditBar.hideEditor();
		}else{
			costEditBar.setVisibility(View.GONE);
		}
		// The date range is set first and then replaced with the start date alone when isDays is
		// 0. A null costType keeps the range and leaves the type name text unchanged.
		dateTxt.setText(DateUtils.formatDateRange(costModel.date.startDate, costModel.date.endDate));
		if(costModel.costType!=null){
			typeNameTxt.setText(costModel.costType.title);
			//如果是非按天填写费用单，仅展示开始时间
			if(costModel.costType.isDays==0){
				dateTxt.setText(DateUtils.formatDateRange(costModel.date.startDate, null));
			}
		}
		priceTxt.setText(activity.getString(R.string.money)+NumberFormatUtils.formatThousands(costModel.money));
		// overBudget and photoNumber act as counts: any value above zero shows the matching icon,
		// while zero or a negative value hides it.
		if (costModel.overBudget > 0) {
			budgetImg.setVisibility(View.VISIBLE);
		} else {
			budgetImg.setVisibility(View.GONE);
		}
		if (costModel.photoNumber > 0) {
			photoImg.setVisibility(View.VISIBLE);
		} else {
			photoImg.setVisibility(View.GONE);
		}
		descText.setText(costModel.content);
		// The icon is reset to GONE first so a rebound row does not keep it, and it is shown only
		// when source is hotel or flight; source is dereferenced, so it must be non-null.
		ivIconBook.setVisibility(GONE);
		if(costModel.source.equals("hotel")||costModel.source.equals("flight")){
			ivIconBook.setVisibility(VISIBLE);
		}
	}

	@Override
	public void showToast(String msg) {
		activity.showToast(msg);
	}

	@Override
	public void setLoading(boolean isLoading) {
		activity.showProgress(isLoading);
	}

	@Override
	public void dismissProgress() {
		activity.dismissProgress();
	}

	@Override
	public void onItemClick(String key) {
		// Delete and move first ask for confirmation. The presenter call and closing the editor
		// happen only in the confirm callback, while cancel is given a null listener.
		if ("delete".equals(key)) {
			AnalysisLogger.logEvent("报销流程","点击事件","报销单详情","删除",null);
			activity.showDialog(activity.getString(R.string.again_delete), activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					presenter.reject(costModel.costId);
					costEditBar.setEditorShown(false);
				}
			}, activity.getString(R.string.cancel), null);
		} else if ("editor".equals(key)) {
			AnalysisLogger.logEvent("报销流程","点击事件","报销单详情","编辑费用",null);
			costEditBar.setEditorShown(false);
			Intent intent = new Intent(activity, CreateCostActivity.class);
			// The edit screen receives the cost id and this row's mode, plus the type id only when
			// costType is set.
			intent.putExtra("cost_id", costModel.costId);
			intent.putExtra("mode", mode);
			// Checks costType for null, as bindCost does.
			if (costModel.costType != null) {
				intent.putExtra("cost_type_id", costModel.costType.typeId);
			}
			activity.startActivityWithTransition(intent, 1);
		} else if ("remove".equals(key)) {
			AnalysisLogger.logEvent("报销流程","点击事件","报销单详情","移除报销单",null);
			activity.showDialog(activity.getString(R.string.expense_move_unclass_cost), activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Moving a cost out of the expense goes through presenter.approve, whereas
					// delete uses reject.
					presenter.approve(costModel.costId);
					costEditBar.setEditorShown(false);
				}
			}, activity.getString(R.string.cancel), null);
		}
	}

	@Override
	public void onCostChanged() {
		//费用删除等操作, 通知报销单列表相关变化
		Intent intent = new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE");
		// Both broadcasts carry only an action and no extras, so receivers learn that something
		// changed but not which cost.
		activity.sendBroadcast(intent);

		//刷新待归类的费用列表
		Intent intent2 = new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
		activity.sendBroadcast(intent2);
	}
	
	@Override
	public String getNetworkErrorString() {
		return activity.getPageTitle();
	}

	/**
	 * leftValue is in dp and is applied to a full-width line one pixel tall. A value of 0 hides
	 * the line entirely instead of drawing it flush left.
	 */
	public void setDividerLineLeftMargin(int leftValue) {
		LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		linParams.leftMargin = ScreenUtils.dpToPx(activity, leftValue);
		dividerLine.setLayoutParams(linParams);
		if (leftValue == 0) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.VISIBLE);
		}
	}
}
