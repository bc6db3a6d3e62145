/*
 * Backs a list of costs where only costs with integrity 0 (unclassed) can be ticked, while the
 * rest are shown masked with a hint and open the edit screen when tapped. setData fills costs, and
 * getView binds each row and wires its clicks. The selection methods (selectCost, deselectCost,
 * clearSelection, reloadSelection) each redraw the list and then tell the optional listener.
 * selectedCosts is kept apart from costs, and callers read it through getSelectedCount,
 * isAllSelected or the copy from getSelectedCosts. mode is passed on to both screens a row can
 * open.
 */
package com.zalmevio.columbus.cost.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.ItemUnclassedCostBinding;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.activity.CreateCostActivity;
import com.zalmevio.columbus.cost.model.CostListModel;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.web.CostDetailWebActivity;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.columbus.base.BaseActivity;

import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnclassedCostAdapter extends BaseListAdapter implements DataSource<CostListModel> {

    /**
     * Screen mode that is passed unchanged as the "mode" extra to the edit and detail screens;
     * nothing else in this adapter reads it.
     */
    int mode = 0;
    List<CostModel> costs = new ArrayList<>();
    /**
     * Ticked costs. selectCost only admits costs that are unclassed in the current costs list, and
     * setData does not clear this list, so the selection is kept across data loads.
     */
    List<CostModel> selectedCosts = new ArrayList<>();
    Context context;

    private OnSelectionChangedListener listener;

    public UnclassedCostAdapter(Context context){
        this.context = context;
    }

    /**
     * Opens the edit screen for a classed cost with request code 1, passing its cost type id, cost
     * id and mode. context must be a BaseActivity for the cast below to succeed, and
     * model.costType must be non-null.
     */
    private void startEditCost(CostModel model){
        Intent intent = new Intent(context, CreateCostActivity.class);
        intent.putExtra("cost_type_id", model.costType.typeId);
        intent.putExtra("cost_id", model.costId);
        intent.putExtra("mode", mode);
        ((BaseActivity)context).startActivityWithTransition(intent, 1);
    }

    /**
     * Ticks every unclassed cost and drops whatever was ticked before, so isAllSelected returns
     * true right after.
     */
    public void reloadSelection(){
        selectedCosts.clear();
        selectedCosts.addAll(getUnclassifiedCosts());
        notifyDataSetChanged();

        if (listener != null){
            listener.onSelectionChanged();
        }
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener l){
        listener = l;
    }

    /**
     * With refresh true the list is replaced; with refresh false the page is appended, as when
     * loading more. A null model or a null list only redraws.
     */
    @Override
    public void setData(CostListModel model, boolean refresh) {
        if (refresh){
            costs.clear();
        }
        if (model != null && model.list != null){
            costs.addAll(model.list);
        }
        notifyDataSetChanged();
    }

    /**
     * A cost that is not unclassed in the current list is ignored, so masked rows can never be
     * ticked; in that case there is no redraw and the listener is not called.
     */
    public void selectCost(CostModel costModel){
        if(getUnclassifiedCosts().contains(costModel)){
            selectedCosts.add(costModel);
            notifyDataSetChanged();

            if (listener != null){
                listener.onSelectionChanged();
            }
        }
    }

    public void clearSelection(){
        selectedCosts.clear();
        notifyDataSetChanged();

        if (listener != null){
            listener.onSelectionChanged();
        }
    }

    /**
     * Removing a cost that was not ticked leaves the selection unchanged, but the list still
     * redraws and the listener is still notified.
     */
    public void deselectCost(CostModel costModel){
        selectedCosts.remove(costModel);
        notifyDataSetChanged();

        if (listener != null){
            listener.onSelectionChanged();
        }
    }

    public CostModel getCostAt(int idx){
        return costs.get(idx);
    }

    /**
     * Compares counts only. With 3 unclassed costs and 3 ticked it returns true; with no unclassed
     * costs at all it also returns true, although nothing is ticked.
     */
    public boolean isAllSelected(){
        return selectedCosts.size() >= getUnclassifiedCosts().size();
    }

    public boolean isCostSelected(CostModel costModel){
        return selectedCosts.contains(costModel);
    }

    /**
     * Returns a new list, so callers cannot change the selection by editing it.
     */
    public List<CostModel> getSelectedCosts(){
        return new ArrayList<>(selectedCosts);
    }

    public int getSelectedCount(){
        return selectedCosts.size();
    }

    /**
     * Recomputed from costs on every call, so it always reflects the latest setData; integrity 0
     * is what makes a cost unclassed and selectable.
     */
    public List<CostModel> getUnclassifiedCosts(){
        List<CostModel> unclassed = new ArrayList<>();
        for (CostModel costModel : costs){
            if (costModel.integrity == 0){
                unclassed.add(costModel);
            }
        }
        return unclassed;
    }

    @Override
    public int getCount() {
        return costs.size();
    }

    @Override
    public Object getItem(int position) {
        return getCostAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemUnclassedCostBinding binding;
        // A recycled row is re-bound to its existing binding instead of being inflated again,
        // which is why every visibility and listener below is set again on each call.
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_unclassed_cost, parent, false);
            convertView = binding.getRoot();
        } else {
            binding = DataBindingUtil.bind(convertView);
        }

        final CostModel costModel = getCostAt(position);
        final boolean unclassed = (costModel.integrity == 0);

        String typeStr = "";
        // Shows the start-to-end range by default. A cost type with isDays 0 shows only the start
        // date, and a null cost type keeps the range with an empty type title.
        String dateStr = DateUtils.formatDateRange(costModel.date.startDate, costModel.date.endDate);

        if (costModel.costType != null){
            typeStr = costModel.costType.title;
            if (costModel.costType.isDays == 0){
                dateStr = DateUtils.formatDateRange(costModel.date.startDate, null);
            }
        }

        binding.typeText.setText(typeStr);
        binding.dateText.setText(dateStr);
        String moneyStr = "￥" + NumberFormatUtils.formatThousands(costModel.money);
        binding.sumText.setText(moneyStr);
        // The sum is hidden when money is empty or exactly "0". A value such as "0.00" is not
        // equal to "0", so it stays visible.
        if (!TextUtils.isEmpty(costModel.money) && !costModel.money.equals("0")){
            binding.sumText.setVisibility(View.VISIBLE);
        } else {
            binding.sumText.setVisibility(View.GONE);
        }

        binding.descText.setText(costModel.content);

        if (isCostSelected(costModel)){
            binding.checkImage.setImageResource(R.drawable.choose_checked);
        } else {
            binding.checkImage.setImageResource(R.drawable.choose_unchecked);
        }

        // Set when any of the invoice, over-budget or booking badges is shown, so the type title
        // gets room beside them.
        boolean hasText = false;

        if (costModel.photoNumber > 0){
            binding.invoiceImage.setVisibility(View.VISIBLE);
            hasText = true;
        } else {
            binding.invoiceImage.setVisibility(View.GONE);
        }

        if(costModel.overBudget > 0){
            binding.overImage.setVisibility(View.VISIBLE);
            hasText = true;
        } else {
            binding.overImage.setVisibility(View.GONE);
        }

        binding.bookImage.setVisibility(View.GONE);
        // Costs booked as hotel or flight show the booking badge. source is compared with equals,
        // so it must be non-null.
        if(costModel.source.equals("hotel") || costModel.source.equals("flight")){
            binding.bookImage.setVisibility(View.VISIBLE);
            hasText = true;
        }

        // Gives the type title 10 dp of right margin when a badge is shown and 0 otherwise; the
        // view's existing params object is changed in place.
        int rightMargin = 0;
        if (hasText){
            rightMargin = ScreenUtils.dpToPx(context, 10.0F);
        }

        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)binding.typeText.getLayoutParams();
            params.rightMargin = rightMargin;
        }

        // Classed rows get a mask and a hint, which marks them as not selectable on this list.
        if (unclassed){
            binding.costItemMask.setVisibility(View.GONE);
            binding.hintText.setVisibility(View.GONE);
        } else {
            binding.costItemMask.setVisibility(View.VISIBLE);
            binding.hintText.setVisibility(View.VISIBLE);
        }

        if (unclassed){
            // Tapping an unclassed row toggles its tick and logs an analytics event for the tick
            // or the untick.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCostSelected(costModel)){
                        AnalysisLogger.logEvent("报销流程", "点击事件", "选择/未归项 费用", "取消勾选", null);
                        deselectCost(costModel);
                    } else {
                        AnalysisLogger.logEvent("报销流程", "点击事件", "选择/未归项 费用", "勾选", null);
                        selectCost(costModel);
                    }
                }
            });
            // The detail area opens the web detail page instead of toggling the tick, and logs the
            // row position with the event.
            binding.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> extras = new HashMap<>();
                    extras.put("position", String.valueOf(position));
                    AnalysisLogger.logEvent("报销流程", "点击事件", "选择/未归项 费用", "查看费用详情", extras);

                    Intent intent = new Intent(context, CostDetailWebActivity.class);
                    intent.putExtra("mode", mode);
                    intent.putExtra("apply_id", costModel.costId);
                    intent.putExtra("editable", true);
                    context.startActivity(intent);
                }
            });
        } else {
            // Credit-card costs get their own hint text; every other classed cost gets the general
            // hint.
            if (costModel.source.equals("credit_card")){
                binding.hintText.setText(context.getString(R.string.cost_credit_card_cell_prompt));
            } else {
                binding.hintText.setText(context.getString(R.string.cost_item_hint));
            }
            // A classed row opens the edit screen instead of being ticked.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEditCost(costModel);
                }
            });
            // Clears the clickable state that a listener from an earlier unclassed row may have
            // set on this recycled view.
            binding.detailLayout.setClickable(false);
        }

        // Only the last row hides its divider.
        if (position + 1 == costs.size()){
            binding.dividerLine.setVisibility(View.GONE);
        } else {
            binding.dividerLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public interface OnSelectionChangedListener{
        void onSelectionChanged();
    }

}
