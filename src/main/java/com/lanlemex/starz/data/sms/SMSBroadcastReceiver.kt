package com.lanlemex.starz.data.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's broadcast and hands the verification code of the message (its
 * first run of 4 to 8 digits) to the listener; null when the message holds none.
 */
class SMSBroadcastReceiver(private val listener: SmsListener?) : BroadcastReceiver() {

    interface SmsListener {
        fun onSmsCodeReceived(code: String?)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
            listener?.onSmsCodeReceived(message?.let { CODE.find(it)?.value })
        }
    }

    private companion object {
        val CODE = Regex("\\b\\d{4,8}\\b")
    }
}
