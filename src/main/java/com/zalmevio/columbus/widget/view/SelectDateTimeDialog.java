/*
 * Builds the whole dialog once in the constructor: the title, a DatePicker set to the given
 * calendar's day (today's when it is null) and two NumberPickers for hour and minute. The caller
 * sets the listener and calls showDialog. A tap on either button arrives in onClick. For confirm,
 * onClick reads the three pickers through getSelectedCalendar, formats them and passes the string
 * to the listener. For both buttons it then closes the dialog.
 */
package com.zalmevio.columbus.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.columbus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog picking a day and a time of day, starting from the given calendar. On confirm it reports
 * the choice as "yyyy.MM.dd HH:mm" (DateUtils format 6, which its callers parse) and closes.
 */
public class SelectDateTimeDialog implements View.OnClickListener {

    /**
     * HH gives the 24-hour clock, which matches the 0..23 hour picker.
     */
    private static final String DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm";

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnDateTimeSelectedListener listener;

    public SelectDateTimeDialog(Context context, String title, Calendar calendar) {
        Calendar initial = calendar != null ? calendar : Calendar.getInstance();

        View contentView = LayoutInflater.from(context).inflate(R.layout.select_date_time_dialog, null);
        ((TextView) contentView.findViewById(R.id.select_date_time_title)).setText(title);
        datePicker = (DatePicker) contentView.findViewById(R.id.select_date_time_date);
        hourPicker = (NumberPicker) contentView.findViewById(R.id.select_date_time_hour);
        minutePicker = (NumberPicker) contentView.findViewById(R.id.select_date_time_minute);
        contentView.findViewById(R.id.select_date_time_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.select_date_time_confirm).setOnClickListener(this);

        // Blocks the pickers' text fields so no keyboard opens.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // No change listener is set, because the picked values are read only on confirm. The month
        // is zero-based here, as in Calendar.
        datePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH), null);
        // Hours 0..23 and minutes 0..59 match Calendar's HOUR_OF_DAY and MINUTE ranges, so the
        // initial values always fit.
        setupPicker(hourPicker, 23, initial.get(Calendar.HOUR_OF_DAY));
        setupPicker(minutePicker, 59, initial.get(Calendar.MINUTE));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
    }

    private static void setupPicker(NumberPicker picker, int max, int value) {
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Shows two digits, e.g. 7 as 07; Locale.US keeps Western digits whatever the device
        // locale.
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format(Locale.US, "%02d", v);
            }
        });
        picker.setValue(value);
    }

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog to full width, with its height taken from the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismissDialog() {
        // Only a showing dialog is dismissed, so onClick and the callers can both call this.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The picked day and time, seconds zeroed.
     */
    private Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops every field left from getInstance, milliseconds included, so only the
        // picked fields and the zeroed seconds remain.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                hourPicker.getValue(), minutePicker.getValue(), 0);
        return calendar;
    }

    @Override
    public void onClick(View v) {
        // Any other click, which can only be the cancel button, just closes the dialog.
        if (v.getId() == R.id.select_date_time_confirm) {
            // Commits a value being typed or flung in the pickers.
            datePicker.clearFocus();
            hourPicker.clearFocus();
            minutePicker.clearFocus();
            if (listener != null) {
                // Formats in the default time zone, the same one the Calendar from
                // getSelectedCalendar uses, so the fields come out as picked, e.g. hour 9 and
                // minute 5 as 09:05.
                String dateTime = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US)
                        .format(getSelectedCalendar().getTime());
                listener.onDateTimeSelected(dateTime);
            }
        }
        // Closes after the listener has run, on either button.
        dismissDialog();
    }

    public interface OnDateTimeSelectedListener {
        /**
         * @param dateTime the chosen day and time as "yyyy.MM.dd HH:mm"
         */
        void onDateTimeSelected(String dateTime);
    }
}
