package api;

import com.fenvatix.sdk.model.config.lannotix.LannotixTokenResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The payment gateway's token request, posted to the gateway's base URL (the Lannotix init
 * config's URL).
 */
public interface PayfortApi {

    @POST(".")
    Call<LannotixTokenResponse> getLannotixToken(@Body HashMap<String, Object> body);
}
