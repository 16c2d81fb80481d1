/*
 * Runs the two STC pay requests behind a screen: fetching the customer's accounts and generating
 * an OTP for a phone number. Each public method builds an SDK request from the FortRequest, adds
 * its own keys, and subscribes to a use case's Rx stream. Every Result it receives is mapped to a
 * ResponseState and pushed into that operation's shared flow. The UI collects these flows. All
 * subscriptions share one CompositeDisposable, which is released in onCleared.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GetCustomerAccountUseCase
import com.lannotix.fortpaymentsdk.handlers.CreatorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RepeatStcViewModel(
    private val getCustomerAccountUseCase: GetCustomerAccountUseCase,
    private val generateOtpUseCase: GenerateOtpUseCase,
) : ViewModel() {

    /**
     * Each call to either method adds one more subscription here, so repeated calls keep
     * accumulating until the ViewModel is cleared.
     */
    private val disposable = CompositeDisposable()

    /**
     * Created with no replay and no buffer, so a state emitted while nothing is collecting is
     * dropped; collect before calling getCustomAccount.
     */
    private val _resultGetCustomer = MutableSharedFlow<ResponseState<SdkResponse>>()
    val resultGetCustomer: SharedFlow<ResponseState<SdkResponse>> = _resultGetCustomer.asSharedFlow()

    /**
     * Follows the same delivery rules as the customer flow and is fed only by generateOtp.
     */
    private val _generateOtpResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val generateOtpResult: SharedFlow<ResponseState<SdkResponse>> = _generateOtpResult.asSharedFlow()

    fun generateOtp(context: Context, fortRequest: FortRequest, mobileNumber: String) {
        val sdkRequest = CreatorHandler.createSdkRequest(context, fortRequest).apply {
            // The number is written into the map built from fortRequest, replacing any existing
            // phone_number entry.
            requestMap["phone_number"] = mobileNumber
        }
        // Work is subscribed on the io scheduler and observed on the main thread; each result is
        // then re-emitted inside viewModelScope because emit is a suspend function.
        generateOtpUseCase.execute(sdkRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            viewModelScope.launch {
                when (result) {
                    is Result.Failure -> {
                        // A thrown error becomes an SdkResponse built from the throwable and the
                        // original request, so collectors receive the same response type as on a
                        // server reply.
                        val sdkFailureResponse = CreatorHandler.convertThrowableToSdkResponse(
                            context = context, throwable = result.throwable, request = fortRequest
                        )
                        _generateOtpResult.emit(ResponseState.Failure(response = sdkFailureResponse))
                    }

                    Result.Loading -> {
                        _generateOtpResult.emit(ResponseState.Loading)
                    }

                    is Result.Success -> {
                        // A Success whose response has isSuccess false is surfaced as Failure, so
                        // collectors only branch on the ResponseState type.
                        if (result.response.isSuccess) {
                            _generateOtpResult.emit(ResponseState.Success(result.response))
                        } else {
                            _generateOtpResult.emit(ResponseState.Failure(result.response))
                        }
                    }
                }
            }
        }.addTo(disposable)
    }

    fun getCustomAccount(context: Context, fortRequest: FortRequest) {
        val sdkRequest = CreatorHandler.createSdkRequest(context, fortRequest).apply {

            // These two entries select the customer-accounts command and the wallet on the request
            // built from fortRequest.
            requestMap["service_command"] = "GET_CUSTOMER_ACCOUNTS"
            requestMap["digital_wallet"] = "STCPAY"
        }
        getCustomerAccountUseCase.execute(sdkRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            viewModelScope.launch {
                when (result) {
                    is Result.Failure -> {
                        val sdkFailureResponse = CreatorHandler.convertThrowableToSdkResponse(
                            context = context, throwable = result.throwable, request = fortRequest
                        )
                        _resultGetCustomer.emit(ResponseState.Failure(response = sdkFailureResponse))
                    }

                    Result.Loading -> {
                        _resultGetCustomer.emit(ResponseState.Loading)
                    }

                    is Result.Success -> {
                        if (result.response.isSuccess) {
                            _resultGetCustomer.emit(ResponseState.Success(result.response))

                        } else {
                            _resultGetCustomer.emit(ResponseState.Failure(result.response))
                        }
                    }
                }
            }
        }.addTo(disposable)
    }

    override fun onCleared() {
        // Disposing stops subscriptions still in flight from delivering results after the
        // ViewModel is gone.
        disposable.dispose()
        super.onCleared()
    }

}
