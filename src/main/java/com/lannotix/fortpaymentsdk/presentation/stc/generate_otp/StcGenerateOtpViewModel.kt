/*
 * Drives the STC Pay OTP step: it builds a generate-OTP request from the FortRequest and the
 * mobile number, runs it through GenerateOtpUseCase, and republishes each Result as a
 * ResponseState on a shared flow. Mobile number checking is separate and reports through a
 * LiveData as well as a return value. The RxJava subscription is held in a composite disposable
 * that is disposed when the view model is cleared.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.constants.Constants
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import com.lannotix.fortpaymentsdk.utils.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StcGenerateOtpViewModel(
    private val generateOtpUseCase: GenerateOtpUseCase
) : ViewModel() {

   /**
    * Holds every generateOtp subscription so that onCleared can stop them all at once.
    */
   private val disposable = CompositeDisposable()

    private val _validateMobileNumberResult = SingleLiveEvent<Boolean>()
    val validateMobileNumberResult : LiveData<Boolean> = _validateMobileNumberResult

    /**
     * With default parameters, the flow keeps no replay, so a state emitted while nothing collects
     * is not kept.
     */
    private val _generateOtpResult = MutableSharedFlow<ResponseState<SdkResponse>>()

    val generateOtpResult : SharedFlow<ResponseState<SdkResponse>> =
        _generateOtpResult.asSharedFlow()

    fun generateOtp(context: Context, fortRequest: FortRequest, mobileNumber: String) {
        val sdkRequest: SdkRequest = CreatorHandler.createSdkRequest(context,fortRequest)
        // The fixed fields are written before filtering, and all three names are in the allowed
        // list, so they survive it.
        sdkRequest.requestMap["phone_number"] = mobileNumber
        sdkRequest.requestMap["service_command"] = "GENERATE_OTP"
        sdkRequest.requestMap["digital_wallet"] = "STCPAY"
        // Anything else createSdkRequest put into the map and not named here is dropped;
        // filterKeys builds a new map, which then replaces requestMap.
        val allowedKeys = listOf(
            "service_command", "digital_wallet", "phone_number",
            "merchant_reference", "amount", "currency", "language", "sdk_token"
        )

        // Only the keys expected by the OTP request are sent
        sdkRequest.requestMap = sdkRequest.requestMap.filterKeys { it in allowedKeys }

        // Work runs on the IO scheduler and results arrive on the main thread; each one is emitted
        // from viewModelScope because emit is a suspend call.
        generateOtpUseCase.execute(sdkRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch{
                    when (result) {
                        is Result.Failure -> {
                            // A thrown error is turned into an SdkResponse, so collectors see an
                            // SdkResponse in failures too.
                            val sdkResponse: SdkResponse =
                                CreatorHandler.convertThrowableToSdkResponse(
                                    context, result.throwable, fortRequest
                                )
                            _generateOtpResult.emit(ResponseState.Failure(sdkResponse))
                        }
                        Result.Loading -> {
                            _generateOtpResult.emit(ResponseState.Loading)
                        }
                        is Result.Success -> {
                            // A call that completes can still be a failure: when isSuccess() is
                            // false, the same response is sent as ResponseState.Failure.
                            if (result.response.isSuccess())
                            _generateOtpResult.emit(ResponseState.Success(result.response))
                            else
                                _generateOtpResult.emit(ResponseState.Failure(result.response))
                        }
                    }
                }
            }.addTo(disposable)
    }
    fun validateMobileNumber(mobileNumber: String) : Boolean {
        // The result is both posted for observers and returned, so callers can branch on it at
        // once.
        val mobileNumberIsValid = Constants.EXTRAS.SAUDI_NUMBERS_REGEX.matches(mobileNumber)
        _validateMobileNumberResult.postValue(mobileNumberIsValid)
        return mobileNumberIsValid
    }

    override fun onCleared() {
        // Disposing first stops further results from reaching the flow once the view model is
        // gone.
        disposable.dispose()
        super.onCleared()
    }

}
