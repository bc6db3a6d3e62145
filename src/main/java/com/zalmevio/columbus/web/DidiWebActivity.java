/*
 * Adds the last known location to the start url after initUrl, so the page opens with the user's
 * city and coordinates. If no location is known, the url is used unchanged.
 */
package com.zalmevio.columbus.web;

import com.amap.api.location.AMapLocation;
import com.zalmevio.columbus.util.LocationHelper;

/**
 * 滴滴wap
 */

public class DidiWebActivity extends CommonBusinessWebActivity {

    @Override
    protected void initUrl() {
        super.initUrl();
        appendLocation();
    }

    private void appendLocation() {
        LocationHelper locationHelper = LocationHelper.getInstance(this);
        AMapLocation lastLocation = locationHelper.getLastLocation();
        if (lastLocation != null) {
            StringBuilder builder = new StringBuilder(url);
            // Example: city X, latitude 31.2 and longitude 121.5 give
            // url?city=X&maptype=baidu&fromlat=31.2&fromlng=121.5. The city is appended as is,
            // without URL encoding.
            builder.append("?city=").append(lastLocation.getCity());
            builder.append("&maptype=baidu");
            builder.append("&fromlat=").append(lastLocation.getLatitude());
            builder.append("&fromlng=").append(lastLocation.getLongitude());
            url = builder.toString();
        }
    }

}
