package com.fenvatix.sdk.model

/**
 * The outcome of a blocking repository call: its data, or the exception that stopped it.
 */
sealed class StarzResult<out T> {
    data class Success<out T>(val data: T) : StarzResult<T>()

    data class Error<out T>(val exception: Exception) : StarzResult<T>()
}
