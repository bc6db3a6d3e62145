/*
 * Lists points of interest as location rows and marks at most one selected entry with an icon.
 * setData either replaces the list or adds to it, depending on refresh. setSelectedPoi and clear
 * redraw the list right away. The selected entry is matched by object identity in getView, so it
 * must be the same instance held in the list.
 */
package com.zalmevio.columbus.schedule.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.databinding.LocationTrimListItemBinding;
import com.zalmevio.columbus.schedule.model.PoiListModel;
import com.zalmevio.columbus.schedule.model.PoiModel;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseListAdapter implements DataSource<PoiListModel> {
    public Context context;
    List<PoiModel> pois;

    public PoiModel selectedPoi;

    public PoiListAdapter(Context context) {
        this.context = context;
        pois = new ArrayList<>();
    }

    /**
     * Clears the selection as well as the list, so no old selection stays after a reset.
     */
    public void clear() {
        pois.clear();
        selectedPoi = null;
        notifyDataSetChanged();
    }

    @Override
    public void setData(PoiListModel model, boolean refresh) {
        if (refresh) {
            pois.clear();
        }
        if (model != null && model.list != null) {
            pois.addAll(model.list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the new entry appears only after a later refresh.
     */
    public void addPoi(PoiModel poi) {
        if (pois != null) {
            pois.add(poi);
        } else {
            pois = new ArrayList<>();
            pois.add(poi);
        }
    }

    public void setSelectedPoi(PoiModel poi) {
        selectedPoi = poi;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int i) {
        return pois.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        LocationTrimListItemBinding binding = null;
        if (rowView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.location_trim_list_item, parent, false);
        } else {
            binding = DataBindingUtil.bind(rowView);
        }
        PoiModel poi = pois.get(position);
        // A null entry shows an empty name rather than failing.
        binding.addressText.setText(poi != null ? poi.name : "");
        // Comparison is by reference (==), so an equal but separate PoiModel does not show as
        // selected.
        if (selectedPoi != null && selectedPoi == poi) {
            binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            binding.iconImage.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row.
        if(position == getCount()-1){
            binding.bottomLine.setVisibility(View.GONE);
        }else{
            binding.bottomLine.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}
