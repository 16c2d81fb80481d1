package service;

import android.os.Handler;
import android.os.Looper;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.file.ConfigFile;
import com.fenvatix.sdk.model.onboarding.OnboardingTitlesResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import callbacks.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the remote config file (the ESB config's URL, ConfigFile's fields) and the onboarding
 * titles of a region, which stand beside it as onboarding/{region}.json. Answers come on the main
 * thread.
 * <p>
 * The config URL is fixed per environment (config.ProdConfig and the others). The system property
 * HOST_PROPERTY, when set (e.g. "http://localhost:18080"), takes the place of that URL's scheme
 * and host, so that a run on this machine asks the local backend for the same path.
 */
public class ConfigService {

    public static final String HOST_PROPERTY = "shoq.config.host";

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String configUrl;

    public ConfigService(OkHttpClient client) {
        this.client = client;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    /**
     * The URL asked for, with HOST_PROPERTY in place of its scheme and host when that is set.
     */
    public String getConfigUrl() {
        return onHost(configUrl);
    }

    /**
     * The URL with HOST_PROPERTY in place of its scheme and host when that is set (also for the
     * error reports' default address, reporting.Reporter, and the Widevine licence server,
     * WidevineLicenseCallback).
     */
    public static String onHost(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (url == null || host == null || host.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return host.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    /**
     * fetchNew asks caches on the way for a fresh copy. nginxToken is the CDN's access token,
     * sent as the "token" query parameter when there is one.
     */
    public void fetchConfigFile(boolean fetchNew, String nginxToken, ResultCallback<ConfigFile> callback) {
        String url = getConfigUrl();
        if (nginxToken != null && !nginxToken.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + "token=" + nginxToken;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (fetchNew) {
            request.header("Cache-Control", "no-cache");
        }
        fetch(request.build(), ConfigFile.class, callback);
    }

    public void fetchOnboardingTitles(String geoRegion, ResultCallback<OnboardingTitlesResponse> callback) {
        String url = getConfigUrl();
        url = url.substring(0, url.lastIndexOf('/') + 1) + "onboarding/" + geoRegion + ".json";
        fetch(new Request.Builder().url(url).build(), OnboardingTitlesResponse.class, callback);
    }

    private <T> void fetch(Request request, Type type, ResultCallback<T> callback) {
        final String url = request.url().toString();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, new FenvaTixError(ErrorFactory.networkError(url, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        deliverError(callback, new FenvaTixError(ErrorFactory.create(url, ErrorCategory.CONFIG, response.code())));
                        return;
                    }
                    T result = gson.fromJson(body, type);
                    mainHandler.post(() -> callback.onSuccess(result));
                } catch (IOException e) {
                    deliverError(callback, new FenvaTixError(ErrorFactory.networkError(url, e.getMessage())));
                } catch (JsonParseException e) {
                    deliverError(callback, new FenvaTixError(ErrorFactory.parseError(url, e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(ResultCallback<?> callback, FenvaTixError error) {
        mainHandler.post(() -> callback.onError(error));
    }
}
