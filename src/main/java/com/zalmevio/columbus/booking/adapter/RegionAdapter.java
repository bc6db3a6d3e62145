/*
 * Shows regions as single text rows and reports taps by position. The row whose sid equals
 * selectedSid gets a white background and the rest get the category_false color, so the selection
 * is drawn only from that field at bind time. A caller registers a RegionSelectListener and
 * updates the selected sid, then refreshes the list to redraw.
 */
package com.zalmevio.columbus.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.booking.model.RegionModel;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

    public Context context;
    public List<RegionModel> regions;
    RegionSelectListener listener;
    public String selectedSid;

    public RegionAdapter(Context context, List<RegionModel> regions, String selectedSid) {
        this.context = context;
        this.regions = regions;
        this.selectedSid = selectedSid;
    }

    public void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    public interface RegionSelectListener {
        public void onRegionSelected(int position);
    }

    /**
     * Only getView reads this, so row colors change only when the adapter redraws, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedSid(String selectedSid) {
        this.selectedSid = selectedSid;
    }

    @Override
    public int getCount() {
        return regions != null ? regions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is cast to TextView below, so the root of the district_condition layout must
            // be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.district_condition,
                    parent, false);
        }

        RegionModel regionModel = regions.get(position);

        // A null selectedSid matches no region, leaving every row unselected; each region's sid
        // must be non-null for equals to be called.
        if (!regionModel.sid.equals(selectedSid)) {
            convertView.setBackgroundResource(R.color.category_false);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        ((TextView) convertView).setText(regionModel.title);

        // A fresh listener is set on every bind so a recycled row reports its current position;
        // taps made before setListener are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionSelected(position);
                }
            }
        });

        return convertView;
    }
}
