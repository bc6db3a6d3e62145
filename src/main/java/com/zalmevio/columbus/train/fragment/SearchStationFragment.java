/*
 * Shows station search results for a keyword inside SelectStationActivity and hands the tapped
 * station back to that activity. searchStation posts the keyword as a JSON request with the
 * fragment as listener, and the RequestListener callbacks cast their arguments to BaseRequest and
 * BaseResponse before passing the result or error on. Results reach StationListAdapter either as a
 * list of StationModel or as a single string placeholder, which the adapter draws as station rows,
 * a no-results row or a network-error row. The result handlers use the adapter created in
 * onActivityCreated.
 */
package com.zalmevio.columbus.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.train.activity.SelectStationActivity;
import com.zalmevio.columbus.train.model.SearchStationListModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchStationFragment extends BaseFragment implements RequestListener{
    @InjectView(R.id.search_city_list)
    ListView searchListView;

    private SearchStationFragment.StationListAdapter adapter;
    /**
     * Set in onCreateView by casting the host activity; a host of any other type makes that cast
     * throw ClassCastException.
     */
    private SelectStationActivity activity;

    /**
     * The base-interface callbacks only narrow their arguments and forward to the BaseRequest
     * overloads; the progress and start overloads do nothing.
     */
    @Override
    public void onRequestProgress(Request request, int total, int count) {
        onRequestProgress((BaseRequest) request, total, count);
    }

    public void onRequestProgress(BaseRequest request, int total, int count) {
    }

    @Override
    public void handleError(Request request, Response errorResponse) {
        handleSearchError((BaseRequest) request, (BaseResponse) errorResponse);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    public void onRequestStart(BaseRequest request) {
    }

    /**
     * When the response carries no data the list is left as it was; a null model or an empty list
     * shows the no-results row through the empty-string placeholder.
     */
    public void handleSearchResult(BaseRequest request, BaseResponse response) {
        if (response.getResult().data != null) {
            Logger.debug(response.getResult().data.toString());
            SearchStationListModel stationListModel = JsonHelper.fromJson(response.getResult().data, SearchStationListModel.class);
            if (stationListModel != null && stationListModel.list != null && stationListModel.list.size() > 0){
                adapter.setItems(stationListModel.list);
            } else {
                adapter.setItems("");
            }
        }
        // Clearing request marks that no search is pending; searchStation sets it again on the
        // next call.
        this.request = null;
    }

    public void handleSearchError(BaseRequest request, BaseResponse response) {
        // The request_failed string selects view type 2, the network-error row.
        adapter.setItems("request_failed");
        this.request = null;
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleSearchResult((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Builds a new POST request to the station search endpoint with the keyword as its only
     * parameter and keeps it in request until a result, an error or onDestroyView clears it.
     */
    public void searchStation(String keyword) {
        request = new JsonRequest(ApiEndpoints.trainStationSearch, "POST");
        HashMap<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        request.setParams(param);
        getApiClient().execute(request, this);
    }

    public SearchStationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SearchStationFragment.StationListAdapter();
        searchListView.setAdapter(adapter);
        // Taps are forwarded only for station rows; placeholder rows hold strings and are ignored.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof StationModel){
                    StationModel stationModel = (StationModel)parent.getAdapter().getItem(position);
                    activity.onStationPicked(stationModel);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_city_fragment, container, false);
        // Views must be injected here because onActivityCreated uses searchListView right after.
        ButterKnife.inject(this, rootView);
        activity = (SelectStationActivity)getActivity();
        return rootView;
    }

    class StationListAdapter extends BaseListAdapter {

        /**
         * Holds either the stations to show or one placeholder entry.
         */
        private List<Object> items = new ArrayList<Object>();

        // A list replaces the items; any other value becomes the single placeholder row
        public void setItems(Object list) {
            // A list is kept by reference, not copied; any other value clears the current items
            // and leaves that one entry, so getCount becomes 1.
            if (list instanceof List) {
                items = (List<Object>) list;
            } else {
                items.clear();
                items.add(list);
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

        // 0: station, 1: no results, 2: request failed
        @Override
        public int getItemViewType(int position) {
            // Example: a StationModel gives 0, the string request_failed gives 2, and the empty
            // string or any other value gives 1.
            if (items.get(position) instanceof StationModel){
                return 0;
            } else if (items.get(position) instanceof String && items.get(position).equals("request_failed")) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount(){
            // Must cover the three types from getItemViewType, since ListView keeps recycled views
            // per type.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Placeholder rows are inflated fresh each time; only station rows reuse a recycled
            // view.
            switch (getItemViewType(position)){
                case 1:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_empty, parent, false);
                    TextView searchNoDataTv = (TextView) convertView.findViewById(R.id.search_empty_txt);
                    searchNoDataTv.setText("未搜索到结果");
                    break;
                case 2:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_empty, parent, false);
                    TextView requestFailedTv = (TextView) convertView.findViewById(R.id.search_empty_txt);
                    requestFailedTv.setText("网络异常");
                    break;
                case 0:
                    final ViewHolder holder;
                    if (convertView != null){
                        if (convertView.getTag() instanceof ViewHolder){
                            holder = (ViewHolder)convertView.getTag();
                        } else {
                            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
                            holder = new ViewHolder(convertView);
                            convertView.setTag(holder);
                        }
                    } else {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    }
                    // getItemViewType returned 0, so the item is a StationModel and the cast
                    // holds.
                    holder.stationName.setText(((StationModel)getItem(position)).stationName);
                    break;
                default:
                    convertView = null;
                    break;
            }
            return convertView;
        }

    }

    /**
     * Its field is filled by ButterKnife.inject from the city_name view of a city_list_item row.
     */
    class ViewHolder {
        @InjectView(R.id.city_name) public TextView stationName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset sets searchListView back to null through the injector, so the field is
        // usable only between onCreateView and here.
        ButterKnife.reset(this);
        request = null;
    }

    /**
     * The pending search request, or null when none is outstanding.
     */
    private JsonRequest request;
}
