/*
 * Renders one apply as a row. It inflates the apply_list_item layout into itself and binds its
 * child views with Butter Knife. setApplyListItemModel then copies a model's title, formatted
 * creation date, form type title and status hint into them, coloring the two status texts by the
 * numeric status. The constructors must finish before setApplyListItemModel runs, since the bound
 * fields stay null until inject.
 */
package com.zalmevio.columbus.apply.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.util.DateUtils;

public class ApplyListItemView extends LinearLayout {
    Context context;
    @InjectView(R.id.item_home_name_txt)
    public
    TextView nameTxt;
    @InjectView(R.id.item_home_state_txt)
    public
    TextView stateTxt;
    @InjectView(R.id.item_home_date_txt)
    public
    TextView dateTxt;
    @InjectView(R.id.item_list_line)
    public
    View listLine;
    @InjectView(R.id.item_home_add_state_txt)
    public
    TextView addStateText;
    @InjectView(R.id.business_trip_message_img)
    ImageView businessTripMessageImg;
    @InjectView(R.id.item_layout)
    public LinearLayout itemLayout;
    public ApplyListItemView(Context context){
        this(context, null);
    }
    public ApplyListItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot false and then calling addView keeps the layout's root as
        // this view's single child, with layout params generated against this view.
        View view =  LayoutInflater.from(context).inflate(R.layout.apply_list_item, this,false);
        addView(view);
        ButterKnife.inject(this, view);
    }

    public void setApplyListItemModel(ApplyListItemModel model){
        nameTxt.setText(model.title);
        String date = DateUtils.convertDateFormat(model.createTime,2, 1);
        dateTxt.setText(date);
        // An empty or null hint hides stateTxt and blanks addStateText, so a reused row shows no
        // stale hint. Otherwise stateTxt shows the form type title, not the hint, and addStateText
        // shows the hint.
        if(TextUtils.isEmpty(model.statusHint)) {
            stateTxt.setVisibility(View.GONE);
            addStateText.setText("");
        } else {
            stateTxt.setVisibility(View.VISIBLE);
            if (model.formTypeModel != null && model.formTypeModel.title != null)
                stateTxt.setText(model.formTypeModel.title);
            else
                stateTxt.setText("");
            addStateText.setText(model.statusHint);
        }
        // Only stateTxt is reset to the default color here; for a status outside 1, 2, 3, 4 and 6,
        // addStateText keeps whatever color it already had.
        stateTxt.setTextColor(getResources().getColor(R.color.default_text_color));
        switch (model.status){
            case  1: {
                stateTxt.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                addStateText.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                break;
            }
            case  2: {
                stateTxt.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                addStateText.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                break;
            }
            // 3 falls through to 4, so both get the blue color.
            case  3:
            case 4:{
                stateTxt.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                addStateText.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                break;
            }
            case 6: {
                stateTxt.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                addStateText.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                break;
            }
        }
    }
}
