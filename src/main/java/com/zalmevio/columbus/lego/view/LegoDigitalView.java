/*
 * Shows a numeric form field, plain or percent, whose text is checked as the user types and
 * normalised with numberFormat. The constructor builds numberFormat from the model's decimal count
 * before setText, so every later refresh and readText rounds to that many places. Each keystroke
 * passes through onTextChanged, which reverts invalid input to lastValidText. Losing focus stores
 * the text, and refresh rewrites it normalised. readText re-reads the field and overwrites text;
 * isValid, getParams and saveState all go through it.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoDigitalModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegoDigitalView extends LegoBaseView<LegoDigitalModel> implements TextWatcher, View.OnFocusChangeListener {

    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.percent_mark)
    TextView percentMark;
    @InjectView(R.id.content_edit)
    EditText contentText;

    String text;
    String lastValidText = "";
    /**
     * US symbols keep the decimal separator a dot, which matches what Double.parseDouble accepts
     * and what the validators allow.
     */
    NumberFormat numberFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    public LegoDigitalView(Context context, LegoDigitalModel model) {
        super(context, model);
        // The pattern is "0." plus one '#' per allowed decimal, with at least one '#'. Decimal 2
        // gives "0.##", so 3.14159 formats as "3.14" and 5.0 as "5"; decimal 0 still gives "0.#".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("0.");
        if (model.decimal > 0) {
            for (int i = 0; i < model.decimal; i++) {
                stringBuffer.append("#");
            }
        } else {
            stringBuffer.append("#");
        }
        numberFormat = new DecimalFormat(stringBuffer.toString(), DecimalFormatSymbols.getInstance(Locale.US));

        setText(model.value);
    }

    public static boolean isValidInteger(String input, int maximum) {
        if (!TextUtils.isEmpty(input)) {
            // Accepts 0, or up to maximum digits with no leading zero. With maximum 3, "999" and
            // "0" match while "1000" and "012" do not; empty input is rejected.
            Pattern p = Pattern.compile("^([1-9][0-9]{0," + (maximum - 1) + "})|(0)$");
            Matcher m = p.matcher(input);
            return m.matches();
        } else return false;
    }

    public static boolean isValidDecimal(String input, int maximum, int decimal) {
        if (!TextUtils.isEmpty(input)) {
            // Same integer part as isValidInteger, optionally followed by a dot and up to decimal
            // digits; the dot may end the string so typing can continue. With maximum 3 and
            // decimal 2, "12." and "0.05" match but "12.345" does not.
            Pattern p = Pattern.compile("^([1-9][0-9]{0," + (maximum - 1) + "}" + "(\\.\\d{0," + decimal + "})?)|(0(\\.\\d{0," + decimal + "})?)$");
            Matcher m = p.matcher(input);
            return m.matches();
        } else return false;
    }

    @Override
    public View createView(LegoDigitalModel model) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.lego_digital_view, null);
        ButterKnife.inject(this, rootView);
        String text = model.title;
        // Percent views show percentMark next to the input, so the unit is added to the title only
        // for the other types.
        if (!this.isPercent() && !TextUtils.isEmpty(model.unit)) {
            text = text + "(" + model.unit + ")";
        }
        titleTxt.setText(text);
        contentText.setHint(model.hint);
        contentText.addTextChangedListener(this);
        contentText.setOnFocusChangeListener(this);

        return rootView;
    }

    /**
     * Saves the normalised current text under this view's key.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString(this.getKey(), this.readText());
    }

    public boolean isPercent() {
        return this.getType() == LegoViewType.PERCENT_VIEW;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        String valueText = savedState.getString(this.getKey());
        setText(valueText);
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public boolean isValid() {
        String currentText = readText();
        if (TextUtils.isEmpty(currentText) && isRequired()) {
            this.showToast(context.getString(R.string.lego_no_input_toast, this.getLabel()));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(this.getKey(), readText());
        return requestParams;
    }

    @Override
    public void refresh() {
        super.refresh();
        contentText.setEnabled(this.isEditable());
        // An empty or unparsable value shows as blank while editable and as "0" when read-only;
        // the setText below also re-enters onTextChanged.
        String digitalValue = this.isEditable() ? "" : "0";
        try {
            if (!TextUtils.isEmpty(text)) {
                digitalValue = numberFormat.format(Double.parseDouble(text));
            }
        } catch (NumberFormatException e) {

        }

        contentText.setText(digitalValue);
    }

    public String readText() {
        try {
            // Overwrites text with the field's current content, so a value given to setText is
            // replaced by whatever the field shows; unparsable input becomes empty.
            text = contentText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                text = numberFormat.format(Double.parseDouble(text));
            }
        } catch (NumberFormatException e) {
            text = "";
        }
        return text;
    }

    @OnClick({R.id.content_layout})
    public void onClick(View view) {
        if (this.isEditable()) {
            this.contentText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus commits the typed text and lets refresh rewrite it normalised, for
            // example "3.10" to "3.1" with decimal 2.
            this.setText(contentText.getText().toString().trim());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        // Empty input and read-only views skip the checks. A failing keystroke restores
        // lastValidText and puts the cursor at its end; that setText fires this method again with
        // the old text. Example: integer mode, maximum 3, lastValidText "123": typing a fourth
        // digit gives "1234", which fails, so the field returns to "123".
        if (this.isEditable() && !TextUtils.isEmpty(text)) {
            if (model.isDecimal == 1) {
                if (!isValidDecimal(text, model.maximum, model.decimal)) {
                    contentText.setText(lastValidText);
                    contentText.setSelection(lastValidText.length());
                    return;
                }
            } else if (!isValidInteger(s.toString(), model.maximum)) {
                contentText.setText(lastValidText);
                contentText.setSelection(lastValidText.length());
                return;
            }
        }
        // Whatever survives becomes the new fallback. For percent views, a non-empty value swaps
        // the hint for the visible percentMark, and an empty one brings the hint back.
        lastValidText = contentText.getText().toString().trim();
        if (isPercent()) {
            if (!TextUtils.isEmpty(lastValidText)) {
                contentText.setHint("");
                percentMark.setVisibility(View.VISIBLE);
            } else {
                contentText.setHint(model.hint);
                percentMark.setVisibility(View.GONE);
            }
        }
    }

}
