package com.zalmevio.columbus.approval.widget;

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
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;

/**
 * One row of an expense approval list; the inflated child is added into this layout.
 */
public class ExpenseApprovalItemView extends LinearLayout {

    Context context;

    @InjectView(R.id.item_expense_approval_name_txt)
    public TextView nameTxt;

    @InjectView(R.id.item_expense_approval_state_txt)
    public TextView stateTxt;

    @InjectView(R.id.item_expense_approval_date_txt)
    public TextView dateTxt;

    @InjectView(R.id.expense_approval_message_img)
    ImageView businessTripMessageImg;

    @InjectView(R.id.item_expense_approval_money_txt)
    public TextView approvalMoneyTxt;

    @InjectView(R.id.radiobtn_layout)
    public LinearLayout radioBtnLayout;

    @InjectView(R.id.radiobtn)
    public ImageView radioButton;

    @InjectView(R.id.item_expense_approval_line)
    public View itemHomeLine;

    @InjectView(R.id.item_expense_type_txt)
    TextView itemExpenseTypeTxt;

    @InjectView(R.id.item_layout)
    public LinearLayout itemLayout;

    public ExpenseApprovalItemView(Context context) {
        this(context, null);
    }

    public ExpenseApprovalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.expense_approval_item, this, false);
        addView(view);
        ButterKnife.inject(this, view);
    }

    public void setExpenseModel(ExpenseModel expenseModel) {
        nameTxt.setText(expenseModel.title);
        if(expenseModel.user != null) {
            stateTxt.setText(expenseModel.user.fullName);
        } else {
            // Cleared when there is no user so a reused row does not keep a previous name.
            stateTxt.setText("");
        }
        // With no form type the text is left unchanged, so a reused row can show an older value.
        if(expenseModel.formTypeModel != null) {
            itemExpenseTypeTxt.setText(expenseModel.formTypeModel.title);
        }
        String date = DateUtils.convertDateFormat(expenseModel.createTime, 2, 1);
        dateTxt.setText(date);
        // An empty amount or the exact string "0" hides the amount; "0.00" would still be shown.
        if(TextUtils.isEmpty(expenseModel.costMoney) || expenseModel.costMoney.equals("0")) {
            approvalMoneyTxt.setVisibility(GONE);
        } else {
            approvalMoneyTxt.setVisibility(VISIBLE);
            approvalMoneyTxt.setText(context.getString(R.string.money) + NumberFormatUtils.formatThousands(expenseModel.costMoney));
        }

        // The message icon shows only for a positive unread count; zero or negative hides it.
        if(expenseModel.unreadCount> 0) {
            businessTripMessageImg.setVisibility(VISIBLE);
        } else {
            businessTripMessageImg.setVisibility(GONE);
        }
    }
}
