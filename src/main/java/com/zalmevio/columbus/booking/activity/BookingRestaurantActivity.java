/*
 * Shows a list of restaurants for the city stored in preferences, with a search box and three
 * filter popups: region, cuisine tags and sort. The activity builds the views and passes all query
 * state to an inner RestaurantRequestHandler. The handler keeps the parameters and page number and
 * issues list, region, tag and sort requests. handleListResponse tells the responses apart by
 * comparing each request with the stored call fields. The setters for keyword, tag, sort and
 * region reset the page to 1 and reload the list. Popups are built on first open and dropped when
 * new condition data arrives, and a city-switch broadcast restarts the whole load.
 */
package com.zalmevio.columbus.booking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.booking.adapter.RegionAdapter;
import com.zalmevio.columbus.booking.adapter.ShopsAdapter;
import com.zalmevio.columbus.booking.model.BusinessAreaFieldsModel;
import com.zalmevio.columbus.booking.model.ConditionListModel;
import com.zalmevio.columbus.booking.model.ConditionModel;
import com.zalmevio.columbus.booking.model.RegionModel;
import com.zalmevio.columbus.booking.model.RestaurantDetailModel;
import com.zalmevio.columbus.booking.model.RestaurantListModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.adapter.ConditionAdapter;
import com.zalmevio.columbus.widget.view.FilterBar;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.log.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订餐
 */
public class BookingRestaurantActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadingView.LoadingViewClickListener {
    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate,
     * which assigns them directly, so they are package-visible and null until that call.
     */
    @InjectView(R.id.outside_loading_view)
    LoadingView outsideLoading;
    @InjectView(R.id.inner_loading_view)
    LoadingView innerLoading;
    @InjectView(R.id.booking_restaurant_filter_bar)
    FilterBar filterBar;
    @InjectView(R.id.booking_restaurant_list)
    ListView listView;
    /**
     * A network-prompt row from the adapter; it is attached to the list only while an error status
     * coexists with loaded rows (see updateHeaderView).
     */
    View headerView;
    AbsListView.LayoutParams headerLayoutParams;
    @InjectView(R.id.search_edit_text)
    EditText searchEditText;

    private ShopsAdapter shopsAdapter;
    private RegionAdapter regionAdapter;
    private ConditionAdapter businessAreaAdapter;
    /**
     * Owns every query parameter and every in-flight request. The receiver, search watcher, filter
     * popups and loading retries all call into it.
     */
    private RestaurantRequestHandler requestHandler;

    /**
     * Filled from the tags and sort responses; null until those arrive, and passed unchanged to
     * the popup builders.
     */
    private List<ConditionModel> tagConditions;
    private List<ConditionModel> sortConditions;
    /**
     * Backs the region popup. After a region response carrying a titled distance block, index 0 is
     * an entry built from that block, followed by the response's regionList. The region button
     * ignores clicks while this list is empty.
     */
    private List<RegionModel> regions = new ArrayList<>();

    /**
     * City label inside the custom title view; it is refreshed when the city-switch broadcast
     * arrives.
     */
    private TextView cityNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_restaurant_activity);
        // The receiver field is initialized at construction, so it can be registered before
        // injection; onDestroy unregisters it.
        registerCityReceiver();
        ButterKnife.inject(this);
        setupTitleView();
        setupViews();

        requestHandler = new RestaurantRequestHandler();
        // An empty stored city id makes changeCity open the city picker instead of loading data.
        String cityId = PreferenceUtil.getString(this, "syt_city_id", "");
        requestHandler.changeCity(cityId);
    }

    /**
     * Subscribes to the city-switch action for the activity's lifetime; this pairs with
     * unregisterReceiver in onDestroy.
     */
    private void registerCityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.SWITCH_SYT_CITY_ACTION");
        registerReceiver(cityChangeReceiver, filter);
    }


    /**
     * On a city switch this reloads everything for the newly stored id, updates the title label
     * and clears the search box. Clearing the box goes through the search TextWatcher, which
     * forwards the empty keyword to the handler.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestHandler.changeCity(PreferenceUtil.getString(context, "syt_city_id", ""));
            cityNameView.setText(PreferenceUtil.getString(context, "syt_city", ""));
            searchEditText.setText("");
        }
    };

    /**
     * Replaces the title bar's title with the city label, which opens CityActivity on tap. It also
     * adds a right-side item that opens a link built from this activity's launch data.
     */
    private void setupTitleView() {

        View view = LinearLayout.inflate(this, R.layout.item_booking_restaurant_title_view, null);
        cityNameView = (TextView) view.findViewById(R.id.item_restaurant_city_name);
        cityNameView.setText(PreferenceUtil.getString(this, "syt_city", ""));
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CityActivity.class);
                startActivityWithTransition(intent, 1);
            }
        });
        getTitleBar().setTitleView(view);
        getTitleBar().addRightViewItem("text", "订单管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link wraps the URL-encoded "url" query parameter of the Intent data that
                // started this activity in a qccost scheme link, so getData() must be non-null
                // when this item is tapped.
                openUrl("qccost://sytweb?url=" + URLEncoder.encode(getIntent().getData().getQueryParameter("url")));
            }
        });
    }

    private void setupViews() {
        /*
          Setup loading views and search bar.
         */
        innerLoading.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {

            }

            @Override
            public void OnLoadingFailedClick(View v) {
                requestHandler.changeCity(PreferenceUtil.getString(getApplicationContext(), "syt_city_id", ""));

            }
        });
        // Failures on the outside loader go to this activity's OnLoadingFailedClick, which
        // re-requests only the list at the current page.
        outsideLoading.setLoadingViewClickListener(this);

        // Each text change sends the whole current text as the keyword, and with it a fresh page-1
        // list request.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable keyword = searchEditText.getText();
                requestHandler.setKeyword(keyword.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
          Setup filter bar.
         */
        filterBar.addButton("region", "全城", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createRegionView reads regions.get(0), so the popup waits until a region
                // response has filled the list.
                if (regions.isEmpty()) {
                    return;
                }
                filterBar.showPopup("region", createRegionView());
            }
        });
        filterBar.addButton("tags", "全部菜系", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built from whatever tagConditions holds at the first click, and
                // stays cached until a later tags response clears tagsView.
                filterBar.showPopup("tags", createTagsView(tagConditions));
            }
        });
        filterBar.addButton("sort", "默认排序", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBar.showPopup("sort", createSortView(sortConditions));
            }
        });

        /*
          Setup list view.
         */
        shopsAdapter = new ShopsAdapter(this, null, new BaseListAdapter.RetryListener() {
            @Override
            public void onRetry() {
                requestHandler.setPage(requestHandler.getPage());
            }
        });
        listView.setAdapter(shopsAdapter);
        listView.setOnItemClickListener(this);

        // Created once here, but attached to the list only by updateHeaderView.
        headerView = shopsAdapter.createNetworkView(this);
        headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headerLayoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the city picker that changeCity opens when no city is stored; an OK
        // result from it closes this activity too.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finishWithTransition(4);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup, and only a press with no popup showing finishes
        // the activity.
        if (filterBar.currentPopup != null && filterBar.currentPopup.isShowing()) {
            filterBar.dismissPopup();
        } else {
            finish();
        }
    }

    @Override
    public void OnLoadingEmptyClick(View v) {

    }

    @Override
    public void OnLoadingFailedClick(View v) {
        // Retries only the list call, keeping the page and filters. When page is 1,
        // requestRestaurants clears the rows and shows the outside loader again.
        requestHandler.requestRestaurants();
    }

    /**
     * Attaches the prompt row only for a non-200 status while rows exist. For example, status 500
     * with 20 rows adds the header once and updates its prompt, while status 200, or any status
     * with 0 rows, removes it. The header-count check keeps it from being added twice.
     */
    public void updateHeaderView(int errorStatus, int listSize) {
        if (errorStatus != 200 && listSize > 0) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }
            shopsAdapter.updateNetworkPrompt(errorStatus);
        } else {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    /**
     * Cached region popup; a region response sets it back to null so that the next open inflates
     * it from the new list.
     */
    private View districtView;
    public View createRegionView() {
        if (districtView == null) {
            districtView = LayoutInflater.from(this).inflate(R.layout.pre_restaurant_district_condition, null);
            districtView.findViewById(R.id.background_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterBar.dismissPopup();
                }
            });
            ListView districtListView = (ListView) districtView.findViewById(R.id.district_condition_district_list);
            // The first region starts selected. The business-area list shows that region's areas
            // and marks getSelectedArea(): the business area if one is set, otherwise the region
            // id.
            String selectedSid = regions.get(0).sid;
            regionAdapter = new RegionAdapter(this, regions, selectedSid);
            regionAdapter.setListener(new RegionItemSelectListener());
            districtListView.setAdapter(regionAdapter);

            ListView businessAreaListView = (ListView) districtView.findViewById(R.id.district_condition_business_area_list);
            businessAreaAdapter = new ConditionAdapter(this, regions.get(0).businessAreaList, requestHandler.getSelectedArea());
            businessAreaAdapter.setOnConditionClickListener(new BusinessAreaClickListener());
            businessAreaListView.setAdapter(businessAreaAdapter);
        }

        return districtView;
    }

    /**
     * Cached tags popup; a tags response nulls it so that the next open rebuilds it with the new
     * list.
     */
    private View tagsView;
    private View createTagsView(List<ConditionModel> tags) {
        if (tagsView == null) {
            tagsView = LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
            tagsView.findViewById(R.id.background_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterBar.dismissPopup();
                }
            });
            ListView conditionListView = (ListView) tagsView.findViewById(R.id.pre_restaurant_all_condititon_ListView);
            final ConditionAdapter conditionAdapter = new ConditionAdapter(this, tags, requestHandler.getTagId());
            conditionAdapter.setOnConditionClickListener(new ConditionAdapter.OnConditionClickListener() {
                @Override
                public void onConditionClick(ConditionModel con, int position) {
                    // Picking a tag stores its sid, which resets to page 1 and reloads the list.
                    // It then relabels the button in the selected color, marks the row and closes
                    // the popup.
                    Button filterButton = filterBar.getButton("tags");
                    requestHandler.setTagId(con.sid);
                    if (filterButton != null) {
                        filterButton.setText(con.title);
                        filterButton.setTextColor(getResources().getColor(R.color.text_lan));
                    }
                    conditionAdapter.setSelectedSid(con.sid);
                    filterBar.dismissPopup();
                    conditionAdapter.notifyDataSetChanged();
                }
            });
            conditionListView.setAdapter(conditionAdapter);
        }
        return tagsView;
    }

    private View sortView;
    /**
     * Mirrors createTagsView with the same layout, but it writes the sort id and the "sort"
     * button.
     */
    private View createSortView(List<ConditionModel> sortTypes) {
        if (sortView == null) {
            sortView = LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
            sortView.findViewById(R.id.background_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterBar.dismissPopup();
                }
            });
            ListView conditionListView = (ListView) sortView.findViewById(R.id.pre_restaurant_all_condititon_ListView);
            final ConditionAdapter conditionAdapter = new ConditionAdapter(this, sortTypes, requestHandler.getSortId());
            conditionAdapter.setOnConditionClickListener(new ConditionAdapter.OnConditionClickListener() {
                @Override
                public void onConditionClick(ConditionModel con, int position) {
                    Button filterButton = filterBar.getButton("sort");
                    requestHandler.setSortId(con.sid);
                    if (filterButton != null) {
                        filterButton.setText(con.title);
                        filterButton.setTextColor(getResources().getColor(R.color.text_lan));
                    }
                    conditionAdapter.setSelectedSid(con.sid);
                    filterBar.dismissPopup();
                    conditionAdapter.notifyDataSetChanged();
                }
            });
            conditionListView.setAdapter(conditionAdapter);
        }
        return sortView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set at construction and never reassigned, so this unregisters the receiver
        // registered in onCreate.
        if (cityChangeReceiver != null) {
            unregisterReceiver(cityChangeReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose item is a RestaurantDetailModel open the detail screen. Other items,
        // such as the header row, are ignored.
        if (parent.getAdapter().getItem(position) instanceof RestaurantDetailModel) {
            RestaurantDetailModel restaurant = (RestaurantDetailModel) parent.getAdapter().getItem(position);
            Intent intent = new Intent(this, RestaurantDetailActivity.class);
            intent.putExtra("id", restaurant.rid); //RestID
            intent.putExtra("store_name", restaurant.storeName);
            intent.putExtra("cook_style", restaurant.cookStyle);
            intent.putExtra("consume", restaurant.consume);
            intent.putExtra("address", restaurant.address);
            intent.putExtra("status", "0");
            startActivity(intent);
        }
    }

    /**
     * Holds the list query (keyword, tag, sort, region, business area, page) and the four call
     * fields. A call field is non-null only while its request is outstanding. handleListResponse
     * matches responses by identity against these fields, so a response for a replaced request
     * matches none and reaches only the final loading check.
     */
    public class RestaurantRequestHandler implements RequestListener {
        ApiRequest tagsCall;
        ApiRequest sortCall;
        ApiRequest regionCall;
        ApiRequest listCall;
        private String keyword = "";
        private String tagId = "";
        /**
         * The default sort id that resetParams restores; a sort response later replaces it with
         * its first entry.
         */
        private String sortId = "4";
        private String regionId = "";
        private String businessAreaId = "";

        /**
         * The 1-based page of the next list request; it is incremented only after a list response
         * with a non-zero total.
         */
        private int page = 1;

        public List<RestaurantDetailModel> restaurants = new ArrayList<RestaurantDetailModel>();

        /**
         * Clears all query state first. With no city id it opens the picker for result 1000.
         * Otherwise it shows the inner loader and fires the list, region, tag and sort requests
         * together. The city id becomes regionId, so the first list request filters by city.
         */
        public void changeCity(String cityId) {
            resetParams();
            if (TextUtils.isEmpty(cityId)) {
                Intent cityIntent = new Intent(
                        getApplicationContext(), CityActivity.class);
                cityIntent.putExtra("status", "DISABLE_FINISH");
                startActivityForResultWithTransition(cityIntent, 1000, 1);
            } else {
                innerLoading.showLoading();
                regionId = cityId;
                requestRestaurants();
                requestRegions();
                requestTags();
                requestSortConditions();
            }
        }

        private void resetParams() {
            keyword = "";
            tagId = "";
            sortId = "4";
            regionId = "";
            businessAreaId = "";
            page = 1;
        }

        /**
         * Returns the business area when one is chosen, otherwise the region; the popups use it to
         * mark the selected row.
         */
        public String getSelectedArea() {
            return TextUtils.isEmpty(businessAreaId) ? regionId : businessAreaId;
        }

        public String getSortId() {
            return sortId;
        }

        /**
         * Each filter setter resets page to 1, so requestRestaurants clears the shown rows and
         * starts over.
         */
        public void setSortId(String sortId) {
            this.sortId = sortId;
            page = 1;
            requestRestaurants();
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
            page = 1;
            requestRestaurants();
        }

        /**
         * Region-type choices pass an empty businessAreaId; area choices pass the parent region
         * and the area.
         */
        public void setRegion(String regionId, String businessAreaId) {
            this.regionId = regionId;
            this.businessAreaId = businessAreaId;
            page = 1;
            requestRestaurants();
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
            page = 1;
            requestRestaurants();
        }

        /**
         * Bridges the generic listener to the typed callbacks below. The casts require the client
         * to deliver BaseRequest and BaseResponse instances.
         */
        @Override
        public void onRequestStart(Request request) {
            onRequestStarted((BaseRequest) request);
        }

        @Override
        public void onRequestProgress(Request request, int progress, int totalLength) {
            onRequestProgress((BaseRequest) request, progress, totalLength);
        }

        @Override
        public void handleError(Request request, Response response) {
            handleErrorResponse((BaseRequest) request, (BaseResponse) response);
        }

        @Override
        public void handleResponse(Request request, Response response) {
            handleListResponse((BaseRequest) request, (BaseResponse) response);
        }

        public void onRequestStarted(BaseRequest request) {

        }

        public void onRequestProgress(BaseRequest request, int progress, int totalLength) {

        }

        /**
         * Errors are not matched to a call. While the inner loader is visible, it shows the
         * failure. Otherwise listCall is cleared, and the failure goes to the outside loader when
         * no rows exist, or to a toast that also stops paging when rows are shown.
         */
        public void handleErrorResponse(BaseRequest request, BaseResponse response) {
            if (innerLoading.getVisibility() == View.VISIBLE) {
                innerLoading.showFailed(response.getError(), null);
            } else {
                listCall = null;
                if (shopsAdapter.getCount() == 0) {
                    outsideLoading.showFailed(response.getError(), null);
                } else {
                    shopsAdapter.setHasMore(false);
                    showToast(getResources().getString(R.string.abnormal));
                    shopsAdapter.notifyDataSetChanged();
                }
            }
            // The response's error value is the status that updateHeaderView compares with 200.
            updateHeaderView(response.getError(), shopsAdapter.getCount());
        }

        public void handleListResponse(BaseRequest request, BaseResponse response) {
            // The total handed to the adapter along with the rows; it stays 0 on an empty result.
            int hasMoreCount = 0;
            ResultModel result = response.getResult();
            if (request == listCall) {
                Logger.debug("data", new String(response.getResult().toString().getBytes()));
                if (result.status == 0) {
                    RestaurantListModel listModel = JsonHelper.fromJson(result.data,
                            RestaurantListModel.class);
                    // For example, if page 1 returns total 35 with 20 rows, page becomes 2, 20
                    // rows are appended and the adapter is given 35. A total of 0 shows the empty
                    // state and leaves page unchanged.
                    hasMoreCount = listModel.total;
                    if (listModel.total != 0) {
                        page++;
                        restaurants.addAll(listModel.list);
                        outsideLoading.dismiss();
                    } else {
                        outsideLoading.showEmpty(R.drawable.hospital, "未查找到餐厅", "");
                    }
                } else {
                    if (shopsAdapter.getCount() == 0) {
                        outsideLoading.showFailed(response.getError(), null);
                    } else {
                        // A failed later page leaves page at the page that failed; the rows are
                        // kept and paging stops, so the request is not retried automatically.
                        hasMoreCount = restaurants.size();
                    }
                }
                // Runs on success and on failure, so the adapter always gets the current rows and
                // total. Clearing listCall afterwards lets the final check count the list as
                // finished.
                shopsAdapter.setRestaurants(restaurants, hasMoreCount);
                shopsAdapter.notifyDataSetChanged();
                listCall = null;
                updateHeaderView(response.getError(), restaurants.size());
            }

            // A successful tags or sort response replaces the condition list and drops the cached
            // popup. It then selects the first entry and relabels the button in the tab color.
            // This updates tagId or sortId without reloading the list.
            if (request == tagsCall || request == sortCall) {
                if (result.status == 0) {
                    ConditionListModel listModel = JsonHelper.fromJson(result.data,
                            ConditionListModel.class);
                    if (listModel.list != null) {
                        if (request == tagsCall) {
                            tagConditions = listModel.list;
                            tagsView = null;
                            tagsCall = null;
                            tagId = listModel.list.get(0).sid;
                            filterBar.getButton("tags").setText(listModel.list.get(0).title);
                            filterBar.getButton("tags").setTextColor(getResources().getColor(R.color.text_color_tab));
                        } else {
                            sortConditions = listModel.list;
                            sortView = null;
                            sortCall = null;
                            sortId = listModel.list.get(0).sid;
                            filterBar.getButton("sort").setText(listModel.list.get(0).title);
                            filterBar.getButton("sort").setTextColor(getResources().getColor(R.color.text_color_tab));
                        }
                    }
                }
                // Clears the call field when the status is not 0; after a success the field is
                // already null, so these checks no longer match.
                if (request == tagsCall) {
                    tagsCall = null;
                }
                if (request == sortCall) {
                    sortCall = null;
                }
            }

            if (request == regionCall) {
                if (result.status == 0 && !TextUtils.isEmpty(result.data + "")) {
                    BusinessAreaFieldsModel fieldsModel = JsonHelper.fromJson(result.data, BusinessAreaFieldsModel.class);
                    if (fieldsModel != null && fieldsModel.distance != null) {
                        // A usable region response rebuilds regions: first an entry from a titled
                        // distance block, with its own area list, then the response's regionList.
                        // setRegionId applies the block's default id without resetting the page or
                        // reloading.
                        regions.clear();
                        if (!TextUtils.isEmpty(fieldsModel.distance.title)) {
                            RegionModel allRegion = new RegionModel();
                            allRegion.pid = fieldsModel.distance.pid;
                            allRegion.sid = fieldsModel.distance.sid;
                            allRegion.title = fieldsModel.distance.title;
                            allRegion.type = fieldsModel.distance.type;
                            allRegion.businessAreaList = fieldsModel.distance.distanceList;
                            requestHandler.setRegionId(fieldsModel.distance.defaultId);
                            filterBar.getButton("region").setText(fieldsModel.distance.title);
                            filterBar.getButton("region").setTextColor(getResources().getColor(R.color.text_lan));
                            regions.add(allRegion);
                        }
                        regions.addAll(fieldsModel.regionList);
                        // Forces the region popup to be rebuilt from the new list the next time it
                        // opens.
                        districtView = null;
                    }
                }
                regionCall = null;
            }

            if (innerLoading.getVisibility() == View.VISIBLE) {
                // While the inner loader is up, a non-zero status while page is 1 switches it to
                // the failure state, which then keeps the dismiss below from running.
                if (result.status != 0 && page == 1) {
                    innerLoading.showFailed(response.getError(), null);
                }
            }

            // Status 3 means the inner loading view is showing a failure.
            if (listCall == null && tagsCall == null &&
                    sortCall == null && regionCall == null
                    && innerLoading.getCurrentStatus() != 3) {
                // The inner loader closes only when all four call fields are null, meaning each
                // request has finished or been cleared.
                innerLoading.dismiss();
            }
        }

        /**
         * Sets the page without any reset; the adapter's retry passes the current page to fetch it
         * again.
         */
        public void setPage(int page) {
            this.page = page;
            requestRestaurants();
        }

        public int getPage() {
            return page;
        }


        /**
         * Changes regionId without resetting the page or issuing a request; only the region
         * response calls it.
         */
        public void setRegionId(String stringPID) {
            regionId = stringPID;
        }

        /**
         * For page 1 it shows the outside loader and empties the shown rows before requesting;
         * later pages append to them. Each call replaces listCall, so a response to an earlier
         * unfinished list request no longer matches.
         */
        public void requestRestaurants() {
            if (page == 1) {
                outsideLoading.showLoading();
                restaurants.clear();
                shopsAdapter.setRestaurants(restaurants, 0);
                shopsAdapter.notifyDataSetChanged();
            }
            // Every parameter is sent even when empty, and page goes as a decimal string.
            Map<String, String> params = new HashMap<String, String>();
            params.put("keywords", keyword);
            params.put("tags", tagId);
            params.put("sort", sortId);
            params.put("region", regionId);
            params.put("shangquan", businessAreaId);
            params.put("page", "" + page);
            Logger.debug("map", params.toString());
            listCall = new ApiRequest(ApiEndpoints.restaurantShops, "POST");
            listCall.setParams(params);
            getApiClient().execute(listCall, this);
        }

        public void  requestRegions() {
            Map<String, String> params = new HashMap<String, String>();
            // Reads the city id from preferences again instead of using regionId, which a region
            // response may already have replaced.
            params.put("city_id", PreferenceUtil.getString(BookingRestaurantActivity.this, "syt_city_id", "") + "");
            regionCall = new ApiRequest(ApiEndpoints.restaurantDistricts, "POST", 5);
            regionCall.setParams(params);
            getApiClient().execute(regionCall, this);
        }

        /**
         * Tag and sort requests carry no parameters and are independent of the current city.
         */
        public void requestTags() {
            tagsCall = new ApiRequest(ApiEndpoints.restaurantCookstyle, "POST", 5);
            getApiClient().execute(tagsCall, this);
        }

        public void requestSortConditions() {
            sortCall = new ApiRequest(ApiEndpoints.restaurantSort, "POST", 5);
            getApiClient().execute(sortCall, this);
        }

    }

    /**
     * Choosing a region in the left list only swaps the right list to that region's business
     * areas; the filter changes only when an area row is clicked.
     */
    public class RegionItemSelectListener implements RegionAdapter.RegionSelectListener {

        @Override
        public void onRegionSelected(int position) {
            regionAdapter.setSelectedSid(regions.get(position).sid);
            businessAreaAdapter.setConditions(regions.get(position).businessAreaList, requestHandler.getSelectedArea());
            businessAreaAdapter.notifyDataSetChanged();
            regionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A region-type row filters by the whole region (its sid) with no area; any other row filters
     * by its parent pid and its own sid. Both paths reload from page 1, relabel the button and
     * close the popup.
     */
    public class BusinessAreaClickListener implements ConditionAdapter.OnConditionClickListener {

        @Override
        public void onConditionClick(ConditionModel con, int position) {
            Button btn = filterBar.getButton("region");
            if (con.type.equals("region")) {
                requestHandler.setRegion(con.sid, "");
            } else {
                requestHandler.setRegion(con.pid, con.sid);
            }
            if (btn != null) {
                btn.setText(con.title);
                btn.setTextColor(getResources().getColor(R.color.text_lan));
            }
            businessAreaAdapter.setSelectedSid(con.sid);
            filterBar.dismissPopup();
            businessAreaAdapter.notifyDataSetChanged();
        }
    }
}
