/*
 * Shows a page from the app's asset www folder inside an Apache Cordova web view and wires
 * Cordova's system engine to custom WebView and Chrome clients. onCreate calls the overridable
 * prepareUrl before super.onCreate, so targetUrl and the navigation and progress flags are set
 * first. It then parses Cordova's config, builds the engine and web view, loads targetUrl, and
 * forwards lifecycle calls and activity results to Cordova. A global layout listener tracks the
 * visible window height and reports keyboard show and hide to the page through nativeCallback.
 */
package com.zalmevio.columbus.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmevio.base.ActivityPresenter;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.widget.util.ScreenUtils;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebActivity extends BaseActivity {

    protected String targetUrl;
    protected boolean hideProgress;
    protected boolean hideNavigation;
    protected ProgressBar progressBar;

    protected void prepareUrl() {
        Uri uri = getIntent().getData();
        String targetUrl = null;
        if (uri != null) {
            targetUrl = uri.getQueryParameter("url");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = getIntent().getStringExtra("url");
        }
        this.targetUrl = "file:///android_asset/www/" + targetUrl;
        if (uri != null) {
            hideNavigation = uri.getBooleanQueryParameter("hide_nav", false);
            hideProgress = uri.getBooleanQueryParameter("hide_progress", true);
        }
    }

    public class CordovaWebViewClient extends SystemWebViewClient {
        public CordovaWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is touched only when hideProgress is false, and the same check guards the
            // finish and progress callbacks.
            if (!hideProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hideProgress) {
                // Hides the bar 300 ms after the page finishes, through a Handler on the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (url.startsWith("tel://")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }

    public class CordovaWebChromeClient extends SystemWebChromeClient {

        public CordovaWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin without asking. The false retain flag means the
            // grant is not stored.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!hideProgress) {
                progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    protected ActivityPresenter createTitleBar() {
        ActivityPresenter presenter = null;
        // Chooses presenter type 2 when navigation is hidden and 1 otherwise. hideNavigation comes
        // from prepareUrl, which onCreate runs before super.onCreate.
        if (hideNavigation) {
            presenter = new ActivityPresenter(this, 2);
        } else {
            presenter = new ActivityPresenter(this, 1);
        }
        return presenter;
    }

    private CordovaWebView webView;

    public CordovaWebView getWebView() {
        return webView;
    }


    /**
     * Cordova's bridge to this activity. startActivityForResult records the requesting plugin, so
     * onActivityResult can later hand the result back to that plugin.
     */
    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.activityResultCallback = plugin;
        }

        @Override
        public Object onMessage(String id, Object data) {
            return super.onMessage(id, data);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
            return super.onActivityResult(requestCode, resultCode, intent);
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.activityResultCallback = command;
            super.startActivityForResult(command, intent, requestCode);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to the Cordova interface, and super is not called.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so that subclasses' prepareUrl overrides have set
        // targetUrl and the flags before the base activity uses them.
        prepareUrl();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cordova_web_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        ConfigXmlParser parser = new ConfigXmlParser();
        // Parses the app's Cordova config. Its plugin entries and preferences are passed to init
        // below.
        parser.parse(this);

        SystemWebView systemWebView = (SystemWebView) findViewById(R.id.tutorialView);
        SystemWebViewEngine systemWebViewEngine = new SystemWebViewEngine(systemWebView);
        // The clients are attached to the SystemWebView before CordovaWebViewImpl wraps the same
        // engine. init must run before loadUrl so plugins and preferences are in place.
        systemWebView.setWebViewClient(new CordovaWebViewClient(systemWebViewEngine));
        systemWebView.setWebChromeClient(new CordovaWebChromeClient(systemWebViewEngine));
        webView = new CordovaWebViewImpl(systemWebViewEngine);
        webView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        webView.loadUrl(targetUrl);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        if (hideNavigation) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // With navigation hidden, the loading view is pushed 44 dp down from the top.
            layoutParams.topMargin = ScreenUtils.dpToPx(this, 44.0F);
            loadingView.setLayoutParams(layoutParams);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel density is used to turn the height difference into dp.
        final float density = metrics.density;
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        ViewTreeObserver.OnGlobalLayoutListener mlistener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int previousHeightDiffrence = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // heightDiff is the covered height in dp. Example: a root of 1920 px, a visible
                // bottom of 1200 px and density 3 give (1920 - 1200) / 3 = 240 dp.
                int heightDiff = (int) ((rootView.getRootView().getHeight() - r.bottom) / density);
                // A value above 100 that differs from the last one reports a show, with the height
                // in place of the %@ placeholder. A fall of more than 100 reports a hide. Example:
                // 240 then 0 fails the first test (0 is not above 100), and 240 - 0 = 240 triggers
                // didKeyboardHide. previousHeightDiffrence is updated on every layout pass.
                if (heightDiff > 100 && heightDiff != previousHeightDiffrence) { // if more than 100 dp, its probably a keyboard...
                    getWebView().sendJavascript("nativeCallback('didKeyboardShow','%@')".replace("%@", Integer.toString(heightDiff)));
                } else if (heightDiff != previousHeightDiffrence && previousHeightDiffrence - heightDiff > 100) {
                    getWebView().sendJavascript("nativeCallback('didKeyboardHide')");
                }
                previousHeightDiffrence = heightDiff;
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mlistener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removes the engine's view from its parent before Cordova destroys it.
            ViewGroup vg = (ViewGroup) (webView.getEngine().getView().getParent());
            if (vg != null) {
                vg.removeView(webView.getEngine().getView());
            }
            webView.handleDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (webView != null) {
            webView.handleStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.handleStop();
        }
    }

    private LoadingView loadingView;

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.dismiss();
    }
}
