/*
 * Shows a cost list for a date range: one title row with the entry count and total amount, then
 * one row per CostModel. The constructor makes a CostListPresenter, attaches this adapter as its
 * view and starts loading. The presenter calls back appendItems, showLoading or showEmpty. getView
 * assigns the shared binding field, and bindCostItem then fills that binding, so that order must
 * hold.
 */
package com.zalmevio.columbus.schedule.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.DailyPaperCostItemBinding;
import com.zalmevio.columbus.databinding.DailyPaperCostTitleItemBinding;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.schedule.presenter.CostListPresenter;
import com.zalmevio.columbus.schedule.view.ObjectPageView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostListAdapter extends BaseListAdapter implements ObjectPageView {

    public interface CostListener {
        void onPrevClicked();

        void onNextClicked();
    }

    private Context context;
    CostListPresenter presenter = null;
    private List<Object> items = new ArrayList<Object>();
    private CostListener listener;

    /**
     * This is the binding of the cost row being filled. getView assigns it just before calling
     * bindCostItem.
     */
    DailyPaperCostItemBinding binding = null;

    public CostListAdapter(Context context, String endDate) {
        // The start date defaults to the current date in DateUtils style 2.
        this(context, DateUtils.formatDate(new Date(), 2), endDate);
    }

    public CostListAdapter(Context context, String startDate, String endDate) {
        this.context = context;
        presenter = new CostListPresenter();
        // The adapter is attached before the load begins, so the presenter's callbacks can reach
        // it.
        presenter.attachView(this);
        presenter.loadCostList(endDate, startDate);
    }

    @Override
    public void showLoading() {
        if (listener != null) {
            listener.onPrevClicked();
        }
    }

    public void bindCostItem(CostModel costModel, int position) {

        binding.costTypeText.setText(costModel.costType.title);
        binding.costMoneyText.setText("\u00a5" + NumberFormatUtils.formatThousands(costModel.money));
        binding.costContentText.setText(costModel.content.trim());

        String costTimeStr = costModel.date != null ? DateUtils.formatDateRange(costModel.date.startDate, costModel.date.endDate, 2, 1) : "";
        binding.costTimeText.setText(costTimeStr);

        if (costModel.overBudget > 0) {
            binding.costContentImage.setVisibility(View.VISIBLE);
        } else {
            binding.costContentImage.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 1);
        // Rows other than the last get a 1 px divider inset 15 dp from the left. On the last row
        // the margins are replaced by a 13 dp bottom margin with no left inset, and the line is
        // hidden.
        params.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
        if(position+1 == getCount()){
            binding.bottomLine.setVisibility(View.GONE );
            params.setMargins(0,0,0, ScreenUtils.dpToPx(context,13));
        }else{
            binding.bottomLine.setVisibility(View.VISIBLE);
        }
        binding.bottomLine.setLayoutParams(params);

        if (costModel.photoNumber > 0) {
            binding.itemInvoiceImage.setVisibility(View.VISIBLE);
        } else {
            binding.itemInvoiceImage.setVisibility(View.GONE);
        }
        // The booking icon is hidden first, then shown only for "hotel" or "flight" sources, so a
        // reused row never keeps it.
        binding.itemBookingImage.setVisibility(View.GONE);

        if ("hotel".equals(costModel.source) || "flight".equals(costModel.source)) {
            binding.itemBookingImage.setVisibility(View.VISIBLE);
        }
    }


    public void setListener(CostListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list with the given one rather than adding to it. A null or empty list
     * leaves the current rows shown.
     */
    @Override
    public void appendItems(List<Object> items) {
        if(items!=null&& items.size()!=0){
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * The empty state is passed to the listener as onNextClicked.
     */
    @Override
    public void showEmpty() {
        if (listener != null) {
            listener.onNextClicked();
        }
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

    /**
     * Position 0 holds the title data (type 0). Every later position holds a CostModel (type 1).
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (this.getItemViewType(position)) {
            case 0:
                DailyPaperCostTitleItemBinding costTitleItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daily_paper_cost_title_item, parent, false);
                // The count shown is getCount() - 1 so the title row is left out. For example, 4
                // items give a count of 3.
                costTitleItemBinding.tvCostTitle.setText(context.getString(R.string.add_daily_paper_cost_title, getCount() - 1));
                // Item 0's toString() is the total amount. When it is empty, the total text is not
                // set.
                if(!TextUtils.isEmpty(getItem(position).toString())){
                    costTitleItemBinding.tvCostMoney.setText(context.getString(R.string.add_daily_paper_total_money, context.getString(R.string.money), NumberFormatUtils.formatThousands(getItem(position).toString())));
                }
                view = costTitleItemBinding.getRoot();
                break;
            case 1:
                // A recycled view is rebound, otherwise a new one is inflated. This is valid
                // because the ListView returns only views of the matching type.
                if (convertView == null) {
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daily_paper_cost_item, parent, false);
                } else {
                    binding = DataBindingUtil.bind(convertView);
                }
                bindCostItem((CostModel) getItem(position), position);
                view = binding.getRoot();
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
