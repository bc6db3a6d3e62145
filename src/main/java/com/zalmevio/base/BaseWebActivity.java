/*
 * Shows one web page in a WebView built entirely in code, with a horizontal loading bar stacked
 * above it. onCreate runs the steps in a fixed order. initUrl resolves the address first.
 * initWebView then creates the view that the layout needs. The layout is built, the title bar is
 * wired, and loadUrl runs last. The WebViewClient and WebChromeClient come from overridable
 * factory methods. The client keeps every link inside this view, and the chrome client drives the
 * loading bar, the title and closing the screen.
 */
package com.zalmevio.base;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A screen showing one web page under a loading bar: the address comes from the link's "url"
 * parameter or the extra "url", and the link's "extra" parameter is kept for subclasses; the title
 * bar shows the page's title, and back goes back in the page's history first.
 */
public class BaseWebActivity extends BaseActivity {

    /**
     * Set by initUrl: the link's "url" query parameter wins, and the "url" extra is used only when
     * that parameter is missing or empty.
     */
    protected String url;
    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Set only when the screen is opened from a hierarchical link; otherwise it stays null.
     */
    protected String extraParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address must be resolved before loadUrl at the end of onCreate, and the WebView must
        // exist before it is added to the layout below.
        initUrl();
        initWebView();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style draws the 0 to 100 values that onProgressChanged feeds it as a
        // filling bar.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        page.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the page take all the space left under the loading bar.
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // The left title-bar view goes through onBackPressed, so it also steps back through the
        // page history before closing.
        initTitleBar();
        loadUrl(url);
    }

    protected void initUrl() {
        Uri data = getIntent().getData();
        // getQueryParameter throws on opaque URIs such as "mailto:x", so those links skip straight
        // to the extra.
        if (data != null && data.isHierarchical()) {
            url = data.getQueryParameter("url");
            extraParam = data.getQueryParameter("extra");
        }
        // For example, a link with "?url=" and an empty value still falls back to the "url" extra.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Subclasses swap in their own clients by overriding the two create methods rather than
        // this method.
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
    }

    protected void initTitleBar() {
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one navigation; only when no history is left are the keyboard
        // hidden and the screen closed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            hideKeyboard(webView);
            finish();
        }
    }

    public void loadUrl(String url) {
        // A null or empty address loads nothing, so the screen stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    protected WebChromeClient createWebChromeClient() {
        return new BaseWebChromeClient();
    }

    public class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address in the same view and returning true keeps every link inside this
            // screen instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class BaseWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar hides once progress reaches 100 and reappears when a later navigation
            // reports less than 100.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar follows each document title the page reports.
            getTitleBar().setTitle(title);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // A page script that closes its window closes the whole screen.
            finish();
        }
    }
}
