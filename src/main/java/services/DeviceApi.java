/*
 * Declares Retrofit calls; each method returns a Call that the caller runs with execute or
 * enqueue. The paths are relative and are resolved against the Retrofit instance's base URL. The
 * calls under a user take the authorization token as a header argument and the ids as path
 * segments, while createDevice sends only a body.
 */
package services;

import com.fenvatix.sdk.model.peg.Device;
import com.fenvatix.sdk.model.peg.User;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The PEG API's device calls that DeviceManager makes: a user's devices (listed on the User),
 * naming one, removing one, and adding this device for a user or, before sign-in, as a guest.
 */
public interface DeviceApi {

    @PUT("users/{globalUserId}/devices/{deviceId}")
    Call<Device> registerDevice(@Header("Authorization") String authToken,
                                @Path("deviceId") String deviceId,
                                @Path("globalUserId") String globalUserId,
                                @Query("name") String name);

    @DELETE("users/{globalUserId}/devices/{deviceId}")
    Call<Device> deleteUserDeviceById(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId,
                                      @Path("deviceId") String deviceId);

    @GET("users/{globalUserId}/devices")
    Call<User> getUserDevices(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId);

    @POST("users/{globalUserId}/devices")
    Call<Device> createUserDevice(@Header("Authorization") String authToken,
                                  @Path("globalUserId") String globalUserId,
                                  @Body HashMap<String, Object> body);

    /**
     * There is no Authorization header and no user id in the path, so this call needs nothing from
     * a sign-in.
     */
    @POST("users/devices")
    Call<Device> createDevice(@Body HashMap<String, Object> body);
}
