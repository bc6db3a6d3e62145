/*
 * Wraps an AMap map view. init must run first: it takes the map and its UiSettings from the
 * MapView, forwards the saved state to MapView.onCreate and stores the context, and the other
 * methods dereference aMap or context that init sets. addMarker places a marker with a drawable
 * icon and an optional title. The enable methods register this object as the info-window adapter,
 * the info-window click listener or the marker click listener; the callbacks show a title-only
 * popup, hide it when clicked, and return false from marker clicks.
 */
package com.zalmevio.columbus.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalmevio.columbus.R;

public class MapHelper implements
		AMap.InfoWindowAdapter, 
		AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener {
	
	protected Context context;
	
	public UiSettings uiSettings;
	public AMap aMap;
	public MapView mapView;
	/**
	 * Overwritten by each addMarker call, so it refers only to the most recently added marker.
	 */
	public Marker marker;
	
	public Marker addMarker(double latitude, double longtitude, int drawableRes){
		return addMarker(latitude, longtitude, drawableRes, "");
	}
	
	public Marker addMarker(double latitude, double longtitude, int drawableRes ,String title) {
		LatLng latLng = new LatLng(latitude,longtitude);
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawableRes);
		MarkerOptions options = new MarkerOptions().position(latLng).icon(descriptor);
		if (!TextUtils.isEmpty(title)) {
			options.title(title);
		}
		
		marker = aMap.addMarker(options);
		return marker;
	}
	
	public void enableMarkerClick() {
		aMap.setOnMarkerClickListener(this);
	}
	
	public void moveCamera(double latitude, double longtitude){
		LatLng latLng = new LatLng(latitude,longtitude);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
	}

	
	public void init(MapView mapView,Bundle savedInstanceState,Context context){
		this.mapView = mapView;
		aMap = this.mapView.getMap();
		
		uiSettings = aMap.getUiSettings();
		
		this.mapView.onCreate(savedInstanceState);
		this.context = context;
	}
	
	public void enableInfoWindowAdapter() {
		aMap.setInfoWindowAdapter(this);
	}
	
	public void enableInfoWindowClick() {
		aMap.setOnInfoWindowClickListener(this);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 自定义infowindow窗口
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// A new popup view is inflated for every info window with no parent, using the context
		// stored by init.
		View infoWindow = LayoutInflater.from(context).inflate(R.layout.map_popup, null);
		
		((TextView) infoWindow.findViewById(R.id.title)).setText(marker.getTitle());
		return infoWindow;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

}
