/*
 * Stand-in for the AMap (Gaode) map SDK, which no registry serves, under the names the app calls.
 * The map behind one MapView: it keeps the markers, the camera position, the UI settings and the
 * listeners, and has the MapView show the markers as rows.
 */
package com.amap.api.maps;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}. A click on a marker goes to the OnMarkerClickListener; unless that
 * returns true, the marker's info window opens (one at a time). The window comes from the
 * InfoWindowAdapter (getInfoWindow, else getInfoContents in a plain frame), else it shows the
 * title; a marker with neither has no window. A click on the window goes to the
 * OnInfoWindowClickListener.
 */
public class AMap {

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled, so the info window stays closed. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's content inside the default frame, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget;
    private float cameraZoom = 10f;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            protected void onInfoWindowChanged() {
                if (isInfoWindowShown()) {
                    for (Marker other : new ArrayList<Marker>(markers)) {
                        if (other != this) {
                            other.hideInfoWindow();
                        }
                    }
                }
                mapView.showMarkers();
            }

            @Override
            protected void onRemoved() {
                markers.remove(this);
                mapView.showMarkers();
            }
        };
        markers.add(marker);
        mapView.showMarkers();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        List<Marker> removed = new ArrayList<Marker>(markers);
        markers.clear();
        for (Marker marker : removed) {
            marker.remove();
        }
        mapView.showMarkers();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        mapView.showCamera(cameraTarget, cameraZoom);
    }

    /** Kept only: the stand-in draws no own-location layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        mapView.showMarkers();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    /** Called by the MapView when a marker's row is clicked. */
    void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (infoWindowAdapter != null || !TextUtils.isEmpty(marker.getTitle())) {
            marker.showInfoWindow();
        }
    }

    /** Called by the MapView when an open info window is clicked. */
    void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The view of the marker's open info window, or null when it has none. */
    View makeInfoWindow(Marker marker) {
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window != null) {
                return window;
            }
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents != null) {
                return mapView.frameInfoContents(contents);
            }
        }
        if (!TextUtils.isEmpty(marker.getTitle())) {
            return mapView.defaultInfoWindow(marker.getTitle());
        }
        return null;
    }

    /** Drops markers and listeners when the MapView is destroyed. */
    void destroy() {
        clear();
        markerClickListener = null;
        infoWindowClickListener = null;
        infoWindowAdapter = null;
    }
}
