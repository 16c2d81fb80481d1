/*
 * Wraps the download endpoints of a remote API. Each public request method builds a Retrofit call
 * from the injected DownloadApi, filling in authorization, user and device values from the
 * UserSession, and hands it to the CachingFetcher with a listener. That listener forwards a
 * successful body to the caller's ResultCallback, tags server errors with the DOWNLOAD category
 * before forwarding them, and passes other failures to the inherited handleError. logTimestamp
 * stores the encoded value it sent in DownloadTimestampPrefs; the two notify calls and isLoggedIn
 * read that stored value back, and logout clears it.
 */
package download3;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.DownloadAvailabilityResponse;
import com.fenvatix.sdk.model.downloads.NotifyDownloadResponse;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;

import callbacks.ResultCallback;

import app.errors.ErrorCategory;
import app.prefs.DownloadTimestampPrefs;
import app.prefs.UserSession;
import account.service2.BaseRepository;
import data.fetch.CachingFetcher;
import retrofit2.Call;
import encoding.Encoder;
import api.DownloadApi;

import okhttp3.Headers;

public class DownloadRepository extends BaseRepository {

    /**
     * Runs every Retrofit call built in this class and reports the outcome through a
     * CachingFetcher.ResponseListener.
     */
    public final CachingFetcher requestExecutor;

    public final UserSession config;
    public final DownloadApi downloadApi;
    /**
     * Holds the value that logTimestamp saves on success; notifyDownloadStarted,
     * notifyDownloadFinished and isLoggedIn read it, and logout clears it.
     */
    public final DownloadTimestampPrefs session2;

    public DownloadRepository(CachingFetcher requestExecutor, UserSession config,
                              DownloadTimestampPrefs session2,
                              DownloadApi downloadApi) {
        // Passes the session to the base class; handleError, which every onFailure below calls, is
        // inherited rather than defined here.
        super(config);
        this.config = config;
        this.requestExecutor = requestExecutor;
        this.downloadApi = downloadApi;
        this.session2 = session2;
    }


    /**
     * Checks download availability asynchronously.
     *
     * @param drm       DRM type.
     * @param assetType Asset type.
     * @param pegID     Asset ID.
     * @param callback  downloadAvailabilityResponse.
     */
    public void checkDownloadAvailability(final String drm, final String assetType, final String pegID,
                                          final ResultCallback<DownloadAvailabilityResponse> callback) {

        Call<DownloadAvailabilityResponse> api = downloadApi.getDownloadAvailability(config.getAuthorizationHeader(), drm, assetType, pegID);

        // Unlike the other four requests in this class, this one is fetched with the flags false,
        // true, false rather than true, false, false.
        requestExecutor.fetch(api, DownloadAvailabilityResponse.class, false, true, false,
                new CachingFetcher.ResponseListener<DownloadAvailabilityResponse>() {
                    @Override
                    public void onSuccess(DownloadAvailabilityResponse response, Headers headers, String cacheKey) {
                        if (null != callback) {

                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(FenvaTixError e, String cacheKey) {
                        // The category is written onto the error object before forwarding, so the
                        // caller receives it already marked DOWNLOAD; the write happens even when
                        // callback is null.
                        e.getErrorInfo().category = ErrorCategory.DOWNLOAD;
                        if (null != callback) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Failures reported here go to the inherited handleError together with the
                        // same callback, instead of being forwarded directly.
                        handleError(call, t, callback);
                    }
                });
    }

    /**
     * Logs the current timestamp asynchronously and stores the sent value on success.
     */
    public void logTimestamp(final ResultCallback<TimestampLogResponse> callback) {

        // The time is captured once, and the long is concatenated as decimal text with the device
        // id: for example, 12345 and device id dev1 give the bytes of 12345dev1 before encoding.
        final long nowMillis = System.currentTimeMillis();

        // encodes the current time followed by the device id
        final String signature = Encoder.encode((nowMillis + config.getDeviceId()).getBytes());

        // The encoded signature is sent together with the user and device ids, and that same
        // string is what the success path stores.
        Call<TimestampLogResponse> api = downloadApi.logTimestamp(config.getAuthorizationHeader(),
                config.getGlobalUserId(), config.getDeviceId(), signature);

        requestExecutor.fetch(api, TimestampLogResponse.class, true, false, false, new CachingFetcher.ResponseListener<TimestampLogResponse>() {

            // Only a successful response stores the signature; on an error or failure, whatever
            // value was stored earlier stays in place. The listener reaches the prefs through the
            // static getSession accessor.
            @Override
            public void onSuccess(TimestampLogResponse response, Headers headers, String cacheKey) {
                //save this timestamp in session
                getSession(DownloadRepository.this).setTimestamp(signature);

                if (null != callback) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(FenvaTixError error, String cacheKey) {
                error.getErrorInfo().category = ErrorCategory.DOWNLOAD;
                if (null != callback) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                DownloadRepository.this.handleError(call, t, callback);
            }

        });
    }


    /**
     * notify the server of a starting download of the given assetId asynchronously
     */
    public void notifyDownloadStarted(final String assetId, final ResultCallback<NotifyDownloadResponse> callback) {

        // Sends the value that logTimestamp last stored, read when this call is built rather than
        // when the request runs.
        Call<NotifyDownloadResponse> api = downloadApi.notifyDownloadStarted(config.getAuthorizationHeader(),
                config.getGlobalUserId(), config.getDeviceId(), session2.getTimestamp(), assetId);

        requestExecutor.fetch(api, NotifyDownloadResponse.class, true, false, false, new CachingFetcher.ResponseListener<NotifyDownloadResponse>() {
            @Override
            public void onSuccess(NotifyDownloadResponse response, Headers headers, String cacheKey) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(FenvaTixError error, String cacheKey) {
                error.getErrorInfo().category = ErrorCategory.DOWNLOAD;
                callback.onFailure(error);
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                DownloadRepository.this.handleError(call, t, callback);
            }
        });
    }


    /**
     * notify the server of a success download of the given assetId
     */
    public void notifyDownloadFinished(final String assetId, final ResultCallback<NotifyDownloadResponse> callback) {

        // Same request shape as notifyDownloadStarted, sent to the finished endpoint with the same
        // stored value.
        Call<NotifyDownloadResponse> api = downloadApi.notifyDownloadFinished(config.getAuthorizationHeader(),
                config.getGlobalUserId(), config.getDeviceId(), session2.getTimestamp(), assetId);

        requestExecutor.fetch(api, NotifyDownloadResponse.class, true, false, false, new CachingFetcher.ResponseListener<NotifyDownloadResponse>() {
            @Override
            public void onSuccess(NotifyDownloadResponse response, Headers headers, String cacheKey) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(FenvaTixError error, String cacheKey) {
                error.getErrorInfo().category = ErrorCategory.DOWNLOAD;
                callback.onFailure(error);
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                DownloadRepository.this.handleError(call, t, callback);
            }
        });
    }


    /**
     * Validates the given asset asynchronously.
     */
    public void validateAsset(final String assetId,
                              final ResultCallback<ValidateAssetResponse> callback) {

        // This call passes the access token instead of the authorization header, and places the
        // asset id before the device id.
        Call<ValidateAssetResponse> api = downloadApi.validateAsset(config.getAccessToken(), config.getGlobalUserId(), assetId, config.getDeviceId());

        requestExecutor.fetch(api, ValidateAssetResponse.class, true, false, false,
                new CachingFetcher.ResponseListener<ValidateAssetResponse>() {
                    @Override
                    public void onSuccess(final ValidateAssetResponse asset,
                                          Headers headers,
                                          String cacheKey) {
                        if (null != callback) {
                            callback.onSuccess(asset);
                        }
                    }

                    @Override
                    public void onError(final FenvaTixError error, String cacheKey) {
                        error.getErrorInfo().category = ErrorCategory.DOWNLOAD;
                        callback.onFailure(error);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        handleError(call, t, callback);
                    }
                });
    }

    /**
     * Static accessor for the prefs field; the success listener in logTimestamp uses it to reach
     * this repository's prefs.
     */
    public static DownloadTimestampPrefs getSession(DownloadRepository repository) {
        return repository.session2;
    }

    /**
     * Clearing the stored value is the whole of logout here; isLoggedIn reads that same value.
     */
    public void logout(){
        // clear the timestamp
        session2.clearTimestamp();
    }

    /**
     * Any non-null stored value counts as logged in, whatever its contents.
     */
    public boolean isLoggedIn() {
        // here we use the timestamp existence to decide if the user has logged-in
        // before or not.
        return null != session2.getTimestamp() ;
    }
}
