/*
 * Part of the backend stand-in (see BackendServer): the trace server the debug screen points the app
 * at, which keeps the analytics events and crash reports it is sent.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonObject;

final class DebugApi {

    private DebugApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/logdata/logservice/dolog", call -> {
            if (call.param("category") == null || call.param("action") == null) {
                throw new BackendServer.ApiError(1, "缺少事件类别或动作");
            }
            AccountApi.array(state, "analytics_events").add(call.json);
            return null;
        });

        backend.on("/logdata/logservice/logcrash", call -> {
            if (call.param("uuid") == null || call.param("exp") == null) {
                throw new BackendServer.ApiError(1, "缺少崩溃信息");
            }
            AccountApi.array(state, "crash_reports").add(call.json);
            return null;
        });
    }
}
