/*
 * Abstract activity that hosts a NestedWebView from the activity_webview layout. onCreate reads
 * the URL extra, enables JavaScript and DOM storage, installs a progress-reporting chrome client,
 * and shows the spinner. Subclasses attach a WebViewCallback through attachWebViewCallback, which
 * wraps it in a CallbackWebViewClient. They load pages with loadUrl, which runs on the UI thread.
 * Views are fetched through an id-keyed cache.
 */
package com.lanlemex.starz.ui.features.webapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.toolbar.MenuConfig;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.StarzApplication;
import com.lanlemex.starz.base.BaseActivity;
import com.lanlemex.starz.ui.views.NestedWebView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class WebViewActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    /**
     * Intent extra key read in onCreate to fill url.
     */
    private static final String EXTRA_URL = "URL";

    /**
     * In this class, only read and written through isLoaded and setLoaded.
     */
    public boolean loaded;

    public String url;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface WebViewCallback {
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        boolean shouldOverrideUrl(WebView view, String url);
    }

    @Override
    public MenuConfig createToolbarConfig() {
        // The toolbar title is the app name.
        return new MenuConfig.Builder().setViewId(R.id.mainToolbar).setTitle(StarzApplication.Companion.getStringResource(R.string.app_name)).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home
        if (item.getItemId() != 16908332) {
            // Other menu items are left unhandled.
            return false;
        }
        finish();
        return true;
    }

    public final boolean attachWebViewCallback(WebViewCallback callback) {
        // Returns false and changes nothing when the callback is null or the web view is not
        // found.
        if (callback == null || ((NestedWebView) findCachedView(ViewIds.webView)) == null) {
            return false;
        }
        ((NestedWebView) findCachedView(ViewIds.webView)).setWebViewClient(createWebViewClient(callback));
        return true;
    }

    public final WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is forwarded only when a host activity exists.
                Activity activity = WebViewActivity.this.getHostActivity();
                if (activity != null) {
                    activity.setProgress(newProgress * 1000);
                }
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return Integer.valueOf(R.layout.activity_webview);
    }

    /**
     * Like the fragment's cache, but the lookup runs on the activity's own views, and null results
     * are not stored.
     */
    public View findCachedView(int id) {
        View cachedView = this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            View foundView = findViewById(id);
            if (foundView != null) {
                this.viewCache.put(Integer.valueOf(id), foundView);
            }
            return foundView;
        }
        return cachedView;
    }

    public final WebViewClient createWebViewClient(WebViewCallback callback) {
        return new CallbackWebViewClient(callback, this);
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url stays null when no extra is supplied, and a null URL is ignored by loadUrlInWebView.
        if (getIntent() != null) {
            this.url = getIntent().getStringExtra(EXTRA_URL);
        }
        ((NestedWebView) findCachedView(ViewIds.webView)).getSettings().setDomStorageEnabled(true);
        ((NestedWebView) findCachedView(ViewIds.webView)).getSettings().setJavaScriptEnabled(true);
        ((NestedWebView) findCachedView(ViewIds.webView)).setWebChromeClient(createChromeClient());
        // The spinner stays visible until a CallbackWebViewClient's onPageFinished hides it.
        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.spinner);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void loadUrl(final String url) {
        // runOnUiThread runs the load at once on the UI thread, and posts it there from other
        // threads.
        runOnUiThread(() -> WebViewActivity.loadUrlInWebView(url, this));
    }

    public static final void loadUrlInWebView(String str, WebViewActivity webViewActivity) {
        // A null URL or a missing web view makes this a no-op.
        if (str != null) {
            WebView webView = (NestedWebView) webViewActivity.findCachedView(ViewIds.webView);
            if (webView != null) {
                webView.loadUrl(str);
            }
        }
    }
}
