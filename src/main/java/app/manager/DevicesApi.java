/*
 * Asynchronous device operations whose outcome arrives through Callback, as data on success or as
 * a FenvaTixError on failure.
 */
package app.manager;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Device;

import java.util.List;

public interface DevicesApi {

    interface Callback<T> {
        void onSuccess(T data);
        void onFailure(FenvaTixError error);
    }

    void getDevices(Callback<? super List<Device>> callback);
    void registerDevice(String token, Callback<Void> callback);
    void removeDevice(String deviceId, Callback<Void> callback);
}
