/*
 * Like ResponseState but untyped: success carries an SdkResponse, and failure a Throwable.
 */
package com.lannotix.fortpaymentsdk.domain.model

sealed class Result {
    data class Success(val response: SdkResponse) : Result()
    data class Failure(val throwable: Throwable) : Result()
    object Loading : Result()
}
