/*
 * Extends the loading presenter to drive a ListView. It attaches a load-more footer and a hidden
 * network-status header, and turns the task presenter's callbacks into footer states and header
 * visibility. The footer calls onLoadMore, which forwards the request for the next page to the
 * task presenter. A data source that is also a ListAdapter becomes the list's adapter.
 */
package com.zalmevio.columbus.base.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadMoreView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class ListPresenter extends LoadingPresenter implements
        LoadMoreView.OnLoadMoreListener {

    private ListView listView;
    private LoadMoreView loadMoreHelper;
    private LinearLayout networkStatusLayout;
    private TextView networkPromptView;
    private boolean showNetworkStatus = true;


    /**
     * Plain list without pull-to-refresh: the parent gets a null refresh view, so showRefreshing
     * and completeRefresh do nothing.
     */
    public ListPresenter(Context context, LoadingView loadingView,
                         ListView listView) {
        super(context, loadingView, null);
        this.listView = listView;
        initViews();
    }

    /**
     * The list inside the pull-to-refresh wrapper is the one that gets the footer, the header and
     * the adapter.
     */
    public ListPresenter(Context context, LoadingView loadingView,PullToRefreshListView refreshView) {
        super(context, loadingView, refreshView);
        listView = refreshView.getRefreshableView();
        initViews();
    }

    /**
     * Runs from both constructors, so the header is added before setDataSource can set an adapter;
     * on older Android versions a ListView rejects header views added after its adapter.
     */
    private void initViews() {
        loadMoreHelper = new LoadMoreView(context);
        loadMoreHelper.setOnLoadMoreListener(this);
        loadMoreHelper.attachTo(listView);

        // Inflated with no parent; the list supplies the layout params when the view becomes a
        // header.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_network_layout, null, false);
        networkStatusLayout = (LinearLayout) view.findViewById(R.id.ll_network_status);
        networkStatusLayout.setVisibility(View.GONE);
        networkPromptView = (TextView) view.findViewById(R.id.tv_network_prompt);
        listView.addHeaderView(view);
    }

    /**
     * Counts the network-status header and any others, so item-click positions are shifted by this
     * number against the data source's own indexes; with one header, position 1 is data item 0.
     */
    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public void updateNetworkStatus(int status) {
        // With the banner enabled, status 204 hides it, 1025 shows it with the network-anomaly
        // prompt, and 500 shows it with the generic abnormal text; with the banner disabled, every
        // status hides it.
        if (!showNetworkStatus) {
            networkStatusLayout.setVisibility(View.GONE);
        } else {
            if (status <= 299 && status >= 200) {
                networkStatusLayout.setVisibility(View.GONE);
            } else {
                networkStatusLayout.setVisibility(View.VISIBLE);
                // 网络异常
                if (status == 1025) {
                    networkPromptView.setText(R.string.network_anomaly_prompt);
                } else {
                    networkPromptView.setText(R.string.abnormal);
                }
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        // Only a data source that is also a ListAdapter is attached to the list; any other kind is
        // still stored for data delivery and emptiness checks, but the list keeps its current
        // adapter.
        if (dataSource instanceof ListAdapter) {
            listView.setAdapter(((ListAdapter) dataSource));
        }
    }

    @Override
    public void showData(Object data, boolean isHotel) {
        super.showData(data, isHotel);
        // When the flag is set, the list jumps back to its first row, the header, after new data
        // arrives.
        if (isHotel)
            listView.setSelection(0);
    }

    /**
     * Takes effect on the next updateNetworkStatus call; a banner already on screen stays until
     * then.
     */
    public void setShowNetworkStatus(boolean showNetworkStatus) {
        this.showNetworkStatus = showNetworkStatus;
    }

    @Override
    public void showLoadMoreLoading() {
        loadMoreHelper.showLoading();
    }

    @Override
    public void showLoadMoreFailed() {
        loadMoreHelper.showFailed();
    }

    @Override
    public void showLoadMoreEnd() {
        loadMoreHelper.showEnd();
    }

    @Override
    public void hideLoadMore() {
        loadMoreHelper.hide();
    }

    /** Stops the load under way; the footer shows the end until the list is loaded again. */
    public void reset() {
        taskPresenter.cancel();
        loadMoreHelper.showEnd();
    }

    @Override
    public void onLoadMore() {
        taskPresenter.loadMore();
    }

}
