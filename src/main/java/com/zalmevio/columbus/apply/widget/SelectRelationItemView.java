/*
 * Renders one apply as a row to pick as a relation. It inflates select_relation_item into itself
 * and binds the children with Butter Knife. setLegoRelationModel fills in the title, formatted
 * date and a status line, then sets the status color and whether noChoiceTxt shows. The fields are
 * null until the constructor's inject has run.
 */
package com.zalmevio.columbus.apply.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.util.DateUtils;

public class SelectRelationItemView extends LinearLayout {
    Context context;
    @InjectView(R.id.item_home_name_txt)
    public TextView nameTxt;
    @InjectView(R.id.item_home_state_txt)
    public TextView stateTxt;
    @InjectView(R.id.item_home_date_txt)
    public TextView dateTxt;
    @InjectView(R.id.item_list_line)
    public View itemListLine;
    @InjectView(R.id.select_trip_item_layout)
    public LinearLayout itemLayout;
    @InjectView(R.id.item_layout_parent)
    public LinearLayout itemLayoutParent;
    @InjectView(R.id.business_trip_no_choice_txt)
    TextView noChoiceTxt;

    public SelectRelationItemView(Context context) {
        this(context, null);
    }

    public SelectRelationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.select_relation_item, this, false);
        addView(view);
        ButterKnife.inject(this, view);
    }

    public void setLegoRelationModel(ApplyListItemModel model) {
        nameTxt.setText(model.title);
        String date = DateUtils.convertDateFormat(model.createTime, 2, 1);
        dateTxt.setText(date);
        if (TextUtils.isEmpty(model.statusHint)) {
            stateTxt.setVisibility(View.GONE);
        } else {
            stateTxt.setVisibility(View.VISIBLE);
            // When present, the form type title is joined in front of the hint with one space:
            // title A and hint B give "A B". Without a title, the hint shows alone.
            String hint = model.statusHint;
            if (model.formTypeModel != null && model.formTypeModel.title != null)
                hint = model.formTypeModel.title + " " + hint;
            stateTxt.setText(hint);
        }

        // The background is set to white on every bind, before the status switch.
        itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Status 1 hides noChoiceTxt, and 2, 3, 4 and 6 show it. Any other status changes neither
        // the text color nor noChoiceTxt, which keep their earlier values.
        switch (model.status) {
            case 1: {
                stateTxt.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                // GONE and VISIBLE here are View's constants, inherited through LinearLayout.
                noChoiceTxt.setVisibility(GONE);
                break;
            }
            case 2: {
                stateTxt.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                noChoiceTxt.setVisibility(VISIBLE);
                break;
            }
            case 3:
            case 4: {
                stateTxt.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                noChoiceTxt.setVisibility(VISIBLE);
                break;
            }
            case 6: {
                stateTxt.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                noChoiceTxt.setVisibility(VISIBLE);
                break;
            }
        }
    }
}
