/*
 * Shows one point of interest on an AMap map, with a marker and an info window that can be
 * clicked. The address and coordinates come either from the query parameters of the intent's data
 * Uri or from intent extras. onCreate parses the intent before it builds the map, because both the
 * marker and the camera use the parsed lat and lng. The map view's lifecycle is forwarded from
 * onPause, onResume and onDestroy.
 */
package com.zalmevio.columbus.map.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.util.MapHelper;

public class PoiMapActivity extends BaseActivity {

	/** 地址  */
	private String address;
	/** 纬度  */
	private double lat;
	/** 经度  */
	private double lng;
	
	// 地图对象
	private MapHelper mapHelper = new MapHelper();
	private MapView mapView;
	
	void parseIntent() {
		Uri uri = getIntent().getData();
		
		// With no data Uri the values come from the extras "addr", "lat" and "lng", and each
		// coordinate defaults to 0.0.
		if (uri == null) {
			address = getIntent().getStringExtra("addr");
			lat = getIntent().getDoubleExtra("lat", 0.);
			lng = getIntent().getDoubleExtra("lng", 0.);
		}else {
	        address = uri.getQueryParameter("address");
	        String latStr = uri.getQueryParameter("lat");
	        String lngStr = uri.getQueryParameter("lng");
	        // A missing or empty parameter leaves the coordinate at its field default of 0.0. A
	        // non-numeric value makes parseDouble throw NumberFormatException.
	        if (!TextUtils.isEmpty(latStr)) {
	        	lat = Double.parseDouble(latStr);
	        }
	        if (!TextUtils.isEmpty(lngStr)) {
	        	lng = Double.parseDouble(lngStr);
	        }
		}
	}
	
	void initMap() {
		// The marker uses the title "address", which can be null when neither source supplied one.
		mapHelper.addMarker(lat, lng, R.drawable.icon_gcoding, address);
		mapHelper.enableMarkerClick();
		mapHelper.enableInfoWindowAdapter();
		mapHelper.enableInfoWindowClick();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.poi_map_activity);
		
		parseIntent();
		
		getTitleBar().setTitle((CharSequence)getString(R.string.map_poi_title));
		
		mapView = (MapView)findViewById(R.id.bmapView);
		mapHelper.init(mapView, savedInstanceState, this);
		mapHelper.uiSettings.setCompassEnabled(true);
		initMap();
		mapHelper.aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		
		// Centering on the marker is posted to the map view's queue 300 ms later, after the zoom
		// to level 15 has already been applied.
		mapView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapHelper.moveCamera(lat, lng);
			}
		}, 300);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mapView.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		mapView.onResume();
	}
}
