/*
 * Form control for a trip schedule: shows a create button while empty, and once set, the start and
 * end times, the day count and the chain of cities. The value arrives from the model, from saved
 * state or from the add-schedule screen's result, and each path goes through setValue, which
 * stores it and calls refresh to redraw. showTimes leaves each time re-formatted in its view's
 * tag, and getParams reads those tags and converts the item times back before serializing the
 * value to JSON under the field key.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.activity.LegoAddScheduleActivity;
import com.zalmevio.columbus.lego.adapter.LegoScheduleAdapter;
import com.zalmevio.columbus.lego.model.LegoScheduleItemModel;
import com.zalmevio.columbus.lego.model.LegoScheduleModel;
import com.zalmevio.columbus.lego.model.LegoScheduleValueModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.PopupDialog;
import com.zalmevio.widget.QCFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoScheduleView extends LegoBaseView<LegoScheduleModel> implements View.OnClickListener {

    @InjectView(R.id.trip_schedule_create_button)
    LinearLayout scheduleCreateButton;

    @InjectView(R.id.trip_schedule_title)
    TextView scheduleTitleView;

    @InjectView(R.id.trip_schedule_info_layout)
    View scheduleInfoLayout;

    @InjectView(R.id.trip_schedule_edit_button)
    LinearLayout scheduleEditButton;

    @InjectView(R.id.trip_schedule_detail_button)
    LinearLayout scheduleDetaiButton;

    @InjectView(R.id.trip_plan_start_time)
    TextView startTimeView;

    @InjectView(R.id.trip_plan_end_time)
    TextView endTimeView;

    @InjectView(R.id.trip_plan_number_day)
    TextView numberDayView;

    @InjectView(R.id.trip_plan_city_layout)
    QCFlowLayout cityLayout;

    /**
     * Null means nothing chosen yet; refresh, isValid and getParams all branch on it.
     */
    LegoScheduleValueModel valueModel;
    LegoScheduleAdapter adapter;

    /**
     * Kept in a field so the close button's listener, built before the dialog, can dismiss it.
     */
    PopupDialog detailPopup;


    public LegoScheduleView(Context context, LegoScheduleModel model) {
        super(context, model);
        // Runs after the super constructor has built and injected the views, so refresh can use
        // them.
        setValue(model.value);
    }


    @Override
    public View createView(LegoScheduleModel model) {
        View contentview = LayoutInflater.from(context).inflate(R.layout.lego_schedule_view, null);
        ButterKnife.inject(this, contentview);
        scheduleTitleView.setText(model.title);
        // Created here because createView runs before this class's constructor body; the one
        // adapter is reused for each detail dialog.
        adapter = new LegoScheduleAdapter(context);
        return contentview;
    }

    public void showTimes() {
        String starttime = valueModel.startTime;
        String endtime = valueModel.endTime;
        // A time with no '.' is taken to be in format 5 and converted to format 6 before parsing;
        // one that already has a '.' is parsed as is.
        if(starttime.indexOf(".") == -1) {
            starttime = DateUtils.convertDateFormat(starttime, 5, 6);
        }
        Calendar mCalendar = DateUtils.parseCalendar(starttime, 6);
        // The hour of day picks a slot name that is shown after the date.
        String starttimeSlot = DateUtils.getTimeSlotName(mCalendar.get(Calendar.HOUR_OF_DAY));

        // Calendar months are zero-based, hence the +1; e.g. a Calendar month of 2 on day 5 prints
        // as "03.05".
        startTimeView.setText(context.getString(R.string.lego_schedule_start_title) +
                              mCalendar.get(Calendar.YEAR) + "." +
                              DateUtils.padTwoDigits(mCalendar.get(Calendar.MONTH) + 1)  + "." +
                              DateUtils.padTwoDigits(mCalendar.get(Calendar.DAY_OF_MONTH)) + " " +
                              starttimeSlot);
        // The tag keeps the time in format 5; getParams reads it back as the submitted value.
        startTimeView.setTag(DateUtils.formatCalendar(mCalendar, 5));

        if(endtime.indexOf(".") == -1) {
            endtime = DateUtils.convertDateFormat(endtime, 5, 6);
        }

        Calendar mendCalendar = DateUtils.parseCalendar(endtime, 6);
        String endTimeSlot = DateUtils.getTimeSlotName(mendCalendar.get(Calendar.HOUR_OF_DAY));

        endTimeView.setText(context.getString(R.string.lego_schedule_end_title) +
                            mendCalendar.get(Calendar.YEAR) + "." +
                            DateUtils.padTwoDigits(mendCalendar.get(Calendar.MONTH) + 1)  + "." +
                            DateUtils.padTwoDigits(mendCalendar.get(Calendar.DAY_OF_MONTH)) + " " + endTimeSlot);
        endTimeView.setTag(DateUtils.formatCalendar(mendCalendar, 5));
        // Counted from the two format-6 strings, since both were converted above when needed.
        numberDayView.setText(context.getString(R.string.lego_schedule_day_number,
                DateUtils.daysBetween(starttime, endtime, 1)));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every control may see the same result; only the one that launched the screen acts on it.
        if(awaitingResult) {

            // 9001 is the code both the create and edit buttons launch with.
            if(requestCode == 9001) {
                if(resultCode == Activity.RESULT_OK) {
                    // A new value is built from the extras rather than editing the old one, and
                    // replaces it through setValue.
                    ArrayList<LegoScheduleItemModel> schedulelist = data.getParcelableArrayListExtra("schedule_list");
                    String startTime = data.getStringExtra("start_time");
                    String endTime = data.getStringExtra("end_time");
                    LegoScheduleValueModel value = new LegoScheduleValueModel();
                    value.scheduleList = schedulelist;
                    value.startTime = startTime;
                    value.endTime = endTime;
                    setValue(value);
                }
            }

            // Cleared whatever the code or result, so a cancelled screen also ends the wait.
            awaitingResult = false;
        }
    }

    public void addCityView(int index, String cityName) {
        // Every name after the first gets an arrow before it, padded 5dp each side; e.g. cities A,
        // B, C show as A → B → C.
        if(index > 0) {
            ImageView arrawView = new ImageView(context);
            arrawView.setImageResource(R.drawable.city_arrow_img);
            arrawView.setPadding(ScreenUtils.dpToPx(context, 5), 0, ScreenUtils.dpToPx(context, 5), 0);
            cityLayout.addView(arrawView);
        }
        TextView cityNameView = new TextView(context);
        cityNameView.setTextColor(context.getResources().getColor(R.color.black_1));
        cityNameView.setTextSize(15);
        cityNameView.setText(cityName);
        cityLayout.addView(cityNameView);
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // A null value is stored as null and restores to the empty state.
        bundle.putParcelable(getKey(), valueModel);
    }

    public void setValue(LegoScheduleValueModel value) {
        this.valueModel = value;
        refresh();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setValue((LegoScheduleValueModel)savedInstanceState.getParcelable(getKey()));
    }

    @Override
    public boolean isValid() {
        if (isRequired() && valueModel == null){
            showToast(context.getString(R.string.lego_no_select_toast,getLabel()));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // With no value the key is left out of the map entirely.
        if (valueModel != null){
            // Overwrites the model times with the format-5 tags that showTimes set, so this only
            // holds after a refresh with a value.
            valueModel.startTime  = (String)startTimeView.getTag();
            valueModel.endTime = (String)endTimeView.getTag();
            List<LegoScheduleItemModel> list = valueModel.scheduleList;
            // Item times holding a '.' are in format 6 and go back to format 5; this changes the
            // items in place.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).startTime.indexOf(".") != -1) {
                    list.get(i).startTime = DateUtils.convertDateFormat(list.get(i).startTime, 6, 5);
                }

                if(list.get(i).endTime.indexOf(".") != -1) {
                    list.get(i).endTime = DateUtils.convertDateFormat(list.get(i).endTime, 6, 5);
                }
            }
            params.put(getKey(), JsonUtils.toJson(valueModel));
        }

        return params;
    }


    @Override
    public void refresh() {
        // Editable: the create button is clickable and the edit button shows; read-only: the
        // detail button shows instead.
        if(isEditable()) {
            scheduleCreateButton.setClickable(true);
            scheduleEditButton.setVisibility(View.VISIBLE);
            scheduleDetaiButton.setVisibility(View.GONE);
        } else {
            scheduleCreateButton.setClickable(false);
            scheduleEditButton.setVisibility(View.GONE);
            scheduleDetaiButton.setVisibility(View.VISIBLE);
        }

        if (valueModel == null) {
            scheduleCreateButton.setVisibility(View.VISIBLE);
            scheduleInfoLayout.setVisibility(View.GONE);
        } else {
            scheduleCreateButton.setVisibility(View.GONE);
            scheduleInfoLayout.setVisibility(View.VISIBLE);
            // Both readers assume a non-null value, which this branch guarantees.
            showTimes();
            showCities();
        }

        // Read-only with no value hides the whole control; every other case shows it.
        if(valueModel == null && !isEditable()) {
            getContentView().setVisibility(View.GONE);
        } else {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    public void showCities() {
        List<LegoScheduleItemModel> scheduels = valueModel.scheduleList;
        // Cleared first so repeated refreshes don't stack city views.
        cityLayout.removeAllViews();
        for(int i = 0; i < scheduels.size(); i++) {
            LegoScheduleItemModel itemModel = scheduels.get(i);
            addCityView(i, itemModel.startCity.cityName);
            // After the last item its end city is appended; e.g. legs A→B and B→C show A → B → C,
            // and an empty list adds nothing.
            if((i + 1) == scheduels.size()) {
                // The end city follows the last start city, so it always gets an arrow.
                addCityView(i + 1, itemModel.endCity.cityName);
            }
        }
    }

    public void showDetailDialog() {
        View dialogContentView = LayoutInflater.from(context)
                .inflate(R.layout.schedule_detail_dialog, null);
        dialogContentView.findViewById(R.id.dialog_close_button)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailPopup.dismiss();
                }
            });
        ListView scheduleListView = (ListView)dialogContentView.findViewById(R.id.schedule_detail_listview);
        // The shared adapter is refilled with the current list each time the dialog opens.
        adapter.replaceItems(valueModel.scheduleList);
        scheduleListView.setAdapter(adapter);

        // Width is the screen width less 30dp; height wraps the list.
        detailPopup = new PopupDialog((BaseActivity)context, dialogContentView,
                ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setGravity(Gravity.CENTER);
        detailPopup.show();

    }


    @OnClick({R.id.trip_schedule_create_button, R.id.trip_schedule_edit_button, R.id.trip_schedule_detail_button})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.trip_schedule_create_button:
                Intent createIntent = new Intent(context, LegoAddScheduleActivity.class);
                // Create starts the screen with no extras; transition 1 is passed on to the
                // launcher.
                startForResultWithCode(createIntent, 9001, 1);
                break;

            case R.id.trip_schedule_edit_button:
                // Edit needs a value; it sends the current list and times under the same extra
                // names the result is read from.
                if(valueModel != null) {
                    Intent editIntent = new Intent(context, LegoAddScheduleActivity.class);
                    editIntent.putParcelableArrayListExtra("schedule_list", valueModel.scheduleList);
                    editIntent.putExtra("start_time", valueModel.startTime);
                    editIntent.putExtra("end_time", valueModel.endTime);
                    startForResultWithCode(editIntent, 9001, 1);
                }
                break;

            case R.id.trip_schedule_detail_button:
                // Reachable only in read-only mode, since refresh shows the detail button only
                // then.
                showDetailDialog();
                break;
        }
    }
}
