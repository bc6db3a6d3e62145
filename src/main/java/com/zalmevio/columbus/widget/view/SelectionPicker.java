/*
 * Shows a single-column picker over a list of string maps and reports the chosen map. Each map's
 * "Value" entry is both the label shown in the picker and the key compared against selectedValue
 * when the starting row is chosen. The constructor works out that row and calls show. The holder
 * then fills the picker, its change listener keeps selectedItem in step, and OK passes
 * selectedItem to the listener if one is set.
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

import java.util.ArrayList;
import java.util.Map;

public class SelectionPicker {

    CustomDialog dialog;
    Context context;
    OnSelectionListener listener;

    ArrayList<Map<String, String>> items;
    String title;

    /**
     * The whole map is reported, so callers get every other key the map carries along with
     * "Value".
     */
    Map<String, String> selectedItem;
    int selectedIndex = 0;

    public SelectionPicker(Context context,
                           ArrayList<Map<String, String>> items,
                           String selectedValue, String title) {
        this.context = context;
        dialog = new CustomDialog(context);
        this.items = items;
        this.title = title;

        // A null or empty list returns before show, so no dialog is shown and selectedItem stays
        // null.
        if (items == null || items.size() == 0)
            return;

        for (int i = 0; i < items.size(); i++) {
            // equals is called on each item's "Value" entry, so every map must contain that key. A
            // selectedValue with no match leaves selectedIndex at 0 and selects the first item.
            if (items.get(i).get("Value").equals(selectedValue)) {
                selectedIndex = i;
                break;
            }
        }
        selectedItem = items.get(selectedIndex);

        show();
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.select_number_picker_view, null);
        new ViewHolder(contentView);
        dialog.setCustomView(contentView);
        dialog.show();
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionListener {
        public void onSelected(Map<String, String> result);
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

            // Labels are copied in list order, so picker value i and items.get(i) refer to the
            // same entry. With maps {"Value":"x"} and {"Value":"y"}, value 1 shows "y" and selects
            // the second map.
            String[] values = new String[items.size()];
            for (int i = 0; i < items.size(); i++)
                values[i] = items.get(i).get("Value");

            numberPicker.setDisplayedValues(values);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(values.length - 1);
            numberPicker.setValue(selectedIndex);
            numberPicker
                    .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                        @Override
                        public void onValueChange(NumberPicker picker,
                                                  int oldVal, int newVal) {
                            selectedItem = items.get(newVal);
                        }
                    });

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
                    // A missing listener is skipped here, and the dialog still closes.
                    if (listener != null)
                        listener.onSelected(selectedItem);
                    dialog.dismiss();
                    break;
            }

        }
    }

}
