/*
 * Runs a concurrency check for a content id as a suspending call: the request is enqueued
 * asynchronously and the caller resumes through ConcurrencyCallback.
 */
package account.service2;

import app.prefs.UserSession;
import com.fenvatix.sdk.managers.concurrency.ConcurrencyCheck;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import app.api.ApiService;

public final class ConcurrencyChecker extends BaseRepository {

    public final UserSession userCache;
    public ApiService concurrencyApiClient;

    public ConcurrencyChecker(UserSession userCache, ApiService concurrencyApiClient) {
        super(userCache);
        this.userCache = userCache;
        this.concurrencyApiClient = concurrencyApiClient;
    }

    // Suspends until the concurrency check call reports back through ConcurrencyCallback.
    public final Object checkConcurrency(String contentId, Continuation<? super ConcurrencyCheck> completion) {
        // intercepted makes the resume run on the caller's dispatcher, and SafeContinuation copes
        // with the callback firing before getOrThrow is reached.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        ApiService apiClient = concurrencyApiClient;
        String authHeader = userCache.getAuthorizationHeader();
        String userId = getCustomerId();
        apiClient.checkConcurrency(authHeader, userId, contentId)
                .enqueue(new ConcurrencyCallback(safeContinuation));
        // Returns the body directly if the callback has already resumed; otherwise it returns
        // COROUTINE_SUSPENDED, which tells the coroutine machinery to wait.
        Object result = safeContinuation.getOrThrow();
        // Only the suspended path is reported to the debug probes.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return result;
    }
}
