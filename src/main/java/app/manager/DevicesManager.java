/*
 * Adapts the device service's ResultCallback results to DevicesApi callbacks for listing,
 * creating, updating and removing devices. Each method makes one asynchronous service call and
 * forwards the success value or the FenvaTixError to the caller's callback. The callback is
 * skipped when it is null, and the Void operations report success with null. Only registerDevice
 * gathers local data: it reads the SDK language, Build fields and ANDROID_ID and nests them into
 * the request map.
 */
package app.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.sdk.SdkCore;
import callbacks.ResultCallback;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Device;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.StringUtils;

import account.service2.DeviceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesManager extends ErrorTracker implements DevicesApi {

    /**
     * Public and non-final, so it can be replaced after construction; every method reads it at
     * call time.
     */
    public DeviceManager deviceService;
    public final Context context;

    /**
     * Both fields are assigned before the INIT event is reported to the manager listener.
     */
    public DevicesManager(Context context, DeviceManager deviceService, ManagerListener managerListener) {
        super(managerListener, ManagerListener.ManagerType.DevicesManager);
        this.deviceService = deviceService;
        this.context = context;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }


    @Override
    public void getDevices(Callback<? super List<Device>> callback) {
        // Takes the device list from the User this service call returns; errors pass through
        // unchanged.
        deviceService.removeThisDevice(new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    callback.onSuccess(user.getDevices());
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void registerDevice(String tokenId, Callback<Void> callback) {
        // Stays null if SdkCore is not ready: an IllegalStateException from getInstance is only
        // printed, and registration goes on without a language.
        String deviceLang = null;

        try {
            SdkCore fenvaTixSdk = SdkCore.getInstance();
            deviceLang = fenvaTixSdk.getLanguage();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        Map<String, Map<String, String>> clientIdentifiers = new HashMap<>();
        Map<String, String> firebaseData = new HashMap<>();
        Map<String, Object> deviceData = new HashMap<>();

        // When no language was obtained, an empty string is sent instead of omitting the key.
        firebaseData.put("language", StringUtils.isEmpty(deviceLang) ? "" : deviceLang);
        firebaseData.put("os", "Android");
        String deviceModel = android.os.Build.MODEL;
        firebaseData.put("model", deviceModel);
        firebaseData.put("type", DeviceUtils.getDeviceType(context));
        String deviceVendor = Build.MANUFACTURER;
        firebaseData.put("deviceVendor", deviceVendor);
        firebaseData.put("osVersion", android.os.Build.VERSION.RELEASE);
        firebaseData.put("token", tokenId);

        // ANDROID_ID serves as both the udid and part of the name; for example, model "Pixel 7"
        // with id "abc" gives the name "Pixel 7 - abc".
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceData.put("udid", android_id);
        deviceData.put("name", deviceModel + " - " + android_id);
        deviceData.put("description", deviceVendor);
        deviceData.put("type", DeviceUtils.getDeviceType(context));
        // Resulting shape: deviceData holds udid, name, description (the vendor), type and
        // clientIdentifiers, whose single entry "firebase" holds the seven fields put above,
        // including the token.
        clientIdentifiers.put("firebase", firebaseData);
        deviceData.put("clientIdentifiers", clientIdentifiers);
        // The raw HashMap cast holds because deviceData was built as a HashMap. The created Device
        // is dropped, so the caller only learns that the call succeeded.
        deviceService.createDevice((HashMap) deviceData, new ResultCallback<Device>() {
            @Override
            public void onSuccess(Device data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    /**
     * Passes the id and the new name to the service's registerDevice; success reports null, like
     * the other Void operations.
     */
    public void updateDevice(String deviceId, String deviceName, Callback<Void> callback) {
        deviceService.registerDevice(deviceId, deviceName, new ResultCallback<Device>() {
            @Override
            public void onSuccess(Device data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void removeDevice(String deviceId, Callback<Void> callback) {
        // The Device returned by the service is discarded.
        deviceService.deleteDevice(deviceId, new ResultCallback<Device>() {
            @Override
            public void onSuccess(Device data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

}
