/*
 * Stand-in for the AMap (Gaode) map SDK, which no registry serves, under the names the app calls.
 * It keeps the id of the drawable a marker is drawn with.
 */
package com.amap.api.maps.model;

/**
 * A marker image, made by {@link BitmapDescriptorFactory}.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the image comes from. */
    public int getResourceId() {
        return resourceId;
    }
}
