/*
 * Shows a vertical timeline of ScheduleModel entries. Each row is a ScheduleItemView whose top and
 * bottom connector lines are shown or hidden to match the row's place in the list. The schedules
 * list is public, and getCount tolerates it being null.
 */
package com.zalmevio.columbus.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.schedule.view.ScheduleItemView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {

    private Context context;
    public List<ScheduleModel> schedules = new ArrayList<ScheduleModel>();//行程数据

    public ScheduleListAdapter(Context context) {
        this.context = context;
        // Calling setSchedules(null) here replaces the field with a new empty list and notifies
        // observers.
        setSchedules(null);
    }


    public ScheduleModel getSchedule(int position) {
        return schedules.get(position);
    }

    public void clear() {
        // Clears the list in place, so any outside holder of the same list sees it emptied.
        if (this.schedules != null && this.schedules.size() > 0) {
            this.schedules.clear();
        }
        this.notifyDataSetChanged();
    }

    public void setSchedules(List<ScheduleModel> schedules) {
        this.schedules = schedules != null ? schedules : new ArrayList<ScheduleModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schedules != null ? schedules.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getSchedule(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        // A recycled row is reused only when its tag is a ScheduleItemView. Otherwise a new
        // ScheduleItemView is built.
        if (rowView == null || !(rowView.getTag() instanceof ScheduleItemView)) {
            rowView = new ScheduleItemView(context);
        }
        ScheduleItemView scheduleItemView = (ScheduleItemView) rowView;
        // Both lines are reset to visible first, so a recycled row loses the hidden state from its
        // earlier position.
        scheduleItemView.lienTopView.setVisibility(View.VISIBLE);
        scheduleItemView.lienBottomView.setVisibility(View.VISIBLE);
        if (i == 0) {
            scheduleItemView.lienTopView.setVisibility(View.INVISIBLE);
        } else if (i == getCount() - 1) {
            scheduleItemView.lienBottomView.setVisibility(View.INVISIBLE);
        }
        // With a single schedule, i == 0 takes the first branch and skips the else-if. This check
        // is what still hides the bottom line in that case, so the lone row shows neither
        // connector.
        if (getCount() == 1) {
            scheduleItemView.lienBottomView.setVisibility(View.INVISIBLE);
        }
        scheduleItemView.setItemValue(getSchedule(i));

        return rowView;
    }
}
