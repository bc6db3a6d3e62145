/*
 * Shows a form field that holds one date, or a start and an end date for the multi-date type, and
 * lets the user pick them in a calendar dialog. The dates live as strings in selectedStartDate and
 * selectedEndDate. setValue, restoreState and the dialog callback write them, and refresh fills
 * defaults for editable views and redraws the text. isValid, getParams and saveState read the same
 * two strings, so what is sent or saved is whatever refresh and the dialog last left there.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoDateModel;
import com.zalmevio.columbus.lego.model.LegoDateValueModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.widget.view.CalendarDialogView;
import com.zalmevio.widget.calendar.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LegoDateView extends LegoBaseView<LegoDateModel> implements View.OnClickListener {

    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.content_text)
    TextView contentText;
    @InjectView(R.id.img)
    ImageView arrowImg;
    /**
     * Both are kept as strings in DateUtils format code 2; an empty end means no end is chosen.
     */
    String selectedStartDate;
    String selectedEndDate;
    /**
     * Today's date in format code 1, fixed when the view is created; refresh builds its defaults
     * from it and passes it to formatDateRangeWithToday.
     */
    String defaultDate = DateUtils.formatDate(new Date(), 1);

    public LegoDateView(Context context, LegoDateModel model) {
        super(context, model);
        setValue(model.value);
        refresh();
    }

    @Override
    public View createView(LegoDateModel model) {
        View view = LayoutInflater.from(context).inflate(R.layout.lego_date_view, null);
        ButterKnife.inject(this, view);
        setTitle(model.title);
        setHint(model.hint);
        view.setOnClickListener(this);

        return view;
    }

    /**
     * Writes state: the current range goes into outState under this view's
     * key.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        LegoDateValueModel dateModel = new LegoDateValueModel();
        dateModel.startDate = selectedStartDate;
        dateModel.endDate = selectedEndDate;
        outState.putParcelable(getKey(), dateModel);
    }

    /**
     * Ignores a null value or one with an empty start, so it never clears a range. The end is
     * taken only for multi-date views, so a single-date view keeps whatever end it already had.
     */
    public void setValue(LegoDateValueModel valueModel) {
        if (valueModel != null && !TextUtils.isEmpty(valueModel.startDate)) {
            this.selectedStartDate = valueModel.startDate;
            if (isMultiDate() && !TextUtils.isEmpty(valueModel.endDate)) {
                this.selectedEndDate = valueModel.endDate;
            }
        }
    }

    public boolean isMultiDate() {
        return getType() == LegoViewType.MULTI_DATE_VIEW;
    }

    /**
     * Restores state: it reads back what saveState stored and redraws.
     */
    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        LegoDateValueModel valueModel = savedState.getParcelable(getKey());
        setValue(valueModel);
        refresh();
    }

    public void setTitle(String hint) {
        titleTxt.setText(hint);
    }

    public void setHint(String hint) {
        contentText.setHint(hint);
    }

    @Override
    public boolean isValid() {
        // Single-date views always pass. For a range, both ends must parse; an end earlier than
        // the start shows a toast, while the same day passes because only a strictly smaller time
        // fails.
        if (isMultiDate()) {
            Date startDate = DateUtils.parseDate(selectedStartDate, 2);
            Date endDate = DateUtils.parseDate(selectedEndDate, 2);
            if (startDate == null || endDate == null) {
                return false;
            } else if (endDate.getTime() < startDate.getTime()) {
                this.showToast(context.getString(R.string.lego_date_validate_toast, model.startDateTitle, model.endDateTitle));
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> requestParams = new HashMap<>();
        LegoDateValueModel dateModel = new LegoDateValueModel();
        dateModel.startDate = selectedStartDate;
        dateModel.endDate = selectedEndDate;
        // Both ends go out as one JSON value under the view's key, even when the end is empty.
        requestParams.put(this.getKey(), JsonUtils.toJson(dateModel));
        return requestParams;
    }

    @Override
    public void refresh() {
        super.refresh();
        this.getContentView().setEnabled(this.isEditable());
        arrowImg.setVisibility(this.isEditable() ? View.VISIBLE : View.GONE);

        // Only editable views get defaults: the start becomes today and, for ranges, the end
        // becomes the day after defaultDate. Read-only views show exactly the stored strings.
        if (isEditable()) {
            if (TextUtils.isEmpty(selectedStartDate)) {
                selectedStartDate = DateUtils.convertDateFormat(defaultDate, 1, 2);
            }

            if (TextUtils.isEmpty(selectedEndDate) && isMultiDate()) {
                selectedEndDate = DateUtils.convertDateFormat(DateUtils.getTomorrow(defaultDate), 1, 2);
            }
            contentText.setText(DateUtils.formatDateRangeWithToday(selectedStartDate, selectedEndDate, 2, 1, defaultDate));
        } else {
            contentText.setText(DateUtils.formatDateRange(selectedStartDate, selectedEndDate, 2, 1));
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        requestFocus();
        showCalendarDialog();
    }

    private void showCalendarDialog() {
        // Selectable window runs from day 1 of the month three months back to the last day of the
        // third month ahead. If today is in month M, min is day 1 of M-3; max adds 4 months, moves
        // to day 1 of M+4 and steps back one day to the end of M+3.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.MONTH, -3);
        min.set(Calendar.DAY_OF_MONTH, 1);

        Calendar max = Calendar.getInstance();
        max.add(Calendar.MONTH, 4);
        max.set(Calendar.DAY_OF_MONTH, 1);
        max.add(Calendar.DATE, -1);

        final CalendarDialogView dialog = new CalendarDialogView(context, CalendarDay.fromCalendar(min), CalendarDay.fromCalendar(max));

        CalendarDay start = CalendarDay.fromDate(DateUtils.parseDate(selectedStartDate, 2));
        CalendarDay end = null;
        if (!TextUtils.isEmpty(selectedEndDate)) {
            end = CalendarDay.fromDate(DateUtils.parseDate(selectedEndDate, 2));
        }
        if (this.isMultiDate()) {
            dialog.setSelectedRange(start, end);
        } else {
            dialog.setSelectedDate(start);
        }

        dialog.setOnDateSelectListener(new CalendarDialogView.OnDateSelectListener() {
            @Override
            public void onDateSelected(CalendarDay startDate, CalendarDay endDate) {
                dialog.dismiss();
                // The picked days are written straight into the fields. The end is reset to empty
                // first, so a pick without an end clears the old one; for a multi-date view,
                // refresh then refills an empty end with the day after defaultDate.
                selectedStartDate = DateUtils.formatDate(startDate.toCalendar().getTime(), 2);
                selectedEndDate = "";
                if (endDate != null) {
                    selectedEndDate = DateUtils.formatDate(endDate.toCalendar().getTime(), 2);
                }
                LegoDateValueModel valueModel = new LegoDateValueModel();
                valueModel.startDate = selectedStartDate;
                valueModel.endDate = selectedEndDate;
                setValue(valueModel);
                refresh();
            }
        });
        dialog.show();
    }
}
