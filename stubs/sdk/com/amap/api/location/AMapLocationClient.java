/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves, under the names the app
 * calls. It hands requests on to Android's LocationManager and, when asked, looks up addresses with
 * android.location.Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Location client. startLocation delivers the newest last-known fix at once (if there is one) and
 * then every fix the enabled providers report, at most once per interval each, until stopLocation.
 * Results always reach the listener later, on the main thread; when the option asks for the
 * address, it is looked up on a background thread first. Results of a request that was stopped or
 * restarted meanwhile are dropped.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> providerListeners = new ArrayList<LocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    // Counts starts and stops; a result belongs to the request it was made for.
    private int request;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** Takes effect at the next startLocation. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Restarts the request if one is running. */
    public void startLocation() {
        stopLocation();
        final int current = request;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = enabledProviders(manager);
        if (providers.isEmpty()) {
            deliver(failure(), current);
            return;
        }

        Location newest = null;
        try {
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
            for (String provider : providers) {
                LocationListener providerListener = new ProviderListener(current);
                manager.requestLocationUpdates(provider, option.getInterval(), 0f,
                        providerListener, Looper.getMainLooper());
                providerListeners.add(providerListener);
            }
        } catch (SecurityException e) {
            // No location permission.
            stopLocation();
            deliver(failure(), request);
            return;
        }
        if (newest != null) {
            resolve(newest, current);
        }
    }

    public void stopLocation() {
        request++;
        if (providerListeners.isEmpty()) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener providerListener : providerListeners) {
            manager.removeUpdates(providerListener);
        }
        providerListeners.clear();
    }

    /** The providers the mode asks for that exist on the device and are switched on. */
    private List<String> enabledProviders(LocationManager manager) {
        List<String> wanted = new ArrayList<String>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<String>();
        if (manager == null) {
            return enabled;
        }
        List<String> existing = manager.getAllProviders();
        for (String provider : wanted) {
            if (existing != null && existing.contains(provider) && manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    /**
     * Failures reach onLocationChanged, as in the AMap SDK, but as this plain result rather than
     * one that carries an error code and error info.
     */
    private static AMapLocation failure() {
        return new AMapLocation("none");
    }

    /** Adds the address when the option asks for it, then delivers. */
    private void resolve(Location fix, final int forRequest) {
        final AMapLocation result = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            deliver(result, forRequest);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                lookUpAddress(result);
                deliver(result, forRequest);
            }
        }, "AMapLocationGeocoder").start();
    }

    /** Runs off the main thread; a failed lookup leaves the address parts empty. */
    private void lookUpAddress(AMapLocation result) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(address.getAddressLine(i));
            }
            String city = address.getLocality() != null ? address.getLocality()
                    : address.getSubAdminArea();
            result.setAddressParts(line.toString(), city, address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare());
        } catch (IOException e) {
            // No network or no geocoding service: the fix goes out without an address.
        } catch (IllegalArgumentException e) {
            // Coordinates out of range.
        }
    }

    /** Posts to the main thread, so a result never arrives inside startLocation itself. */
    private void deliver(final AMapLocation result, final int forRequest) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (forRequest == request && listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    /** Receives one provider's updates for one request. */
    private class ProviderListener implements LocationListener {
        private final int forRequest;

        ProviderListener(int forRequest) {
            this.forRequest = forRequest;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (forRequest == request) {
                resolve(location, forRequest);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
