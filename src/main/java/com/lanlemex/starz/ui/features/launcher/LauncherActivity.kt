package com.lanlemex.starz.ui.features.launcher

import android.content.Intent
import app.dialogs.MessagesContract
import app.sdk.EventListener
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.main.MainActivity

/**
 * The app's entry: shows the splash while the SDK initialises, then opens the main screen. When
 * the SDK fails to start (no config, the backend down), it shows the SDK's error by its key, and
 * closing the message closes the app.
 */
class LauncherActivity : BaseActivity() {

    private var errorShown = false

    override fun getLayoutResId(): Int? = R.layout.activity_launcher

    /**
     * The SDK may have finished before this screen listens for its events.
     */
    override fun onResume() {
        super.onResume()
        val facade = appComponent ?: return
        when {
            facade.isReady -> openMain()
            facade.sdk?.initError != null -> showInitError()
        }
    }

    override fun onEvent(logLevel: EventListener.LogLevel?, eventType: EventListener.EventType?, message: String?) {
        super.onEvent(logLevel, eventType, message)
        when (eventType) {
            EventListener.EventType.INIT -> openMain()
            EventListener.EventType.INIT_ERROR -> showInitError()
            else -> {}
        }
    }

    private fun openMain() {
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showInitError() {
        val error = appComponent?.sdk?.initError ?: return
        if (isFinishing || errorShown) return
        errorShown = true
        // The dialogs take their texts from the SDK's translations, which stand only now.
        initDependencies()
        dialogManager?.let { MessagesContract.DisplayDefaults.showError(it, error.errorKey, null, true, -1) }
    }
}
