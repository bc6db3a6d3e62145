/*
 * Request that sends a JSON body. Callers set either a parameter map or any body object, and
 * addHeaders, besides adding the token, agent, version, accept and language headers, turns that
 * choice into the real body. When both are set, the map takes precedence over the body object.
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

public class JsonRequest extends RequestManager {
    Object body;
    Map<String, Object> params;

    public JsonRequest(String apiLocation, String method) {
        super(ApiEndpoints.buildUrl(apiLocation), method);
    }

    public JsonRequest(String apiLocation, String method, int delayMilliseconds) {
        super(ApiEndpoints.buildUrl(apiLocation), method, delayMilliseconds);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Only stores the object; it hides the superclass setBody, which gets the wrapped JSON only
     * inside addHeaders.
     */
    public void setBody(Object body) {
        this.body = body;
    }

    public void setParams(Map<String, Object> params){
        this.params = params;
    }

    @Override
    public void addHeaders() {
        addHeader("Token", UserSession.getInstance().getToken());
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("(Android;").append(Build.VERSION.RELEASE).append(";").append(Build.MODEL).append(")");
        addHeader("Agent", userAgent.toString());
        addHeader("VersionCode", AppInfoUtils.getVersionCode(AppComponent.getInstance()));
        addHeader("Accept", "application/json");
        addHeader("Accept-Language", LocaleUtils.getAppLanguage());
        // The body is built from whatever params or body hold when addHeaders runs. A non-null map
        // wins; otherwise body is wrapped even when it is null.
        if(params != null){
            super.setBody(new RequestBodies.JsonBody(params));
        }else{
            super.setBody(new RequestBodies.JsonBody(body));
        }
    }
}
