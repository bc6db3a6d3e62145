/*
 * Handles push-service broadcasts. When the bundled "action" extra is 10002, it reads the
 * "clientid" extra and saves it as the push token in the shared user session; it ignores every
 * other action.
 */
package com.zalmevio.columbus.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalmevio.columbus.util.UserSession;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so such a broadcast goes to the default
        // branch and does nothing.
        int type = data.getInt("action");
        switch (type) {
            // the push service has assigned a client id
            case 10002:
                String clientId = data.getString("clientid");
                UserSession.getInstance().updatePushToken(clientId);
                break;
            default:
                break;
        }
    }
}
