/*
 * Runs two countdowns for a one-time-code entry screen, started from onCreate: a fixed 30-second
 * expiry that calls onOtpExpired, and a focus delay read from the remote config key
 * "otp_focus_delay" that calls onFocusDelayElapsed. The host activity becomes listener only when
 * it implements IntCallback. onDestroy cancels whichever timers were created, and subclasses
 * return false from shouldStartTimers to skip both.
 */
package app.verification

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.BaseViewBindingFragment
import app.callback.IntCallback
import app.config.FirebaseConfigManager

abstract class OtpBaseFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {
    private val otpTimeoutMs = 30000L

    private val tickIntervalMs = 1000L

    /**
     * loadFocusDelay overwrites this 1000 ms default before the timer is built.
     */
    private var focusDelayMs = 1000L

    var listener: IntCallback? = null

    private lateinit var otpTimer: CountDownTimer
    private lateinit var focusDelayTimer: CountDownTimer

    abstract fun onViewReady()
    abstract fun onFocusDelayElapsed()
    abstract fun onOtpExpired()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntCallback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The delay is loaded before createFocusDelayTimer because a CountDownTimer fixes its
        // length when it is constructed.
        if (shouldStartTimers()) {
            loadFocusDelay()
            createOtpTimer()
            startOtpTimer()
            createFocusDelayTimer()
            startFocusDelayTimer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (::otpTimer.isInitialized) {
            otpTimer.cancel()
        }
        if (::focusDelayTimer.isInitialized) {
            focusDelayTimer.cancel()
        }
        super.onDestroy()
    }

    private fun loadFocusDelay() {
        val firebase =
            FirebaseConfigManager(activity as Activity)
        val firebaseRemoteConfig = firebase.getRemoteConfig()
        // Firebase Remote Config's getLong gives 0 when there is no value or default, and a
        // zero-length timer finishes right after it starts.
        focusDelayMs = firebaseRemoteConfig.getLong("otp_focus_delay")
    }

    private fun createFocusDelayTimer() {
        // onTick does nothing, so the tick interval has no effect and only onFinish matters.
        focusDelayTimer = object : CountDownTimer(focusDelayMs, tickIntervalMs) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFocusDelayElapsed()
            }
        }
    }

    private fun createOtpTimer() {
        otpTimer = object : CountDownTimer(otpTimeoutMs, tickIntervalMs) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onOtpExpired()
            }
        }
    }

    private fun startFocusDelayTimer() {
        focusDelayTimer.start()
    }

    private fun startOtpTimer() {
        otpTimer.start()
    }

    /**
     * When this returns false, both lateinit timers stay uninitialized; nothing else in this class
     * touches them without first checking that they are initialized.
     */
    open fun shouldStartTimers(): Boolean {
        return true
    }
}
