/*
 * Gives every web plugin two shared fields: context, the hosting activity, set once Cordova
 * initializes the plugin, and currentCallbackContext, a JavaScript callback that subclasses keep
 * and answer later.
 */
package com.zalmevio.columbus.web.plugin;

import com.zalmevio.columbus.web.CordovaWebActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class BasePlugin extends CordovaPlugin {

    protected CordovaWebActivity context;
    protected CallbackContext currentCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The cast throws ClassCastException if the plugin is hosted by any other activity type,
        // so these plugins work only inside CordovaWebActivity.
        context = (CordovaWebActivity) cordova.getActivity();
    }

}
