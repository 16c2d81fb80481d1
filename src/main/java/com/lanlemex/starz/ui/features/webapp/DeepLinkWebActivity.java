package com.lanlemex.starz.ui.features.webapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlemex.starz.ui.features.main.MainActivity;

/**
 * A web page in the app (terms, privacy policy, a deep link's page): WebViewActivity loading the
 * URL of its intent. Opened from a deep link, nothing of the app lies beneath it, so leaving it
 * opens the main screen.
 */
public final class DeepLinkWebActivity extends WebViewActivity {

    public static final Companion companion = new Companion();
    public static final Companion INSTANCE = companion;

    private static final String EXTRA_DEEP_LINK = "IS_DEEP_LINK";

    public static final class Companion {

        public void start(Context context, String url, boolean isDeepLink) {
            if (context != null) {
                context.startActivity(new Intent(context, DeepLinkWebActivity.class)
                        .putExtra("URL", url).putExtra(EXTRA_DEEP_LINK, isDeepLink));
            }
        }

        public void openUrl(Context context, String url, boolean isDeepLink) {
            start(context, url, isDeepLink);
        }

        public static void open(Context context, String url, boolean isDeepLink) {
            companion.start(context, url, isDeepLink);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(getUrl());
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra(EXTRA_DEEP_LINK, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
