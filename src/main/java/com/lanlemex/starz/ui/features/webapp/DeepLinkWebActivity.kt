package com.lanlemex.starz.ui.features.webapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.ui.ViewIds

/**
 * The app's web view screen (WebViewActivity): shows the page of its URL extra, such as the help
 * pages, the terms or a deep link's web page.
 */
class DeepLinkWebActivity : WebViewActivity(), WebViewActivity.WebViewCallback {

    companion object {
        private const val EXTRA_URL = "URL"
        private const val EXTRA_DEEP_LINK = "isDeepLink"

        /** The same companion under the names that Java callers use. */
        @JvmField
        val companion: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        /**
         * Opens the page; nothing happens without a URL.
         */
        fun open(context: Context?, url: String?, isDeepLink: Boolean) {
            if (context == null || url.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, DeepLinkWebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_DEEP_LINK, isDeepLink)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun openUrl(context: Context?, url: String?, isDeepLink: Boolean) = open(context, url, isDeepLink)

        fun start(context: Context?, url: String?, isDeepLink: Boolean) = open(context, url, isDeepLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachWebViewCallback(this)
        loadUrl(url)
    }

    /**
     * The page's own links load in the web view.
     */
    override fun shouldOverrideUrl(view: WebView, url: String): Boolean = false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        findCachedView(ViewIds.spinner)?.visibility = View.GONE
    }
}
