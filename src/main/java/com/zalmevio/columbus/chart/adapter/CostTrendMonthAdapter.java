/*
 * Lists one row per CostTrendMonthModel, showing the month reformatted by DateUtils and the amount
 * after the money string. Rows are recycled through a CostTrendMonthHolder stored in each view's
 * tag. The last row is drawn as the end of a card, with a shadow, a bottom margin and no divider.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.model.CostTrendMonthModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CostTrendMonthAdapter extends BaseListAdapter{
	Context context;
	/**
	 * Starts as an empty list owned by the adapter, but setItems replaces it with the caller's
	 * list by reference, so a later clearItems empties the caller's list too; passing null makes
	 * getCount throw.
	 */
	List<CostTrendMonthModel> items;
	
	public CostTrendMonthAdapter(Context context){
		this.context = context;
		items = new ArrayList<CostTrendMonthModel>();
	}
	
	public void clearItems(){
		this.items.clear();
		notifyDataSetChanged();
	}
	
	public void setItems(List<CostTrendMonthModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		CostTrendMonthHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cost_trend_month_item, parent, false);
			holder = new CostTrendMonthHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CostTrendMonthHolder) convertView.getTag();
		}
		
		CostTrendMonthModel costTrendMonthModel = items.get(position);
		holder.monthTxt.setText(DateUtils.convertDateFormat(costTrendMonthModel.month, 3, 4));
		// money goes to formatCompact without string parsing, and the money string is joined to
		// the number with no space.
		holder.moneyTxt.setText(context.getString(R.string.money) + 
								NumberFormatUtils.formatCompact(costTrendMonthModel.money));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Example: with 12 months, position 11 is last, so it gets the shadow background, a 10dp
		// bottom margin and a hidden divider, while positions 0 to 10 get white, no margin and a
		// visible divider. Each branch sets all three, so recycled rows keep no stale styling.
		if(position+1 == items.size()){
			holder.itemLayout.setBackgroundResource(R.drawable.common_shadow);
			layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 10));
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.costDistributionLine.setVisibility(View.GONE);
		}else{
			holder.costDistributionLine.setVisibility(View.VISIBLE);
			layoutParams.setMargins(0, 0, 0, 0);
			holder.itemLayout.setBackgroundResource(R.color.white);
			holder.itemLayout.setLayoutParams(layoutParams);
		}
		return convertView;
	}
	
	/**
	 * Holds the month row's views, bound by ButterKnife; the divider id is the same one the cost
	 * trend row layout uses.
	 */
	class CostTrendMonthHolder {
        @InjectView(R.id.cost_trend_month_item_month_txt)
        TextView monthTxt;
        @InjectView(R.id.cost_trend_month_item_money_txt)
        TextView moneyTxt;
        @InjectView(R.id.cost_distribution_line)
        View costDistributionLine;
        @InjectView(R.id.cost_trend_item_layout)
        LinearLayout itemLayout;

        public CostTrendMonthHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
