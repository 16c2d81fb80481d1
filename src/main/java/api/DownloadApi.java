/*
 * Retrofit builds each method into a Call that is not sent until it is executed or enqueued. The
 * relative paths resolve against the client's base URL, and the caller passes the Authorization
 * value on each call. The two download notifications are reached through default methods that take
 * the timestamp before the asset id and reorder them into the annotated requests.
 */
package api;

import com.fenvatix.sdk.model.downloads.DownloadAvailabilityResponse;
import com.fenvatix.sdk.model.downloads.NotifyDownloadResponse;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The downloads API (the config's downloadsApiBaseUrl): whether a title may be downloaded, the
 * device's timestamp log, a download's start and end, and whether an asset may still be
 * downloaded on the device.
 */
public interface DownloadApi {

    @GET("availability/{mediaId}")
    Call<DownloadAvailabilityResponse> getDownloadAvailability(@Header("Authorization") String authToken,
                                                               @Path("mediaId") String mediaId,
                                                               @Query("profile") String profile,
                                                               @Query("assetType") String assetType);

    /**
     * A POST with no body: the user and device in the path identify the request, and the signature
     * travels in the X-Signature header.
     */
    @POST("users/{userId}/devices/{deviceId}/timestamp")
    Call<TimestampLogResponse> logTimestamp(@Header("Authorization") String authToken,
                                            @Path("userId") String userId,
                                            @Path("deviceId") String deviceId,
                                            @Header("X-Signature") String signature);

    // Retrofit takes no @Path after a @Query: the requests are declared with the asset first, and
    // called in the order DownloadRepository passes.
    default Call<NotifyDownloadResponse> notifyDownloadStarted(String authToken, String userId, String deviceId,
                                                               String timestamp, String assetId) {
        // Swaps the last two arguments. For example, notifyDownloadStarted(token, "u1", "d1",
        // "123", "a9") becomes a POST to users/u1/devices/d1/downloads/a9/started?timestamp=123.
        return downloadStarted(authToken, userId, deviceId, assetId, timestamp);
    }

    @POST("users/{userId}/devices/{deviceId}/downloads/{assetId}/started")
    Call<NotifyDownloadResponse> downloadStarted(@Header("Authorization") String authToken,
                                                 @Path("userId") String userId,
                                                 @Path("deviceId") String deviceId,
                                                 @Path("assetId") String assetId,
                                                 @Query("timestamp") String timestamp);

    /**
     * Same reordering as notifyDownloadStarted, ending in the finished path for that asset.
     */
    default Call<NotifyDownloadResponse> notifyDownloadFinished(String authToken, String userId, String deviceId,
                                                                String timestamp, String assetId) {
        return downloadFinished(authToken, userId, deviceId, assetId, timestamp);
    }

    @POST("users/{userId}/devices/{deviceId}/downloads/{assetId}/finished")
    Call<NotifyDownloadResponse> downloadFinished(@Header("Authorization") String authToken,
                                                  @Path("userId") String userId,
                                                  @Path("deviceId") String deviceId,
                                                  @Path("assetId") String assetId,
                                                  @Query("timestamp") String timestamp);

    /**
     * Unlike the other per-user calls, the device goes in the query string here, and only the user
     * and asset form the path.
     */
    @GET("users/{userId}/assets/{assetId}/validate")
    Call<ValidateAssetResponse> validateAsset(@Header("Authorization") String accessToken,
                                              @Path("userId") String userId,
                                              @Path("assetId") String assetId,
                                              @Query("deviceId") String deviceId);
}
