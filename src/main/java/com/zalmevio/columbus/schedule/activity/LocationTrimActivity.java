/*
 * Lets the user move a schedule's place to a nearby spot, then returns it to the caller. onCreate
 * sets up the map and passes the PoiModel from the "poi_model" extra to a PoiPresenter, which
 * calls back into the view methods here. showPoi builds the nearby-place list and loads it;
 * showLocationAnimated draws a single marker and centres the map. Tapping a row goes to
 * presenter.selectPoi, and showSelected returns latitude, longitude and name. showMarker opens
 * PoiSearchActivity, and its result resets the list and goes back to the presenter.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.LocationTrimActivityBinding;
import com.zalmevio.columbus.list.PoiListLoader;
import com.zalmevio.columbus.schedule.adapter.PoiListAdapter;
import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.presenter.PoiPresenter;
import com.zalmevio.columbus.schedule.view.PoiLocationView;
import com.zalmevio.columbus.util.MapHelper;
import com.zalmevio.mvp.Presenter;

/**
 * 设置中心位置
 * 
 */
public class LocationTrimActivity extends PresenterActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PoiLocationView {
    /**
     * Set in onCreate; the map view and list views are all reached through it.
     */
    LocationTrimActivityBinding binding;
    /**
     * geocoder, poiAdapter and listController stay null until showPoi runs. showLocation,
     * showCandidate, showSearchResult, clearPoiList and onActivityResult all need showPoi to have
     * been called first.
     */
    PoiListLoader geocoder;
    PoiListAdapter poiAdapter;
    ListPresenter listController;
    /**
     * Created with the activity, but its uiSettings and aMap are only used after initMap has run
     * in onCreate; onStart depends on that order.
     */
    MapHelper mapHelper = new MapHelper();
    /**
     * Registered in onCreate and unregistered in onDestroy. Each location-changed broadcast asks
     * the presenter to locate again.
     */
    protected BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.LOCATION_CHANGED".equals(intent.getAction())) {
                ((PoiPresenter) presenter).locate();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The search bar refreshes the places, and the locate icon clears the current location
        // through the presenter.
        switch (v.getId()) {
            case R.id.ll_search:
                ((PoiPresenter) presenter).refreshPoi();
                break;
            case R.id.iv_location:
                ((PoiPresenter) presenter).clearLocation();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initMap, which takes its map view.
        binding = DataBindingUtil
                .setContentView(this, R.layout.location_trim_activity);
        binding.setClickHandler(this);
        registerLocationReceiver();
        initMap(savedInstanceState);
        // getExtras() is dereferenced directly, so starting this screen without extras throws a
        // NullPointerException. A missing "poi_model" passes null to the presenter.
        PoiModel poiInfo = getIntent().getExtras().getParcelable("poi_model");
        ((PoiPresenter) presenter).setPoi(poiInfo);
    }

    private void initMap(Bundle savedInstanceState) {
        mapHelper.init(binding.mapView, savedInstanceState, this);
        mapHelper.uiSettings.setZoomControlsEnabled(false);// 缩放按钮
        mapHelper.uiSettings.setScaleControlsEnabled(true);// 比例尺图标
        // All gestures are switched off first, then zoom and scroll are switched back on.
        // Reversing these calls would leave zoom and scroll disabled as well. Rotation and tilt
        // stay off.
        mapHelper.uiSettings.setAllGesturesEnabled(false);// 所有手势
        mapHelper.uiSettings.setZoomGesturesEnabled(true);// 缩放手势
        mapHelper.uiSettings.setScrollGesturesEnabled(true);// 移动手势
        // Starts at zoom level 18; later camera moves go through mapHelper.moveCamera.
        mapHelper.aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    @Override
    public void showLocation(double lat, double lng) {
        // An empty keyword means the loader queries by coordinates alone. loadData then refills
        // the list through listController.
        geocoder.setLocation(lat, lng, "");
        listController.loadData();
    }

    @Override
    public void showLocationAnimated(double lat, double lng, boolean success) {
        int resource = success ? R.drawable.icons_location : R.drawable.icons_locationfailed;
        // Clearing first removes the previous marker, so each call leaves exactly one marker on
        // the map.
        mapHelper.aMap.clear();
        mapHelper.addMarker(lat, lng, resource);
        mapHelper.moveCamera(lat, lng);
    }

    @Override
    public void showPoi(PoiModel model) {
        // Creates a new controller, adapter and loader on every call and wires the loader in as
        // the list's data callback. The method then loads places around the model's coordinates.
        listController = new ListPresenter(this, binding.loadingView, binding.locationListView);
        poiAdapter = new PoiListAdapter(this);
        listController.setDataSource(poiAdapter);
        geocoder = new PoiListLoader(getApiClient());
        listController.bindCallback(geocoder);
        listController.setEmptyHint(R.drawable.icon_noresult, getString(R.string.search_result_empty));
        binding.locationListView.setOnItemClickListener(this);
        listController.setShowNetworkStatus(false);
        showLocation(model.location.latitude, model.location.longitude);
    }
    
    @Override
    public void showPoiAnimated(PoiModel model,boolean needAnimated){
        // Builds the title bar. The left view cancels, and the right view reuses the same layout
        // with its text changed to "confirm", which sends confirmPoi to the presenter.
        getTitleBar().setTitle((CharSequence)getString(R.string.edit_location));
        View leftView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        getTitleBar().setLeftView(leftView);
        getTitleBar().setLeftViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithTransition(4);
                    }
                });
        View rightView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        ((TextView) rightView.findViewById(R.id.cancel)).setText(getString(R.string.confirm));
        getTitleBar().addRightViewItem("locationTrim",rightView,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PoiPresenter) presenter).confirmPoi();                
            }
        });
    }
    

    @Override
    public void showMarker(PoiModel model) {
        Intent intent = new Intent(this, PoiSearchActivity.class);
        intent.putExtra("poi_model", model);
        // Request code 1000 is the one onActivityResult checks for.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void showCandidate(PoiModel model) {
        poiAdapter.setSelectedPoi(model);
    }

    @Override
    public void showSearchResult(PoiModel model) {
        poiAdapter.addPoi(model);
    }

    @Override
    public void showSelected(PoiModel model) {
        Intent intent = new Intent();
        intent.putExtra("latitude", model.location.latitude);
        intent.putExtra("longitude", model.location.longitude);
        // The result carries the place name under "address", next to its two coordinates.
        intent.putExtra("address", model.name);
        setResult(RESULT_OK, intent);
        finishWithTransition(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 is handled, and data is assumed non-null. The list is
        // reset before the returned place (key "poiInfo") goes to the presenter.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            binding.locationListView.setVisibility(View.VISIBLE);
            PoiModel poi = data.getParcelableExtra("poiInfo");
            listController.reset();
            ((PoiPresenter) presenter).showPoi(poi);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns off the map's own location layer; position is shown only through the marker from
        // showLocationAnimated.
        mapHelper.aMap.setMyLocationEnabled(false);
    }


    @Override
    protected void onResume() {
        // The map view is resumed before the activity's own onResume and paused before its
        // onPause.
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(locationReceiver);
        binding.mapView.onDestroy();
    }

    public void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.LOCATION_CHANGED");
        registerReceiver(locationReceiver, filter);
    }

    public PoiPresenter createTrimPresenter() {
        return new PoiPresenter(this, this.getApiClient());
    }

    @Override
    public Presenter createPresenter() {
        return this.createTrimPresenter();
    }

    @Override
    public String getCity() {
        return getString(R.string.schedule_location_trim_fail_toast);
    }

    @Override
    public String getKeyword() {
        return getString(R.string.add_checkin_get_location);
    }

    @Override
    public void clearPoiList() {
        poiAdapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // instanceof also rejects null, so rows that are not places are ignored.
        if (parent.getAdapter().getItem(position) instanceof PoiModel) {
            PoiModel model = (PoiModel) parent.getAdapter().getItem(position);
            ((PoiPresenter) presenter).selectPoi(model);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen without setting a result, the same way as the title bar's cancel
        // button.
        finishWithTransition(4);
    }

    @Override
    public String getAddress() {
        return getString(R.string.schedule_location_choose_location);
    }
}
