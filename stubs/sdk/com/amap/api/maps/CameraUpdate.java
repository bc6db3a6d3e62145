/*
 * Stand-in for the AMap (Gaode) map SDK, which no registry serves, under the names the app calls.
 * A change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A new camera target and/or zoom level; a null target or NaN zoom leaves that part unchanged.
 */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
