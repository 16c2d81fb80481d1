package request;

import com.fenvatix.sdk.model.SDKConfig;

/**
 * What every backend request carries: the user agent, the device type (sent as the platform), the
 * debug flag, the device id and the AppsFlyer id. BaseSdk fills it before the session builds its
 * clients.
 */
public class RequestParams {

    private SDKConfig config;
    private String userAgent = "";
    private String deviceType = "";
    private boolean debugMode;
    private String deviceId = "";
    private String appsflyerId;

    public void configure(SDKConfig config, String userAgent, String deviceType, boolean debugMode,
                          String deviceId, String appsflyerId) {
        this.config = config;
        this.userAgent = userAgent;
        this.deviceType = deviceType;
        this.debugMode = debugMode;
        this.deviceId = deviceId;
        this.appsflyerId = appsflyerId;
    }

    public SDKConfig getConfig() {
        return config;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }
}
