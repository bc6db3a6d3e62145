/*
 * A list row that inflates the apply-approval item layout and binds its views with ButterKnife. It
 * then fills the title, owner, type and a reformatted creation date from an ApplyListItemModel.
 */
package com.zalmevio.columbus.approval.widget;

import android.content.Context;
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

public class ApplyApprovalItemView extends LinearLayout {
    @InjectView(R.id.ll_item_layout)
    public LinearLayout llItemLayout;
    @InjectView(R.id.tv_apply_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_apply_type)
    public TextView tvType;
    @InjectView(R.id.tv_apply_owner)
    public TextView tvOwner;
    @InjectView(R.id.tv_apply_date)
    public TextView tvDate;
    @InjectView(R.id.ll_radio_layout)
    public LinearLayout llRadioLayout;
    @InjectView(R.id.iv_radio)
    public ImageView ivRadio;
    @InjectView(R.id.divider_line)
    public View dividerLine;
    Context context;

    public ApplyApprovalItemView(Context context) {
        this(context,null);
    }

    public ApplyApprovalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this LinearLayout. ButterKnife then searches that child for the annotated
        // ids.
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_approval, this,false);
        addView(view);
        ButterKnife.inject(this,view);
    }

    /**
     * Owner text is cleared when there is no user, so a reused row never shows an earlier owner.
     * tvType has no else branch, so it keeps whatever text it already had when formTypeModel is
     * null.
     */
    public void setBusinessTripModel(ApplyListItemModel applyModel){
        tvTitle.setText(applyModel.title);
        if(applyModel.user != null){
            tvOwner.setText(applyModel.user.fullName);
        }else{
            tvOwner.setText("");
        }
        if(applyModel.formTypeModel != null){
            tvType.setText(applyModel.formTypeModel.title);
        }
        String date = DateUtils.convertDateFormat(applyModel.createTime
                ,2,1);
        tvDate.setText(date);
    }
}
