/*
 * A list-row view that inflates the expense_item layout into itself with data binding and fills it
 * from an ExpenseModel: the title, the reformatted creation date, the status hint and form type,
 * the formatted amount, a message icon and a status-dependent text colour. The layout is inflated
 * once, in the constructor. bind can run again on the same view with another model, so the state,
 * type, money and message views are each set to shown or hidden on every call, and the add-state
 * text is cleared first.
 */
package com.zalmevio.columbus.expense.widget;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.ExpenseItemBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.expense.model.ExpenseModel;

public class ExpenseItemView extends LinearLayout {

    Context context;
    /**
     * Public so callers can reach the bound llItem view directly; it is assigned from the binding
     * in the constructor.
     */
    public LinearLayout contentLayout;
    ExpenseItemBinding binding;
    /**
     * Public reference to the bound lineItem view, assigned in the constructor.
     */
    public View unreadBadge;

    public ExpenseItemView(Context context) {
        this(context, null);
    }

    public ExpenseItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // attachToParent is true, so the inflated layout becomes a child of this LinearLayout, and
        // the binding keeps typed references to its views for bind.
        binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.expense_item,this,true);
        unreadBadge=binding.lineItem;
        contentLayout=binding.llItem;
    }

    public void bind(ExpenseModel model,int position){

        binding.tvTitle.setText(model.title);

        String date= DateUtils.convertDateFormat(model.createTime,2,1);
        binding.tvDate.setText(date);

        // A null or empty statusHint hides both the state and the type label. Otherwise both are
        // shown, and the type text is only replaced when formTypeModel and its title are both
        // non-null.
        if (TextUtils.isEmpty(model.statusHint)){
            binding.tvState.setVisibility(GONE);
            binding.tvType.setVisibility(GONE);
        }else {
            binding.tvState.setVisibility(VISIBLE);
            binding.tvType.setVisibility(VISIBLE);
            if (model.formTypeModel != null && model.formTypeModel.title != null){
                binding.tvType.setText(model.formTypeModel.title);
            }
            String state= model.statusHint;
            binding.tvState.setText(state);
        }

        // The check is textual: an amount such as "12345" is shown as the money prefix followed by
        // the formatThousands result, while null, "" and exactly "0" hide the view.
        if (!TextUtils.isEmpty(model.costMoney) && !model.costMoney.equals("0")){
            binding.tvMoney.setVisibility(VISIBLE);
            binding.tvMoney.setText(context.getString(R.string.money)+ NumberFormatUtils.formatThousands(model.costMoney));
        }else{
            binding.tvMoney.setVisibility(GONE);
        }

        // The message icon shows only for a positive unread count; zero or negative hides it.
        if (model.unreadCount > 0){
            binding.ivMessage.setVisibility(VISIBLE);
        }else {
            binding.ivMessage.setVisibility(GONE);
        }

        // Cleared before the switch so that only status 0 sets add-state text; a view reused from
        // a status 0 row does not keep its old text.
        binding.tvAddState.setText("");
        // Statuses 0, 1, 2, 3, 4 and 6 each pick a colour for both labels; any other status leaves
        // the colours that were already set. For status 0, a costNum of 0 shows the add-cost
        // prompt, and any other count is formatted into the total-cost string.
        switch (model.status){
            case 0:
                binding.tvState.setTextColor(getResources().getColor(R.color.status_nu_submit));
                binding.tvType.setTextColor(getResources().getColor(R.color.status_nu_submit));
                if(model.costNum==0){
                    binding.tvAddState.setText(context.getString(R.string.expense_add_cost_toast));
                }else{
                    binding.tvAddState.setText(context.getString(R.string.expense_total_cost,model.costNum));
                }
                break;
            case 2:
                binding.tvState.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                binding.tvType.setTextColor(getResources().getColor(R.color.approve_flow_node_refuse));
                break;
            case 1:
                binding.tvState.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                binding.tvType.setTextColor(getResources().getColor(R.color.approve_flow_node_pass));
                break;
            case 3 : case 4:
                binding.tvState.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                binding.tvType.setTextColor(getResources().getColor(R.color.leave_message_text_blue));
                break;
            case 6:
                binding.tvState.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                binding.tvType.setTextColor(getResources().getColor(R.color.detail_hint_txt));
                break;
        }
    }

    /**
     * Binds the model with position 0.
     */
    public void setExpenseModel(ExpenseModel expenseModel){
        bind(expenseModel, 0);
    }
}
