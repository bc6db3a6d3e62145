/*
 * Adapts ConditionModel rows for a list, colouring the row whose sid equals selectedSid and its
 * indicator view in the highlight colour. Taps on a row go to an optional OnConditionClickListener
 * with the model and position. Neither setter redraws, so the caller calls notifyDataSetChanged
 * after changing data or selection.
 */
package com.zalmevio.columbus.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.booking.model.ConditionModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends BaseAdapter {
	public Context context;
	public List<ConditionModel> conditions;
	public String selectedSid;
	public ConditionAdapter(Context context,
			List<ConditionModel> conditions, String selectedSid) {
		this.context = context;
		setConditions(conditions, selectedSid);
	}

	OnConditionClickListener listener;
	public void setOnConditionClickListener(OnConditionClickListener listener) {
		this.listener = listener;
	}

	public void setSelectedSid(String selectedSid) {
		this.selectedSid = selectedSid;
	}
	
	public void setConditions(List<ConditionModel> conditions, String selectedSid){
		// A null list becomes an empty one; otherwise the caller's list itself is kept, not
		// copied, so its later changes show after a redraw.
		if (conditions == null) {
			this.conditions = new ArrayList<>();
		} else {
			this.conditions = conditions;
		}
		this.selectedSid = selectedSid;
	}
	
	@Override
	public int getCount() {
		return conditions != null ? conditions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return conditions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup p) {
		ConditionViewHolder holder = null;
		// Child views are looked up once per inflated row and kept in its tag for reuse.
		if (v == null) {
			holder = new ConditionViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.business_area_condition, p, false);
			holder.titleView = (TextView) v
					.findViewById(R.id.area_condition_text);
			holder.conditionView = v.findViewById(R.id.condition_view);
			v.setTag(holder);
		} else {
			holder = (ConditionViewHolder) v.getTag();
		}

		ConditionModel model = conditions.get(position);
		if (model.sid.equals(selectedSid)) {
			holder.titleView
					.setTextColor(context.getResources().getColor(R.color.text_lan));
			holder.conditionView
					.setBackgroundResource(R.color.text_lan);
		} else {
			holder.titleView
					.setTextColor(context.getResources().getColor(R.color.text_color_tab));
			holder.conditionView
					.setBackgroundResource(R.color.category_false);
		}
		v.setBackgroundResource(R.color.white);
		holder.titleView.setText(model.title);

		// A new listener is set on every bind so a recycled row reports its current position, not
		// the one it was built for.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until a listener has been set.
				if (listener != null) {
					listener.onConditionClick(conditions.get(position), position);
				}
			}
		});
		return v;
	}

	class ConditionViewHolder {
		TextView titleView;
		View conditionView;
	}

	public interface OnConditionClickListener {
		public void onConditionClick(ConditionModel model, int position);
	}
}
