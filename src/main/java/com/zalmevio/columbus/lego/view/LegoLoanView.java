/*
 * Shows a loan form block with an amount field and a reason field, and keeps their values in
 * moneyText and explainText. setValue and the focus listener write those strings and call refresh,
 * which redraws both fields. While editable, refresh shows the plain amount; when read-only, it
 * shows NumberFormatUtils.formatThousands output and a placeholder reason. onTextChanged guards
 * the amount as it is typed, using leftMaximum and rightMaximum. readValue, which isValid,
 * getParams and saveState share, rereads the fields and normalises the amount.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.model.LegoLoanModel;
import com.zalmevio.columbus.lego.model.LegoLoanValueModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegoLoanView extends LegoBaseView<LegoLoanModel> implements TextWatcher, View.OnFocusChangeListener {

    @InjectView(R.id.loan_amount_text_title)
    TextView moneyTitleView;
    @InjectView(R.id.loan_amount_text_content)
    EditText moneyEditView;
    @InjectView(R.id.loan_reason_text_title)
    TextView explainTitleView;
    @InjectView(R.id.loan_reason_text_content)
    EditText explainEditView;
    @InjectView(R.id.loan_text_icon)
    TextView moneyIcon;

    String moneyText;
    String lastValidMoney = "";
    String explainText;

    // 最大值整数位数
    int leftMaximum;
    // 最大值小数位数
    int rightMaximum;

    /**
     * Keeps at most two decimals and drops trailing zeros: "12.50" becomes "12.5" and "7.00"
     * becomes "7".
     */
    NumberFormat moneyFormat = new DecimalFormat("0.##");

    public LegoLoanView(Context context, LegoLoanModel model) {
        super(context, model);
        this.leftMaximum = model.moneyLeftMaximum;
        this.rightMaximum = model.moneyRightMaximum;
        // setValue ends with refresh, so the fields show the model's value as soon as the view is
        // constructed.
        setValue(model.value);
    }

    public static boolean isValidMoney(String input, int maximum, int decimal) {
        if (!TextUtils.isEmpty(input)) {
            // Same shape as the decimal check in the digit view: up to maximum integer digits
            // without a leading zero, or 0, then optionally a dot and up to decimal digits. With 3
            // and 2, "999.99" passes and "1000" fails.
            Pattern p = Pattern.compile("^([1-9][0-9]{0," + (maximum - 1) + "}" + "(\\.\\d{0," + decimal + "})?)|(0(\\.\\d{0," + decimal + "})?)$");
            Matcher m = p.matcher(input);
            return m.matches();
        } else return false;
    }

    @Override
    public View createView(LegoLoanModel model) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.lego_loan_view, null);
        ButterKnife.inject(this, rootView);
        moneyTitleView.setText(model.moneyTitle);
        moneyIcon.setText(context.getString(R.string.money));
        moneyEditView.setHint(model.moneyHint);
        moneyEditView.addTextChangedListener(this);
        moneyEditView.setOnFocusChangeListener(this);
        explainTitleView.setText(model.explainTitle);
        explainEditView.setHint(model.explainHint);
        // LengthFilter caps the reason at explainLimit characters while the user types.
        explainEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.explainLimit)});
        return rootView;
    }

    /**
     * Reads both fields, normalises the amount, and stores the results back into moneyText and
     * explainText. An unparsable amount becomes "0", so money is never empty
     * afterwards.
     */
    public LegoLoanValueModel readValue() {
        // A read-only field shows the formatThousands text from refresh, so the stored moneyText
        // is kept unless none has been set yet.
        if (isEditable() || moneyText == null) {
            moneyText = moneyEditView.getText().toString().trim();
        }
        explainText = explainEditView.getText().toString().trim();

        try {
            moneyText = moneyFormat.format(Double.parseDouble(moneyText));
        } catch (NumberFormatException e) {
            moneyText = "0";
        }

        LegoLoanValueModel valueModel = new LegoLoanValueModel();
        valueModel.money = moneyText;
        valueModel.explain = explainText;

        return valueModel;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable(this.getKey(), this.readValue());
    }

    public void setValue(LegoLoanValueModel valueModel) {
        if (valueModel != null) {
            moneyText = valueModel.money;
            explainText = valueModel.explain;
        } else {
            // Null falls back to a zero amount and an empty reason, which refresh shows as the
            // read-only placeholder.
            moneyText = "0";
            explainText = "";
        }
        refresh();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        LegoLoanValueModel loanValueModel = savedState.getParcelable(this.getKey());
        setValue(loanValueModel);
    }

    public void setExplainScrollable(final boolean scrollable) {
        // Each call replaces the previous touch listener. With scrolling on and more than 10
        // lines, the parent is told not to intercept the gesture so the reason field scrolls
        // itself, and ACTION_UP hands control back. Returning false lets the EditText still handle
        // the touch.
        explainEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollable && v.getId() == R.id.loan_reason_text_content) {
                    if (explainEditView.getLineCount() > 10) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public boolean isValid() {
        LegoLoanValueModel loanValueModel = this.readValue();
        // The amount check can never trigger because readValue never returns an empty money, so in
        // practice only the reason is enforced.
        if (isRequired()) {
            if (TextUtils.isEmpty(loanValueModel.money)) {
                this.showToast(context.getString(R.string.lego_no_input_toast, moneyTitleView.getText()));
                return false;
            } else if (TextUtils.isEmpty(loanValueModel.explain)) {
                this.showToast(context.getString(R.string.lego_no_input_toast, explainTitleView.getText()));
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(this.getKey(), JsonUtils.toJson(this.readValue()));
        return params;
    }

    @Override
    public void refresh() {
        super.refresh();
        moneyEditView.setEnabled(this.isEditable());

        // An unparsable moneyText leaves "0". The setText below re-enters onTextChanged; while
        // editable, an amount beyond leftMaximum digits is replaced there by lastValidMoney.
        String valueText = "0";
        try {
            valueText = moneyFormat.format(Double.parseDouble(moneyText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEditable()) {
            moneyEditView.setText(valueText);
        } else {
            moneyEditView.setText(NumberFormatUtils.formatThousands(valueText));
        }

        explainEditView.setEnabled(this.isEditable());
        // Read-only views show the no_text string for an empty reason; editable ones leave it
        // blank so the hint shows.
        String explainContentText = this.isEditable() ? "" : context.getString(R.string.no_text);
        if (!TextUtils.isEmpty(explainText)) {
            explainContentText = explainText;
        }
        explainEditView.setText(explainContentText);
        // 编辑状态下最多显示10行, 超出后可滚动
        explainEditView.setMaxLines(isEditable() ? 10 : Integer.MAX_VALUE);
        this.setExplainScrollable(this.isEditable());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the amount field registers this listener. When it loses focus, both fields are
        // captured and redrawn, so a typed "12.50" becomes "12.5".
        if (!hasFocus) {
            moneyText = moneyEditView.getText().toString().trim();
            explainText = explainEditView.getText().toString().trim();
            this.refresh();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        // Clearing the field puts "0" back with the cursor after it; that setText re-enters this
        // method, which then accepts "0" as lastValidMoney.
        if (TextUtils.isEmpty(text)) { // 第一次删除变成空字符串的情况
            moneyEditView.setText("0");
            moneyEditView.setSelection(1);
        } else if (text.length() > 1 && text.substring(0, 1).equals("0") && !text.substring(1, 2).equals(".")) {
            text = moneyFormat.format(Double.parseDouble(text));
            moneyEditView.setText(text);
            moneyEditView.setSelection(moneyEditView.getText().toString().length());
        } else if (!this.isValidMoney(text, leftMaximum, rightMaximum) && this.isEditable()) {
            moneyEditView.setText(lastValidMoney);
            moneyEditView.setSelection(moneyEditView.getText().toString().length());
        } else {
            lastValidMoney = text;
        }
    }

}
