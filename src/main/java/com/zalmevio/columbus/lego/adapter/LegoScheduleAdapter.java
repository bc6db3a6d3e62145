/*
 * List adapter that shows trip schedule rows from a list of LegoScheduleItemModel. Callers fill
 * the list through replaceItems; getView then inflates a row layout or reuses a recycled one,
 * keeping a ScheduleItem holder in the view's tag, and the holder's bind writes the cities, a
 * formatted start time with its time slot name, and the vehicle into the row. The holder reads the
 * adapter's count to decide whether the row's bottom divider is shown.
 */
package com.zalmevio.columbus.lego.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.lego.model.LegoScheduleItemModel;
import com.zalmevio.columbus.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LegoScheduleAdapter extends BaseListAdapter {

    /**
     * Owned by the adapter: replaceItems adds the caller's entries into this list instead of
     * keeping the caller's list object.
     */
    private List<LegoScheduleItemModel> items = new ArrayList<LegoScheduleItemModel>();
    private Context context;

    public LegoScheduleAdapter(Context context) {
        this.context = context;
    }

    public void replaceItems(List<LegoScheduleItemModel> items) {
        // A null argument is ignored and the current rows stay; an empty list clears all rows.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as IDs, so an item's ID changes when rows before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ScheduleItem item;
        // A new row gets a holder stored in its tag, and a recycled row hands back the holder it
        // got when first inflated, so view lookup runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_trip_schedule_layout, viewGroup, false);
            item = new ScheduleItem(view);
            view.setTag(item);
        } else {
            item = (ScheduleItem) view.getTag();
        }
        item.bind(items.get(i), i);
        return view;
    }

    public class ScheduleItem {
        @InjectView(R.id.item_trip_schedule_end_city_text)
        TextView endCityText;

        @InjectView(R.id.item_trip_schedule_start_city_text)
        TextView startCityText;

        @InjectView(R.id.item_trip_schedule_start_time_text)
        TextView startTimeText;

        @InjectView(R.id.item_trip_schedule_vehicle_text)
        TextView vehicleText;

        @InjectView(R.id.bottom_line)
        View bottomLine;

        /**
         * Replaced by each bind that has a start time, so it only holds the last parsed value.
         */
        Calendar calendar = Calendar.getInstance();

        public ScheduleItem(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Null cities and an empty start time clear the matching text, so a recycled row does
         * not show stale values.
         */
        public void bind(LegoScheduleItemModel model, int i) {
            if (model.endCity != null) {
                endCityText.setText(model.endCity.cityName);
            } else {
                endCityText.setText("");
            }
            if (model.startCity != null) {
                startCityText.setText(model.startCity.cityName);
            } else {
                startCityText.setText("");
            }
            if (!TextUtils.isEmpty(model.startTime)) {
                // Start times without a '.' are converted from format 5 to format 6 before parsing
                if (model.startTime.indexOf(".") == -1) {
                    // The converted string is written back into the model, so binding changes the
                    // model's startTime.
                    model.startTime = DateUtils.convertDateFormat(model.startTime, 5, 6);
                }
                calendar = DateUtils.parseCalendar(model.startTime, 6);
                String timeSlot = DateUtils.getTimeSlotName(calendar.get(Calendar.HOUR_OF_DAY));
                startTimeText.setText(DateUtils.formatCalendar(calendar, 1) + "  " + timeSlot);
            } else {
                startTimeText.setText("");
            }
            vehicleText.setText(model.vehicle);
            // The divider under the last row is hidden: with three items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE. Both branches set visibility because the row view may
            // be recycled from another position.
            if (i == getCount() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
