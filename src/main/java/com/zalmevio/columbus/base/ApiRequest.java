/*
 * Builds form-encoded API requests. The constructors turn an endpoint path into a full URL through
 * ApiEndpoints.buildUrl. setParams wraps a string map in a FormBody, and getParams reads it back
 * through that body. addHeaders attaches session, device, locale and app version headers.
 */
package com.zalmevio.columbus.base;

import android.os.Build;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.LocaleUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.request.RequestBodies;
import com.zalmevio.network.request.RequestManager;
import com.zalmevio.util.AppInfoUtils;

import java.util.Map;

public class ApiRequest extends RequestManager {

    public ApiRequest(String apiLocation, String method) {
        super(ApiEndpoints.buildUrl(apiLocation), method);
    }

    public ApiRequest(String apiLocation, String method, int delayMilliseconds) {
        super(ApiEndpoints.buildUrl(apiLocation), method, delayMilliseconds);
    }

    public Map<String, String> getParams() {
        // Precondition: the body must be a FormBody, which setParams sets; any other body type
        // fails this cast.
        return ((RequestBodies.FormBody) getBody()).getParams();
    }

    public void setParams(Map<String, String> params) {
        setBody(new RequestBodies.FormBody(params));
    }

    @Override
    public void addHeaders() {
        // The token is read from the shared session each time headers are added, so a login or
        // logout changes what later requests send.
        addHeader("Token", UserSession.getInstance().getToken());
        addHeader("Encryption", "CLB_NONE");
        StringBuilder userAgent = new StringBuilder();
        // Example: Android 9 on a device whose model string is "X1" gives "(Android;9;X1)".
        userAgent.append("(Android;").append(Build.VERSION.RELEASE).append(";").append(Build.MODEL).append(")");
        addHeader("Agent", userAgent.toString());
        addHeader("Accept-Language", LocaleUtils.getAppLanguage());
        addHeader("VersionCode", AppInfoUtils.getVersionCode(AppComponent.getInstance()));
        addHeader("Accept", "application/vnd.columbus.v1+json");
    }
}
