/*
 * Requests a token through PayfortApi and reports the outcome to a ResultCallback. The body map
 * goes straight into the API call, which Retrofit runs asynchronously via enqueue, so
 * fetchLannotixToken returns before either callback method fires.
 */
package account.service2;

import api.PayfortApi;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.lannotix.LannotixTokenResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import callbacks.ResultCallback;

public class LannotixTokenService {
    public final String TAG = LannotixTokenService.class.getSimpleName();
    public PayfortApi api;

    public LannotixTokenService(PayfortApi api) {
        this.api = api;
    }

    public void fetchLannotixToken(HashMap<String, Object> hashBodyMap, final ResultCallback<LannotixTokenResponse> callback) {
        api.getLannotixToken(hashBodyMap).enqueue(new Callback<LannotixTokenResponse>() {
            @Override
            public void onFailure(Call<LannotixTokenResponse> call, Throwable throwable) {
                // A transport failure has no response, so the error is built from the request URL
                // and the exception message; a null callback drops it.
                if (callback != null) callback.onError(new FenvaTixError(ErrorFactory.networkError(call.request().url().toString(), throwable.getMessage())));
            }

            @Override
            public void onResponse(Call<LannotixTokenResponse> call, Response<LannotixTokenResponse> response) {
                // An error status reaches the callback as an error, with the backend's code.
                if (callback != null) {
                    // isSuccessful means a 2xx status; the parsed body is handed over as is,
                    // without a null check.
                    if (response.isSuccessful()) callback.onSuccess(response.body());
                    else callback.onError(new FenvaTixError(ErrorFactory.create(ErrorCategory.UNKNOWN, response)));
                }
            }
        });
    }
}
