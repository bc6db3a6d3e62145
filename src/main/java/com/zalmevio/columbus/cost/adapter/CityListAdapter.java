/*
 * Lists city names, one text row per CityModel, and keeps each row's TextView as the view tag so a
 * recycled row is not searched again. setCities stores the given list, or an empty one for null,
 * but does not call notifyDataSetChanged, so the caller must refresh the list.
 */
package com.zalmevio.columbus.cost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.booking.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityModel> cities = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; it only holds the TextView of the row bound in
     * the latest getView call.
     */
    static TextView cityTextView;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; null gives an empty list, so getCount returns 0.
     */
    public void setCities(List<CityModel> CityArray) {
        if (CityArray == null) {
            this.cities = new ArrayList<>();
        } else {
            this.cities = CityArray;
        }
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int i) {
        return this.cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with no parent; the tag caches the TextView for recycled rows.
            convertView = View.inflate(context, R.layout.item_select_city, null);
            cityTextView = (TextView) convertView.findViewById(R.id.text_item_select_city);
            convertView.setTag(cityTextView);
        } else {
            cityTextView = (TextView) convertView.getTag();
        }

        CityModel model = cities.get(position);
        cityTextView.setText(model.name);

        return convertView;
    }

}
