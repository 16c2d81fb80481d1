/*
 * Has the same three states as Result, but success carries a raw String instead.
 */
package com.lannotix.fortpaymentsdk.domain.model

sealed class StringResult {
    data class Success(val response: String) : StringResult()
    data class Failure(val throwable: Throwable) : StringResult()
    object Loading : StringResult()
}
