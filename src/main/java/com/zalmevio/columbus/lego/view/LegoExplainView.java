/*
 * Read-only line of text inside a lego form that shows the model's title and hint with no input
 * field; it reports itself unavailable, is always valid and adds nothing to submitted params.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.model.LegoExplainModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class LegoExplainView extends LegoBaseView<LegoExplainModel> {

    public LegoExplainView(Context context, LegoExplainModel model) {
        super(context, model);
    }

    @Override
    public View createView(LegoExplainModel model) {
        TextView textView = new TextView(context);
        int padding = ScreenUtils.dpToPx(context, 15);
        textView.setPadding(padding, ScreenUtils.dpToPx(context, 5), padding, 0);

        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.black_2));
        // Plain string concatenation, so a null hint appears as the text null.
        textView.setText(model.title + ": " + model.hint);
        return textView;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        // An empty map, so a parent group's putAll gains nothing from this row.
        return new HashMap<String, String>();
    }
}
