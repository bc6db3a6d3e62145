/*
 * Shows a dialog with two month pickers for choosing a start and an end month and passes the pair
 * to a listener. The constructor takes the end month from the given date, defaulting to now. It
 * inflates the layout, then calls setupDateRange, which makes the start month equal the end month
 * and caps both pickers at it. setMonthRange and setMinMonthInterval optionally add a lower bound
 * and a minimum span, and show pushes both calendars into the pickers. On confirm the picked
 * months are checked: a bad range shows a centered toast, a good one is stored, reported and the
 * dialog closed.
 */
package com.zalmevio.columbus.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.MonPicker;
import com.zalmevio.widget.CustomDialog;

import java.util.Calendar;
import java.util.Date;

public class MonthRangePickerDialog implements View.OnClickListener {
    private Context context;
    private CustomDialog dialog;
    private View contentView;
    private MonPicker startPicker;
    private MonPicker endPicker;
    private OnRangeSelectedListener listener;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private TextView titleView;
    private int monthRange;
    private int minMonthInterval;

    public MonthRangePickerDialog(Context context) {
        this(context, Calendar.getInstance().getTime());
    }

    public MonthRangePickerDialog(Context context, Date endDate) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.context = context;
        // setEndDate must run before setupDateRange, which copies the end month into the start
        // calendar and takes both max dates from it.
        setEndDate(endDate);
        initView();
        setupDateRange();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_roller_time_uril_layout, null);
        titleView = (TextView) contentView.findViewById(R.id.select_roller_title);
        contentView.findViewById(R.id.select_roller_time_btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.select_roller_time_btn_ok).setOnClickListener(this);

        startPicker = (MonPicker) contentView.findViewById(R.id.select_roller_start_date);
        endPicker = (MonPicker) contentView.findViewById(R.id.select_roller_end_date);
        startPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        endPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        dialog = new CustomDialog(context);
        dialog.setCustomView(contentView);
    }

    public void setupDateRange() {
        startCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        startCalendar.set(Calendar.MINUTE, startCalendar.getMinimum(Calendar.MINUTE));
        startCalendar.set(Calendar.SECOND, startCalendar.getMinimum(Calendar.SECOND));
        startCalendar.set(Calendar.MILLISECOND, startCalendar.getMinimum(Calendar.MILLISECOND));

        endCalendar.set(Calendar.HOUR_OF_DAY, endCalendar.getMaximum(Calendar.HOUR_OF_DAY));
        endCalendar.set(Calendar.MINUTE, endCalendar.getMaximum(Calendar.MINUTE));
        endCalendar.set(Calendar.SECOND, endCalendar.getMaximum(Calendar.SECOND));
        endCalendar.set(Calendar.MILLISECOND, endCalendar.getMaximum(Calendar.MILLISECOND));
        // The start calendar takes the end calendar's whole instant, then day 1. For an end date
        // of 15 March both calendars become 1 March 23:59:59.999, and both pickers stop at March.
        setStartDate(endCalendar.getTime());
        startPicker.setMaxDate(startCalendar.getTimeInMillis());
        endPicker.setMaxDate(endCalendar.getTimeInMillis());
    }

    public void setMinMonthInterval(int minMonthInterval) {
        this.minMonthInterval = minMonthInterval;
    }

    public void setListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置默认的开始日期
     */
    public void setStartDate(Date date) {
        startCalendar.setTime(date);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void show() {
        startPicker.updateDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        endPicker.updateDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * 限定月份范围，范围内部可以自由选取
     *
     * @param monthRange 范围范围，-1 表示无限制
     */
    public void setMonthRange(int monthRange) {
        // The lower bound is counted back from each calendar's month, inclusive: with March and a
        // range of 3, the minimum is January, so January to March stay selectable. A lenient
        // Calendar rolls a negative month into the year before. Call this after any setStartDate
        // or setEndDate, since it reads the calendars only once.
        this.monthRange = monthRange;
        if (monthRange > 0) {
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(startCalendar.getTime());
            minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - monthRange + 1);
            startPicker.setMinDate(minDate.getTime().getTime());
        }
        if (monthRange > 0) {
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(endCalendar.getTime());
            minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - monthRange + 1);
            endPicker.setMinDate(minDate.getTime().getTime());
        }
    }

    /**
     * 设置默认的结束日期
     */
    public void setEndDate(Date date) {
        endCalendar.setTime(date);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * 关闭选择对话框
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_roller_time_btn_cancel:
                dismiss();
                break;
            case R.id.select_roller_time_btn_ok:
                // With no listener set, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    // Picker months are 0-based, so 1 is added to build a 1-based year.month.1
                    // string for the first day of each month.
                    Date start = DateUtils.parseDate(startPicker.getYear() + "." + (startPicker.getMonth() + 1) + ".1", 1);
                    Date end = DateUtils.parseDate(endPicker.getYear() + "." + (endPicker.getMonth() + 1) + ".1", 1);
                    // Adds minMonthInterval to the 0-based month, so the earliest allowed end is
                    // minMonthInterval - 1 months after start. With start March (2) and an
                    // interval of 3, the string month is 5 (May), so March to May, three months
                    // inclusive, is the shortest accepted range. At the default 0 it falls a month
                    // before start and only the start-after-end test matters.
                    Date startInterval = DateUtils.parseDate(startPicker.getYear() + "." + (startPicker.getMonth() + minMonthInterval) + ".1", 1);
                    if (startInterval.getTime() > end.getTime() || start.getTime() > end.getTime()) {
                        // The start-after-end message wins when both checks fail; otherwise the
                        // minimum-span message is filled with minMonthInterval.
                        String message = start.getTime() > end.getTime() ? context.getString(R.string.char_month_interval) : context.getString(R.string.char_month_interval_least, minMonthInterval);
                        Toast toast = Toast.makeText(context, "\n  " + message + "  \n", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        startCalendar.setTime(start);
                        endCalendar.setTime(end);
                        listener.onRangeSelected(start, end);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(Date from, Date to);
    }
}
