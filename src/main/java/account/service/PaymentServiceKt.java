package account.service;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

/**
 * Suspending wrappers over the callback based {@link PaymentService} calls.
 * A successful kotlin.Result is passed to resumeWith as the bare value.
 */
public final class PaymentServiceKt {

    /**
     * Awaits and returns the payment methods from the payment service.
     *
     * @return A [PaymentMethodResponse] containing the payment methods, or `null` if an error occurs.
     */
    public static final Object awaitPaymentMethods(
            PaymentService $this$awaitPaymentMethods,
            Continuation<? super PaymentMethodResponse> $completion
    ) {
        // Intercepting the continuation makes a resume from the callback's thread dispatch back
        // onto the caller's dispatcher.
        Continuation uCont = IntrinsicsKt.intercepted($completion);
        // SafeContinuation allows the callback to fire before getOrThrow, synchronously, or after
        // it. Resuming it a second time throws IllegalStateException.
        SafeContinuation safe = new SafeContinuation(uCont);
        Continuation cont = safe;
        $this$awaitPaymentMethods.fetchAllPaymentMethods(new PaymentService.ResultCallback<PaymentMethodResponse>() {

            @Override
            public void onSuccess(PaymentMethodResponse response) {
                cont.resumeWith(response);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                // The error is dropped. A failure and a successful null response both reach the
                // caller as null.
                cont.resumeWith(null);
            }
        });
        // This returns the value if the callback has already resumed, and otherwise returns
        // COROUTINE_SUSPENDED.
        Object object = safe.getOrThrow();
        // Debug probes are notified only on the path where the coroutine really suspends.
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return object;
    }

    /**
     * Awaits and returns the user's payment plans from the payment service.
     *
     * @return A [PaymentMethodResponse] containing the user-specific payment methods, or `null` if
     * an error occurs.
     */
    public static final Object awaitPaymentMethodsForUser(
            PaymentService $this$awaitPaymentMethodsForUser,
            String user,
            Continuation<? super PaymentMethodResponse> $completion
    ) {
        Continuation uCont = IntrinsicsKt.intercepted($completion);
        SafeContinuation safe = new SafeContinuation(uCont);
        Continuation cont = safe;
        // forceRefresh is always false here. The user argument goes into the subscriptionId
        // position.
        $this$awaitPaymentMethodsForUser.fetchUserPaymentPlansAsync(false, user, new PaymentService.ResultCallback<PaymentMethodResponse>() {

            @Override
            public void onSuccess(PaymentMethodResponse response) {
                cont.resumeWith(response);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                cont.resumeWith(null);
            }
        });
        Object object = safe.getOrThrow();
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return object;
    }

    /**
     * Awaits and returns the payment subscription from the payment service.
     *
     * @return A [PaymentSubscriptionResponse] containing the subscription details, or `null` if an
     * error occurs.
     */
    public static final Object awaitPaymentSubscription(
            PaymentService $this$awaitPaymentSubscription,
            boolean isPayActive,
            String userGCID,
            Continuation<? super PaymentSubscriptionResponse> $completion
    ) {
        Continuation uCont = IntrinsicsKt.intercepted($completion);
        SafeContinuation safe = new SafeContinuation(uCont);
        Continuation cont = safe;
        // isPayActive is passed as the forceRefresh argument.
        $this$awaitPaymentSubscription.fetchPaymentSubscriptionAsync(isPayActive, userGCID, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {

            @Override
            public void onSuccess(PaymentSubscriptionResponse subs) {
                cont.resumeWith(subs);
            }

            @Override
            public void onFailure(FenvaTixError error2) {
                cont.resumeWith(null);
            }
        });
        Object object = safe.getOrThrow();
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return object;
    }

    /**
     * Retrieves the billing account asynchronously.
     *
     * @param isRefreshRequired A boolean flag indicating whether a refresh of the billing account is required.
     * @param $completion The continuation callback for coroutine handling.
     * @return A [BillingAccount] object if the retrieval is successful, or `null` if an error occurs.
     */
    public static final Object awaitBillingAccount(
            PaymentService $this$awaitBillingAccount,
            boolean isRefreshRequired,
            Continuation<? super BillingAccount> $completion
    ) {
        Continuation uCont = IntrinsicsKt.intercepted($completion);
        SafeContinuation safe = new SafeContinuation(uCont);
        Continuation cont = safe;
        // onlyCached is always false for this wrapper.
        $this$awaitBillingAccount.loadBillingAccountCallback(isRefreshRequired,
                false,
                new PaymentService.ResultCallback<BillingAccount>() {

                    @Override
                    public void onSuccess(BillingAccount account) {
                        cont.resumeWith(account);
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        cont.resumeWith(null);
                    }
                });
        Object object = safe.getOrThrow();
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return object;
    }

    // isRefreshRequired defaults to false when bit 0 of mask is set
    public static Object awaitBillingAccount$default(
            PaymentService $this$awaitBillingAccount,
            boolean isRefreshRequired,
            Continuation $completion,
            int mask,
            Object handler
    ) {
        // For example, awaitBillingAccount$default(s, true, c, 1, null) still loads with false,
        // because bit 0 overrides the passed value.
        return awaitBillingAccount($this$awaitBillingAccount, (mask & 1) != 0 ? false : isRefreshRequired, $completion);
    }
}
