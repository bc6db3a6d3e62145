/*
 * Fills a grid of chart legend entries; each cell shows a rounded color swatch, a value label and,
 * if given, a ratio label from a parallel list. setData must be called before the grid draws,
 * since it supplies the context used by getView and derives the label width limits from the screen
 * width. Swatch colors come from ChartColors, in normal or reversed order, indexed by position
 * modulo the palette length.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LegendGridViewAdapter extends BaseListAdapter {
	Context context;
	List<String> values;
	List<String> radioLabels;
	/**
	 * Pixel widths set by setData: contentWidth is the screen width minus 30 and halfWidth is half
	 * of that, e.g. 1080 gives 1050 and 525.
	 */
	int screenWidth = 0;
	int contentWidth = 0;
	int halfWidth = 0;
	boolean reverseColors;
	/**
	 * Used as the color index only when exactly one value is shown, so a lone entry takes the
	 * color at this position instead of index 0.
	 */
	int selectedPosition = 0;
	
	public LegendGridViewAdapter() {
		values = new ArrayList<String>();
		radioLabels = new ArrayList<String>();
	}
	
	public void setData(Context context,List<String> items,List<String> radio,boolean isReverse,int position) {
		this.context = context;
		this.values = items;
		// A null radio list keeps the previous labels; a non-empty list is read by position, so it
		// needs at least as many entries as values.
		if (radio != null)
			this.radioLabels = radio;
		
		this.reverseColors = isReverse;
		this.screenWidth = ScreenUtils.getScreenWidth(context);
		this.contentWidth = this.screenWidth - 30;
		this.halfWidth = this.contentWidth / 2;
		this.selectedPosition = position;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LegendGridViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.legend_gridview_view, null, false);
			holder = new LegendGridViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (LegendGridViewHolder)convertView.getTag();
		}
		
		GradientDrawable shape =  new GradientDrawable();
	    if (reverseColors) {
	    	if (values.size() == 1)
	    		shape.setColor(ChartColors.reversedColors[selectedPosition%ChartColors.reversedColors.length]);
	    	else
	    		shape.setColor(ChartColors.reversedColors[position%ChartColors.reversedColors.length]); 
	    }else {
	    	if (values.size() == 1)
	    		shape.setColor(ChartColors.colors[selectedPosition%ChartColors.colors.length]);
	    	else
	    		shape.setColor(ChartColors.colors[position%ChartColors.colors.length]); 
	    }
	    // Corner radius is in pixels, as GradientDrawable takes it.
	    shape.setCornerRadius(4);
	    holder.legendView.setBackground(shape);
	    holder.legendVal.setText(values.get(position));
	    
	    // With ratio labels, the value label is capped at half the width minus 70 dp to leave
	    // room; without them, the ratio view is hidden and the cap is half the width minus 20 dp.
	    if (radioLabels.size() > 0) {
	    	holder.legendRadio.setText(radioLabels.get(position));
	    	holder.legendVal.setMaxWidth(halfWidth - ScreenUtils.dpToPx(context, 70));
	    }else {
	    	holder.legendRadio.setVisibility(View.GONE);
	    	holder.legendVal.setMaxWidth(halfWidth - ScreenUtils.dpToPx(context, 20));
	    }
		return convertView;
	}
	
	/**
	 * Fields are filled by ButterKnife.inject from the inflated cell in the constructor.
	 */
	class LegendGridViewHolder {
		@InjectView(R.id.legend_view)
		View legendView;
		@InjectView(R.id.legend_val)
		TextView legendVal;
		@InjectView(R.id.legend_radio)
		TextView legendRadio;
		
		public LegendGridViewHolder(View view) {
			ButterKnife.inject(this,view);
		}
	}
}
