/*
 * Passes payment outcomes to the activity through a shared flow, and reports whether a merchant
 * request already carries a token.
 */
package com.lannotix.fortpaymentsdk.presentation.stc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StcViewModel : ViewModel() {

    /**
     * The flow has no replay, so a result emitted while nothing is collecting is not delivered to
     * a later collector.
     */
    private val _transactionResult = MutableSharedFlow<ResponseState<SdkResponse>>()
    val transactionResult = _transactionResult.asSharedFlow()

    fun setTransactionResult(it: ResponseState<SdkResponse>) {
        viewModelScope.launch {
            _transactionResult.emit(it)
        }
    }

    fun isMerchantRequestContainsTokenName(merchantRequest: FortRequest?): Boolean {
       // A null request or a null map yields false.
       return merchantRequest?.requestMap?.containsKey("token_name") ?: false
    }
}
