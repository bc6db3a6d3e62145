/*
 * Shows a check-in list: one title row followed by one row per CheckinDetailModel. The constructor
 * makes a CheckinListPresenter, attaches this adapter as its view and starts loading. The
 * presenter then calls back showItems, showLoading or showEmpty. showItems replaces the list the
 * ListView reads through getCount, getItem and getView. Within getView, the shared binding field
 * must be assigned before bindCheckinItem runs, because bindCheckinItem writes only into that
 * field.
 */
package com.zalmevio.columbus.schedule.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.DailyPaperCheckinItemBinding;
import com.zalmevio.columbus.databinding.DailyPaperCheckinTitleItemBinding;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.schedule.model.CheckinDetailModel;
import com.zalmevio.columbus.schedule.presenter.CheckinListPresenter;
import com.zalmevio.columbus.schedule.view.ObjectListView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckinListAdapter extends BaseListAdapter implements ObjectListView {

    public interface CheckinListener {
        void onPrevClicked();

        void onNextClicked();
    }

    private Context context;
    CheckinListPresenter presenter = null;
    private List<Object> items = new ArrayList<Object>();
    private CheckinListener listener;

    /**
     * This is the binding of the row currently being filled. getView sets it, and bindCheckinItem
     * reads it right after, so bindCheckinItem called outside getView writes into whatever row was
     * bound last, or fails while the field is still null.
     */
    DailyPaperCheckinItemBinding binding = null;

    /**
     * The start date defaults to the current date, formatted with DateUtils style 2.
     */
    public CheckinListAdapter(Context context, String endDate) {
        this(context, DateUtils.formatDate(new Date(), 2), endDate);
    }

    /**
     * The adapter is attached as the presenter's view before the load starts, so the load's
     * callbacks can reach it.
     */
    public CheckinListAdapter(Context context, String startDate, String endDate) {
        this.context = context;
        presenter = new CheckinListPresenter();
        presenter.attachView(this);
        presenter.loadCheckinList(startDate, endDate);
    }


    /**
     * The loading state is passed to the listener as onPrevClicked; nothing happens if no listener
     * is set.
     */
    @Override
    public void showLoading() {
        if (listener != null) {
            listener.onPrevClicked();
        }
    }

    public void setListener(CheckinListener listener) {
        this.listener = listener;
    }

    /**
     * createdAt is split on spaces. Only an exact two-part value such as "<date> <time>" fills
     * both fields: the time text as it stands, the date converted from format 2 to format 1. Any
     * other shape clears both fields, so a recycled row shows no stale values.
     */
    public void bindCheckinItem(CheckinDetailModel checkinDetailModel, int position) {
        if (checkinDetailModel != null) {
            String[] strTemp = checkinDetailModel.createdAt.split(" ");
            binding.addressText.setText(checkinDetailModel.address);
            if (strTemp.length == 2) {
                binding.timeText.setText(strTemp[1]);
                binding.dateText.setText(DateUtils.convertDateFormat(strTemp[0], 2, 1));
            } else {
                binding.timeText.setText("");
                binding.dateText.setText("");
            }
            binding.descText.setText(checkinDetailModel.content.trim());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 1);
            // On the last row (position + 1 == getCount()) the divider is hidden. Every other row
            // gets a full-width divider 1 px high, inset 15 dp from the left.
            if(position+1 == getCount()){
                binding.lineBottomView.setVisibility(View.GONE );
            }else{
                params.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
                binding.lineBottomView.setVisibility(View.VISIBLE);
                binding.lineBottomView.setLayoutParams(params);
            }

        }
    }


    /**
     * A null or empty result is ignored and the rows already shown stay. Otherwise this list
     * becomes the adapter's data and the view is refreshed.
     */
    @Override
    public void showItems(List<Object> items) {
        if (items != null && items.size() != 0) {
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
     * Position 0 is always the title row (type 0) and every other position is a check-in row (type
     * 1). This matches the two types reported by getViewTypeCount.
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
                // The title row is inflated anew on every call and convertView is not used. Item
                // 0's toString() is inserted as the count in the title text.
                DailyPaperCheckinTitleItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daily_paper_checkin_title_item, parent, false);
                String checkinCount = getItem(position).toString();
                itemBinding.titleText.setText(context.getString(R.string.add_daily_checkin_count, checkinCount));
                view = itemBinding.getRoot();
                break;
            case 1:
                // A recycled view is rebound instead of inflated. This relies on the ListView
                // handing back only views of the same type, which is why getViewTypeCount must
                // return 2.
                if (convertView == null) {
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daily_paper_checkin_item, parent, false);
                } else {
                    binding = DataBindingUtil.bind(convertView);
                }
                bindCheckinItem((CheckinDetailModel) getItem(position), position);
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
