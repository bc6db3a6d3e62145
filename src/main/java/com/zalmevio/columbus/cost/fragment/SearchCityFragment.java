/*
 * Runs a city keyword search against the city search endpoint and shows the results in a list,
 * where tapping a city either returns it to the hosting CitySelectorActivity or adds it there.
 * search stores the keyword and sends a POST request. The response comes back through the
 * RequestListener callbacks, which are routed to handleSearchResult or showRequestError. Both feed
 * a CityAdapter whose items mix CityModel rows with string placeholders for "no results" and
 * "request failed". The host activity is captured in onCreateView and the adapter is created in
 * onActivityCreated, so search must only be called after both have run.
 */
package com.zalmevio.columbus.cost.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.cost.model.SearchCityListModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCityFragment extends BaseFragment implements RequestListener {

    /**
     * Package-visible rather than private, so that the injector class in the same package can
     * assign it during onCreateView.
     */
    @InjectView(R.id.search_city_list)
    ListView searchListView;

    /**
     * Holds the most recent request only. handleSearchResult compares against it, so replies to
     * earlier searches are ignored.
     */
    private JsonRequest request;
    private CityAdapter adapter;
    /**
     * Set by casting getActivity in onCreateView. Hosting this fragment in any other activity
     * fails there with a ClassCastException.
     */
    private CitySelectorActivity activity;
    /**
     * The last term passed to search. The adapter reads it at render time to highlight matches, so
     * it has to be non-null before any CityModel row is drawn.
     */
    String keyword;

    /**
     * Replaces this.request before executing, which turns any search still in flight into a stale
     * one. Levels 2 to 3 and the keyword are sent as request params.
     */
    private void searchCities(String keyword) {
        request = new JsonRequest(ApiEndpoints.citySearch, "POST");
        HashMap<String, Object> params = new HashMap<>();
        params.put("startLevel", 2);
        params.put("endLevel", 3);
        params.put("keyWord", keyword);
        request.setParams(params);
        getApiClient().execute(request, this);
    }

    /**
     * The listener callbacks cast the generic Request and Response to the BaseRequest and
     * BaseResponse types that the fragment's own handlers take.
     */
    @Override
    public void onRequestStart(Request request) {
        onRequestStarted((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        onRequestStepProgress((BaseRequest) request, bytesWritten, totalSize);
    }

    @Override
    public void handleResponse(Request request, Response result) {
        handleSearchResult((BaseRequest) request, (BaseResponse) result);
    }

    /**
     * Left empty, so starting a search and its progress updates change nothing on screen.
     */
    public void onRequestStarted(BaseRequest request) {
    }

    public void onRequestStepProgress(BaseRequest request, int respSize, int totalSize) {
    }

    public void handleSearchResult(BaseRequest request, BaseResponse result) {
        // Skips responses without data and responses to any request other than the latest. For
        // example, after typing "be" then "bei", a late reply for "be" cannot overwrite the "bei"
        // results.
        if (result.getResult().data != null && request == this.request) {
            SearchCityListModel model = JsonHelper.fromJson(result.getResult().data, SearchCityListModel.class);
            // A null model, a null list or an empty list all fall through to setItems(""). That
            // single non-error string renders as the empty-result hint, view type 1.
            if (model != null && model.list != null && model.list.size() > 0) {
                adapter.setItems(model.list);
            } else {
                adapter.setItems("");
            }
        }
    }

    @Override
    public void handleError(Request request, Response result) {
        showRequestError((BaseRequest) request, (BaseResponse) result);
    }

    public void showRequestError(BaseRequest request, BaseResponse result) {
        // Replaces the current rows with the single "request_failed" marker, which getItemViewType
        // maps to the network-error row, type 2.
        adapter.setItems("request_failed");
    }

    /**
     * Public entry point for the host. It sets keyword before sending so the highlighting matches
     * the term that produced the results.
     */
    public void search(String key){
        this.keyword = key;
        searchCities(key);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView, so handleSearchResult and
        // showRequestError would hit a null adapter if a search ran earlier.
        adapter = new CityAdapter();
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only real city rows react to taps. The empty and error placeholder rows fall
                // through and do nothing.
                if(parent.getAdapter().getItem(position) instanceof CityModel){
                    CityModel model = (CityModel) parent.getAdapter().getItem(position);
                    // The host activity's selectType picks the behaviour. 1 returns the city as
                    // the activity result, and 2 hands it to addCity. Any other value ignores the
                    // tap.
                    switch (activity.selectType){
                        case 1:
                            ((BaseActivity)getActivity()).hideKeyboard(searchListView);
                            // The result intent carries the select type and the chosen city. The
                            // city can travel in an Intent because CityModel is Parcelable.
                            Intent intent = new Intent();
                            intent.putExtra("type",activity.selectType);
                            intent.putExtra("selected_city",model);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            ((CitySelectorActivity)getActivity()).finishWithTransition(4);
                            break;
                        case 2:
                            activity.addCity(model);
                            break;
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run on the inflated view before returning, so that searchListView is
        // set by the time onActivityCreated attaches the adapter.
        View baseView = inflater.inflate(R.layout.search_city_fragment, container, false);
        ButterKnife.inject(this, baseView);
        activity = (CitySelectorActivity)getActivity();
        return baseView;
    }

    /**
     * Row holder for city rows, stored as the row view's tag so that recycled views skip
     * re-inflating and re-injecting.
     */
    class ViewHolder {
        @InjectView(R.id.city_name)
        public TextView cityName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Backs the list with a mixed item list: CityModel entries for results, or exactly one String
     * marker for the empty and error states.
     */
    private class CityAdapter extends BaseListAdapter {

        /**
         * Typed as Object because it holds either CityModel results or a single String
         * placeholder.
         */
        private List<Object> items = new ArrayList<Object>();

        // A list fills the results; any other object becomes a single placeholder row.
        public void setItems(Object object) {
            // Each call replaces the whole content, so after setItems("request_failed") the count
            // is 1 and the list shows only the error row.
            items.clear();
            if (object instanceof List) {
                items.addAll((List<Object>) object);
            } else {
                items.add(object);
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
            // Position doubles as the row id, since items carry no stable id of their own here.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns (0 city, 1 empty, 2 error) so the
            // ListView keeps a separate recycle pool for each.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the exact string "request_failed" becomes the error type. Any other non-city
            // item, including "", is treated as the empty-result row.
            if( items.get(position) instanceof CityModel) {
                return 0;
            } else if( items.get(position) instanceof String && items.get(position).equals("request_failed")) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch(type) {
                case 0:
                    ViewHolder viewHolder;

                    // A recycled view is reused only when its tag is a ViewHolder. Otherwise a
                    // city row is inflated and its holder is attached as the tag.
                    if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                        viewHolder = (ViewHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
                        viewHolder = new ViewHolder(convertView);
                        convertView.setTag(viewHolder);
                    }
                    CityModel item = (CityModel) getItem(position);
                    // Highlight the searched keyword inside the city name
                    String cityKeyword= NumberFormatUtils.wrapColorFont(keyword.toLowerCase(),"#ff7371");
                    // The whole display name is lowercased before replacing, so matching is
                    // case-insensitive and the name is shown in lowercase. For example,
                    // "Beijing(Beijing)" with keyword "Bei" becomes "beijing(beijing)" with both
                    // "bei" occurrences wrapped in colour markup. Html.fromHtml then renders that
                    // markup.
                    String name = (item.cityName + "(" + item.ename +")").toLowerCase().replace(keyword.toLowerCase(),cityKeyword);
                    viewHolder.cityName.setText(Html.fromHtml(name));
                    break;
                case 1:
                    // Placeholder rows inflate a fresh view every time and ignore convertView.
                    // There is only ever one such row, so nothing is lost.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_empty, parent, false);
                    TextView emptyHint = (TextView) convertView.findViewById(R.id.search_empty_txt);
                    emptyHint.setText(getString(R.string.search_result_empty));
                    break;
                case 2:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_empty, parent, false);
                    TextView errorHint = (TextView) convertView.findViewById(R.id.search_empty_txt);
                    errorHint.setText(getString(R.string.network_anomaly));
                    break;
                // Never reached, because getItemViewType only returns 0, 1 or 2.
                default:
                    convertView = null;
                    break;
            }
            return convertView;
        }

    }
}
