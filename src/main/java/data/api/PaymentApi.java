/*
 * Declares Retrofit endpoints that return unexecuted Calls, so each caller decides whether to
 * execute or enqueue them. Most calls carry the user's token in the Authorization header and fill
 * the URL template from @Path values. The incognito and admin payment-method lookups send no
 * token. The processor configuration call identifies itself by a signature header and passes
 * country, user and language as headers rather than query values.
 */
package data.api;

import com.fenvatix.sdk.model.config.lannotix.LannotixConfiguration;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.Subscription;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The PEG API's billing calls that PaymentRepository makes: the billing account and its
 * subscriptions, the payment methods and plans, and the payment gateway's configuration.
 */
public interface PaymentApi {

    /**
     * The body is a free-form map that the converter serialises as the request's JSON fields. The
     * call answers with the subscription as it stands after the change.
     */
    @POST("userAccounts/{globalUserId}/billingAccounts/subscriptions/{subscriptionId}")
    Call<Subscription> modifySubscriptionById(@Header("Authorization") String authToken,
                                              @Path("globalUserId") String globalUserId,
                                              @Path("subscriptionId") String subscriptionId,
                                              @Body HashMap<String, Object> body);

    /**
     * The given BillingAccount is sent as the body, and the account the backend created comes
     * back.
     */
    @POST("userAccounts/{globalUserId}/billingAccounts")
    Call<BillingAccount> createBillingAccountByUserId(@Header("Authorization") String authToken,
                                                      @Path("globalUserId") String globalUserId,
                                                      @Body BillingAccount billingAccount);

    /**
     * Retrofit leaves a query parameter out when its value is null, so a null userId or country is
     * not sent at all.
     */
    @GET("configuration/payment-methods")
    Call<PaymentMethodResponse> getUserPaymentPlans(@Header("Authorization") String authToken,
                                                    @Query("userId") String userId,
                                                    @Query("country") String country);

    /**
     * Sends no Authorization header, so the lookup works by plan id alone, without a signed-in
     * user.
     */
    @GET("configuration/incognito/payment-methods")
    Call<PaymentMethodResponse> getPaymentMethodInfo(@Query("planId") String planId);

    /**
     * Has the same path as the overload below but sends no country filter.
     */
    @GET("admin/configuration/general/payment-methods")
    Call<PaymentMethodResponse> getAllPaymentMethodsInfo();

    /**
     * A null country is left out of the query, which makes this call the same as the no-argument
     * form.
     */
    @GET("admin/configuration/general/payment-methods")
    Call<PaymentMethodResponse> getAllPaymentMethodsInfo(@Query("country") String country);

    @GET("payment-gateway/processor/{processorId}")
    Call<LannotixConfiguration> getLannotixConfiguration(@Header("SPX-Authorization") String signature,
                                                         @Path("processorId") String processorId,
                                                         @Header("Country") String country,
                                                         @Header("User-Id") String globalUserId,
                                                         @Header("Accept-Language") String language);

    /**
     * anonymous tells the backend that the caller has no user or no access token. Every caller
     * hands on the geolocation's country, which is null until the geolocation is known.
     */
    @GET("configuration/subscriptions/payment-methods")
    Call<PaymentSubscriptionResponse> getPaymentSubscription(@Header("Authorization") String authToken,
                                                             @Query("country") String country,
                                                             @Query("anonymous") boolean anonymous);

    /**
     * refresh asks for the account afresh rather than a cached copy.
     */
    @GET("userAccounts/{globalUserId}/billingAccounts")
    Call<BillingAccount> getBillingAccount(@Header("Authorization") String authToken,
                                           @Path("globalUserId") String globalUserId,
                                           @Query("refresh") boolean forceRefresh);
}
