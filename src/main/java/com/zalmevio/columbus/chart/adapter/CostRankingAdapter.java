/*
 * Shows a ranked list of people by total expense amount; each row has a rank number, a name, a
 * compact amount and a progress bar. setData replaces or extends the list from a
 * CostRankingListModel and recomputes a scale factor from the first item, and getView uses that
 * factor for every row's bar. Ranks one to three each get their own orange shade for the bar and
 * number, and all later ranks share a fourth.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.chart.model.CostRankingListModel;
import com.zalmevio.columbus.chart.model.CostRankingModel;
import com.zalmevio.columbus.databinding.ItemCostRankingBinding;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.util.ProgressDrawableFactory;

import java.util.ArrayList;

/**
 * 部门报销名列表适配器
 */
public class CostRankingAdapter extends BaseListAdapter implements DataSource<CostRankingListModel> {

    /**
     * Rows in display order; index 0 is the reference amount for every bar.
     */
    ArrayList<CostRankingModel> items;
    Context context;
    LayerDrawable progressDrawable;
    /**
     * Maps an amount to bar progress so the first item's amount maps to 100; e.g. a first amount
     * of "2000" gives 0.05, so an amount of 500 draws 25.
     */
    double progressScale = 0;
    CostRankingModel firstModel; //部门总报销最高额

    public CostRankingAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<CostRankingModel>();
    }

    /**
     * firstModel and progressScale are left as they were and only change on the next setData that
     * leaves the list non-empty.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(CostRankingListModel data, boolean isReload) {
        // A reload replaces the rows; otherwise the new page is appended after the existing rows.
        if (isReload) {
            items.clear();
        }
        if (data != null && data.totalExpenseList != null) {
            items.addAll(data.totalExpenseList);
        }
        // The scale is recomputed from whatever is first after appending, and totalAmount is
        // parsed as a double, so non-numeric text throws NumberFormatException.
        if (items.size() > 0) {
            firstModel = items.get(0);
            progressScale = 100 / Double.parseDouble(firstModel.totalAmount);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCostRankingBinding countRankBinding;

        if (convertView == null) {
            countRankBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_cost_ranking, parent, false);
        } else {
            countRankBinding = DataBindingUtil.getBinding(convertView);
        }
        CostRankingModel rank = items.get(position);
        countRankBinding.numberText.setText(String.valueOf(position + 1));

        // Progress is truncated to an int; e.g. a scale of 0.05 and an amount of 60 gives 3.
        int goal = (int) (progressScale * Double.parseDouble(rank.totalAmount));

        // Any positive amount shows at least 5 so very small amounts still draw a visible bar (3
        // becomes 5); zero stays at 0.
        if (Double.parseDouble(rank.totalAmount) > 0 && goal < 5) {
            goal = 5;
        }
        countRankBinding.progressBar.setProgress(goal);
        // A new drawable is built on every call, and the progressDrawable field is only a holder
        // for the one applied below.
        if (position == 0) {
            progressDrawable = ProgressDrawableFactory.createProgressDrawable(context, R.color.white, R.color.orange_7);
            countRankBinding.numberText.setTextColor(context.getResources().getColor(R.color.orange_7));
        } else if (position == 1) {
            progressDrawable = ProgressDrawableFactory.createProgressDrawable(context, R.color.white, R.color.orange_8);
            countRankBinding.numberText.setTextColor(context.getResources().getColor(R.color.orange_8));
        } else if (position == 2) {
            progressDrawable = ProgressDrawableFactory.createProgressDrawable(context, R.color.white, R.color.orange_9);
            countRankBinding.numberText.setTextColor(context.getResources().getColor(R.color.orange_9));
        } else {
            progressDrawable = ProgressDrawableFactory.createProgressDrawable(context, R.color.white, R.color.orange_10);
            countRankBinding.numberText.setTextColor(context.getResources().getColor(R.color.orange_10));
        }
        countRankBinding.progressBar.setProgressDrawable(progressDrawable);
        countRankBinding.nameText.setText(rank.userName);
        countRankBinding.amountText.setText(NumberFormatUtils.formatCompact(Double.parseDouble(rank.totalAmount)));

        // The divider is hidden under the last row only.
        if (position+1 == items.size()) {
            countRankBinding.lineView.setVisibility(View.GONE);
        } else {
            countRankBinding.lineView.setVisibility(View.VISIBLE);
        }

        return countRankBinding.getRoot();
    }
}
