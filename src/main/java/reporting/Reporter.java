/*
 * Builds an event or error report as a JSON object and POSTs it to a reporting service on a
 * background thread. A ReportBuilder collects device and app details from Build, Settings and the
 * Context, plus session details from SdkCore, into its parameters map. reportEvent places that map
 * under "parameter" next to the event id, report id and status in the Reporter's own map, then
 * builds the target URL from environment, section and level. send and sendReport serialize the map
 * when their thread runs. reportEvent or reportDefault must run before sending, because reportUrl
 * and builder are only set there.
 */
package reporting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.sdk.SdkCore;

import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.HttpRequest;
import com.fenvatix.sdk.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import service.ConfigService;

public class Reporter {

    public final static String TAG = Reporter.class.getSimpleName();

    // Report with no parameter
    public static Reporter create(){
        return new Reporter();
    }

    // Creates a report to a certain section
    public static Reporter create(AppSection section) {
        return new Reporter(section);
    }

    // Creates a report to a certain section in a certain environment (with level)
    public static Reporter create(final Environment environment, final AppSection section, final LogLevel level) {
        // Unlike the other two factories, this one never asks SdkCore for the environment.
        return new Reporter(environment, section, level);
    }

    /*
        Sub Classes
     */

    public interface ResponseListener {
        void onResponse(HttpRequest.HttpResponse response);
    }

    /**
     * Keys of the top-level JSON object; toString gives the wire name used as the map key.
     */
    public enum ReportField {

        EVENT_ID("eventId"),
        REPORT("report"),
        PARAMETER("parameter"),
        STATUS("status");

        private String string;

        private ReportField(String str){
            this.string = str;
        }

        @Override
        public String toString(){
            return this.string;
        }

    }

    //Log Levels
    public enum LogLevel{
        /**
         * toString gives the lowercase form used by the constructors; setLevel stores name()
         * instead, the uppercase form.
         */
        ERROR("error"),WARNING("warning"),INFO("info"),VERBOSE("verbose"),DEBUG("debug");
        private String string;

        private LogLevel(String str){
            this.string = str;
        }

        @Override
        public String toString(){ return this.string;}

    }

    //App Sections
    public enum AppSection{
        /**
         * These strings are joined directly with the level to form the eventId, e.g. "Player" plus
         * "Error".
         */
        INTRO("Intro"),LOGIN("Login"),SIGNUP("Signup"),PAYMENTS("Payments"),SETTINGS("Settings"),
        MEDIA_LISTS("Medialists"),CATALOGUE("Catalogue"),PLAYER("Player"),CHROMECAST("Chromecast"),
        DOWNLOADS("Downloads"),SYSTEM("System");
        private String string;

        private AppSection(String str){
            this.string = str;
        }

        @Override
        public String toString(){ return this.string;}

    }

    //Environments
    public enum Environment{
        DEV("dev"),TST("tst"),STG("stg"),PRD("prd");
        private String string;

        private Environment(String str){
            this.string = str;
        }

        @Override
        public String toString(){ return this.string;}

    }

    public static class ReportBuilder{
        /**
         * Public and shared by reference: reportEvent stores this same map under "parameter", so
         * values put later still appear in the JSON built at send time.
         */
        public HashMap<String, Object> parameters = new HashMap<String,Object>();

        /**
         * Wire names of the nested parameter map; several differ from the constant name, e.g. USER
         * maps to "userID".
         */
        public enum ReportKey {

            DEVICE_NAME("device"),
            DEVICE_TYPE("device_type"),
            DEVICE_FIRMWARE("device_firmware"),
            PLATFORM("platform"),
            OS_VERSION("osVersion"),
            LANGUAGE("language"),
            ERROR_TYPE("type"),
            USER("userID"),
            PLACE_IN_CODE("placeincode"),
            TRACE("trace"),
            CDN("cdn"),
            TENANT("tenant"),
            APP_VERSION("appVersion"),
            DEVICE_ID("deviceId"),
            TITLE_ID("titleId"),
            TOKEN("authToken"),
            MEDIA_TOKEN("mediaToken"),
            DUMP("dump"),
            TIME_STAMP("timestamp"),
            ERROR_CODE("errorCode"),
            CONNECTION_TYPE("connectionType"),
            COUNTRY("country"),
            IP("IP"),
            PLAYBACK_INFO("playbackInfo"),
            X_REQUEST_ID("x-request-id"),
            VUALTO_HTTP_RESPONSE_CODE("vualtoHttpResponseCode");


            private String string;

            private ReportKey(String str){
                this.string = str;
            }

            @Override
            public String toString(){
                return this.string;
            }

        }

        // Create with context
        public ReportBuilder(Context ctx, JSONObject jsonObject){
            // Device and app fields are filled first and are always present; the Context-based
            // ones become empty strings when ctx is null.
            parameters.put(ReportKey.DEVICE_NAME.toString(), getDeviceName());
            parameters.put(ReportKey.PLATFORM .toString(), getPlatform());
            parameters.put(ReportKey.OS_VERSION.toString(), getOsVersion());
            parameters.put(ReportKey.APP_VERSION.toString(), getAppVersion(ctx));
            parameters.put(ReportKey.TENANT.toString(), getPackageName(ctx));
            parameters.put(ReportKey.DEVICE_ID.toString(), getDeviceId(ctx));
            parameters.put(ReportKey.TIME_STAMP.toString(), new Date().toString());
            parameters.put(ReportKey.DEVICE_TYPE.toString(), getDeviceType(ctx));
            parameters.put(ReportKey.DEVICE_FIRMWARE.toString(), Build.VERSION.INCREMENTAL);
            if (jsonObject != null) {
                parameters.put(ReportKey.DUMP.toString(), jsonObject);
            }
            // Everything below shares one try, so the first exception, such as SdkCore having no
            // geolocation, silently skips every later setter while keeping those already applied.
            try {
                Throwable throwable = new Throwable();
                setTrace(Log.getStackTraceString(throwable));
                // Frame 0 is this constructor and frame 1 its direct caller, so when built through
                // a static factory, index 2 is the code that called the factory.
                setPlaceInCode(throwable.getStackTrace()[2].toString());
                setToken(SdkCore.getInstance().getAuthToken());
                setUser(SdkCore.getInstance().getUserId());
                setMediaToken(SdkCore.getInstance().getMediaToken());
                setLanguage(SdkCore.getInstance().getLanguage());
                setConnectionType(SdkCore.getInstance().getConnectionType());
                setCountry(SdkCore.getInstance().getCatalogManager().getGeolocation().getCountry());
                setIp(SdkCore.getInstance().getCatalogManager().getGeolocation().getIp());
            } catch (Exception e) {
            }
        }

        // Create without context and dump
        public static ReportBuilder create() {
            return new ReportBuilder(null, null);
        }

        // Create with context, without dump
        public static ReportBuilder createWithContext(Context ctx) {
            return new ReportBuilder(ctx, null);
        }

        // Create with context and dump
        public static ReportBuilder createWithDump(Context ctx, JSONObject jsonObject) {
            return new ReportBuilder(ctx, jsonObject);
        }

        public final String capitalize(String s) {
            // Null or empty input gives an empty string; only the first character changes, e.g.
            // "acme" becomes "Acme".
            if (s == null || s.length() == 0) {
                return "";
            }
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        }

        public final String getDeviceName() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker: maker "acme" with model "acme X1" gives "Acme X1", and
            // with model "X1" also gives "Acme X1".
            if (model.startsWith(manufacturer)) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        }

        public String getPlatform() {
            return "Android";
        }

        public final String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public final PackageInfo getPackageInfo(Context ctx) {
            if (ctx == null) {
                return null;
            }
            try {
                // A missing package entry is caught and treated like a null ctx, so getPackageName
                // then returns an empty string.
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                return packageInfo;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public final String getPackageName(Context ctx) {
            PackageInfo packageInfo = getPackageInfo(ctx);
            if(packageInfo == null) {
                return "";
            }
            return packageInfo.packageName;
        }

        public final String getAppVersion(Context ctx) {
            if(ctx == null) {
                return "";
            }
            // Formats the version name followed by the code in parentheses, e.g. name 2.3 and code
            // 41 give "2.3 (41)".
            return DeviceUtils.getAppVersionName(ctx) + " (" + DeviceUtils.getAppVersionCode(ctx) + ")";
        }


        public final String getDeviceType(Context ctx) {
            if(ctx == null) {
                return "";
            }
            return DeviceUtils.getDeviceType(ctx);
        }

        public final String getDeviceId(Context ctx) {
            if(ctx == null) {
                return "";
            }
            return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public HashMap<String, Object> getParameters(){
            return parameters;
        }

        /*
            Setters
         */

        public ReportBuilder setToken(String token) {
            // Each setter ignores null, keeping any earlier value for its key, and returns the
            // builder for chaining.
            if(token != null) {
                parameters.put(ReportKey.TOKEN.toString(), token);
            }
            return this;
        }

        public ReportBuilder setUser(String user) {
            if(user != null) {
                parameters.put(ReportKey.USER.toString(), user);
            }
            return this;
        }

        public ReportBuilder setMediaToken(String mediaToken) {
            if(mediaToken != null) {
                parameters.put(ReportKey.MEDIA_TOKEN.toString(), mediaToken);
            }
            return this;
        }

        public ReportBuilder setTrace(String trace) {
            if(trace != null) {
                parameters.put(ReportKey.TRACE.toString(), trace);
            }
            return this;
        }

        public ReportBuilder setErrorCode(String errorCode) {
            if(errorCode != null) {
                parameters.put(ReportKey.ERROR_CODE.toString(), errorCode);
            }
            return this;
        }

        public ReportBuilder setErrorType(String errorType) {
            if(errorType != null) {
                parameters.put(ReportKey.ERROR_TYPE.toString(), errorType);
            }
            return this;
        }

        public ReportBuilder setLanguage(String language) {
            if(language != null) {
                parameters.put(ReportKey.LANGUAGE.toString(), language);
            }
            return this;
        }

        /**
         * Shares the DUMP key with setDumpObject and the constructor's jsonObject, so the last
         * call wins, holding either a String or a JSONObject.
         */
        public ReportBuilder setDump(String dump) {
            if(dump != null) {
                parameters.put(ReportKey.DUMP.toString(), dump);
            }
            return this;
        }

        public ReportBuilder setConnectionType(String connectionType) {
            if(connectionType != null) {
                parameters.put(ReportKey.CONNECTION_TYPE.toString(), connectionType);
            }
            return this;
        }

        public ReportBuilder setCountry(String country) {
            if(country != null) {
                parameters.put(ReportKey.COUNTRY.toString(), country);
            }
            return this;
        }

        public ReportBuilder setIp(String ip) {
            if(ip != null) {
                parameters.put(ReportKey.IP.toString(), ip);
            }
            return this;
        }

        public ReportBuilder setPlaceInCode(String placeInCode) {
            if(placeInCode != null) {
                parameters.put(ReportKey.PLACE_IN_CODE.toString(), placeInCode);
            }
            return this;
        }

        public ReportBuilder setDumpObject(JSONObject jsonObject) {
            if(jsonObject != null) {
                parameters.put(ReportKey.DUMP.toString(), jsonObject);
            }
            return this;
        }

        public ReportBuilder setPlaybackInfo(JSONObject jsonObject) {
            if(jsonObject != null) {
                parameters.put(ReportKey.PLAYBACK_INFO.toString(), jsonObject);
            }
            return this;
        }

        public ReportBuilder setRequestId(String requestId) {
            if(requestId != null) {
                parameters.put(ReportKey.X_REQUEST_ID.toString(), requestId);
            }
            return this;
        }

        public ReportBuilder setResponseCode(int responseCode) {
            // Only positive codes are stored; 0 or less leaves the key unset.
            if(responseCode > 0) {
                parameters.put(ReportKey.VUALTO_HTTP_RESPONSE_CODE.toString(), responseCode);
            }
            return this;
        }

    }

    public final String reportPath  = "v0.2/reports/android";
    /**
     * Default endpoint root; buildUrl replaces it with the configured reporter base URL when one
     * is set and non-empty.
     */
    public String baseUrl = ConfigService.onHost("https://api.reporter.example/api/");
    public String reportUrl;
    public ReportBuilder builder;
    public HashMap<String, Object> parameters;
    public String environment = Environment.PRD.toString();
    public final String sessionId;
    public String section = AppSection.SYSTEM.toString();
    /**
     * With section and level left at these defaults, the eventId becomes "SystemError".
     */
    public String level =  LogLevel.ERROR.toString();


    public Reporter(){
        parameters = new HashMap<String, Object>();
        sessionId = UUID.randomUUID().toString();
        try {
            // When SdkCore or its config manager throws, the exception is swallowed and the "prd"
            // default stays.
            this.environment = SdkCore.getInstance().getConfigManager().getEnvironment();
        } catch (Exception e) {
        }
    }

    public Reporter(final AppSection section){
        this();
        this.section = section.toString();
    }

    public Reporter(final Environment environment, final AppSection section, final LogLevel level){
        parameters = new HashMap<String, Object>();
        sessionId = UUID.randomUUID().toString();
        this.environment = environment.toString();
        this.section = section.toString();
        this.level =  level.toString();
    }

    public void send() {
        sendReport(null);
    }

    public Reporter setLevel(LogLevel level) {
        // Stores name(), e.g. "ERROR", not the lowercase toString; reportEvent still yields
        // "PlayerError" as the eventId but sends "ERROR" as the status and URL level.
        this.level = level.name().toString();
        return this;
    }

    public Reporter setSection(AppSection section) {
        this.section = section.toString();
        return this;
    }

    public Reporter addParameter(String key, Object value) {
        // Has an effect only after reportEvent or reportDefault has assigned builder; before that
        // the value is dropped.
        if(builder != null) {
            builder.parameters.put(key, value);
            parameters.put(ReportField.PARAMETER.toString(), builder.getParameters());
        }
        return this;
    }

    public final void buildUrl(String env, String event, String level) {
        try {
            // Any failure reading the config is logged, and the current baseUrl is kept.
            if(!StringUtils.isEmpty(SdkCore.getInstance().getConfigManager().getReporterBaseUrl())) {
                baseUrl = SdkCore.getInstance().getConfigManager().getReporterBaseUrl();

            }
        } catch (Exception e) {Log.e(TAG, "Exception: " + e.getMessage());}
        // Example: env "prd", section "Player" and level "error" append reportPath plus
        // "?env=prd&event=Player&level=error" to baseUrl; the values are not URL-encoded.
        reportUrl = baseUrl + reportPath + "?env=" + String.valueOf(env) + "&event=" + event + "&level=" + level;
    }

    public void sendReport(final ResponseListener listener) {
        // An empty baseUrl returns at once, with no thread started and the listener never called.
        if(StringUtils.isEmpty(baseUrl)) {
            return;
        }
        final Reporter reporter = this;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = null;
                    // The map is converted when the thread runs, so parameters added before that
                    // moment are included.
                    json = new JSONObject(parameters);
                    HttpRequest request = new HttpRequest(reporter.reportUrl)
                            .setMethod(HttpRequest.HttpMethod.POST)
                            .setHeader("Content-Type", "application/json")
                            .setBody(json.toString());
                    HttpRequest.HttpResponse response = request.execute();
                    Log.d(TAG, TAG + " -- Response from ExampleReporter Service: " + response);
                    if (listener != null) {
                        // The listener runs on this worker thread, not the caller's; any
                        // exception, including one from the request, calls it with null instead.
                        listener.onResponse(response);
                    }
                } catch (Exception e){
                    Log.e(TAG, "ERROR-->" + e.getMessage());
                    if (listener != null) {
                        listener.onResponse(null);
                    }
                }
            }
        }).start();
    }

    public Reporter reportEvent(long eventId, ReportBuilder build) {
        builder = build;
        // The event id is also written as errorCode, overwriting any earlier setErrorCode value.
        builder.setErrorCode(String.valueOf(eventId));
        // Section plus the level with its first letter upper and the rest lower: "Player" and
        // "error" give "PlayerError"; an empty level would throw here.
        parameters.put(ReportField.EVENT_ID.toString(), section + level.substring(0, 1).toUpperCase() + level.substring(1).toLowerCase());
        parameters.put(ReportField.REPORT.toString(), String.valueOf(eventId));
        parameters.put(ReportField.PARAMETER.toString(), builder.getParameters());
        parameters.put(ReportField.STATUS.toString(), level.toString());
        // The section goes into the event query parameter, and this is the only place reportUrl is
        // set, so it must run before send.
        buildUrl(environment, section, level);
        return this;
    }

    public Reporter reportDefault(ReportBuilder build) {
        // Uses event id 0, so reportEvent writes "0" as both the report value and the errorCode.
        builder = build;
        return reportEvent(0, build);
    }



}
