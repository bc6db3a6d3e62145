/*
 * Renders one cost-type group of an expense as a header row with the type name and the formatted
 * total; in edit mode it adds an area that opens CreateCostActivity preset to that type. bind must
 * run before any click, because onClick reads the stored group and expense id. The context must be
 * a BaseActivity, which supplies strings, dp conversion and activity launching.
 */
package com.zalmevio.columbus.expense.widget;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.databinding.CostClassifyItemBinding;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.expense.model.ExpenseCostModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;

public class CostClassifyItemView extends LinearLayout implements
		View.OnClickListener {
	ExpenseCostModel expenseCost;
	CostClassifyItemBinding binding;
	private BaseActivity activity;
	private String expenseId;

	public CostClassifyItemView(Context context) {
		this(context, null);
	}

	public CostClassifyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This cast throws ClassCastException when the view is inflated with any context that is
		// not a BaseActivity.
		this.activity = (BaseActivity) context;
		// Passing true for attachToParent adds the inflated layout as a child of this
		// LinearLayout.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cost_classify_item, this, true);
		binding.setClickListener(this);
	}

	public void bind(ExpenseCostModel costs, String expenseId, boolean isEditMode) {
		this.expenseCost = costs;
		this.expenseId = expenseId;
		binding.costTypeNameText.setText(costs.costTypeName);
		// totalMoney is a double that is turned into text by string concatenation before
		// formatting, so 1234.5 is first passed as "1234.5".
		binding.moneyText.setText(activity.getString(R.string.money) + NumberFormatUtils.formatThousands(costs.totalMoney+""));
		if(isEditMode){
			binding.addCostLayout.setVisibility(VISIBLE);
		}else{
			binding.addCostLayout.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_img:
		case R.id.quick_txt:
			// Both ids share this branch; it logs an analytics event before opening the create
			// screen.
			AnalysisLogger.logEvent("报销流程","点击事件","专项报销单详情","快递记录",null);
			// 新增计某类型下的某一个费用
			Intent intent = new Intent(activity, CreateCostActivity.class);
			// The create screen receives mode 1, the group's type id converted to a String, and
			// the expense id.
			intent.putExtra("mode", 1);
			intent.putExtra("cost_type_id", String.valueOf(expenseCost.costTypeId));
			intent.putExtra("expense_id", expenseId);
			activity.startActivityWithTransition(intent, 1);
			break;
		default:
			break;
		}
	}
	
	public void setTopMargin(int topMargin){
		LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// topMargin is in dp and is converted to pixels. The new params replace any existing ones,
		// which resets the width to match_parent and the height to wrap_content.
		linParams.setMargins(0,ScreenUtils.dpToPx(activity, topMargin), 0, 0);
		binding.costClassifyLayout.setLayoutParams(linParams);
	}
}
