/*
 * Forwards WebView page events to a WebViewCallback and its host WebViewActivity. When a page
 * finishes it hides the activity's spinner. URL-override decisions and load errors are delegated
 * to the callback.
 */
package com.lanlemex.starz.ui.features.webapp;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.ui.ViewIds;

public final class CallbackWebViewClient extends WebViewClient {
    public final WebViewActivity.WebViewCallback callback;
    public final WebViewActivity activity;

    public CallbackWebViewClient(WebViewActivity.WebViewCallback webViewCallback, WebViewActivity webViewActivity) {
        super();
        this.callback = webViewCallback;
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The spinner is looked up through the activity's view cache. It is null-checked because
        // the lookup can return null.
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.spinner);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Under the WebViewClient contract, returning true stops the WebView from loading the URL
        // itself.
        return this.callback.shouldOverrideUrl(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The callback sees the error before the default WebViewClient handling runs.
        this.callback.onReceivedError(view, request, error);
        super.onReceivedError(view, request, error);
    }
}
