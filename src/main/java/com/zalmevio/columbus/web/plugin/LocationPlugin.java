/*
 * Answers two Cordova actions with the device's city name or address. Each action stores its
 * callback, records which answer it wants, starts a location request and sends a kept NO_RESULT so
 * the JavaScript callback stays open. The receiver registered in initialize then waits for the
 * location-changed broadcast and sends one final OK or ERROR result through the stored callback.
 * Both actions share the single stored callback and flag, so a second request made before the
 * broadcast replaces the first.
 */
package com.zalmevio.columbus.web.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalmevio.columbus.util.LocationHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class LocationPlugin extends BasePlugin {

    /** Whether the pending request asked for the address rather than the city. */
    private boolean addressRequested;

    /**
     * Runs on each location-changed broadcast, reads the outcome from the LocationHelper singleton
     * and completes whichever request is pending.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.columbus.action.LOCATION_CHANGED".equals(intent.getAction())) {
                // location may have been started elsewhere without a pending request
                if (currentCallbackContext == null) {
                    return;
                }
                PluginResult result;
                // Only status 2 counts as success; any other value produces the "Location Failed"
                // error.
                if (LocationHelper.getInstance(context).getLocationStatus() == 2) {
                    result = new PluginResult(PluginResult.Status.OK, addressRequested
                            ? LocationHelper.getInstance(context).getLastLocation().getAddress()
                            : LocationHelper.getInstance(context).getCityName());
                } else {
                    result = new PluginResult(PluginResult.Status.ERROR, "Location Failed");
                }
                // A false keepCallback closes the JavaScript callback, so each request gets one
                // final answer after its NO_RESULT.
                result.setKeepCallback(false);
                currentCallbackContext.sendPluginResult(result);
            }
        }
    };

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.LOCATION_CHANGED");
        // Registered once per plugin instance and unregistered in onDestroy.
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {

        if ("getLocateCity".equals(action)) {
            return getLocateCity(callbackContext);
        } else if ("getLocateAddress".equals(action)) {
            return getLocateAddress(callbackContext);
        }
        // Returning false makes Cordova report the action as invalid to JavaScript.
        return false;
    }

    /**
     * 获取定位
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getLocateCity(CallbackContext callbackContext) throws JSONException {
        // Overwrites any earlier pending callback, which then never receives an answer.
        currentCallbackContext = callbackContext;
        addressRequested = false;
        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        // Keeping the callback open lets the broadcast receiver send the real result later.
        result.setKeepCallback(true);
        LocationHelper.getInstance(context).startLocation();
        callbackContext.sendPluginResult(result);
        return true;
    }

    /**
     * 获取定位地址
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getLocateAddress(CallbackContext callbackContext) throws JSONException {
        currentCallbackContext = callbackContext;
        addressRequested = true;
        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        result.setKeepCallback(true);
        LocationHelper.getInstance(context).startLocation();
        callbackContext.sendPluginResult(result);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy skip unregistering, which would
        // otherwise throw for a receiver that is no longer registered.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

}
