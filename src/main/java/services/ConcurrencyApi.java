package services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The concurrency service's unlock call, on the full unlock URL that the lock names.
 */
public interface ConcurrencyApi {

    @GET
    Call<ResponseBody> stopConcurrency(@Url String unlockUrl);
}
