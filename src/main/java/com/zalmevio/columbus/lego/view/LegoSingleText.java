/*
 * Free-text form control: an edit box capped at the model's length limit. setText stores a value
 * and refresh writes it into the box, while validation, saving and getParams read the box's
 * trimmed contents through readText.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.model.LegoSingleTextModel;

import java.util.HashMap;
import java.util.Map;

public class LegoSingleText extends LegoBaseView<LegoSingleTextModel> {

    @InjectView(R.id.single_text_title)
    TextView txTitle;

    @InjectView(R.id.single_text_content)
    EditText edContent;
    /**
     * The last value given to setText; typing does not change it.
     */
    String text;

    public LegoSingleText(Context context, LegoSingleTextModel model) {
        super(context, model);
        setText(model.value);
    }

    @Override
    public View createView(LegoSingleTextModel model) {
        View rootview = LayoutInflater.from(context).inflate(R.layout.lego_single_text_view, null);
        ButterKnife.inject(this, rootview);
        txTitle.setText(model.title);
        edContent.setHint(model.hint);
        // model.limit caps how many characters the box holds, typed or set.
        edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.limit)});
        return rootview;
    }

    public String readText() {
        // Leading and trailing spaces are dropped; e.g. "  Paris " reads as "Paris".
        String content = edContent.getText().toString().trim();
        return content;
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putString(getKey(), readText());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        setText(savedInstanceState.getString(getKey()));
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    @Override
    public boolean isValid() {

        // A box holding only spaces counts as empty.
        if (TextUtils.isEmpty(readText()) && isRequired()){
            showToast(context.getString(R.string.lego_no_input_toast,getLabel()));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        // The key is always sent, with an empty string when nothing was typed.
        params.put(getKey(), readText());
        return params;
    }

    @Override
    public void refresh() {
        // The box is disabled when read-only; the setText below also replaces anything typed with
        // the stored text.
        edContent.setEnabled(isEditable());
        String emptyText = isEditable() ? "":context.getString(R.string.no_text);
        // In read-only mode an empty value shows the no_text string, and readText then returns
        // that string too.
        edContent.setText(!TextUtils.isEmpty(this.text) ? text : emptyText);
    }
}
