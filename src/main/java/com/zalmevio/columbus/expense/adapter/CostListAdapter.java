/*
 * Supplies the cost rows of the cost-choosing popup. setCosts swaps in a list, and each row is
 * bound through data binding, reusing the binding of a recycled row. A row shows a date range,
 * narrowed to the start date when the cost type's isDays is 0, together with the type title,
 * content and money. It also shows icons for attached photos, over-budget costs and hotel or
 * flight sources.
 */
package com.zalmevio.columbus.expense.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.databinding.CostPopwindowItemBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CostListAdapter extends BaseListAdapter {
    Context context;
    /**
     * Starts empty. setCosts can set it to null, in which case getCount is 0 and getCost returns
     * null.
     */
    List<CostModel> costs;

    public CostListAdapter(Context context) {
        this.context = context;
        costs = new ArrayList<CostModel>();
    }

    /**
     * When the list is present, the position must be in range, or List.get throws.
     */
    public CostModel getCost(int position) {
        if (costs != null) {
            return costs.get(position);
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so the caller's later changes
     * show on the next refresh.
     */
    public void setCosts(List<CostModel> costs) {
        this.costs = costs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return costs != null ? costs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCost(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CostPopwindowItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cost_popwindow_item, parent, false);
        } else {
            // A recycled row already carries its binding, so bind reuses it instead of inflating
            // again.
            binding = DataBindingUtil.bind(convertView);
        }

        // Sets the full start-to-end range first; the isDays check below may replace it with the
        // start date alone.
        binding.dateText.setText(DateUtils.formatDateRange(costs.get(position).date.startDate, costs.get(position).date.endDate));
        if (costs.get(position).costType != null) {
            binding.titleText.setText(costs.get(position).costType.title);
            // When isDays is 0, the range is rebuilt with a null end date, so only the start date
            // is passed.
            if (costs.get(position).costType.isDays == 0) {
                binding.dateText.setText(DateUtils.formatDateRange(costs.get(position).date.startDate, null));
            }
        }
        binding.descText.setText(costs.get(position).content);
        // The currency string from resources is put in front of the thousands-formatted amount.
        binding.sumText.setText(context.getString(R.string.money) + NumberFormatUtils.formatThousands(costs.get(position).money));
        // The invoice icon shows only when photoNumber is above 0, so 0 or a negative value hides
        // it.
        if (costs.get(position).photoNumber > 0) {
            binding.invoiceImage.setVisibility(View.VISIBLE);
        } else {
            binding.invoiceImage.setVisibility(View.GONE);
        }
        // The exceeding icon shows only when overBudget is positive.
        if (costs.get(position).overBudget > 0)
            binding.exceedingImage.setVisibility(View.VISIBLE);
        else
            binding.exceedingImage.setVisibility(View.GONE);
        // Reset to hidden before the check so recycled rows do not keep the icon. Only hotel and
        // flight sources show it. A null source leaves it hidden.
        binding.bookingImage.setVisibility(View.GONE);
        if ("hotel".equals(getCost(position).source) ||
                "flight".equals(getCost(position).source)) {
            binding.bookingImage.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();

    }
}
