/*
 * A money input row that keeps one normalized amount string and rewrites the EditText as the user
 * types. Values that arrive from the model, from a restored bundle or from focus loss go through
 * setValue, which formats them with numberFormat into displayValue. refresh then writes
 * displayValue into the field, using thousands formatting when the field is read-only. While the
 * user types, onTextChanged turns a cleared field into "0", strips a leading zero and reverts text
 * that isValidMoney rejects. readAmount reparses the current text for saveState, getParams and
 * isValid.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.lego.model.LegoMoneyModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * lego专属输入控件，使用EditText弹出键盘输入内容
 * 
 */
public class LegoMoneyView extends LegoBaseView<LegoMoneyModel> implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Fields below are bound by the generated LegoMoneyView$$ViewInjector when createView calls
     * ButterKnife.inject, so they are only usable after that call.
     */
    @InjectView(R.id.money_title_txt)
    TextView titleTxt;

    @InjectView(R.id.money_content_edit)
    EditText contentText;

    @InjectView(R.id.money_mark)
    TextView moneyMark;

    /**
     * The normalized amount that refresh shows, for example "12.50" becomes "12.5".
     */
    String displayValue;

    /**
     * Largest number of integer digits that isValidMoney accepts while typing.
     */
    int maximum;

    /**
     * Last text that onTextChanged accepted, written back when a later edit fails validation.
     */
    String lastValidText;

    /**
     * Gives at most two decimals and drops trailing zeros with no grouping, so 3.456 becomes
     * "3.46" and 5.0 becomes "5".
     */
    NumberFormat numberFormat = new DecimalFormat("0.##");

    /**
     * setValue calls refresh, which uses contentText, so the views must already be bound by
     * createView at this point.
     */
    public LegoMoneyView(Context context, LegoMoneyModel model) {
        super(context, model);
        this.maximum = model.maximum;
        setValue(model.value);
    }

    public static boolean isValidMoney(String money, int maxNumber) {
        /**
         * 两位小数金额，整数部分最多maxNumber位
         */
        if (!TextUtils.isEmpty(money)) {
        	// With maxNumber 3, "123.4", "0.12" and "12." match, while "1234", "0.123" and "012"
        	// do not. The trailing dot is allowed so a half-typed decimal passes.
        	String regEx = "^([1-9][0-9]{0," + (maxNumber - 1) + "}(\\.\\d{0,2})?)|(0(\\.\\d{0,2})?)$";
        	Pattern p = Pattern.compile(regEx);
        	Matcher m = p.matcher(money);
        	return m.matches();
        }
        return false;
    }

    @Override
    public View createView(LegoMoneyModel model) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_money_view, null);
        // Binds the @InjectView fields, which must happen before titleTxt and contentText are used
        // below.
        ButterKnife.inject(this, contentView);
        titleTxt.setText(model.title);
        contentText.addTextChangedListener(this);
        contentText.setOnFocusChangeListener(this);
        return contentView;
    }

    /**
     * Empty text makes parseDouble throw, so the result stays "0", while "12." parses and becomes
     * "12".
     */
    public String readAmount() {
        String origin = contentText.getText().toString().trim();
        String result = "0";
        try {
            result = numberFormat.format(Double.parseDouble(origin));
        } catch (NumberFormatException e) {

        }
        return result;
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Stores the amount under this view's key so restoreState can read it back from the
        // same bundle.
        bundle.putString(getKey(), readAmount());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // A missing key gives null, which setValue turns into "0".
        setValue(bundle.getString(getKey()));
    }

    /**
     * Empty or unparseable input shows as "0", so displayValue is never null when refresh reads
     * it.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        try {
            displayValue = numberFormat.format(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            displayValue = "0";
        }
        refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean isValid() {
        // A cleared field shows "0", so a zero amount counts as not filled in.
        if ("0".equals(readAmount())) {
            if (isRequired()) {
                showToast(context.getString(R.string.lego_no_input_toast, getLabel()));
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> p = new HashMap<String, String>();
        // Sends the same normalized amount that saveState stores.
        p.put(getKey(), readAmount());
        return p;
    }

    @Override
    public void refresh() {
        contentText.setEnabled(isEditable());
        if (isEditable()) {
            // Setting the text fires onTextChanged, so a restored or model value passes through
            // the same rewriting rules.
            contentText.setText(displayValue);
        } else {
            contentText.setText(NumberFormatUtils.formatThousands(displayValue));
        }
        // Keeps the cursor at the end of the text after it is replaced.
        contentText.setSelection(contentText.getText().toString().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Normalizes the finished entry when focus leaves, so "12." becomes "12".
            setValue(contentText.getText().toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each setText below calls this method again, and the rewritten text ("0", a normalized
        // number or lastValidText) lands in the final branch.
        String origin = s.toString().trim();
        if (TextUtils.isEmpty(origin)) {
            origin = "0";
            contentText.setText(origin);
            contentText.setSelection(origin.length());
        } else if (origin.length() > 1 && origin.substring(0, 1).equals("0") && !origin.substring(1, 2).equals(".")) {
            String result =  numberFormat.format(Double.parseDouble(origin));
            contentText.setText(result);
            contentText.setSelection(contentText.getText().toString().length());
        } else if (!isValidMoney(origin, maximum) && isEditable()) {
            contentText.setText(lastValidText);
            contentText.setSelection(contentText.getText().toString().length());
        } else {
            lastValidText = origin;
        }
    }
}
