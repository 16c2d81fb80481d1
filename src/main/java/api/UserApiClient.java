/*
 * Retrofit turns each method into an unsent Call on the client's base URL, and the caller supplies
 * the Authorization value each time. Several methods share one endpoint and differ only in the
 * declared body type or an extra header. Three of them post to the add-on activation path, and
 * four put to userAccounts/{globalUserId}.
 */
package api;

import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The PEG API's account calls that UserAccountService makes (the same endpoints as PegApiService),
 * with the questionnaire answers and the profile update.
 */
public interface UserApiClient {

    /**
     * Same path as activateAddonWithPayment and updateAddonPayment; this variant accepts only
     * string values in the body.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> activateAddon(@Header("Authorization") String authToken,
                                          @Path("userId") String userId,
                                          @Path("addon_name") String addonName,
                                          @Body HashMap<String, String> body);

    /**
     * Object values let the body hold numbers, booleans or nested maps alongside strings, each
     * serialised by the client's converter.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> activateAddonWithPayment(@Header("Authorization") String authToken,
                                                     @Path("userId") String userId,
                                                     @Path("addon_name") String addonName,
                                                     @Body HashMap<String, Object> body);

    /**
     * A POST with no body; only the path names the add-on.
     */
    @POST("users/{userId}/subscription/{addon_name}/cancel-deactivation")
    Call<AddonSubscription> cancelDeactivateAddon(@Header("Authorization") String authToken,
                                                  @Path("userId") String userId,
                                                  @Path("addon_name") String addonName);

    /**
     * Not scoped to a user id. The result is a raw ResponseBody that Retrofit does not decode, so
     * the caller reads the status and body itself and should close it.
     */
    @POST("users/password/check")
    Call<ResponseBody> checkUserPassword(@Header("Authorization") String authToken,
                                         @Body HashMap<String, String> body);

    /**
     * Uses the self-deactivation path with a string-only body, unlike cancelDeactivateAddon, which
     * sends no body.
     */
    @POST("users/{userId}/subscription/{addon_name}/self-deactivation")
    Call<AddonSubscription> deactivateAddon(@Header("Authorization") String authToken,
                                            @Path("userId") String userId,
                                            @Path("addon_name") String addonName,
                                            @Body HashMap<String, String> body);

    @GET("users/{userId}/subscription/addons")
    Call<ArrayList<AddonSubscription>> getUserAddons(@Header("Authorization") String authToken,
                                                     @Path("userId") String userId);

    @GET("users/{userId}/subscription/addons")
    Call<ArrayList<AddonSubscription>> getUserAddonsDeep(@Header("Authorization") String authToken,
                                                         @Path("userId") String userId,
                                                         @Query("queryType") String queryType);

    /**
     * Keyed by the global user id under userAccounts, not by the users/{userId} paths used for
     * add-ons and preferences.
     */
    @GET("userAccounts/{globalUserId}")
    Call<User> getUserById(@Header("Authorization") String authToken,
                           @Path("globalUserId") String globalUserId);

    /**
     * Retrofit turns the UserPreference.Domain value into the fields parameter through its string
     * conversion, which by default is toString().
     */
    @GET("users/{userId}/preferences")
    Call<UserPreference> getUserPreference(@Header("Authorization") String authToken,
                                           @Path("userId") String userId,
                                           @Query("fields") UserPreference.Domain fields);

    /**
     * The caller passes Content-Type as a header argument on each call rather than an annotation
     * fixing it, and the JsonObject is sent as the body.
     */
    @POST("users/{userId}/event")
    Call<ResponseBody> setUserEvent(@Header("Authorization") String authToken,
                                    @Header("Content-Type") String contentType,
                                    @Path("userId") String userId,
                                    @Body JsonObject body);

    /**
     * Preferences are written with a POST to the same path that getUserPreference reads.
     */
    @POST("users/{userId}/preferences")
    Call<UserPreference> setUserPreference(@Header("Authorization") String authToken,
                                           @Path("userId") String userId,
                                           @Body HashMap<String, Object> body);

    /**
     * Declared the same way as activateAddonWithPayment: same path, same parameter types.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> updateAddonPayment(@Header("Authorization") String authToken,
                                               @Path("userId") String userId,
                                               @Path("addon_name") String addonName,
                                               @Body HashMap<String, Object> body);

    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserById(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId,
                              @Body HashMap<String, Object> body);

    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserEmailById(@Header("Authorization") String authToken,
                                   @Path("globalUserId") String globalUserId,
                                   @Body HashMap<String, String> body);

    /**
     * The only userAccounts update that also sends userPassword as a request header.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserParentalControl(@Header("Authorization") String authToken,
                                         @Path("globalUserId") String globalUserId,
                                         @Header("userPassword") String userPassword,
                                         @Body HashMap<String, Object> body);

    /**
     * Goes to the password/new sub-path rather than the plain userAccounts PUT, with a string-only
     * body.
     */
    @PUT("userAccounts/{globalUserId}/password/new")
    Call<User> updateUserPasswordById(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId,
                                      @Body HashMap<String, String> body);

    /**
     * Uses the singular user/like path. The list of ids itself is the body, with platform and
     * origin in the query string.
     */
    @PUT("user/like/{userId}")
    Call<ResponseBody> sendUserQuestionnaireSelection(@Header("Authorization") String token,
                                                      @Path("userId") String userId,
                                                      @Query("platform") String platform,
                                                      @Query("origin") String origin,
                                                      @Body List<String> questionsIds);

    /**
     * Same request shape as updateUserById: a PUT of an Object-valued map to
     * userAccounts/{globalUserId}.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserProfile(@Header("Authorization") String authToken,
                                 @Path("globalUserId") String globalUserId,
                                 @Body HashMap<String, Object> body);
}
