package com.zalmevio.columbus.costcenter.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.chart.model.ExpenseChartItemModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterHorizontalScrollView;
import com.zalmevio.columbus.databinding.CostRankingDetailListSectionBinding;
import com.zalmevio.columbus.databinding.ItemCostCenterApprovalBinding;
import com.zalmevio.columbus.databinding.ItemCostCenterDetailTemplateApprovedBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged "approved" part of a cost center's expenses: a pinned section header with the total, a
 * column title row whose amount and approval-time columns sort the list, then one row per approved
 * expense form. The columns of the title and of every row scroll sideways together, following the
 * screen's scroll view that the list's touches are passed to.
 */
public class ExpenseListAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedAdapter {

    private static final String SECTION = "section";
    private static final String TITLE = "title";

    Context context;
    LayoutInflater inflater;
    View.OnClickListener sortClickListener;
    CostCenterHorizontalScrollView scrollView;
    /** The section and title markers first, then the ExpenseChartItemModel rows. */
    List<Object> entries = new ArrayList<Object>();
    String total;

    /**
     * @param sortClickListener gets the taps on the amount and approval-time column titles
     * @param scrollView        the scroll view the columns follow
     */
    public ExpenseListAdapter(Context context, View.OnClickListener sortClickListener, CostCenterHorizontalScrollView scrollView) {
        this.context = context;
        this.sortClickListener = sortClickListener;
        this.scrollView = scrollView;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A first page replaces the rows, a further page (isLoadMore) is appended. total is the
     * formatted sum shown in the section header.
     */
    public void setData(List<ExpenseChartItemModel> items, boolean isLoadMore, String total) {
        this.total = total;
        if (!isLoadMore) {
            entries.clear();
        }
        if (items != null && items.size() > 0) {
            if (entries.isEmpty()) {
                entries.add(SECTION);
                entries.add(TITLE);
            }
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
        if (SECTION.equals(entry)) {
            return 0;
        } else if (TITLE.equals(entry)) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return getSectionView(convertView, parent);
            case 1:
                return getTitleView(convertView, parent);
            default:
                return getItemView(position, convertView, parent);
        }
    }

    /**
     * Makes a row's scroll view follow the shared one: it lines up at once and on each later scroll.
     */
    private void followScroll(final CostCenterHorizontalScrollView rowScrollView) {
        if (scrollView == null) {
            return;
        }
        // Posted, as a row not yet laid out has nothing to scroll.
        rowScrollView.post(new Runnable() {
            @Override
            public void run() {
                rowScrollView.scrollTo(scrollView.getScrollX(), 0);
            }
        });
        scrollView.addScrollListener(new CostCenterHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollLeft, int scrollTop, int oldScrollLeft, int oldScrollTop) {
                rowScrollView.scrollTo(scrollLeft, 0);
            }
        });
    }

    private View getSectionView(View convertView, ViewGroup parent) {
        CostRankingDetailListSectionBinding sectionBinding;
        if (convertView == null) {
            sectionBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_ranking_detail_list_section, parent, false);
        } else {
            sectionBinding = DataBindingUtil.getBinding(convertView);
        }
        sectionBinding.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.green_4));
        sectionBinding.hintText.setTextColor(context.getResources().getColor(R.color.green_2));
        sectionBinding.priceHeaderText.setTextColor(context.getResources().getColor(R.color.green_2));
        sectionBinding.moneyText.setTextColor(context.getResources().getColor(R.color.green_2));
        sectionBinding.hintText.setText(context.getString(R.string.chart_approved));
        sectionBinding.moneyText.setText(total);
        return sectionBinding.getRoot();
    }

    private View getTitleView(View convertView, ViewGroup parent) {
        ItemCostCenterDetailTemplateApprovedBinding titleBinding;
        if (convertView == null) {
            titleBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_center_detail_template_approved, parent, false);
            titleBinding.setClickListener(sortClickListener);
            followScroll(titleBinding.horizontalScrollView);
        } else {
            titleBinding = DataBindingUtil.getBinding(convertView);
        }
        return titleBinding.getRoot();
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemCostCenterApprovalBinding itemBinding;
        if (convertView == null) {
            itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_center_approval, parent, false);
            followScroll(itemBinding.horizontalScrollView);
        } else {
            itemBinding = DataBindingUtil.getBinding(convertView);
            // A recycled row may have been off screen while the columns moved.
            if (scrollView != null) {
                itemBinding.horizontalScrollView.scrollTo(scrollView.getScrollX(), 0);
            }
        }
        ExpenseChartItemModel item = (ExpenseChartItemModel) getItem(position);
        itemBinding.titleText.setText(item.title);
        itemBinding.staffNameText.setText(item.userName);
        itemBinding.totalAmountText.setText(NumberFormatUtils.formatCompact(Double.parseDouble(item.totalAmount)));
        // The 2 and 1 are the format codes the chart lists use for approval times.
        itemBinding.approvalTimeText.setText(DateUtils.convertDateFormat(item.approveTime, 2, 1));
        itemBinding.lineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return itemBinding.getRoot();
    }
}
