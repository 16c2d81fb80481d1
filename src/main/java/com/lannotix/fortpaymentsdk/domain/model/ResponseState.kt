/*
 * Tracks a request as loading, a typed success item, or an SdkResponse failure.
 */
package com.lannotix.fortpaymentsdk.domain.model

sealed class ResponseState<out T> {
    data class Success<out T>(val item: T) : ResponseState<T>()
    data class Failure(val response: SdkResponse) : ResponseState<Nothing>()
    object Loading : ResponseState<Nothing>()
}
