/*
 * Fills Google Play prices into payment plan models. updateGoogleInfo gathers product IDs from
 * in-app purchase payment methods, taking the parent ID of each non-grouped subscription and a
 * per-plan product ID for grouped ones. It then suspends on fetchGooglePrices, which queries
 * product details through PaymentService on an IO scope and maps each product ID to its first
 * offer's first pricing phase. The returned prices are written into the matching plans or
 * configurations, and the completion callback is posted on the main scope. updateSubscriptionsInfo
 * and updateGoogleInfoWithCallback wrap this flow for a subscription response or a plain method
 * list and report success through a ResultCallback.
 */
package com.fenvatix.sdk.utils

import account.service.PaymentService
import app.coroutine.CoroutineScopes
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Global exception handler for coroutines; the message is built but not reported
val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    "CoroutineExceptionHandler got $throwable"
}

/**
 * Suspend function for fetching Google prices
 */
suspend fun fetchGooglePrices(
    billingManager: PaymentService,
    productIds: List<String>
): Map<String, PriceInfo>? = suspendCoroutine { continuation ->
    // Cleared after the first resume so the continuation is resumed only once
    var pendingContinuation: Continuation<Map<String, PriceInfo>?>? = continuation
    // An empty ID list resumes with null at once and makes no billing query.
    if (productIds.isNotEmpty()) {
        CoroutineScopes().ioScope().launch(exceptionHandler) {
            billingManager.queryProductDetails(productIds, object : PaymentService.ProductDetailsCallback {
                override fun onProductDetailsReceived(productDetailsList: MutableList<ProductDetails?>?) {
                    val prices = mutableMapOf<String, PriceInfo>()
                    // Only products with non-empty subscription offers get an entry, so the others
                    // are missing from the map. Micros are divided by one million, so 4990000
                    // becomes 4.99.
                    productDetailsList?.forEach { productDetails ->
                        productDetails?.subscriptionOfferDetails
                            ?.takeIf { it.isNullOrEmpty().not() }
                            ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let { price ->
                                prices[productDetails.productId] = PriceInfo(
                                    price.priceCurrencyCode,
                                    price.priceAmountMicros / 1000000.0
                                )
                            }
                    }
                    // Any exception thrown while resuming is printed here and does not propagate
                    // into the billing callback.
                    try {
                        pendingContinuation?.let {
                            it.resume(prices)
                            pendingContinuation = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    } else {
        pendingContinuation?.let {
            it.resume(null)
            pendingContinuation = null
        }
    }
}

/**
 * Returns its CoroutineScopes at once while the work runs on the default scope.
 */
fun updateGoogleInfo(
    billingManager: PaymentService,
    paymentMethods: List<PaymentMethodV10>?,
    completionCallback: Runnable?
): CoroutineScopes {
    // API Call in background
    val coroutineScopes = CoroutineScopes()
    coroutineScopes.defaultScope().launch {
        // Get Google InApp Purchases
        val googleSkus = ArrayList<String>()
        // skuMap keeps one method per parent ID, and a later method with the same parent ID
        // overwrites an earlier one. paymentPlansMap keeps a list, so several plans can share one
        // product ID.
        val skuMap = mutableMapOf<String?, InAppPurchaseMethodV10?>()
        val paymentPlansMap = mutableMapOf<String, MutableList<PaymentPlan>>()
        paymentMethods?.let {
            val googleMethods = ArrayList<InAppPurchaseMethodV10>()
            paymentMethods.forEach { paymentMethod ->
                if (paymentMethod is InAppPurchaseMethodV10) {
                    googleMethods.add(paymentMethod)
                }
            }
            // Google Plans Prices
            googleMethods.forEach { method ->
                // NON-grouped subscriptions parentId
                method.configuration?.parentId?.let {
                    googleSkus.add(it)
                    skuMap[it] = method
                }
                // Grouped subscriptions
                val items = method.paymentPlans.mapNotNull { paymentPlan ->
                    method.getProductId(paymentPlan, isPromotion = false)?.also {
                        // A plan whose product ID is null is dropped, so it gets no Google price.
                        paymentPlansMap.getOrPut(it) { ArrayList() }.add(paymentPlan)
                    }
                }
                googleSkus.addAll(items)
            }
        }
        // SYNC GOOGLE API CALL - Query product details
        val prices = fetchGooglePrices(billingManager, googleSkus)
        // Assign prices to payment models
        prices?.let {
            // A returned product ID that is in neither map changes nothing.
            for (price in prices) {
                val productId = price.key
                val amount = price.value.amount
                val currency = price.value.currency
                // A price is skipped if its amount or its currency is null.
                if (null != amount && null != currency) {
                    val amountDouble = amount.toDouble()
                    // For Grouped subscriptions
                    paymentPlansMap[productId]?.forEach { paymentPlan ->
                        paymentPlan.currency = currency
                        // Net and gross are both set to the same store price.
                        paymentPlan.netAmount = amountDouble
                        paymentPlan.grossAmount = amountDouble
                    }
                    // For NON-grouped subscriptions
                    skuMap[productId]?.configuration?.let { configuration ->
                        configuration.coupledPrice = amountDouble
                        configuration.coupledCurrency = currency

                    }
                }
            }
        }
        // Trigger callback
        coroutineScopes.mainScope().launch {
            // Runs even when prices is null or empty, so callers are notified whether or not
            // anything was priced.
            completionCallback?.run()
        }
    }
    return coroutineScopes
}

fun updateSubscriptionsInfo(
    billingManager: PaymentService,
    subscriptionsRes: PaymentSubscriptionResponse,
    callback: PaymentService.ResultCallback<PaymentSubscriptionResponse>?
) {
    // Gathers references to the methods of every subscription, skipping subscriptions whose list
    // is null. Updating these methods therefore updates the response itself.
    val paymentMethods = ArrayList<PaymentMethodV10>()

    subscriptionsRes.subscriptions?.forEach { subscription ->
        subscription.paymentMethods?.let { paymentMethods.addAll(it) }
    }
    // The success callback receives the same response object once its plans carry prices.
    updateGoogleInfo(billingManager, paymentMethods, Runnable { notifySubscriptionsSuccess(callback, subscriptionsRes) })
}

fun getSkuString(purchase: Purchase?): String? {
    // Returns null if the purchase is null or has no SKUs. Otherwise it returns only the first
    // SKU.
    return purchase?.skus?.firstOrNull()
}

fun notifySubscriptionsSuccess(
    callback: PaymentService.ResultCallback<PaymentSubscriptionResponse>?,
    subscriptionsRes: PaymentSubscriptionResponse
) {
    callback?.onSuccess(subscriptionsRes)
}

fun updateGoogleInfoWithCallback(
    billingManager: PaymentService,
    paymentMethods: List<PaymentMethodV10>?,
    callback: PaymentService.ResultCallback<List<PaymentMethodV10>?>?
): Job {
    // The returned Job finishes as soon as updateGoogleInfo has started its own scope, before any
    // price is fetched.
    return CoroutineScopes().mainScope().launch {
        updateGoogleInfo(billingManager, paymentMethods, Runnable {
            // The list passed back is the caller's list, with its plans updated in place.
            callback?.onSuccess(paymentMethods)
        })
    }
}
