/*
 * Shows a grid of booking entries taken from ConfigurationManager and opens an entry's url when
 * its cell is tapped. The list is loaded on every onStart. It is loaded again whenever a
 * CONFIG_CHANGE broadcast reaches the receiver registered in onCreateView, and onDestroy
 * unregisters that receiver. The inner adapter binds each cell through a view holder and logs an
 * analytics event on each click, while onHiddenChanged logs one when the fragment becomes visible.
 */
package com.zalmevio.columbus.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.booking.model.BookingManagerModel;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;

public class BookingFragment extends BaseFragment {
    @InjectView(R.id.header_grid_view) GridView headerGridView;
    GridViewAdapter gridAdapter;

    /**
     * Refreshes the grid when the configuration changes. It reads gridAdapter, which onCreateView
     * sets in the same main-thread call that registers this receiver.
     */
    protected BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.CONFIG_CHANGE".equals(intent.getAction()))
            {
                gridAdapter.setModels(ConfigurationManager.getInstance().getBookingList());
            }
        }
    };

    public void registerConfigReceiver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.CONFIG_CHANGE");
        // The receiver is registered on the activity, so it must be unregistered from that same
        // activity, as onDestroy does.
        getActivity().registerReceiver(configReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_fragment, null);

        // Injection must run before headerGridView is used below, since the field is null until
        // then.
        ButterKnife.inject(this, view);

        registerConfigReceiver();

        gridAdapter = new GridViewAdapter(getActivity());
        headerGridView.setAdapter(gridAdapter);
        // bringToFront raises the grid above its siblings in the parent's drawing order.
        headerGridView.bringToFront();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (configReceiver != null) {
            getActivity().unregisterReceiver(configReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.getView() != null && !hidden) {
            // Logs a display event only when the fragment has a view and is being shown, not when
            // it is hidden.
            AnalysisLogger.logEvent("\u9884\u5b9a", "\u9875\u9762\u5c55\u793a", "\u9884\u5b9a", "", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on each start, and setModels keeps the previous list if the manager returns
        // null.
        gridAdapter.setModels(ConfigurationManager.getInstance().getBookingList());
    }

    class GridViewAdapter extends BaseListAdapter {
        Context context;
        ArrayList<BookingManagerModel> models;

        public GridViewAdapter(Context context) {
            this.context = context;
            models = new ArrayList<BookingManagerModel>();
        }

        public BookingManagerModel getModel(int index) {
            return models.get(index);
        }

        public void setModels(ArrayList<BookingManagerModel> models) {
            if (models != null) {
                this.models = models;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int i) {
            return getModel(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GridViewHolder holder;

            // A cell is inflated only when none is recycled. Its holder travels in the tag, so
            // reuse skips the id lookups.
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.booking_grid_view_item, viewGroup, false);
                holder = new GridViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (GridViewHolder)view.getTag();
            }

            // Declared final so the click listener below captures this cell's model.
            final BookingManagerModel bookingModel = this.getModel(i);
            ImageLoader.displayImage(getActivity(), bookingModel.icon, holder.imageView);
            holder.content.setText(bookingModel.title);

            // A new listener is set on every bind, so a recycled cell opens the url of its current
            // entry, not of the entry it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(bookingModel.url);

                    AnalysisLogger.logEvent("\u9884\u5b9a", "\u70b9\u51fb\u4e8b\u4ef6", "\u9884\u5b9a", bookingModel.title, null);
                }
            });

            return view;
        }

        class GridViewHolder {
            @InjectView(R.id.image) ImageView imageView;
            @InjectView(R.id.content)TextView content;

            public GridViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
