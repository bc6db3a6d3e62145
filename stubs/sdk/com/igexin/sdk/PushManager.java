/*
 * Stand-in for the Getui push SDK (not served by any registry), under the name the app calls. It
 * gives the app a client id the way the SDK does: as a broadcast with action 10002 and the extra
 * "clientid", which the app's PushReceiver turns into its push token. No push ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public class PushManager {

    /** The broadcast action the app's receiver is registered for in its manifest. */
    public static final String ACTION = "com.igexin.sdk.action.CLIENT_ID";

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the service: the first time, a client id is made and handed to the app's receivers. */
    public void initialize(Context context) {
        if (clientId == null) {
            // The id lives only in this field, so each process run gets a new one, whereas the
            // Getui SDK keeps its client id across launches.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION), PackageManager.GET_META_DATA)) {
            Intent explicit = new Intent(intent);
            explicit.setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            context.sendBroadcast(explicit);
        }
    }
}
