/*
 * Gives fragments a getter for the application's network manager and two helpers that act through
 * the host activity, but only when that host is a BaseActivity.
 */
package com.zalmevio.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalmevio.network.service.NetworkManager;

/**
 * The fragment base: starts screens with the host activity's transitions, so that their results come
 * back to the fragment, and reaches the shared network manager.
 */
public class ActivityResultHandler extends Fragment {

    public NetworkManager getApiClient() {
        // Reads the manager through AppComponent's static instance, which is set in
        // AppComponent.onCreate; before then getInstance returns null and this call throws
        // NullPointerException.
        return AppComponent.getInstance().getNetworkManager();
    }

    public void startActivityForResultWithTransition(Intent intent, int requestCode, int slideType) {
        // Starting through the fragment's own startActivityForResult delivers the result to this
        // fragment's onActivityResult. The transition is applied afterwards, and a host that is
        // not a BaseActivity gets no transition call.
        startActivityForResult(intent, requestCode);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).applyTransitionAnimation(slideType);
        }
    }

    public void openUrl(String url) {
        // A detached fragment's getActivity returns null and fails the instanceof test, so nothing
        // happens; the same holds for a host that is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openUrl(url);
        }
    }
}
