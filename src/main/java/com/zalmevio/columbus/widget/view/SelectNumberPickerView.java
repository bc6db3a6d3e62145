/*
 * Shows a dialog with a single-column picker over a string array and reports the chosen string.
 * The constructor stores the inputs, works out the starting index from selectedValue and
 * immediately calls show. show inflates the layout and builds a ViewHolder that fills the picker.
 * The picker's change listener and the OK button share selectedValue on the outer object:
 * scrolling updates it, and OK hands it to the listener before dismissing.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.CustomDialog;

public class SelectNumberPickerView {

    CustomDialog dialog;
    Context context;
    OnValueSelectedListener listener;

    String[] values;
    String title;

    /**
     * Holds the string reported on OK; it equals values[selectedIndex] until the picker moves.
     */
    String selectedValue = "";
    int selectedIndex = 0;

    public SelectNumberPickerView(Context context, String[] values,
                                  String selectedValue, String title) {
        this.context = context;
        dialog = new CustomDialog(context);
        this.values = values;
        this.title = title;
        this.selectedValue = selectedValue;

        // With a null or empty array the constructor returns before show, so no dialog appears.
        if (values == null || values.length == 0)
            return;

        // The first exact match wins. If nothing matches, selectedIndex stays 0, so for values
        // {"a","b"} and selectedValue "z" the dialog opens on "a" and selectedValue becomes "a".
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selectedValue)) {
                selectedIndex = i;
                break;
            }
        }
        this.selectedValue = values[selectedIndex];

        show();
    }

    public void show() {
        // Each call inflates a fresh view and holder; nothing from an earlier show is reused.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.select_number_picker_view, null);
        new ViewHolder(contentView);
        dialog.setCustomView(contentView);
        dialog.show();
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        public void onValueSelected(String result);
    }

    class ViewHolder implements View.OnClickListener {

        @InjectView(R.id.select_number_picker_title)
        TextView selectNumberPickerTitle;
        @InjectView(R.id.txt_title)
        NumberPicker numberPicker;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
            setUpPicker();
        }

        public void setUpPicker() {
            selectNumberPickerTitle.setText(title);

            numberPicker.setDisplayedValues(values);
            numberPicker.setMinValue(0);
            // Indices 0 to length-1 map one-to-one onto values, so the picker's integer value is
            // directly an array index.
            numberPicker.setMaxValue(values.length - 1);
            numberPicker.setValue(selectedIndex);
            numberPicker
                    .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                        @Override
                        public void onValueChange(NumberPicker picker,
                                                  int oldVal, int newVal) {
                            selectedValue = values[newVal];
                        }
                    });

            // Blocks focus on the picker's inner text field, so the value is chosen by scrolling
            // rather than typed.
            numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        @OnClick({ R.id.select_wheel_view_btn_cancel,
                R.id.select_wheel_view_btn_ok })
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_wheel_view_btn_cancel:
                    dialog.dismiss();
                    break;
                case R.id.select_wheel_view_btn_ok:
                    // The listener registered through setOnValueSelectedListener is called here,
                    // so it must be set before the user taps OK.
                    listener.onValueSelected(selectedValue);
                    dialog.dismiss();
                    break;
            }

        }
    }

}
