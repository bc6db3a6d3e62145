/*
 * Wraps an AMap location client in an app-wide singleton that gets one fix with an address and
 * announces it by system broadcast. startLocation first checks whether the GPS or network provider
 * is on. If neither is, it shows a system-level dialog linking to location settings, then starts
 * the client either way. Each client callback stores the fix, records in locationStatus whether it
 * carried an address, broadcasts it and stops the client until startLocation is called again.
 * Callers read the cached fix, city name and status through the getters.
 */
package com.zalmevio.columbus.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalmevio.columbus.R;
import com.zalmevio.util.DeviceUtils;

public class LocationHelper {
    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a
     * reference to a partly built helper.
     */
    private static volatile LocationHelper instance;
    private AMapLocation lastLocation;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private LocationChangeListener locationListener;
    private Context context;
    /**
     * Status codes set by this class: 0 after construction, 1 once startLocation has run, 2 when
     * the last fix had a non-empty address, -1 when it did not.
     */
    private int locationStatus;

    private LocationHelper(Context context) {
        this.context = context;
        initLocationClient();
        this.locationStatus = 0;
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from building two clients. Only the first caller's context counts, and it is reduced
     * to the application context so the singleton holds no Activity.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private void initLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Interval in milliseconds for continuous fixes, though broadcastLocation stops the
            // client after the first callback.
            locationOption.setInterval(5000);
            locationOption.setNeedAddress(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationListener = new LocationChangeListener();
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Called for every fix from the listener; receivers read the AMapLocation from the "bundle"
     * extra under the key "location", and the stop that follows makes each startLocation yield a
     * single broadcast.
     */
    private void broadcastLocation() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("location", getLastLocation());
        intent.putExtra("bundle", bundle);
        intent.setAction("com.zalmevio.columbus.action.LOCATION_CHANGED");
        context.sendBroadcast(intent);
        // 只需要定位一次,防止多余的定位耗电
        locationClient.stopLocation();
    }

    /**
     * The provider check only prompts; the client is started even when it reports that providers
     * are off.
     */
    public void startLocation() {
        checkLocationEnabled();
        locationClient.startLocation();
        locationStatus = 1;
    }

    /**
     * 检查定位功能是否开启
     */
    public Boolean checkLocationEnabled() {
        Boolean isEnabled = true;
        // Once a fix with an address has arrived (status 2), the dialog is no longer shown even if
        // providers are off.
        if (!isLocationEnabled() && locationStatus != 2) {
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            AlertDialog customDialog = adb
                    .setTitle(context.getString(R.string.other_hint))
                    .setMessage(context.getString(R.string.other_set_location_permissions_alert))
                    .setPositiveButton(context.getString(R.string.other_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(context.getString(R.string.other_okay), null)
                    .setCancelable(true).create();

            Window win = customDialog.getWindow();
            // The context is the application context, which has no window token, so the dialog
            // needs a system window type: the overlay type on Android O and later, the
            // system-alert type before.
            win.setType(DeviceUtils.isAndroidO() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            try {
                customDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // The prompt cannot be shown without the overlay permission; the return value still
                // reports that providers are off.
            }
            isEnabled = false;
        }

        return isEnabled;
    }


    /**
     * Returns whether the GPS or the network location provider is enabled
     *
     * @return boolean - true if at least one of the two providers is enabled and false if not
     */
    public boolean isLocationEnabled() {
        Context appContext = context.getApplicationContext();
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_enabled || network_enabled) return true;

        return false;
    }

    /**
     * 位置变化监听
     */
    private class LocationChangeListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix is stored and broadcast whether or not it has an address; a null or empty
            // address sets status -1, a non-empty one sets 2.
            if (!TextUtils.isEmpty(location.getAddress())) {
                LocationHelper.this.locationStatus = 2;
                LocationHelper.this.lastLocation = location;
            } else {
                LocationHelper.this.lastLocation = location;
                LocationHelper.this.locationStatus = -1;
            }
            broadcastLocation();
        }
    }

    public AMapLocation getLastLocation() {
        return this.lastLocation;
    }

    /**
     * Strips every "市" character from the city, so "ABC市" becomes "ABC"; returns null when there
     * is no fix yet or its city is empty.
     */
    public String getCityName() {
        if (lastLocation != null && !TextUtils.isEmpty(lastLocation.getCity())) {
            return lastLocation.getCity().replace("市", "");
        }
        return null;
    }

    public int getLocationStatus() {
        return locationStatus;
    }
}
