/*
 * Shows one row per SeriesDetailModel: a rounded swatch in the series color, the name, the ratio
 * text and a formatted amount. The list is the one the caller passes in, held by reference.
 * getView recycles rows through ViewHolder, which caches each row's views in the view's tag. The
 * last row is styled as the end of a card, with a shadow background, a bottom margin and no
 * divider, while other rows get a white background and an indented divider.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.AutoResizeTextView;

import java.util.List;

public class CostTrendDetailAdapter extends BaseListAdapter {
	List<SeriesDetailModel> items;
	Context context;

	/**
	 * items must not be null, since getCount calls size on it; the list is kept rather than
	 * copied, so the caller's later changes show after the next notifyDataSetChanged.
	 */
	public CostTrendDetailAdapter(Context context, List<SeriesDetailModel> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<SeriesDetailModel> items) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A non-null convertView is cast straight to its ViewHolder tag, so every view this method
		// returns must be tagged here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cost_trend_detail_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.itemName.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		holder.itemRatio.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		holder.itemMoney.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		
		SeriesDetailModel seriesDetailModel = items.get(position);
		
		// A new GradientDrawable on each bind colors the swatch: color is used as a packed ARGB
		// int, and the corner radius of 4 is in pixels.
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(seriesDetailModel.color);
		myGrad.setCornerRadius(4);
		holder.view.setBackgroundDrawable(myGrad);
		
		holder.itemName.setText(seriesDetailModel.name);
		holder.itemRatio.setText(seriesDetailModel.yRatio);
		// yAxis must parse as a double or Double.parseDouble throws; the parsed value is compacted
		// by NumberFormatUtils.formatCompact after a fixed prefix and a space.
		holder.itemMoney.setText("\uffe5 " +
								 NumberFormatUtils.formatCompact(Double.parseDouble(seriesDetailModel.yAxis)));
		
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Example: with three items, positions 0 and 1 get a visible divider indented 15dp and a
		// white background, and position 2 meets position+1 == 3, so it gets the shadow, a 10dp
		// bottom margin and a hidden divider. Both branches set every property, so a recycled view
		// never keeps the other branch's styling.
		if(position+1 == items.size()){
			viewParams.setMargins(0, 0, 0, 0);
			holder.lineView.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundResource(R.drawable.common_shadow);
			layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 10));
		}else{
			viewParams.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundResource(R.color.white);
			layoutParams.setMargins(0, 0, 0, 0);
		}
		holder.itemLayout.setLayoutParams(layoutParams);
		holder.lineView.setLayoutParams(viewParams);
		return convertView;
	}
	
	class ViewHolder {
        @InjectView(R.id.cost_trend_detail_item_view)
        View view;
        @InjectView(R.id.cost_trend_detail_item_name)
        AutoResizeTextView itemName;
        @InjectView(R.id.cost_trend_detail_item_ratio)
        AutoResizeTextView itemRatio;
        @InjectView(R.id.cost_trend_detail_item_money)
        AutoResizeTextView itemMoney;
        @InjectView(R.id.cost_trend_detail_item_line_view)
        View lineView;
        @InjectView(R.id.item_layout)
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Only the name column gets a minimum text size, a scaled 10, for AutoResizeTextView
            // to shrink to.
            itemName.setMinTextSize(ScreenUtils.scaledTextSize(context, 10));
        }
    }
}
