/*
 * Single-choice form control: tapping the row opens a list screen built from the model's request,
 * and the option it returns becomes the selection. Every change of selection goes through
 * setSelectedOption, which stores it and refreshes the hint, arrow and text; getParams submits it
 * as JSON under the field key.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.activity.LegoSingleSelectListActivity;
import com.zalmevio.columbus.lego.model.LegoRequestModel;
import com.zalmevio.columbus.lego.model.LegoSingleSelectModel;
import com.zalmevio.columbus.lego.model.LegoSingleSelectOptionModel;
import com.zalmevio.columbus.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class LegoSingleSelectView extends LegoBaseView<LegoSingleSelectModel> implements View.OnClickListener{

    @InjectView(R.id.title_txt)
    TextView titleView;

    @InjectView(R.id.content_text)
    TextView contentView;

    @InjectView(R.id.img)
    ImageView arrowView;

    /**
     * Null means nothing chosen.
     */
    LegoSingleSelectOptionModel selectedOption;
    /**
     * When null, taps do nothing; see onClick.
     */
    LegoRequestModel request;
    public LegoSingleSelectView(Context context, LegoSingleSelectModel model) {
        super(context, model);
        this.request = model.request;
        // model.value may be null; refresh then shows empty or placeholder text.
        setSelectedOption(model.value);
    }

    @Override
    public View createView(LegoSingleSelectModel model) {
        View rootview = LayoutInflater.from(context).inflate(R.layout.lego_multi_view, null);
        ButterKnife.inject(this, rootview);
        titleView.setText(model.title);
        // The whole row is the tap target, not just the arrow.
        rootview.setOnClickListener(LegoSingleSelectView.this);
        // Long titles are cut to one line ending in an ellipsis.
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        return rootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // Only the control that launched the list acts; the flag is cleared even on a cancel or
        // another code.
        if(awaitingResult) {
            if(requestCode == 9001 && resultCode == Activity.RESULT_OK) {
                // A missing "option" extra gives null here and clears the selection.
                LegoSingleSelectOptionModel option = data.getParcelableExtra("option");
                setSelectedOption(option);
            }
            awaitingResult = false;
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // May store null, which restores to no selection.
        bundle.putParcelable(getKey(), selectedOption);
    }


    public void setSelectedOption(LegoSingleSelectOptionModel option) {
        this.selectedOption = option;
        refresh();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setSelectedOption((LegoSingleSelectOptionModel)savedInstanceState.getParcelable(getKey()));
    }

    @Override
    public boolean isValid() {
        if (isRequired() && selectedOption == null){
            showToast(context.getString(R.string.lego_no_select_toast,getLabel()));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        if (selectedOption != null) {
            params.put(getKey(), JsonUtils.toJson(selectedOption));
        } else {
            // Unlike an empty schedule, no choice still sends the key, with an empty string.
            params.put(getKey(), "");
        }

        return params;
    }

    @Override
    public void refresh() {

        if(isEditable()) {
            // Disabling the root stops taps from reaching onClick in read-only mode.
            getContentView().setEnabled(true);
            contentView.setHint(model.hint);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            getContentView().setEnabled(false);
            contentView.setHint(null);
            arrowView.setVisibility(View.GONE);
        }


        // Editable shows empty text so the hint is visible; read-only shows the no_text string.
        String emptyText = isEditable() ? "":context.getString(R.string.no_text);
        contentView.setText(selectedOption != null ? selectedOption.title : emptyText);
    }


    @Override
    public void onClick(View view) {
        // With no request there is nothing to list, so the tap does nothing.
        if (request != null){
            Intent intent = new Intent(context, LegoSingleSelectListActivity.class);
            // The label becomes the list screen's title, and the request is passed on with it.
            intent.putExtra("title",getLabel());
            intent.putExtra("request",request);
            startForResultWithCode(intent,9001, 1);
        }
    }
}
