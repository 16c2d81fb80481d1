package com.lannotix.fortpaymentsdk.presentation.base

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

/**
 * Base of the SDK's screens: the merchant's request that started it ("merchantReq"), and the end
 * of a payment that failed.
 */
open class FortActivity : AppCompatActivity() {

    val merchantRequest: FortRequest?
        get() = intent?.getSerializableExtra("merchantReq") as? FortRequest

    /**
     * Shows why the payment failed and hands the failed answer back to the caller under "sdkResp".
     */
    fun failedMessage(response: SdkResponse) {
        Toast.makeText(this, response.responseMessage, Toast.LENGTH_LONG).show()
        intent.putExtra("sdkResp", response)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
