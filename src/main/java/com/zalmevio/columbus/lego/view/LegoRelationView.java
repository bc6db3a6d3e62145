/*
 * Form field that links another application to this one. When editable, a click opens a list for a
 * result with code 9000; the returned item becomes apply, the text is refreshed and a
 * RelatedApplyEvent is posted on the default EventBus. When read-only, a click opens the linked
 * application's details. apply is the only state kept: it is saved and restored under getKey,
 * checked by isValid and sent as JSON by getParams.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.apply.activity.RelationListActivity;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.lego.event.RelatedApplyEvent;
import com.zalmevio.columbus.lego.model.LegoRelationModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.log.analysis.AnalysisLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 关联申请单控件
 */
public class LegoRelationView extends LegoBaseView<LegoRelationModel> implements View.OnClickListener {

    @InjectView(R.id.lego_relation_title_txt)
    TextView titleTxt;
    @InjectView(R.id.lego_relation_content_txt)
    TextView contentTxt;

    /**
     * The linked item, or null when none is chosen; it is changed through setApply so the text
     * stays in step.
     */
    ApplyListItemModel apply;
    /**
     * Taken from the model and passed to the list activity as a string under related_type.
     */
    private int relatedType;

    public LegoRelationView(Context context, LegoRelationModel quanta) {
        super(context, quanta);
        relatedType = quanta.applyType;
        // Applies the model's initial value through setApply so the text matches it at once.
        setApply(quanta.value);
    }


    /**
     * Tells EventBus subscribers about the new linked item; it is sent only after a pick, not on
     * construction or restore.
     */
    private void postRelatedEvent() {
        RelatedApplyEvent event = new RelatedApplyEvent();
        event.item = apply;
        EventBus.getDefault().post(event);
    }

    @Override
    public View createView(LegoRelationModel quanta) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_relation_view, null);
        ButterKnife.inject(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first; this view then acts only if it is waiting for a result, and
        // clears the flag whatever the code.
        super.onActivityResult(requestCode, resultCode, data);
        if (awaitingResult) {
            if (requestCode == 9000 &&
                    resultCode == Activity.RESULT_OK) {
                setApply(data.<ApplyListItemModel>getParcelableExtra("relation"));
                postRelatedEvent();
            }
            awaitingResult = false;
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        // A null apply is saved too, and restoring it shows the prompt again.
        savedInstanceState.putParcelable(getKey(), apply);
    }

    public void setApply(ApplyListItemModel apply) {
        this.apply = apply;
        refresh();
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        setApply((ApplyListItemModel) bundle.getParcelable(getKey()));
    }

    @Override
    public boolean isValid() {
        boolean result = true;
        // Only the required case can fail; an optional empty field is always valid.
        if (isRequired() && apply == null) {
            result = false;
            showToast(context.getString(R.string.lego_relation_prompt));
        }
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // An unlinked field adds no key at all.
        if (apply != null) {
            params.put(getKey(), JsonUtils.toJson(apply));
        }
        return params;
    }

    @Override
    public void refresh() {
        super.refresh();
        Resources res = context.getResources();
        // An item without a serial number is shown as if none were linked.
        if (apply != null && !TextUtils.isEmpty(apply.serialNo)) {
            // The filled state uses 15sp for the title over 13sp for the serial; the prompt state
            // swaps these sizes.
            titleTxt.setText(context.getString(R.string.lego_relation_apply, apply.formTypeModel.title, apply.title));
            titleTxt.setTextSize(15);
            titleTxt.setTextColor(res.getColor(R.color.black_1));

            contentTxt.setText(context.getString(R.string.lego_relation_serial_no, apply.serialNo));
            contentTxt.setTextSize(13);
            contentTxt.setTextColor(res.getColor(R.color.black_1));
        } else {
            titleTxt.setText(context.getString(R.string.lego_relation_prompt));
            titleTxt.setTextSize(13);
            titleTxt.setTextColor(res.getColor(R.color.black_2));

            contentTxt.setText(context.getString(R.string.lego_relation_type, getLabel()));
            contentTxt.setTextSize(15);
            contentTxt.setTextColor(res.getColor(R.color.black_5));
        }
    }

    @OnClick(R.id.lego_relation_layout)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lego_relation_layout: {
                // Editable opens the list; read-only opens the details only when an item is
                // linked, and otherwise the click does nothing.
                if (isEditable()) {
                    Intent intent = new Intent(context, RelationListActivity.class);
                    intent.putExtra("related_type", String.valueOf(relatedType));
                    intent.putExtra("page_type", 2);
                    startForResultWithCode(intent, 9000, 1);
                } else {
                    Intent i = new Intent(context, ApplyDetailActivity.class);
                    if (apply != null) {
                        i.putExtra("id", apply.applyId);
                        i.putExtra("source", 1);
                        // The detail page's result is not handled, because onActivityResult acts
                        // only on code 9000.
                        startForResult(i, 0);

                        //Analysis start
                        AnalysisLogger.logEvent("申请流程", "点击事件", "申请单详情", "已关联申请单", null);
                        //Analysis end
                    }
                }
                break;
            }
        }
    }
}
