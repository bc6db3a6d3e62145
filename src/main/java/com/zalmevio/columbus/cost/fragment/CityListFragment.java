/*
 * Shows a city picker with a home tab and an abroad tab. Each tab lists recent and hot cities as
 * grids, then every city grouped under its initial, with pinned group headers and a side index
 * bar. onActivityCreated starts two requests, one for the city tree and one for recent cities, and
 * handleResponse tells them apart by request identity. refreshCityList copies the recent cities
 * into both tabs once both answers are in, then hands the chosen tab to CityListAdapter, which
 * flattens it into one item list. CityItemClickListener serves the list and every grid, and either
 * returns the tapped city to CitySelectorActivity or adds it there.
 */
package com.zalmevio.columbus.cost.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import android.databinding.DataBindingUtil;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.CityListFragmentBinding;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.model.CityListModel;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.cost.model.CityTypeModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListFragment extends BaseFragment implements View.OnClickListener, RequestListener<BaseRequest, BaseResponse> {

    CityListFragmentBinding binding;

    /**
     * 0 is the home tab and 1 is abroad. It starts at 0, so the home list shows first and
     * selectHomeTab does nothing until the abroad tab has been picked.
     */
    public int selectedTab; // 国内国外列表所处Tab

    /**
     * Each request field is set while its request is in flight and nulled when the request ends or
     * the view is destroyed. Answers are matched by comparing against these fields, so an answer
     * for a nulled request is ignored.
     */
    private JsonRequest recentCitiesRequest;
    private JsonRequest cityTypesRequest; // 国内国外列表

    private CityListModel cityList;
    private CityTypeModel cityTypes;
    private CitySelectorActivity citySelectorActivity; // 城市选择器
    private CityListFragment.CityListAdapter listAdapter;
    private CityItemClickListener itemClickListener;

    /**
     * 获取所有国内国外城市
     */
    private void loadCityTypes() {
        // Asks for cities with startLevel and endLevel both set to 2; the answer is parsed as a
        // CityTypeModel that holds the home and abroad lists.
        cityTypesRequest = new JsonRequest(ApiEndpoints.cityList, "POST", 3);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("startLevel", 2);
        paramsMap.put("endLevel", 2);
        cityTypesRequest.setParams(paramsMap);
        getApiClient().execute(cityTypesRequest, this);
    }

    @Override
    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(BaseRequest request, int current, int total) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        // The loading view is dismissed on any answer to the tree request. A failed status then
        // only gets a toast.
        if (request == cityTypesRequest) {
            citySelectorActivity.citySelectorActivityLoadingview.dismiss();
            ResultModel result = response.getResult();
            if (result.status == 0) {
                cityTypes = JsonHelper.fromJson(result.data, CityTypeModel.class);
                if (cityTypes != null) {
                    refreshCityList();
                    // The index bar stays hidden until a tree arrives, and the adapter serves as
                    // its section source.
                    binding.indexBar.setSectionIndexer(listAdapter);
                    binding.indexBar.setVisibility(View.VISIBLE);
                    // A cached answer returns early and keeps cityTypesRequest set, so another
                    // answer for the same request still passes the check above and redraws the
                    // list.
                    if (response.isFromCache()) {
                        return;
                    }
                } else {
                    citySelectorActivity.citySelectorActivityLoadingview.showEmpty(R.drawable.all_list_empty, getString(R.string.no_data), "");
                }
            } else {
                showToast(result.message); // 显示服务器返回的消息
            }
            cityTypesRequest = null;
        } else if (request == recentCitiesRequest) {
            ResultModel result = response.getResult();
            if (result.status == 0) {
                cityList = JsonHelper.fromJson(result.data, CityListModel.class);
                if (cityList != null) {
                    refreshCityList(); // 刷新城市列表
                } else if (cityTypes == null) {
                    citySelectorActivity.citySelectorActivityLoadingview.showEmpty(R.drawable.all_list_empty, getString(R.string.no_data), "");
                }
            } else {
                showToast(result.message);
            }
            recentCitiesRequest = null;
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == cityTypesRequest) {
            // A failed tree load with nothing on screen shows the failed state, whose tap retries
            // through the listener set in onActivityCreated. If cities are already listed, a toast
            // is enough.
            if (listAdapter == null || listAdapter.getCount() == 0) {
                citySelectorActivity.citySelectorActivityLoadingview.showFailed(response.getError(), null);
            } else {
                showToast(getResources().getString(R.string.abnormal));
            }
            cityTypesRequest = null;
        }
        // A failed recent-cities request is dropped without notice; the list works without it.
        if (request == recentCitiesRequest) {
            recentCitiesRequest = null;
        }
    }

    public void selectHomeTab() {
        // The guard skips restyling and rebuilding when this tab is already selected.
        if (selectedTab != 0) {
            selectedTab = 0;
            binding.leftSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
            binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
            binding.rightSegmentText.setTextColor(getResources().getColor(R.color.black_2));
            binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.white));
            refreshCityList();
        }
    }

    public void selectAbroadTab() {
        if (selectedTab != 1) {
            selectedTab = 1;
            binding.rightSegmentText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
            binding.rightSegmentView.setBackgroundColor(getResources().getColor(R.color.tab_select_text_color));
            binding.leftSegmentText.setTextColor(getResources().getColor(R.color.black_2));
            binding.leftSegmentView.setBackgroundColor(getResources().getColor(R.color.white));
            refreshCityList();
        }
    }

    public void loadRecentCities() {
        recentCitiesRequest = new JsonRequest(ApiEndpoints.cityRecent, "POST");
        getApiClient().execute(recentCitiesRequest, this);
    }

    /**
     * Copies one recent list into both tabs, so the recent section survives a tab switch. If
     * recent cities arrive before the tree, this does nothing; the tree's own call merges them
     * later.
     */
    public void refreshCityList() {
        if (cityTypes != null && cityList != null) {
            cityTypes.home.recentCityList = cityList.recentCityList;
            cityTypes.abroad.recentCityList = cityList.recentCityList;
        }
        if (cityTypes != null) {
            if (selectedTab == 0) { // 国内
                listAdapter.setCityList(cityTypes.home);
            } else { // 国外
                listAdapter.setCityList(cityTypes.abroad);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap on the failed state shows loading again and repeats only the tree request.
        citySelectorActivity.citySelectorActivityLoadingview.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View v) {
                citySelectorActivity.citySelectorActivityLoadingview.showLoading();
                loadCityTypes();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {

            }
        });
        // Runs after onCreateView, so binding and listAdapter exist when answers arrive. The two
        // requests may finish in either order.
        citySelectorActivity.citySelectorActivityLoadingview.showLoading();
        loadCityTypes();
        loadRecentCities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_segment:
                selectHomeTab();
                break;
            case R.id.ll_right_segment:
                selectAbroadTab();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.city_list_fragment, container, false);
        binding.setClickListener(this);
        // The fragment must be hosted by CitySelectorActivity, because its loading view and
        // selectType are used throughout.
        citySelectorActivity = (CitySelectorActivity) getActivity();
        binding.cityListView.setShadowVisible(false);
        itemClickListener = new CityItemClickListener();
        // The same listener is later given to every recent and hot grid, so list rows and grid
        // cells share one click path.
        binding.cityListView.setOnItemClickListener(itemClickListener); // 点击事件
        binding.indexBar.setVisibility(View.GONE); // 隐藏索引栏
        binding.indexBar.setListView(binding.cityListView);
        listAdapter = new CityListFragment.CityListAdapter();
        binding.cityListView.setAdapter(listAdapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Nulling the fields makes late answers fail both identity checks, so they are ignored
        // once the view is gone.
        cityTypesRequest = null;
        recentCitiesRequest = null;
    }

    private class CityListAdapter extends BaseListAdapter implements SectionIndexer, PinnedSectionListView.PinnedAdapter {

        /**
         * Holds headers as String, single cities as CityModel, and each recent or hot list as one
         * ArrayList item that shows as a grid.
         */
        private ArrayList<Object> items = new ArrayList<>();// 0:String(字母)1:CityModel(城市)2:ArrayList<CityModel>(分组后所有城市)
        /**
         * Index bar titles: "#" comes first and stands for the recent and hot part at the top,
         * followed by one initial per group in list order.
         */
        private ArrayList<String> sectionTitles = new ArrayList<>(); // 游标所有title

        private CityListModel cityList;

        public void rebuildItems() {

            // Without a tab list nothing is cleared, so the previous items stay on screen.
            if (cityList == null) {
                return;
            }
            items.clear();
            sectionTitles.clear();

            if (cityList.recentCityList != null && cityList.recentCityList.size() > 0) {
                items.add(CityListFragment.this.getString(R.string.city_common));
                items.add(cityList.recentCityList);
            }

            if (cityList.hotList != null && cityList.hotList.size() > 0) {
                items.add(CityListFragment.this.getString(R.string.city_popular));
                items.add(cityList.hotList);
            }

            // 游标第一个添加#,总共包括recent,hot和所有城市
            sectionTitles.add("#");

            String last = null;
            if (cityList.allList != null) {
                for (int i = 0; i < cityList.allList.size(); i++) {
                    CityModel city = cityList.allList.get(i);
                    // 每组添加指定的header
                    if (last == null || !last.equals(city.initial)) {
                        items.add(city.initial);
                        sectionTitles.add(city.initial);
                        last = city.initial;
                    }
                    items.add(city);
                }
            }
        }

        public void setCityList(CityListModel cityList) {
            this.cityList = cityList;
            rebuildItems();
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof String) {
                return 0;
            } else if (obj instanceof ArrayList) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only headers stay pinned while scrolling, including the recent and hot titles.
            return viewType == 0;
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

        @Override
        public int getPositionForSection(int section) {
            // Section 0 ("#") and any out-of-range section map to position 0, the top of the list.
            // Any other section is found by a linear scan for the matching header; with titles
            // "#", "A", "B", section 2 finds the "B" header.
            if (section <= 0 || section >= sectionTitles.size()) {
                return 0;
            }
            for (int i = 0; i < getCount(); i++) {
                if (getItemViewType(i) == 0) {
                    if (sectionTitles.get(section).equals(getItem(i))) {
                        return i;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {

            // Only a city row maps to the section of its initial. Headers, grids and a city whose
            // initial is not a title all map to section 0.
            for (int i = 0; i < sectionTitles.size(); i++) {
                if (getItem(position) instanceof CityModel) {
                    CityModel city = (CityModel) getItem(position);
                    if (sectionTitles.get(i).equals(city.initial))
                        return i;
                }
            }
            return 0;
        }


        @Override
        public Object[] getSections() {
            String[] titles = new String[sectionTitles.size()];
            return sectionTitles.toArray(titles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            switch (getItemViewType(position)) {
                case 0: // 初始字母
                    // Header and grid rows are inflated anew on every call, so their recycled
                    // views are never reused.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_section, parent, false);
                    TextView section = (TextView) convertView.findViewById(R.id.section_name);
                    section.setText((String) getItem(position));
                    break;
                case 1: // 城市列表数据
                    // A recycled view is reused only if it carries a ViewHolder, because the list
                    // mixes three layouts.
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    CityModel city = (CityModel) getItem(position);
                    // The home tab shows the bare city name; the abroad tab appends the nation, as
                    // in "name(nation)".
                    if (selectedTab == 0) {// 国内
                        holder.cityName.setText(city.cityName); // 均不显示国家
                    } else {
                        holder.cityName.setText(city.cityName + "(" + city.nation + ")");// 显示国家
                    }
                    break;
                case 2: // 城市列表格子九宫格
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_block_grid_view, parent, false);
                    GridView grid = (GridView) convertView.findViewById(R.id.block_grid);
                    grid.setOnItemClickListener(itemClickListener);
                    grid.setAdapter(new CityGridAdapter((ArrayList<CityModel>) getItem(position)));
                    break;
                default:
                    convertView = null;
                    break;
            }
            return convertView;
        }
    }

    class ViewHolder {
        @InjectView(R.id.city_name)
        public TextView cityName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Adapter for one recent or hot grid; a null city list counts as empty.
     */
    private class CityGridAdapter extends BaseListAdapter {
        private ArrayList<CityModel> cities;

        public CityGridAdapter(ArrayList<CityModel> cities) {
            this.cities = cities;
        }

        public CityModel getCityAt(int index) {
            return cities == null ? null : cities.get(index);
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCityAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.city_block_grid_item, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.city_name);
            textView.setText(getCityAt(position).cityName);
            return convertView;
        }
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on headers and grid rows in the main list fall through this check, while grid
            // cells arrive here with a CityModel from CityGridAdapter.
            if (parent.getAdapter().getItem(position) instanceof CityModel) {
                CityModel city = (CityModel) parent.getAdapter().getItem(position);
                // selectType 1 hides the keyboard, returns the city and the type as the activity
                // result, and closes. selectType 2 adds the city to the activity's selection. Any
                // other value ignores the tap.
                switch (citySelectorActivity.selectType) {
                    case 1://单选，跳回
                        citySelectorActivity.hideKeyboard(binding.indexBar);
                        Intent intent = new Intent();
                        intent.putExtra("selected_city", city);
                        intent.putExtra("type", citySelectorActivity.selectType);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        ((CitySelectorActivity) getActivity()).finishWithTransition(4);
                        break;
                    case 2://多选

                        citySelectorActivity.addCity(city);
                        break;
                }
            }
        }
    }
}
