package com.lanlemex.starz.ui.features.chromecast.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The casting screen: the Cast settings (ChromecastConfigOne) name it as the target of the cast
 * notification and of the expanded controller, and the mini controller opens it. What it shows
 * while a title is cast comes with the cast screens.
 */
public class CastingContentActivity extends AppCompatActivity {
}
