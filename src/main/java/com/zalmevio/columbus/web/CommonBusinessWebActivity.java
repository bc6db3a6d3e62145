/*
 * A general web page activity on top of BaseWebActivity. It lays a LoadingView over the page and
 * supplies its own WebView and Chrome clients. http and https links go through the base client,
 * any other scheme is handed to the system as an ACTION_VIEW intent, and load errors switch the
 * overlay to its failure state. Tapping that failure state hides the overlay and loads url again,
 * so a retry always uses whatever the url field holds at that moment.
 */
package com.zalmevio.columbus.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalmevio.base.BaseWebActivity;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.Logger;
import com.zalmevio.utils.NetworkUtils;

public class CommonBusinessWebActivity extends BaseWebActivity {

    protected LoadingView loadingView;

    @Override
    protected WebViewClient createWebViewClient() {
        return new CommonBusinessWebActivity.CommonWebViewClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay starts dismissed and is added above the content with match-parent params, so
        // it covers the page only after a call such as showFailed.
        loadingView = new LoadingView(this);
        loadingView.dismiss();
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(loadingView, layoutParams);
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingFailedClick(View v) {
                loadingView.dismiss();
                // Reloads the url field, so a subclass that rewrites it (DidiWebActivity appends
                // location) retries with the rewritten address.
                loadUrl(url);
            }

            @Override
            public void OnLoadingEmptyClick(View v) {

            }
        });
    }

    LinearLayout.LayoutParams layoutParams;

    public class CommonWebViewClient extends BaseWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // result starts true, so a null or empty url counts as handled and nothing loads.
            // Non-web schemes also return true after the intent is tried, which keeps the WebView
            // from loading them itself.
            boolean result = true;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    result = super.shouldOverrideUrlLoading(view, url);
                } else {
                    //open other appllication
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.debug("No activity for URL:" + url);
                    }
                }
            }
            return result;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so a page whose certificate fails never loads.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug("URL:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // When NetworkUtils reports -1, the fixed code 1025 is passed instead of the WebView's
            // own error code, so LoadingView can show a separate failure for that case.
            if (NetworkUtils.getNetworkType(CommonBusinessWebActivity.this) == -1) {
                loadingView.showFailed(1025, null);
            } else {
                loadingView.showFailed(errorCode, null);
            }
        }
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new CommonBusinessWebActivity.CommonWebChromeClient();
    }

    public class CommonWebChromeClient extends BaseWebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }
}
