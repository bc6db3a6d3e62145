/*
 * Backs a list that mixes date header rows with cost rows, and picks the row layout from each
 * element's runtime type. The caller fills it through setItems, which copies the elements into the
 * adapter's own list. getView then either inflates a header showing a reformatted date, or fills a
 * recycled cost row through CostTrendListViewHolder. The mode string fixed at construction decides
 * which model fields go into the name and type columns, and whether the type column shows. A cost
 * row's divider is full width before a header or at the end of the list, and indented otherwise.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.view.Gravity;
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
import com.zalmevio.columbus.chart.model.CostDistributionModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

public class CostTrendAdapter extends BaseListAdapter {
	/**
	 * Holds String entries, shown as date headers, and CostDistributionModel entries, shown as
	 * cost rows; getView casts every non-String entry to CostDistributionModel, so any other type
	 * throws ClassCastException.
	 */
	List<Object> items;
	String mode;
	Context context;

	/**
	 * mode is compared with equals in getView, so it must not be null once a cost row is bound.
	 */
	public CostTrendAdapter(Context context, String mode){
		this.context = context;
		this.mode = mode;
		items = new ArrayList<Object>();
	}
	
	public void clearItems(){
		this.items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * are not seen until setItems is called again.
	 */
	public void setItems(List<Object> items) {
		this.items.clear();
		this.items.addAll(items);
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

	/**
	 * Two view types let the list recycle header and cost rows separately; this count must stay in
	 * step with the 0 and 1 returned by getItemViewType.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if(items.get(position) instanceof String){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int rowViewType = getItemViewType(position);
        switch(rowViewType){
        	case 0://Date
        		convertView = LayoutInflater.from(context)
				.inflate(R.layout.item_company_trip_count_title, parent, false);
        		
        		TextView yearTitleTv = (TextView)convertView.findViewById(R.id.item_company_trip_count_title_text);
        		yearTitleTv.setText(DateUtils.convertDateFormat(items.get(position).toString(), 3, 4));
        		break;
        	case 1://Content
        		CostTrendListViewHolder viewHolder;
        		// A recycled view is reused only if its tag is a CostTrendListViewHolder, which
        		// header views never carry; otherwise a new cost row is inflated and its holder
        		// stored as the tag for later reuse.
        		if (convertView != null && convertView.getTag() instanceof CostTrendListViewHolder) {
    				viewHolder = (CostTrendListViewHolder) convertView.getTag();
    			} else {
    				convertView = LayoutInflater.from(context).inflate(
    						R.layout.cost_trend_list_tem, parent, false);
    				viewHolder = new CostTrendListViewHolder(convertView);
    				convertView.setTag(viewHolder);
    			}
        		
        		// Text sizes are set again on every bind to a scaled 14, so they follow
        		// ScreenUtils.scaledTextSize rather than the sizes in the layout.
        		viewHolder.itemCostType.setTextSize(ScreenUtils.scaledTextSize(context, 14));
    			viewHolder.itemName.setTextSize(ScreenUtils.scaledTextSize(context, 14));
    			viewHolder.itemDate.setTextSize(ScreenUtils.scaledTextSize(context, 14));
    			viewHolder.itemMoney.setTextSize(ScreenUtils.scaledTextSize(context, 14));
    			
    			CostDistributionModel model = (CostDistributionModel)items.get(position);
    			// Width 0 with weight 1 makes the name column take its share of the row's leftover
    			// width; the personal cost type mode raises the weight to 2 to widen it.
    			LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    			paramsName.weight = 1;

            	// Reset on every bind so a recycled row starts from a known state before a mode
            	// branch below may hide the type column.
            	viewHolder.itemCostType.setVisibility(View.VISIBLE);
            	viewHolder.itemDate.setGravity(Gravity.LEFT);
    			// cost_trend_list shows department and title, cost_type_detail username and
    			// department, cost_distribution_detail username and cost type, and the two
    			// personal modes show one name field with the type column gone; any other mode
    			// leaves the recycled view's name and type text as they were.
    			if(mode.equals("cost_trend_list")){
    				viewHolder.itemName.setText(model.department);
    				viewHolder.itemCostType.setText(model.title);
    				viewHolder.itemName.setLayoutParams(paramsName);
    			}else if(mode.equals("cost_type_detail")){
    				viewHolder.itemName.setText(model.username);
    				viewHolder.itemCostType.setText(model.department);
    				viewHolder.itemName.setLayoutParams(paramsName);
    			}else if(mode.equals("cost_distribution_detail")){
    				viewHolder.itemName.setText(model.username);
    				viewHolder.itemCostType.setText(model.costType);
    				viewHolder.itemName.setLayoutParams(paramsName);
    			}else if(mode.equals("personal_cost_trend_list")){
    				viewHolder.itemName.setText(model.title);
    				viewHolder.itemName.setLayoutParams(paramsName);
    				viewHolder.itemCostType.setVisibility(View.GONE);
    			}else if(mode.equals("personal_cost_type_detail")){
    				viewHolder.itemName.setText(model.username);
    				
    				paramsName.weight = 2;
    				viewHolder.itemName.setLayoutParams(paramsName);
    				viewHolder.itemCostType.setVisibility(View.GONE);
    			}

                viewHolder.itemDate.setText(model.date);
    			// price must parse as a double: Double.parseDouble throws NumberFormatException on
    			// other text and NullPointerException on null.
    			viewHolder.itemMoney.setText(context.getString(R.string.money) + " " + NumberFormatUtils.formatCompact(Double.parseDouble(model.price)));
    			
    			// The divider is one pixel high. Example: for [header, rowA, rowB, header, rowC],
    			// rowA is followed by rowB, so its divider is indented 15dp; rowB is followed by a
    			// header and rowC is last, so both get full-width dividers.
    			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    			if((position+1 == items.size()) || (items.get(position) instanceof String) ||
    					((position+1 < items.size()) && items.get(position+1) instanceof String)){
    				viewParams.setMargins(0, 0, 0, 0);
    			}else{
    				viewParams.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
    			}
    			viewHolder.viewLine.setLayoutParams(viewParams);
        		break;
        }
        return convertView;
	}
	
	/**
	 * Caches the cost row's views, bound by ButterKnife; as an inner class it reads the adapter's
	 * context for text sizes.
	 */
	class CostTrendListViewHolder {
        @InjectView(R.id.cost_distribution_item_name)
        AutoResizeTextView itemName;
        @InjectView(R.id.cost_distribution_item_cost_type)
        AutoResizeTextView itemCostType;
        @InjectView(R.id.cost_distribution_item_cost_date)
        TextView itemDate;
        @InjectView(R.id.cost_distribution_item_money)
        TextView itemMoney;
        @InjectView(R.id.cost_distribution_line)
        View viewLine;
        @InjectView(R.id.cost_distribution_layout)
        LinearLayout costDistributionLayout;

        public CostTrendListViewHolder(View view){
            ButterKnife.inject(this, view);
            // Sets the smallest size, a scaled 10, to which AutoResizeTextView may shrink the name
            // and type text.
            itemName.setMinTextSize(ScreenUtils.scaledTextSize(context, 10));
            itemCostType.setMinTextSize(ScreenUtils.scaledTextSize(context, 10));
        }
    }
}
