/*
 * Draws one node of a cost-center budget tree and opens that cost center's budget usage screen
 * when the node's amount area is tapped. Each call to createNodeView inflates a fresh row, binds
 * the fields with ButterKnife and indents the row by tree level. It then fills the title, serial
 * number, remaining amount and remaining percentage from the node's CostCenterModel, and sets
 * visibility from the budget and enable values. The calendar passed to the constructor travels
 * with each click intent, and toggle swaps the expand icon once the views are bound.
 */
package com.zalmevio.columbus.budget.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.budget.activity.BudgetUsageActivity;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterModelHolder;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.Logger;

import java.util.Calendar;
import java.util.List;

public class CostCenterBudgetHolder extends
        TreeNode.BaseNodeViewHolder<CostCenterModelHolder.CostCenterModelNode> {

    private Context context;
    /**
     * This is read when a click happens, not when the listeners are set, so assigning a new
     * calendar later changes the one that is sent.
     */
    public Calendar calendar;
    @InjectView(R.id.profile_node_img)
    ImageView imageView;
    @InjectView(R.id.profile_node_title_text)
    TextView titleText;
    @InjectView(R.id.profile_node_serial_no_text)
    TextView serialNoText;
    @InjectView(R.id.cost_center_first_layout)
    LinearLayout firstLayout;
    @InjectView(R.id.remaining_amount)
    TextView remainingAmountText;
    @InjectView(R.id.remaining_amount_percentage)
    TextView remainingAmountPercentageText;
    @InjectView(R.id.cost_center_go_next)
    ImageView goNextView;
    @InjectView(R.id.linearLayout_go_next)
    LinearLayout goNextLinearLayout;
    @InjectView(R.id.cost_center_disable)
    ImageView disableView;
    @InjectView(R.id.cost_center_second_layout)
    LinearLayout remainingAmountLayout;
    @InjectView(R.id.budgetNoSetting)
    TextView noBudgetTxt;
    @InjectView(R.id.mask_view)
    View maskView;

    public CostCenterBudgetHolder(Context context, Calendar calendar) {
        super(context);
        this.context = context;
        this.calendar = calendar;
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(TreeNode nodeView, CostCenterModelHolder.CostCenterModelNode modelNode) {

        List<TreeNode> children = nodeView.getChildren();

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_costcenter_budget_node, null);
        // Points the fields at this newly inflated view; toggle and the listeners below act on
        // these views.
        ButterKnife.inject(this, view);
        // 根据节点层级给定不同的左边距
        view.setPadding(
                ScreenUtils.dpToPx(context, 15.0F)
                        + ScreenUtils.dpToPx(context, (nodeView.getLevel() - 1) * 15), 0,
                0, 0);

        // A leaf keeps its arrow's space with INVISIBLE, so leaf titles line up with those of
        // parent nodes.
        if (children == null || children.size() == 0) {
            imageView.setVisibility(View.INVISIBLE);

        } else {
            imageView.setVisibility(View.VISIBLE);

        }
        // Shown by default; hidden again below when the budget is negative.
        goNextView.setVisibility(View.VISIBLE);
        titleText.setTextColor(context.getResources().getColor(
                R.color.black_1));
        serialNoText.setTextColor(context.getResources().getColor(
                R.color.black_2));
        serialNoText.setText(modelNode.costCenter.serialNo);
        titleText.setText(modelNode.costCenter.title);

        // Example: budget 1000 and expense 1200 give -200. It shows as the money string, a minus
        // sign, then 200, in orange_1. A balance of 0 or more shows without the sign, in
        // system_public_color.
        double balanceNum = modelNode.costCenter.budget
                - modelNode.costCenter.expense;
        String moneyStr;

        if (balanceNum >= 0) {
            moneyStr = NumberFormatUtils.formatCompact(balanceNum);
            remainingAmountText.setText(context.getString(R.string.money)
                    + moneyStr);
            remainingAmountText.setTextColor(context.getResources().getColor(
                    R.color.system_public_color));
        } else {
            moneyStr = NumberFormatUtils.formatCompact(Math.abs(balanceNum));
            remainingAmountText.setText(context.getString(R.string.money)
                    + "-" + moneyStr);
            remainingAmountText.setTextColor(context.getResources().getColor(
                    R.color.orange_1));

        }

        // Logs the raw expense and budget of each node as its row is built.
        Logger.d("expense:" + modelNode.costCenter.expense);
        Logger.d("budget:" + modelNode.costCenter.budget);
        // A zero budget shows the no-budget text and skips the expense/budget division.
        if (modelNode.costCenter.budget == 0) {
            remainingAmountPercentageText
                    .setText(context.getString(R.string.budget_no_budget));
            remainingAmountPercentageText.setTextColor(context.getResources()
                    .getColor(R.color.black_4));
        } else {
            // Share of the budget left. With budget 1000, expense 250 gives 0.75, a surplus.
            // Expense 3000 gives -2, so an excess of 2 is passed to formatPercent. Expense 12000
            // gives -11, and its 1100 exceeds 1000, so the fixed text >1000% is shown.
            double percentage = 1
                    - (modelNode.costCenter.expense / modelNode.costCenter.budget);

            if (percentage >= 0) {

                remainingAmountPercentageText.setText(context
                        .getString(R.string.budget_surplus)
                        + "："
                        + NumberFormatUtils.formatPercent(0, percentage));
                remainingAmountPercentageText.setTextColor(context
                        .getResources().getColor(R.color.system_public_color));

            } else if (Math.abs(percentage) * 100 > 1000) {

                remainingAmountPercentageText.setText(context
                        .getString(R.string.budget_excess) + "：" + ">1000%");
                remainingAmountPercentageText.setTextColor(context
                        .getResources().getColor(R.color.orange_1));

            } else {

                remainingAmountPercentageText.setText(context
                        .getString(R.string.budget_excess)
                        + "："
                        + NumberFormatUtils.formatPercent(0, Math.abs(percentage)));
                remainingAmountPercentageText.setTextColor(context
                        .getResources().getColor(R.color.orange_1));

            }
        }
        // A negative budget hides the amounts and the arrow and shows the no-budget text, and a
        // zero budget does the opposite. A positive budget leaves these views as the layout
        // inflates them.
        if (modelNode.costCenter.budget < 0) {
            remainingAmountLayout.setVisibility(View.INVISIBLE);
            noBudgetTxt.setVisibility(View.VISIBLE);
            goNextView.setVisibility(View.INVISIBLE);
        } else if (modelNode.costCenter.budget == 0) {
            noBudgetTxt.setVisibility(View.GONE);
            remainingAmountLayout.setVisibility(View.VISIBLE);
        }
        // The row is freshly inflated on each call, so an enabled center needs no reset of these
        // two views.
        if (modelNode.costCenter.enable == 0) {
            disableView.setVisibility(View.VISIBLE);
            maskView.setVisibility((View.VISIBLE));
        }
        // Only exactly -1 skips the listeners. Other negative budgets still get them, even though
        // their arrow is hidden.
        if (modelNode.costCenter.budget != -1) {

            // Final local so the listeners can capture it. The id is sent as a String under
            // cost_center_id, with the title and the calendar under their own keys, and
            // BudgetUsageActivity must read the same keys.
            final CostCenterModel costCenter = modelNode.costCenter;
            goNextLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            BudgetUsageActivity.class);
                    intent.putExtra("cost_center_id",
                            String.valueOf(costCenter.costCenterId));
                    intent.putExtra("cost_center_name", costCenter.title);
                    intent.putExtra("calendar",calendar);
                    context.startActivity(intent);
                }
            });

            // Same intent as the arrow area, so tapping either one opens the same screen.
            remainingAmountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            BudgetUsageActivity.class);
                    intent.putExtra("cost_center_id",
                            String.valueOf(costCenter.costCenterId));
                    intent.putExtra("cost_center_name", costCenter.title);
                    intent.putExtra("calendar",calendar);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void toggle(boolean selected) {
        // imageView stays null until createNodeView has bound it, so toggling before then changes
        // nothing.
        if (null != imageView)
            imageView.setImageResource((selected) ? R.drawable.icons_costcenter_open
                    : R.drawable.icons_costcenter_close);
    }

}
