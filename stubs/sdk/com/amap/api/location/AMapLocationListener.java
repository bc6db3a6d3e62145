/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves, under the names the app
 * calls. The callback through which AMapLocationClient hands over each location result.
 */
package com.amap.api.location;

/**
 * Receives the results of an {@link AMapLocationClient} on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
