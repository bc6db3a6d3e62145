/*
 * Shows a station picker with two grids: recent stations taken from the host
 * SelectStationActivity, and hot stations fetched from the server. onCreateView injects the views,
 * casts the host activity, builds both adapters and sends the hot-station request.
 * onActivityCreated then sets up the retry handler on the activity's loadingView and fills the
 * history grid. The fragment is its own RequestListener, and its success handling only applies to
 * the request stored in the request field. Tapping a cell in either grid passes that cell's
 * StationModel to activity.onStationPicked.
 */
package com.zalmevio.columbus.train.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.train.activity.SelectStationActivity;
import com.zalmevio.columbus.train.model.SelectStationListModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.widget.MeasuredGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Select Train Station Fragment
 */
public class StationFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        RequestListener<BaseRequest, BaseResponse> {

    /**
     * The request whose result gets applied. Each requestHotStations call replaces it, and it is
     * set to null when that request completes or the view is destroyed.
     */
    private JsonRequest request;// 火车站请求

    /**
     * Host activity, cast in onCreateView. Its loadingView, searchEditText and station history are
     * used by the callbacks, so they assume onCreateView has already run.
     */
    private SelectStationActivity activity;

    @InjectView(R.id.history_grid_view)
    MeasuredGridView historyGridView;// 历史记录表格
    @InjectView(R.id.hot_grid_view)
    MeasuredGridView hotGridView;// 热门车站表格
    @InjectView(R.id.history_layout)
    LinearLayout historyLayout;// 历史记录容器
    @InjectView(R.id.hot_layout)
    LinearLayout hotLayout;// 热门车站容器

    /**
     * historyAdapter backs historyGridView and hotAdapter backs hotGridView. initAdapters creates
     * both before any request is sent.
     */
    private StationAdapter historyAdapter;
    private StationAdapter hotAdapter;


    @Override
    public void onRequestStart(BaseRequest request) {


    }

    @Override
    public void onRequestProgress(BaseRequest request, int bytesWritten,
                                  int totalSize) {


    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        activity.loadingView.dismiss();
        ResultModel rm = response.getResult();
        Logger.log(response.getResult().data.toString());
        if (rm.status == 0) {
            // A successful response to a request other than the current one changes nothing
            // further. The failure branch below has no such check.
            if (request == this.request) {
                // The keyboard toggle is posted, so it runs on the UI thread after the focus
                // request has been queued.
                activity.searchEditText.requestFocus();
                activity.searchEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.toggleKeyboard();
                    }
                });

                // JsonHelper parses the data into a list model, and only its favorite list is used
                // here, to fill the hot grid.
                SelectStationListModel hotStationList = JsonHelper.fromJson(rm.data, SelectStationListModel.class);
                // The empty view appears only when parsing gave null, or when both the activity's
                // history and favorite are null. If favorite is a non-null empty list, only the
                // hot section is hidden. Example: history null and favorite an empty list gives
                // hotLayout GONE and no empty view.
                if (hotStationList != null && (activity.getStationHistory() != null || hotStationList.favorite != null)) {
                    if (hotStationList.favorite != null && hotStationList.favorite.size() > 0) {
                        hotAdapter.setStations(hotStationList.favorite);
                        hotLayout.setVisibility(View.VISIBLE);
                    } else {
                        hotLayout.setVisibility(View.GONE);
                    }

                } else {
                    activity.loadingView.showEmpty(R.drawable.all_list_empty,"暂无数据","");
                }
            }
        } else {
            activity.loadingView.showFailed(response.getError(),null);
        }
        // Cleared on every finish of the current request, including non-zero status, so only one
        // hot-station request is tracked at a time.
        if (request == this.request)
            this.request = null;
    }

    /**
     * Clears the current request. If the hot grid already shows stations, they stay on screen and
     * a toast is shown. Otherwise the failure view is shown, and clicking it retries through
     * requestHotStations.
     */
    @Override
    public void handleError(BaseRequest request,
                                BaseResponse response) {
        activity.loadingView.dismiss();
        if (request == this.request) {
            this.request = null;
            if (hotAdapter != null && hotAdapter.getCount() != 0)
                showToast(getResources().getString(R.string.abnormal));
            else
                activity.loadingView.showFailed(response.getError(), null);
        }
    }

    /**
     * Shows the history section only when the activity holds at least one stored station. With
     * null or empty history it hides that section and shows the loading state, which the
     * hot-station callback later dismisses.
     */
    public void loadHistoryStations() {
        if (activity.getStationHistory() != null && activity.getStationHistory().size() > 0) {
            historyAdapter.setStations(activity.getStationHistory());
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.loadingView.showLoading();
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both grids use this fragment as click listener. onItemClick reads the item through
     * parent.getAdapter(), so it works for whichever grid was tapped.
     */
    public void initAdapters() {
        historyAdapter = new StationAdapter(getActivity());
        historyGridView.setAdapter(historyAdapter);
        historyGridView.setOnItemClickListener(this);
        hotAdapter = new StationAdapter(getActivity());
        hotGridView.setAdapter(hotAdapter);
        hotGridView.setOnItemClickListener(this);
    }

    /**
     * Replaces this.request, so any response to a previous request is ignored in handleResponse
     * and handleError.
     */
    public void requestHotStations() {
        // Posts with an empty parameter map. The result comes back to this fragment's
        // handleResponse or handleError.
        request  = new JsonRequest(ApiEndpoints.trainStationInit, "POST");
        Map<String, Object> params = new HashMap<String, Object>();
        request.setParams(params);
        getApiClient().execute(request, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a click on the failed state does anything: it shows loading and sends a fresh
        // hot-station request. Clicks on the empty state are ignored.
        activity.loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View view) {

            }

            @Override
            public void OnLoadingFailedClick(View view) {
                activity.loadingView.showLoading();
                requestHotStations();
            }
        });
        // Runs after onCreateView has built historyAdapter, which loadHistoryStations writes into.
        loadHistoryStations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.station_frgment, container, false);
        // Must come before initAdapters, which sets adapters on the injected grids.
        ButterKnife.inject(this, view);
        // Throws ClassCastException under any other host activity. It must be set before
        // requestHotStations, because the callbacks use it.
        activity = (SelectStationActivity) getActivity();

        initAdapters();

        requestHotStations();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // With the reference gone, a late callback fails the request check, so it no longer
        // touches the grids that ButterKnife.reset has just nulled.
        request = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Skips positions whose item is not a StationModel; the instanceof check also rejects a
        // null item.
        if (!(parent.getAdapter().getItem(position) instanceof StationModel)) {
            return;
        }
        StationModel station = (StationModel) parent.getAdapter().getItem(position);

        activity.onStationPicked(station);
    }

    /**
     * Holds the stations for one grid. It starts with an empty list, so getCount is zero until
     * setStations runs, and each cell shows only the station name.
     */
    class StationAdapter extends BaseListAdapter{
        Context context;
        List<StationModel> stations;

        public StationAdapter(Context context) {
            this.context = context;
            this.stations = new ArrayList<StationModel>();
        }

        public StationModel getStation(int position) {
            return stations.get(position);
        }

        public void setStations(List<StationModel> stations) {
            // A null list is ignored and the previous stations stay. A non-null list is stored by
            // reference, and the grid is redrawn.
            if (stations != null) {
                this.stations = stations;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public Object getItem(int position) {
            return getStation(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StationHolder holder;
            // Inflates a cell and its holder only when the grid offers no recycled view. Recycled
            // views reuse the holder kept in their tag, so the id lookup happens once per cell
            // view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.select_station_list_item, parent, false);
                holder = new StationHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (StationHolder) convertView.getTag();
            }
            StationModel station = getStation(position);
                holder.stationName.setText(station.stationName);

            return convertView;
        }

        /**
         * Its constructor binds stationName through the generated StationHolder injector.
         */
        class StationHolder {
            @InjectView(R.id.station_name)
            TextView stationName;

            public StationHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }
}
