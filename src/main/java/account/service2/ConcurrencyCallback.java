/*
 * Bridges a Retrofit callback to a Kotlin coroutine: it stores the suspended caller's
 * continuation, and whichever callback Retrofit fires resumes it with the outcome.
 */
package account.service2;

import com.fenvatix.sdk.managers.concurrency.ConcurrencyCheck;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConcurrencyCallback implements Callback<ConcurrencyCheck> {
    public final Continuation<ConcurrencyCheck> continuation;

    public ConcurrencyCallback(Continuation<? super ConcurrencyCheck> continuation) {
        this.continuation = (Continuation<ConcurrencyCheck>) continuation;
    }

    // A successful Result is handed to resumeWith as the bare value.
    @Override
    public void onFailure(Call<ConcurrencyCheck> call, Throwable t) {
        Continuation<ConcurrencyCheck> target = continuation;
        Result.Companion resultCompanion = Result.Companion;
        // A failed call resumes the coroutine with null, so the Throwable is not passed to the
        // caller.
        target.resumeWith(null);
    }

    @Override
    public void onResponse(Call<ConcurrencyCheck> call, Response<ConcurrencyCheck> response) {
        Continuation<ConcurrencyCheck> target = continuation;
        Result.Companion resultCompanion = Result.Companion;
        // Retrofit's body() is null for non-2xx responses, so HTTP errors also reach the caller as
        // null.
        target.resumeWith(response.body());
    }
}
