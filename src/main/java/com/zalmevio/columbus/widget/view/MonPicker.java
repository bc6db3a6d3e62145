/*
 * A DatePicker that hides its day column so only month and year show; this is applied once, in the
 * constructor. On API 21 and above it finds the platform's internal day, month and year views by
 * resource name in the android package. Below that it reflects over DatePicker's declared fields
 * and matches either of two names for each column. Both paths change only visibility; the date the
 * picker holds still has a day.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;

public class MonPicker extends DatePicker {

    public MonPicker(Context context) {
        this(context, null);
    }

    public MonPicker(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.datePickerStyle);
    }

    public MonPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showMonthYearOnly();
    }

    public void showMonthYearOnly() {
        if (Build.VERSION.SDK_INT >= 21) {
            // An identifier of 0 means the platform has no resource by that name, and the step is
            // skipped.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayId != 0) {
                // Null when the inflated picker layout has no view with that id.
                View dayPickerView = findViewById(dayId);
                if (dayPickerView != null) {
                    dayPickerView.setVisibility(View.GONE);
                }
            }
            int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthId != 0) {
                View monthPickerView = findViewById(monthId);
                if (monthPickerView != null) {
                    monthPickerView.setVisibility(View.VISIBLE);
                }
            }
            int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearId != 0) {
                View yearPickerView = findViewById(yearId);
                if (yearPickerView != null) {
                    yearPickerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // getSuperclass is DatePicker only for a direct MonPicker instance; a subclass of
            // MonPicker would reflect over MonPicker's own fields instead.
            Field[] datePickerDialogFields = this.getClass().getSuperclass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                // Either field name is accepted for each column, so both naming schemes are
                // covered.
                if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                    // Required to read a non-public field through reflection.
                    datePickerDialogField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerDialogField.get(this);
                    } catch (IllegalAccessException e) {
                        // A failed read is only printed, and dayPicker stays null.
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (datePickerDialogField.getName().equals("mMonthPicker") || datePickerDialogField.getName().equals("mMonthSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerDialogField.get(this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (datePickerDialogField.getName().equals("mYearPicker") || datePickerDialogField.getName().equals("mYearSpinner")) {
                    datePickerDialogField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerDialogField.get(this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
