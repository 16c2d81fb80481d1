/*
 * Sends the STC Pay purchase with the mobile number and OTP through StcPurchaseUseCase and maps
 * each Result to a ResponseState on a shared flow, in the same way as the OTP step. The only local
 * check is isOtpValid, which looks at length alone. Subscriptions are collected in a composite
 * disposable and disposed in onCleared.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.StcPurchaseUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StcPayViewModel(private val purchaseUseCase: StcPurchaseUseCase) : ViewModel() {

    private val disposable = CompositeDisposable()

    /**
     * No replay is configured, so a state emitted while nothing collects is lost.
     */
    private val _purchaseResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val purchaseResult: SharedFlow<ResponseState<SdkResponse>> = _purchaseResult.asSharedFlow()

    fun purchase(context: Context, fortRequest: FortRequest, mobileNumber: String, otp: String) {
        val sdkRequest: SdkRequest = CreatorHandler.createSdkRequest(context,fortRequest)

        // These entries overwrite any values createSdkRequest already set under the same keys.
        sdkRequest.requestMap["phone_number"] = mobileNumber
        sdkRequest.requestMap["otp"] = otp
        sdkRequest.requestMap["command"] = "PURCHASE"
        sdkRequest.requestMap["digital_wallet"] = "STCPAY"
        // Unlike the OTP step, every other field is kept; only service_command is removed.
        val excludedKeys = listOf(
            "service_command"
        )
        // The purchase request is sent without a service command
        sdkRequest.requestMap = sdkRequest.requestMap.filterKeys { it !in excludedKeys }

        // Results are observed on the main thread and emitted inside viewModelScope, because emit
        // suspends.
        purchaseUseCase.execute(sdkRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch{

                    when (result) {
                        is Result.Failure -> {
                            // A thrown error becomes an SdkResponse, so a Failure always carries a
                            // response object.
                            val sdkResponse: SdkResponse =
                                CreatorHandler.convertThrowableToSdkResponse(
                                    context, result.throwable, fortRequest
                                )
                            _purchaseResult.emit(ResponseState.Failure(sdkResponse))
                        }
                        Result.Loading -> {
                            _purchaseResult.emit(ResponseState.Loading)
                        }
                        is Result.Success -> {
                            // When the response reports isSuccess() false, it is passed on
                            // unchanged as a Failure.
                            if (result.response.isSuccess())
                                _purchaseResult.emit(ResponseState.Success(result.response))
                            else
                                _purchaseResult.emit(ResponseState.Failure(result.response))
                        }
                    }
                }
            }.addTo(disposable)
    }

    fun isOtpValid(otp: String): Boolean {
        // Only the length is checked: "1234" and "abcd" pass, while "123" and "12345" fail.
        return otp.length == 4
    }

    override fun onCleared() {
        // Stops pending purchase results from being delivered after the view model is cleared.
        disposable.dispose()
        super.onCleared()
    }
}
