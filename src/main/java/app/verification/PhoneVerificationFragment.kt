/*
 * Drives a phone-number verification screen: the same two countdowns as a one-time-code screen,
 * automatic SMS code capture, and display formatting of phone numbers by country. onCreate loads
 * the calling-code, hint and ISO arrays and the geolocated country. When isOtpEnabled returns
 * true, it then reads the focus delay, registers the SMS receiver, starts the Play services SMS
 * Retriever and starts both timers. A received code unregisters the receiver and goes to
 * onSmsCodeReady. onDestroy cancels the created timers and unregisters the receiver if it is still
 * registered. formatPhoneNumber splits a number, picks its calling code and local part, and groups
 * the digits by the country's hint.
 */
package app.verification

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.BidiFormatter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseFragment
import app.callback.IntCallback
import app.config.FirebaseConfigManager
import app.phone.PhoneNumberSplitter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.lanlemex.shoq.R
import com.lanlemex.starz.data.sms.SMSBroadcastReceiver
import com.fenvatix.sdk.utils.DeviceUtils

abstract class PhoneVerificationFragment : BaseFragment(), SMSBroadcastReceiver.SmsListener {
    private val otpTimeoutMs = 30000L

    private val tickIntervalMs = 1000L

    private var focusDelayMs = 1000L

    /**
     * The three arrays are read at the same index from getCountryIsoIndex, so their entries must
     * line up country by country.
     */
    private lateinit var countryPhoneCodes: Array<String>
    protected lateinit var countryPhoneHints: Array<String>
    private lateinit var countryIsoCodes: Array<String>
    private var countryIso: String? = null

    protected var listener: IntCallback? = null
    private var smsReceiver: SMSBroadcastReceiver? = null

    private lateinit var otpTimer: CountDownTimer
    private lateinit var focusDelayTimer: CountDownTimer

    abstract fun onViewReady()

    abstract fun resetOtpInput()
    abstract fun onFocusDelayElapsed()
    abstract fun onOtpExpired()
    abstract fun onSmsCodeReady(code: String?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntCallback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadCountryData()
        if (isOtpEnabled()) {
            loadFocusDelay()
            registerSmsReceiver()
            startSmsRetriever()
            createOtpTimer()
            startOtpTimer()
            createFocusDelayTimer()
            startFocusDelayTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::otpTimer.isInitialized) {
            otpTimer.cancel()
        }
        if (::focusDelayTimer.isInitialized) {
            focusDelayTimer.cancel()
        }
        // smsReceiver is null once onSmsCodeReceived has unregistered it, which prevents a second
        // unregisterReceiver call that would throw IllegalArgumentException.
        if (activity != null && smsReceiver != null) {
            activity!!.unregisterReceiver(smsReceiver!!)
            smsReceiver = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the code input each time the view resumes.
     */
    override fun onViewResumed() {
        resetOtpInput()
    }

    /**
     * With no context the code is dropped and the receiver stays registered until onDestroy.
     */
    override fun onSmsCodeReceived(code: String?) {
        if (context != null) {
            if (smsReceiver != null && activity != null) {
                activity!!.unregisterReceiver(smsReceiver!!)
                smsReceiver = null
            }
            onSmsCodeReady(code)
        }
    }

    private fun loadCountryData() {
        countryPhoneCodes = resources.getStringArray(R.array.phone_codes)
        countryPhoneHints = resources.getStringArray(R.array.phone_country_hints)
        countryIsoCodes = resources.getStringArray(R.array.country_codes_iso)

        // Null when the SDK facade or geolocation is missing; getCountryIsoIndex then falls back
        // to the last entry.
        countryIso = getSdkFacade()?.geoManager?.geolocation?.country
    }

    private fun loadFocusDelay() {
        val firebase =
            FirebaseConfigManager(activity as Activity)
        val firebaseRemoteConfig = firebase.getRemoteConfig()
        focusDelayMs = firebaseRemoteConfig.getLong("otp_focus_delay")
    }

    private fun registerSmsReceiver() {
        smsReceiver = SMSBroadcastReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The androidx.core in the build (1.5) has no registerReceiver with flags: the
        // framework's takes them from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(smsReceiver!!, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(smsReceiver!!, intentFilter)
        }
    }

    private fun startSmsRetriever() {
        // Without Play services the retriever is not started, though the receiver registered just
        // before it stays registered until onDestroy.
        if (DeviceUtils.isGooglePlayServicesAvailable(context)) {
            val client = SmsRetriever.getClient(activity!!)

            val task: Task<Void?> = client.startSmsRetriever()
            task.addOnSuccessListener { v: Void? ->
                onSmsRetrieverSuccess(v)
            }
            task.addOnFailureListener { exception: Exception ->
                onSmsRetrieverFailure(exception)
            }
        }
    }

    /**
     * Neither success nor failure of starting the retriever is acted on.
     */
    private fun onSmsRetrieverSuccess(v: Void?) {
        // SMS retriever started
    }

    private fun onSmsRetrieverFailure(e: Exception) {
        // failed to start SMS retriever
    }

    private fun createFocusDelayTimer() {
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

    /**
     * An example split of ["+961", "71234567"] with country "LB" gives code "961" and hint "XX XXX
     * XXX". That makes groups "71 234 567 " before trim() and the "+961 " prefix.
     */
    protected fun formatPhoneNumber(phoneNumber: String?): String {
        val phoneNumberParts = splitPhoneNumber(phoneNumber)

        // trim phone codes of "+" if present
        val firstPart = phoneNumberParts?.get(0)?.replace("+", "")
        var phoneCode = firstPart
            ?: countryPhoneCodes[getCountryIsoIndex()].replace("+", "")

        val secondPart = phoneNumberParts?.get(1)?.replace("+", "")

        // Without a second part, the calling code is stripped from the raw number: "96171234567"
        // with code "961" leaves "71234567", while "+96171234567" does not start with "961" and
        // stays whole.
        val localPhoneNumber = if (secondPart != null) {
            secondPart
        } else {
            if (phoneCode != null && phoneNumber?.startsWith(phoneCode) == true) {
                phoneNumber?.removePrefix(phoneCode)
            } else {
                phoneNumber
            }
        }

        // Split the hint format using spaces
        val hintFormat = getPhoneHint(localPhoneNumber)
        val hintParts = hintFormat.split(" ")

        var formattedNumber = ""
        var startIndex = 0
        // Each hint group takes that many digits and is appended only if all of them exist. With
        // local "7123", code "961" and hint "XX XXX XXX", "71 " fits, but the next end index 5
        // exceeds 4, giving "+961 71". Digits beyond the hint's total are dropped.
        for (part in hintParts) {
            val partLength = part.length

            val prevEndIndex = startIndex + partLength
            if (prevEndIndex <= (localPhoneNumber?.length ?: 0)) {
                formattedNumber += localPhoneNumber?.substring(startIndex, prevEndIndex) + " "
            }

            startIndex += partLength
        }

        var finalNumber = ""
        // A null local number, or one shorter than the first group, returns "" rather than a bare
        // calling code; unicodeWrap keeps the "+" code in order inside right-to-left text.
        if (formattedNumber.isNotEmpty()) {
            val numberWithPhoneCode = "+$phoneCode " + formattedNumber.trim()
            finalNumber = BidiFormatter.getInstance()
                .unicodeWrap(numberWithPhoneCode)
        }

        return finalNumber
    }

    protected fun getPhoneHint(phoneNumber: String?): String {
        // For "LB", 8-digit numbers get a fixed hint; other lengths and countries use the array
        // entry.
        return if (countryIso == "LB") {
            if (phoneNumber?.length == 8) {
                "XX XXX XXX"
            } else {
                countryPhoneHints[getCountryIsoIndex()]
            }
        } else {
            countryPhoneHints[getCountryIsoIndex()]
        }
    }

    /**
     * Searches the array in order; an unmatched or null ISO returns the last index, and an empty
     * array gives -1, which the array lookups reject with ArrayIndexOutOfBoundsException.
     */
    private fun getCountryIsoIndex(): Int {
        for (i in countryIsoCodes.indices) {
            if (countryIsoCodes[i] == countryIso) {
                return i
            }
        }
        return countryIsoCodes.size - 1
    }

    /**
     * formatPhoneNumber reads entries 0 and 1, so a non-null result needs at least two.
     */
    protected fun splitPhoneNumber(phoneNumber: String?): Array<String?>? {
        return PhoneNumberSplitter.splitNumber(phoneNumber)
    }

    private fun startFocusDelayTimer() {
        focusDelayTimer.start()
    }

    private fun startOtpTimer() {
        otpTimer.start()
    }

    /**
     * Returning false skips the receiver, retriever and timers, and onDestroy's checks allow for
     * that.
     */
    open fun isOtpEnabled(): Boolean {
        return true
    }
}
