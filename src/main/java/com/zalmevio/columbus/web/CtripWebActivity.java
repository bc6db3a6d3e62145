/*
 * A CommonBusinessWebActivity variant whose title bar gets a close item and whose back arrow walks
 * back through web history. The title bar shows the title passed in the launch Uri instead of the
 * page's own title. Its Chrome client also drives the progress bar and grants geolocation.
 */
package com.zalmevio.columbus.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmevio.columbus.R;

public class CtripWebActivity extends CommonBusinessWebActivity {
    String title = "";

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The close item reuses the title_right_submit layout with its text changed to the close
        // string. Existing right views are removed first.
        View title_right = LayoutInflater.from(this).inflate(R.layout.title_right_submit, null);
        TextView close = (TextView) (title_right.findViewById(R.id.submit));
        close.setText(getString(R.string.close));
        getTitleBar().removeRightViews();
        getTitleBar().addRightViewItem("close", title_right, null);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With web history and an empty extraParam, the user is asked to confirm before
                // the screen closes. With history and a non-empty extraParam, the view goes back
                // one page. With no history, the screen closes at once.
                if (webView.canGoBack()) {
                    if (TextUtils.isEmpty(extraParam)) {
                        new AlertDialog.Builder(CtripWebActivity.this)
                                .setTitle(getString(R.string.whether_close_alert))
                                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Hides the keyboard before finishing.
                                        hideKeyboard(webView);
                                        finish();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Replaces the Chrome client only when a title has been set.
        if (!TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(createWebChromeClient());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a data Uri in the launch intent. A missing title query parameter leaves title
        // null.
        title = getIntent().getData().getQueryParameter("title");
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new CtripWebChromeClient();
    }

    public class CtripWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Ignores the page's own title and always shows the one from the launch Uri.
            getTitleBar().setTitle((CharSequence) CtripWebActivity.this.title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
        }
    }
}
