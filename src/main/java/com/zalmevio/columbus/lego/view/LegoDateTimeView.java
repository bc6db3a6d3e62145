/*
 * Holds a start time and, for the multi-time type, an end time, both picked through
 * SelectDateTimeDialog and sent as form parameters. Times are stored as strings in DateUtils
 * format 5 and shown in format 6. showDateTimePicker converts the picked text back to format 5,
 * and refresh converts the stored values for display. In editable mode, refresh fills an empty
 * start with the current time and an empty end with the start plus one hour. saveState,
 * restoreState and getParams all use a LegoTimeValueModel under getKey().
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoTimeModel;
import com.zalmevio.columbus.lego.model.LegoTimeValueModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.widget.view.SelectDateTimeDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LegoDateTimeView extends LegoBaseView<LegoTimeModel> implements
		View.OnClickListener {

	@InjectView(R.id.time_img)
	ImageView img;

	@InjectView(R.id.timeslot_start_layout)
	LinearLayout startLayout;
	@InjectView(R.id.timeslot_start_time_title)
	TextView startTimeTitle;
	@InjectView(R.id.timeslot_start_time_txt)
	TextView startTimeContent;

	@InjectView(R.id.timeslot_between_line)
	View betweenLine;

	@InjectView(R.id.timeslot_end_layout)
	LinearLayout endLayout;
	@InjectView(R.id.timeslot_end_time_title)
	TextView endTimeTitle;
	@InjectView(R.id.timeslot_end_time_txt)
	TextView endTimeContent;

	/**
	 * At most one dialog is kept, because showDateTimePicker dismisses the previous one before
	 * creating a new one.
	 */
	SelectDateTimeDialog dateTimeDialog;

	String startTime;
	String endTime;

	public LegoDateTimeView(Context c, LegoTimeModel m) {
		super(c, m);
		// The preset value is applied before refresh, which would otherwise fill in default times.
		setTimeValue(m.value);
		refresh();
	}

	@Override
	public View createView(LegoTimeModel m) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.lego_date_time_view, null);
		ButterKnife.inject(this, v);

		startTimeTitle.setText(m.startTimeTitle);
		startTimeContent.setHint(m.startTimeHint);
		startLayout.setOnClickListener(this);

		endTimeTitle.setText(m.endTimeTitle);
		endTimeContent.setHint(m.endTimeHint);
		endLayout.setOnClickListener(this);

		return v;
	}

	@Override
	public void saveState(Bundle savedInstanceState) {
		super.saveState(savedInstanceState);
		LegoTimeValueModel legoTimeValueModel = new LegoTimeValueModel();
		legoTimeValueModel.startTime = startTime;
		legoTimeValueModel.endTime = endTime;
		savedInstanceState.putParcelable(getKey(), legoTimeValueModel);
	}

	public void showDateTimePicker(final TextView text, String time) {
		Calendar calendar = DateUtils.parseCalendar(time,
				5);
		if (dateTimeDialog != null) {
			dateTimeDialog.dismissDialog();
			dateTimeDialog = null;
		}
		dateTimeDialog = new SelectDateTimeDialog(context,
					context.getString(R.string.choose_time), calendar);
		dateTimeDialog.setOnDateTimeSelectedListener(new SelectDateTimeDialog.OnDateTimeSelectedListener() {

			@Override
			public void onDateTimeSelected(String date) {
				text.setText(date);
				String formatTimeString = DateUtils.convertDateFormat(date,
						6, 5);
				// The target field is chosen by comparing TextView identity. Only startTimeContent
				// updates startTime, and any other view passed in updates endTime.
				if (text == startTimeContent) {
					startTime = formatTimeString;
				} else {
					endTime = formatTimeString;
				}
			}
		});
		dateTimeDialog.showDialog();
	}

	public void setTimeValue(LegoTimeValueModel legoTimeValueModel) {
		// A value without a start time is ignored entirely, and its end time is taken only for the
		// multi-time type. For example, an empty start with a set end leaves both fields
		// unchanged.
		if (legoTimeValueModel != null &&
				!TextUtils.isEmpty(legoTimeValueModel.startTime)) {
			startTime = legoTimeValueModel.startTime;
			if (isMultiTime()&&
					!TextUtils.isEmpty(legoTimeValueModel.endTime)) {
				endTime = legoTimeValueModel.endTime;
			}
		}
	}

	public boolean isMultiTime() {
		return getType() == LegoViewType.MULTI_TIME_VIEW;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		LegoTimeValueModel legoTimeValueModel = savedInstanceState
				.getParcelable(getKey());
		setTimeValue(legoTimeValueModel);
		// refresh is needed because setTimeValue sets only the strings. refresh also fills in
		// defaults if the Bundle had none.
		refresh();
	}

	public void setBetweenVisible(boolean isMulti) {
		if (isMulti) {
			endLayout.setVisibility(View.VISIBLE);
			betweenLine.setVisibility(View.VISIBLE);
		} else {
			endLayout.setVisibility(View.GONE);
			betweenLine.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isValid() {
		// Only the multi-time type is checked. A start or end that DateUtils cannot parse fails
		// without a toast. Equal start and end times pass, because only an end before the start is
		// rejected.
		if (isMultiTime()) {
			Date startDate = DateUtils.parseDate(startTime,
					5);
			Date endDate = DateUtils.parseDate(endTime,
					5);
			if(startDate == null || endDate == null){
				return false;
			}
			if(endDate.getTime() < startDate.getTime()){
				showToast(context.getString(R.string.lego_date_validate_toast
						, model.startTimeTitle, model.endTimeTitle));
				return false;
			}
		}
		return true;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> mPairs = new HashMap<String, String>();
		LegoTimeValueModel legoTimeValueModel = new LegoTimeValueModel();
		legoTimeValueModel.startTime = startTime;
		legoTimeValueModel.endTime = endTime;
		mPairs.put(getKey(), JsonUtils.toJson(legoTimeValueModel));
		return mPairs;
	}

	@Override
	public void refresh() {
		super.refresh();

		// Disabled rows do not pass taps to onClick, which keeps read-only views from opening the
		// picker.
		startLayout.setEnabled(isEditable());
		endLayout.setEnabled(isEditable());
		img.setVisibility(View.GONE);
		setBetweenVisible(isMultiTime());
		if (isEditable()) {
			// Defaults are written only while editable, so a read-only view shows exactly what it
			// was given. Example: a start of 23:30 gives an end of 00:30 on the next day, because
			// Calendar.add carries the hour into the date.
			if (TextUtils.isEmpty(startTime)) {
				startTime = DateUtils.formatCalendar(Calendar.getInstance(),
						5);
			}
			if (TextUtils.isEmpty(endTime)  && isMultiTime()) {
				Calendar calendar = DateUtils.parseCalendar(startTime,
						5);
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				endTime = DateUtils.formatCalendar(calendar,
						5);
			}
			if(!isMultiTime()){
				img.setVisibility(View.VISIBLE);
			}
		}
		startTimeContent.setText(DateUtils.convertDateFormat(startTime,
				5, 6));
		endTimeContent.setText(DateUtils.convertDateFormat(endTime,
				5, 6));
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden and focus is taken before the picker opens. Each row opens the
		// picker with its own TextView and its current stored time.
		hideKeyboard();
		requestFocus();
		switch (v.getId()) {
		case R.id.timeslot_start_layout:
			showDateTimePicker(startTimeContent, startTime);
			break;
		case R.id.timeslot_end_layout:
			showDateTimePicker(endTimeContent, endTime);
			break;
		}
	}

}
