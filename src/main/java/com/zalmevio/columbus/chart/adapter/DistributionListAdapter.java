/*
 * Renders SeriesDetailModel entries as rows like the cost trend detail rows: a colored rounded
 * swatch, the name, the ratio text and a formatted amount. Each row also has an image whose
 * visibility is fixed for the whole adapter. The list starts empty, and setItems swaps in the
 * caller's list by reference. getView recycles rows via ViewHolder tags and gives the last row the
 * card-end styling: a shadow background, a 10dp bottom margin and a hidden divider.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

public class DistributionListAdapter extends BaseListAdapter {
	List<SeriesDetailModel> items;
	Context context;
	/**
	 * Chosen once at construction, so every row gets the same image visibility.
	 */
	boolean showImg;

	public DistributionListAdapter(Context context, boolean showImg) {
		this.context = context;
		this.items = new ArrayList<SeriesDetailModel>();
		this.showImg = showImg;
	}

	/**
	 * Keeps the caller's list, not a copy; a null list makes getCount throw.
	 */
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cost_distribution_detail_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.itemName.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		holder.itemRatio.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		holder.itemMoney.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		
		SeriesDetailModel seriesDetailModel = items.get(position);
		
		// The swatch background is a new GradientDrawable on each bind, filled with the model's
		// ARGB color and rounded by 4 pixels.
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(seriesDetailModel.color);
		myGrad.setCornerRadius(4);
		holder.view.setBackgroundDrawable(myGrad);
		
		holder.itemName.setText(seriesDetailModel.name);
		holder.itemRatio.setText(seriesDetailModel.yRatio);
		// yAxis is parsed with Double.parseDouble, so non-numeric text throws
		// NumberFormatException; for example "2500" becomes 2500.0 before formatCompact.
		holder.itemMoney.setText("\uffe5 " +
								 NumberFormatUtils.formatCompact(Double.parseDouble(seriesDetailModel.yAxis)));
		
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Only the final position gets the shadow and bottom margin that close the card; with two
		// items, position 1 is styled as the end and position 0 gets a divider indented 15dp.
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
		
		// INVISIBLE, unlike GONE, keeps the image's layout space, so hiding it leaves the other
		// views where they are.
		if(showImg){
			holder.itemImg.setVisibility(View.VISIBLE);
		}else{
			holder.itemImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches the distribution row's views; as an inner class it reads the adapter's context for
	 * the minimum text size.
	 */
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
		@InjectView(R.id.cost_trend_detail_item_img)
		ImageView itemImg;
		@InjectView(R.id.item_layout)
		LinearLayout itemLayout;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
			// The name text may shrink down to a scaled 10 in AutoResizeTextView; the ratio and
			// money columns get no minimum here.
			itemName.setMinTextSize(ScreenUtils.scaledTextSize(context, 10));
		}
	}
}
