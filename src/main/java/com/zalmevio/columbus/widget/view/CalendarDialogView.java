/*
 * Builds a dialog around a MonthlyCalendarView that is limited to the min and max days, with a
 * month title, previous and next arrows, a weekday row and a footer. The constructor inflates the
 * layout and sends every button to onClick. It sends the calendar's day and month callbacks to
 * this object, then opens on min's month. setSelectedDate and setSelectedRange switch the
 * calendar's selection mode, rewrite its selected list and reopen on the chosen month.
 * updateFooter reads that same mode and list to decide on the hint and the confirm button. Every
 * month shown passes through clamp, and each month change refreshes the title and the enabled
 * state of both arrows.
 */
package com.zalmevio.columbus.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.calendar.BaseCalendarView;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.DefaultCalendarAdapter;
import com.zalmevio.widget.calendar.MonthlyCalendarView;
import com.zalmevio.widget.calendar.OnDayClickListener;

import java.util.Calendar;
import java.util.List;

/**
 * Dialog showing the month calendar between a min and a max day. By default (and after
 * {@link #setSelectedDate}) a tap on a day reports that day; after {@link #setSelectedRange} the
 * user taps a start and an end day and confirms, and a start alone confirms a single day. The
 * listener gets the start and the end, the end being null for a single day; it dismisses the
 * dialog itself.
 */
public class CalendarDialogView implements View.OnClickListener, OnDayClickListener,
        MonthlyCalendarView.OnMonthChangeListener {

    /**
     * Length of one day, used to turn the gap between two selected days into a day count.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final Dialog dialog;
    private final CalendarDay minDate;
    private final CalendarDay maxDate;
    private final MonthlyCalendarView calendarView;
    private final TextView monthText;
    private final TextView prevButton;
    private final TextView nextButton;
    private final TextView hintText;
    private final TextView confirmButton;
    private final View buttonDivider;
    /**
     * Null until set; every path that reports a day checks it and does nothing when it is missing.
     */
    private OnDateSelectListener listener;

    public CalendarDialogView(Context context, CalendarDay min, CalendarDay max) {
        this.context = context;
        this.minDate = min;
        this.maxDate = max;

        // No parent is given; the view gets one when the dialog takes it as its content further
        // down.
        View contentView = LayoutInflater.from(context).inflate(R.layout.calendar_dialog_view, null);
        calendarView = (MonthlyCalendarView) contentView.findViewById(R.id.calendar_dialog_calendar);
        monthText = (TextView) contentView.findViewById(R.id.calendar_dialog_month);
        prevButton = (TextView) contentView.findViewById(R.id.calendar_dialog_prev);
        nextButton = (TextView) contentView.findViewById(R.id.calendar_dialog_next);
        hintText = (TextView) contentView.findViewById(R.id.calendar_dialog_hint);
        confirmButton = (TextView) contentView.findViewById(R.id.calendar_dialog_confirm);
        buttonDivider = contentView.findViewById(R.id.calendar_dialog_button_divider);
        // Adds one label per string in the weekday array, in the array's order.
        addWeekDays((LinearLayout) contentView.findViewById(R.id.calendar_dialog_week));

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Cancel has no field of its own; onClick tells it apart by its id.
        contentView.findViewById(R.id.calendar_dialog_cancel).setOnClickListener(this);

        // The range must be set before the adapter builds the month pages.
        calendarView.setDateRange(min, max);
        calendarView.setAdapter(new DefaultCalendarAdapter());
        // Day taps arrive in onDayClick and month changes in onMonthChanged.
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnMonthChangeListener(this);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        // Opens on the first allowed month.
        showMonthOf(min);
        // The footer follows whatever selection mode the calendar starts in, until one of the
        // setters switches it.
        updateFooter();
    }

    /**
     * Single-day mode with the given day selected (none when null); opens on its month.
     */
    public void setSelectedDate(CalendarDay date) {
        calendarView.setSelectionMode(BaseCalendarView.SelectionMode.SINGLE);
        List<CalendarDay> selected = calendarView.getSelectedDates();
        // The selection is edited through the list that getSelectedDates returns, and refreshViews
        // then redraws the days; a former range is dropped here.
        selected.clear();
        if (date != null) {
            selected.add(date);
        }
        calendarView.refreshViews();
        // A null date falls back to min, and showMonthOf clamps a date outside the range.
        showMonthOf(date != null ? date : minDate);
        updateFooter();
    }

    /**
     * Range mode with start and end selected; a null end (or one not after start) selects the
     * start alone. Opens on the start's month.
     */
    public void setSelectedRange(CalendarDay start, CalendarDay end) {
        calendarView.setSelectionMode(BaseCalendarView.SelectionMode.RANGE);
        List<CalendarDay> selected = calendarView.getSelectedDates();
        selected.clear();
        if (start != null) {
            selected.add(start);
            // An end equal to or before the start is dropped, so setSelectedRange(d, d) selects d
            // alone and the hint then asks for an end day.
            if (end != null && end.isAfter(start)) {
                selected.add(end);
            }
        }
        calendarView.refreshViews();
        showMonthOf(start != null ? start : minDate);
        // In range mode this shows the hint and confirm button, with the text that fits 0, 1 or 2
        // selected days.
        updateFooter();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
        // The window size is set after show(): full width, with the height taken from the content,
        // centred.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void dismiss() {
        // Calling it when the dialog is not showing, for example a second time, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Arrows move one month, clamped to the range. Confirm reports the selection but leaves the
     * dialog open for the listener to close. Cancel closes it without reporting anything.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_dialog_prev) {
            scrollMonths(-1);
        } else if (id == R.id.calendar_dialog_next) {
            scrollMonths(1);
        } else if (id == R.id.calendar_dialog_confirm) {
            List<CalendarDay> selected = calendarView.getSelectedDates();
            // Confirm is disabled while nothing is selected; this check also covers a missing
            // listener, and nothing is reported in either case.
            if (selected.isEmpty() || listener == null) {
                return;
            }
            CalendarDay start = selected.get(0);
            // In range mode the list holds the start first, then the end if one was picked.
            CalendarDay end = selected.size() > 1 ? selected.get(1) : null;
            // Tapping the start day again makes a one-day range, reported as a single day.
            if (end != null && end.equals(start)) {
                end = null;
            }
            listener.onDateSelected(start, end);
        } else if (id == R.id.calendar_dialog_cancel) {
            dismiss();
        }
    }

    /**
     * In single-day mode each chosen day is reported at once. In range mode a tap only updates the
     * hint and the confirm button, and reporting waits for confirm.
     */
    @Override
    public void onDayClick(View calendar, CalendarDay date, boolean isChoose) {
        // Deselections (isChoose false) only come before a new selection.
        if (!isChoose) {
            return;
        }
        if (calendarView.getSelectionMode() == BaseCalendarView.SelectionMode.SINGLE) {
            if (listener != null) {
                listener.onDateSelected(date, null);
            }
        } else {
            updateFooter();
        }
    }

    @Override
    public void onMonthChanged(MonthlyCalendarView monthView, CalendarDay month) {
        updateMonthTitle(month);
    }

    private void addWeekDays(LinearLayout weekLayout) {
        String[] days = context.getResources().getStringArray(R.array.calendar_dialog_week_days);
        for (String day : days) {
            TextView dayText = new TextView(context);
            dayText.setGravity(Gravity.CENTER);
            dayText.setText(day);
            dayText.setTextSize(13);
            dayText.setTextColor(context.getResources().getColor(R.color.black_2));
            // Width 0 with weight 1 gives every label the same share of the row.
            weekLayout.addView(dayText, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void scrollMonths(int delta) {
        // Example: with March current, delta -1 gives a February day. If min is in mid-February,
        // clamp returns min itself, so the calendar never goes before min's month.
        Calendar calendar = calendarView.getCurrentMonth().toCalendar();
        calendar.add(Calendar.MONTH, delta);
        CalendarDay target = clamp(CalendarDay.fromCalendar(calendar));
        calendarView.scrollToMonth(target, true);
        // The title is refreshed here from the calendar's current month, as well as in
        // onMonthChanged.
        updateMonthTitle(calendarView.getCurrentMonth());
    }

    private void showMonthOf(CalendarDay day) {
        calendarView.setCurrentMonth(clamp(day));
        updateMonthTitle(calendarView.getCurrentMonth());
    }

    /**
     * The day moved into [min, max], since the calendar rejects days outside it.
     */
    private CalendarDay clamp(CalendarDay day) {
        // Example with min 10 Jan and max 20 Mar: 5 Jan gives 10 Jan, 25 Mar gives 20 Mar, and 1
        // Feb stays as it is.
        if (day.isBefore(minDate)) {
            return minDate;
        }
        if (day.isAfter(maxDate)) {
            return maxDate;
        }
        return day;
    }

    private void updateMonthTitle(CalendarDay month) {
        // getMonth() counts from 0 here, hence the + 1 in the title.
        monthText.setText(context.getString(R.string.calendar_dialog_month, month.getYear(),
                month.getMonth() + 1));
        // An arrow is enabled only while another month lies that way inside the range: prev is off
        // on min's month, and next is off on max's month.
        prevButton.setEnabled(month.isAfterMonth(minDate));
        nextButton.setEnabled(month.isBeforeMonth(maxDate));
    }

    /**
     * Range mode shows a hint and the confirm button; single-day mode only a cancel button.
     */
    private void updateFooter() {
        boolean range = calendarView.getSelectionMode() == BaseCalendarView.SelectionMode.RANGE;
        hintText.setVisibility(range ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(range ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(range ? View.VISIBLE : View.GONE);
        if (!range) {
            return;
        }
        List<CalendarDay> selected = calendarView.getSelectedDates();
        // Confirm is allowed as soon as a start is picked, because a start alone confirms a single
        // day.
        confirmButton.setEnabled(!selected.isEmpty());
        if (selected.isEmpty()) {
            hintText.setText(R.string.calendar_dialog_pick_start);
        } else if (selected.size() == 1) {
            hintText.setText(R.string.calendar_dialog_pick_end);
        } else {
            long millis = selected.get(1).toCalendar().getTimeInMillis()
                    - selected.get(0).toCalendar().getTimeInMillis();
            // Rounding absorbs days that are not exactly 24 hours long, and the + 1 counts both
            // ends. Example: start on the 3rd and end on the 5th are two days of millis apart, so
            // the hint shows 3 days.
            int days = (int) Math.round((double) millis / DAY_MILLIS) + 1;
            hintText.setText(context.getString(R.string.calendar_dialog_days, days));
        }
    }

    /**
     * Reports the chosen day, or the chosen range in range mode.
     */
    public interface OnDateSelectListener {
        /**
         * @param end the range's last day, null when a single day was chosen
         */
        void onDateSelected(CalendarDay start, CalendarDay end);
    }
}
