/*
 * A multi-line text input row. setText stores the value in text and refresh writes it into the
 * EditText. Reads go through readText, which trims the field's current content. When the row is
 * editable the field shows at most 10 lines, and a touch listener lets it scroll inside a
 * scrolling parent. When read-only it shows every line, with a placeholder if empty.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.model.LegoMultiTextModel;

import java.util.HashMap;
import java.util.Map;

public class LegoMultiText extends LegoBaseView<LegoMultiTextModel> {

    @InjectView(R.id.many_text_title)
    TextView txTitle;

    @InjectView(R.id.many_text_content)
    EditText edContent;

    /**
     * Text to display; the EditText content is read back through readText.
     */
    String text;

    public LegoMultiText(Context context, LegoMultiTextModel model) {
        super(context, model);
        setText(model.value);
    }

    @Override
    public View createView(LegoMultiTextModel model) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_many_text_view, null);
        ButterKnife.inject(this, contentView);
        txTitle.setText(model.title);
        edContent.setHint(model.hint);
        // The length filter also applies to setText, so refresh cuts a longer stored value to
        // model.limit characters.
        edContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(model.limit) });
        return contentView;
    }

    public String readText() {
        return edContent.getText().toString().trim();
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putString(getKey(), readText());
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A missing key gives null, which refresh shows as empty or as the placeholder.
        setText(bundle.getString(getKey()));
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    /**
     * Each call replaces the previous touch listener, and refresh calls it on every redraw.
     * Returning false leaves normal EditText touch handling in place.
     */
    public void setTouchInterceptEnabled(final boolean enable) {
        edContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enable) {
                    if (v.getId() == R.id.many_text_content) {
                        // Once there are more than 10 lines, the parent is told not to intercept
                        // touches so the field can scroll its own text. ACTION_UP releases that
                        // hold.
                        if (edContent.getLineCount() > 10) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(readText())) {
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
        p.put(getKey(), readText());
        return p;
    }

    @Override
    public void refresh() {
        edContent.setEnabled(isEditable());
        String cannotEdit = isEditable() ? "" : context.getString(R.string.no_text);
        // Empty editable text shows "" so the hint is visible, while read-only shows the no_text
        // string.
        edContent.setText(TextUtils.isEmpty(text) ? cannotEdit : text);
        edContent.setMaxLines(isEditable() ? 10 : Integer.MAX_VALUE);
        setTouchInterceptEnabled(isEditable());
    }
}
