/*
 * Adapts a cost center's approving expenses for a PinnedSectionListView. setData turns the rows
 * into one flat list with two String markers at its head. Every lookup goes by the entry at a
 * position: a marker picks the section or title view type, and anything else is cast to
 * ExpenseChartItemModel. Only the section type is pinned and only expense rows are enabled. Views
 * are reused through data binding: a recycled view's binding is fetched back with
 * DataBindingUtil.getBinding and filled again.
 */
package com.zalmevio.columbus.costcenter.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.chart.model.ExpenseChartItemModel;
import com.zalmevio.columbus.databinding.CostRankingDetailListSectionBinding;
import com.zalmevio.columbus.databinding.ItemCostCenterDetailTemplateApprovingBinding;
import com.zalmevio.columbus.databinding.ItemCostCenterNotApprovalBinding;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "approving" part of a cost center's expenses: a pinned section header with the section total,
 * a column title row, then one row per expense form still under approval. Nothing is listed, not
 * even the headers, when there are no expenses.
 */
public class CostCenterChartAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedAdapter {

    /**
     * Marker entries in entries; getItemViewType tells them apart from rows with equals.
     */
    private static final String SECTION = "section";
    private static final String TITLE = "title";

    Context context;
    LayoutInflater inflater;
    /** The section and title markers first, then the ExpenseChartItemModel rows. */
    List<Object> entries = new ArrayList<Object>();
    /**
     * Shown in the section header; replaced on each setData, even when the rows are empty.
     */
    String total;

    public CostCenterChartAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows; total is the formatted sum shown in the section header.
     */
    public void setData(List<ExpenseChartItemModel> items, String total) {
        this.total = total;
        // Always starts over. With null or empty items the entries stay empty, so getCount is 0
        // and no header shows. With 3 items the entries are section, title and the 3 rows, 5 in
        // all.
        entries.clear();
        if (items != null && items.size() > 0) {
            entries.add(SECTION);
            entries.add(TITLE);
            entries.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the rows change.
        return position;
    }

    /** 0 section header, 1 column titles, 2 expense row. */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object entry = getItem(position);
        // When the list is not empty, entry 0 is always the section and entry 1 the title.
        if (SECTION.equals(entry)) {
            return 0;
        } else if (TITLE.equals(entry)) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the section header stays pinned at the top while scrolling.
        return viewType == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only expense rows can be tapped.
        return getItemViewType(position) == 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                // Each view type has its own layout, and ListView recycles views by type, so a
                // convertView passed on here came from the same type.
                return getSectionView(convertView, parent);
            case 1:
                return getTitleView(convertView, parent);
            default:
                return getItemView(position, convertView, parent);
        }
    }

    private View getSectionView(View convertView, ViewGroup parent) {
        CostRankingDetailListSectionBinding sectionBinding;
        if (convertView == null) {
            sectionBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_ranking_detail_list_section, parent, false);
        } else {
            // The binding is taken back from the recycled view, which works because every view of
            // this type was inflated through DataBindingUtil in the branch above.
            sectionBinding = DataBindingUtil.getBinding(convertView);
        }
        // Colours are set on every call because ExpenseListAdapter paints the same layout green;
        // here it is blue for the approving section.
        sectionBinding.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_4));
        sectionBinding.hintText.setTextColor(context.getResources().getColor(R.color.blue_2));
        sectionBinding.priceHeaderText.setTextColor(context.getResources().getColor(R.color.blue_2));
        sectionBinding.moneyText.setTextColor(context.getResources().getColor(R.color.blue_2));
        sectionBinding.hintText.setText(context.getString(R.string.chart_pending));
        sectionBinding.moneyText.setText(total);
        return sectionBinding.getRoot();
    }

    private View getTitleView(View convertView, ViewGroup parent) {
        ItemCostCenterDetailTemplateApprovingBinding titleBinding;
        if (convertView == null) {
            titleBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_center_detail_template_approving, parent, false);
        } else {
            titleBinding = DataBindingUtil.getBinding(convertView);
        }
        // The title row is static; nothing is bound to it.
        return titleBinding.getRoot();
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemCostCenterNotApprovalBinding itemBinding;
        if (convertView == null) {
            itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_center_not_approval, parent, false);
        } else {
            itemBinding = DataBindingUtil.getBinding(convertView);
        }
        ExpenseChartItemModel item = (ExpenseChartItemModel) getItem(position);
        itemBinding.titleText.setText(item.title);
        itemBinding.staffNameText.setText(item.userName);
        // totalAmount is a numeric string, parsed to a double before compact formatting.
        itemBinding.totalAmountText.setText(NumberFormatUtils.formatCompact(Double.parseDouble(item.totalAmount)));
        // The last row closes the section without a divider.
        itemBinding.lineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return itemBinding.getRoot();
    }
}
