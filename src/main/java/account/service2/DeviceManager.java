/*
 * Wraps the device endpoints for the signed-in user. Each method builds a Retrofit call from the
 * session's authorization header and global user id, passes it to CachingFetcher with a listener,
 * and forwards the result to an optional ResultCallback. Errors returned by the fetcher are
 * re-tagged with the SETTINGS category before they reach the callback, while transport failures go
 * to the inherited handleError. Registering a device and listing devices also write a device id
 * into the session.
 */
package account.service2;

import android.provider.Settings;
import app.errors.ErrorCategory;
import app.prefs.UserSession;
import app.sdk.SdkCore;
import services.DeviceApi;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Device;
import com.fenvatix.sdk.model.peg.User;
import data.fetch.CachingFetcher;
import callbacks.ResultCallback;
import java.util.HashMap;
import okhttp3.Headers;
import retrofit2.Call;

public class DeviceManager extends BaseRepository {

    public final DeviceApi deviceApi;
    /**
     * Runs every call built here and reports back through a ResponseListener.
     */
    public final CachingFetcher apiClient;
    public final UserSession userCache;

    public DeviceManager(CachingFetcher apiClient, UserSession userCache, DeviceApi deviceApi) {
        super(userCache);
        this.apiClient = apiClient;
        this.userCache = userCache;
        this.deviceApi = deviceApi;
    }

    /**
     * Registers this device and, on success, stores the returned id in the session even when no
     * callback is given.
     */
    public void registerDevice(String deviceType, String platform, final ResultCallback<Device> callback) {
        Call<Device> apiCall =
                deviceApi.registerDevice(
                        userCache.getAuthorizationHeader(),
                        deviceType,
                        userCache.getGlobalUserId(),
                        platform
                );

        // registerDevice, removeThisDevice and createDevice all pass this flag set; deleteDevice
        // passes a different one.
        apiClient.fetch(apiCall, Device.class, true, false, false, new CachingFetcher.ResponseListener<Device>() {
            @Override
            public void onSuccess(Device result, Headers headers, String url) {
                // The id is saved before the callback runs, so the callback already sees it in the
                // session.
                userCache.setDeviceId(result.getId());
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    // The category is overwritten only when a callback exists, since otherwise the
                    // error goes nowhere.
                    error.getErrorInfo().category = ErrorCategory.SETTINGS;
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                handleError(call, t, callback);
            }
        });
    }

    /**
     * Deletes the device with the given id under the current user; the device id stored in the
     * session is left as it is.
     */
    public void deleteDevice(String id, final ResultCallback<Device> callback) {
        Call<Device> apiCall =
                deviceApi.deleteUserDeviceById(
                        userCache.getAuthorizationHeader(),
                        userCache.getGlobalUserId(),
                        id
                );

        apiClient.fetch(apiCall, Device.class, false, true, false, new CachingFetcher.ResponseListener<Device>() {
            @Override
            public void onSuccess(Device result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SETTINGS;
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                handleError(call, t, callback);
            }
        });
    }

    /**
     * Sends no delete request itself: it lists the user's devices, records which one is this
     * handset, and returns the whole User.
     */
    public void removeThisDevice(final ResultCallback<User> callback) {
        Call<User> apiCall =
                deviceApi.getUserDevices(
                        userCache.getAuthorizationHeader(),
                        userCache.getGlobalUserId());

        apiClient.fetch(apiCall, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onSuccess(User result, Headers headers, String url) {
                // Remember the id of the listed device whose identifier matches this device's Android ID.
                for (Device device : result.getDevices()) {
                    // The Android ID is read again on each pass, and devices without client
                    // identifiers are skipped. If several devices match, the last one wins; with
                    // no match, the stored id stays unchanged.
                    if (device.getClientIdentifiers() != null && Settings.Secure.getString(SdkCore.getInstance().getContext()
                            .getContentResolver(), Settings.Secure.ANDROID_ID).equals(device.getClientIdentifiers().getWMDRM())) {
                        userCache.setDeviceId(device.getId());
                    }
                }

                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SETTINGS;
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                handleError(call, t, callback);
            }
        });
    }

    /**
     * With a cached user, the device is created under that user with the authorization header;
     * otherwise only the parameters are sent. The new id is not stored in the session.
     */
    public void createDevice(HashMap<String, Object> param, final ResultCallback<Device> callback) {
        Call<Device> apiCall;
        if (userCache.getUser() != null) {
            apiCall =
                    deviceApi.createUserDevice(
                            userCache.getAuthorizationHeader(),
                            userCache.getGlobalUserId(),
                            param
                    );
        } else {
            apiCall = deviceApi.createDevice(param);
        }

        apiClient.fetch(apiCall, Device.class, true, false, false, new CachingFetcher.ResponseListener<Device>() {
            @Override
            public void onSuccess(Device result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SETTINGS;
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                // Failures go to handleError together with the callback, which may be null.
                handleError(call, t, callback);
            }
        });
    }
}
