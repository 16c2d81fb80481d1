/*
 * Converts between the merchant's request and the gateway's SDK objects. createSdkRequest copies
 * the merchant's fields into a new SdkRequest. convertThrowableToSdkResponse builds a failure
 * answer from the same fields plus error_type, response_message and status, chosen by the
 * throwable's type.
 */
package com.lannotix.fortpaymentsdk.handlers

import android.content.Context
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.ErrorEnum
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.MapUtils
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns the merchant's request into the gateway's, and a call that failed into the SDK's answer.
 */
object CreatorHandler {

    fun createSdkRequest(context: Context, fortRequest: FortRequest): SdkRequest =
        SdkRequest(fortRequest.requestMap ?: HashMap())

    /**
     * The failed call's answer carries the merchant's fields, "status" failure, the error's kind
     * (ErrorEnum) and its message: the gateway's own for an error answer.
     */
    fun convertThrowableToSdkResponse(context: Context, throwable: Throwable, request: FortRequest): SdkResponse {
        // Works on a copy, so the error fields never end up in the merchant's own request map.
        val map = HashMap<String, Any>(request.requestMap ?: HashMap())
        when (throwable) {
            is HttpException -> {
                map["error_type"] = ErrorEnum.EXTERNAL.name
                // The error body can be read only once; this is null when the HTTP response has no
                // body.
                val body = throwable.response()?.errorBody()?.string()
                val answer: HashMap<String, Any>? = try {
                    @Suppress("UNCHECKED_CAST")
                    InjectionUtils.INSTANCE.`provideGson$fortpayment_release`().fromJson(body, HashMap::class.java) as HashMap<String, Any>?
                } catch (e: RuntimeException) {
                    // Malformed JSON throws JsonSyntaxException, a RuntimeException, and is
                    // treated as no answer. Gson also returns null for a null body.
                    null
                }
                // For example, a 400 whose body is {"response_message":"Invalid amount"} yields
                // that text. Without such a field, the HTTP status message is used.
                map["response_message"] = answer?.get("response_message") ?: throwable.message()
            }
            is IOException -> {
                map["error_type"] = ErrorEnum.CONNECTION.name
                map["response_message"] = context.getString(R.string.fort_connection_error)
            }
            else -> {
                map["error_type"] = ErrorEnum.INTERNAL.name
                map["response_message"] = throwable.toString()
            }
        }
        // Set last, so it overwrites any status that the merchant's fields held.
        map["status"] = "failure"
        return MapUtils.collectResponseFromHashMap(map)
    }
}
