package account.service2;

import api.PayfortApi;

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

    /**
     * The map is handed to the API as the request body, unchanged.
     */
    public void fetchLannotixToken(HashMap<String, Object> hashBodyMap, final ResultCallback<LannotixTokenResponse> callback) {
        api.getLannotixToken(hashBodyMap).enqueue(new Callback<LannotixTokenResponse>() {
            @Override
            public void onFailure(Call<LannotixTokenResponse> call, Throwable throwable) {
                // Failures are not reported to the callback.
            }

            @Override
            public void onResponse(Call<LannotixTokenResponse> call, Response<LannotixTokenResponse> response) {
                // The body is passed on without any status check here.
                if (callback != null) callback.onSuccess(response.body());
            }
        });
    }
}
