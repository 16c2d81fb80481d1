/*
 * Adapts the callback-based addon subscription fetch of a UserApi into a Kotlin suspend-style
 * call. A SafeContinuation wraps the caller's continuation, the UserApi callback resumes it, and
 * getOrThrow decides whether the value returns at once or the call suspends.
 */
package app.manager;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;

import java.util.ArrayList;

import kotlin.Result;

import kotlin.coroutines.SafeContinuation;

public final class AddonSubscriptionLoader {
    /**
     * Bridges the callback-based getAddonSubscriptions into a continuation. A failure resumes with
     * null where success resumes with the list, so callers get null and never see the
     * FenvaTixError.
     */
    public static final Object fetchAddonSubscriptions(UserApi userApi, kotlin.coroutines.Continuation<? super ArrayList<AddonSubscription>> continuation) {
        // intercepted wraps the caller's continuation with its dispatcher, so a resume from the
        // callback's thread is dispatched rather than run inline.
        SafeContinuation cont = new SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        kotlin.coroutines.Continuation safeContinuation = cont;
        userApi.getAddonSubscriptions(new UserApi.Callback<ArrayList<AddonSubscription>>() {

            @Override
            public void onSuccess(ArrayList<AddonSubscription> t) {
                kotlin.coroutines.Continuation<ArrayList<AddonSubscription>> continuation = safeContinuation;
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(t);
            }

            @Override
            public void onFailure(FenvaTixError e) {
                kotlin.coroutines.Continuation<ArrayList<AddonSubscription>> continuation = safeContinuation;
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(null);
            }
        });
        // Returns the value if the callback already resumed synchronously; otherwise it returns
        // COROUTINE_SUSPENDED and the later resume delivers it.
        Object result = cont.getOrThrow();
        // The suspension marker goes back to the caller after the debug probe is notified.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
