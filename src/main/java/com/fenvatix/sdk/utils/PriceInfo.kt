package com.fenvatix.sdk.utils

/**
 * A Play product's price: its currency code and amount (priceAmountMicros / 1,000,000).
 */
data class PriceInfo(val currency: String, val amount: Double)
