/*
 * Stand-in for the AMap (Gaode) map SDK, which no registry serves, under the names the app calls.
 * A marker placed by AMap.addMarker: its position, title and icon, and whether its info window is
 * open.
 */
package com.amap.api.maps.model;

/**
 * A marker on an AMap. Only the map makes markers; it overrides the protected hooks to redraw when
 * the info window opens or closes and to drop a removed marker.
 */
public class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;
    private boolean removed;

    protected Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens the info window; the map closes any other marker's window. */
    public void showInfoWindow() {
        if (!removed && !infoWindowShown) {
            infoWindowShown = true;
            onInfoWindowChanged();
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            onInfoWindowChanged();
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map; it cannot be shown again. */
    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            onRemoved();
        }
    }

    protected void onInfoWindowChanged() {
    }

    protected void onRemoved() {
    }
}
