/*
 * Builds a pinned-section list of expense claims in one of two modes: mode 0 for submitted claims,
 * and any other value for completed ones. entries mixes two marker strings, "section" and "title",
 * with ExpenseChartItemModel rows; getItemViewType maps these to types 0, 1 and 2, and getView
 * sends each to its own builder. When setData starts a new list with data, it puts the two markers
 * first, and the section header shows the name from the last setData call. The mode selects
 * colors, header strings, which title columns show, whether rows show a time and whether the title
 * gets the click listener.
 */
package com.zalmevio.columbus.chart.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.chart.model.ExpenseChartItemModel;
import com.zalmevio.columbus.databinding.CostRankingDetailListSectionBinding;
import com.zalmevio.columbus.databinding.CostRankingDetailListTitleBinding;
import com.zalmevio.columbus.databinding.ItemUserRankDetailBinding;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 部门报销统计适配器,包括 已申请报销单、已完成报销单、标题等
 */
public class ExpenseChartAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * When the list is non-empty after a reset, index 0 holds "section" and index 1 holds "title";
     * every later entry is a row model.
     */
    ArrayList<Object> entries;
    /**
     * Text shown in the section header's money field.
     */
    String sectionName;
    int mode;  // mode == 0: 已申请报销单  else：已完成报销单
    View.OnClickListener clickListener; //点击事件

    public ExpenseChartAdapter(Context context,int mode,View.OnClickListener clickListener) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        entries = new ArrayList<Object>();
        this.mode = mode;
        this.clickListener = clickListener;
    }

    @Override
    public int getViewTypeCount() {
        // Section, title and item rows, matching the values getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The markers are matched by equals on the exact strings; any other entry, including other
        // strings, is treated as type 2 and cast to ExpenseChartItemModel in getItemView.
        if ((getItem(position) instanceof String) && (getItem(position)).equals("section")) {
            return 0;
        } else if ((getItem(position) instanceof String) && (getItem(position)).equals("title")) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnedView = null;
        int type = getItemViewType(position);

        // There is no default branch; getItemViewType only returns 0, 1 or 2, so returnedView is
        // always set.
        switch (type) {
            case 0:
                returnedView = getSectionView(convertView, parent);
                break;

            case 1:
                returnedView = getTitleView(convertView, parent);
                break;

            case 2:
                returnedView = getItemView(position, convertView, parent);
                break;
        }
        return returnedView;
    }

    // the argument is a view type; only the section type is pinned
    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 0;
    }

    /**
     * 数据填充
     */
    public void setData(ArrayList<ExpenseChartItemModel> itemData, boolean isLoadMore, String name) {
        // The name is stored even when itemData is null, in which case entries are left untouched
        // and no refresh is requested.
        sectionName = name;
        if (itemData != null) {

            // Mode 0 always replaces the list; mode 1 replaces it unless loading more, and loading
            // more appends rows after the existing markers. A reset with an empty list adds no
            // markers, so the list becomes empty.
            if ((mode == 0) || (mode == 1 && !isLoadMore)) {
                entries.clear();
                if (itemData.size() > 0) {
                    entries.add("section");
                    entries.add("title");
                }
            }
            entries.addAll(itemData);
            notifyDataSetChanged();
        }
    }


    /**
     * 报销单标题view
     */
    public View getTitleView(View convertView, ViewGroup parent) {
        CostRankingDetailListTitleBinding titleBinding;

        if (convertView == null) {
            titleBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_ranking_detail_list_title, parent,
                    false);
        } else {
            titleBinding = DataBindingUtil.getBinding(convertView);

        }
        // Mode 0 hides the fourth and fifth title columns; the other mode shows the fourth and
        // also sets the time header text.
        if (mode == 0) {
            titleBinding.hintNameText.setText(context.getString(R.string.chart_expense_claim));
            titleBinding.fifthLayout.setVisibility(View.GONE);
            titleBinding.nameText.setText(context.getString(R.string.chart_submit_expense));
            titleBinding.fourthLayout.setVisibility(View.GONE);
        } else {
            // The click listener is bound only in the completed-claims mode.
            titleBinding.setClickHandler(clickListener);
            titleBinding.hintNameText.setText(context.getString(R.string.chart_expense_claim));
            titleBinding.hintTimeText.setText(context.getString(R.string.chart_approved_time));
            titleBinding.nameText.setText(context.getString(R.string.chart_complete_expense));
            titleBinding.fourthLayout.setVisibility(View.VISIBLE);
        }
        return titleBinding.getRoot();
    }

    /**
     * 报销单的条目
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ItemUserRankDetailBinding itemRankBinding;

        if (convertView == null) {
            itemRankBinding = DataBindingUtil.inflate(inflater, R.layout.item_user_rank_detail, parent, false);
        } else {
            itemRankBinding = DataBindingUtil.getBinding(convertView);
        }

        ExpenseChartItemModel entry = (ExpenseChartItemModel) getItem(position);

        itemRankBinding.titleText.setText(entry.title);
        itemRankBinding.timeText.setText(DateUtils.convertDateFormat(entry.approveTime, 2, 1));
        itemRankBinding.amountText.setText(NumberFormatUtils.formatCompact(Double.parseDouble(entry.totalAmount)));
        // Background and margins are reset on every call because a recycled view may still carry
        // the last-row shadow and bottom margin.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemRankBinding.hintLayout.setBackgroundColor(Color.WHITE);
        params.setMargins(0, 0, 0, 0);
        itemRankBinding.hintLayout.setLayoutParams(params);

        if (mode == 0) {
            itemRankBinding.timeText.setVisibility(View.GONE);
            // In mode 0 only, the last row gets a shadow background and a 10 dp bottom margin to
            // close off the list.
            if (position == getCount() - 1) {
                itemRankBinding.hintLayout.setBackgroundResource(R.drawable.common_shadow);
                params.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 10));
                itemRankBinding.hintLayout.setLayoutParams(params);
            }
        } else {
            itemRankBinding.timeText.setVisibility(View.VISIBLE);
        }

        // In both modes the divider is hidden under the last row only.
        if (position == getCount() - 1) {
            itemRankBinding.lineView.setVisibility(View.GONE);
        } else {
            itemRankBinding.lineView.setVisibility(View.VISIBLE);
        }
        return itemRankBinding.getRoot();
    }

    /**
     * 每个区块的标题栏
     */
    public View getSectionView(View convertView, ViewGroup parent) {
        CostRankingDetailListSectionBinding sectionBinding;

        if (convertView == null) {
            sectionBinding = DataBindingUtil.inflate(inflater, R.layout.item_cost_ranking_detail_list_section, parent, false);
        } else {
            sectionBinding = DataBindingUtil.getBinding(convertView);
        }
        // Mode 0 uses blue shades and the pending label; the other mode uses green and the
        // approved label.
        if (mode == 0) {
            sectionBinding.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_4));
            sectionBinding.hintText.setTextColor(context.getResources().getColor(R.color.blue_2));
            sectionBinding.priceHeaderText.setTextColor(context.getResources().getColor(R.color.blue_2));
            sectionBinding.moneyText.setTextColor(context.getResources().getColor(R.color.blue_2));

            sectionBinding.hintText.setText(context.getString(R.string.chart_pending));
        } else {
            sectionBinding.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.green_4));
            sectionBinding.hintText.setTextColor(context.getResources().getColor(R.color.green_2));
            sectionBinding.priceHeaderText.setTextColor(context.getResources().getColor(R.color.green_2));
            sectionBinding.moneyText.setTextColor(context.getResources().getColor(R.color.green_2));

            sectionBinding.hintText.setText(context.getString(R.string.chart_approved));
        }
        sectionBinding.moneyText.setText(sectionName);
        return sectionBinding.getRoot();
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

}
