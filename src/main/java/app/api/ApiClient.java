/*
 * Builds the Retrofit client and the ApiService used for the backend API. The constructor calls
 * configure, which derives baseUrl from the tenant URL and the endpoint version and then calls
 * buildRetrofit. buildRetrofit reads that baseUrl, so configure must set it first. The OkHttp
 * client adds fixed headers on each network request, an optional extra interceptor and 30-second
 * timeouts. Gson gets runtime subtype adapters so that polymorphic modules and layout titles
 * deserialize to concrete classes.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import app.interceptors.InterceptorProvider;

import com.google.gson.GsonBuilder;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.CarouselModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.HeroModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newlayout.module.ContinueWatchingModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.EpisodeLayoutTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.MovieLayoutTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.SeriesLayoutTitle;
import com.fenvatix.sdk.utils.HttpLoggingFactory;
import com.fenvatix.sdk.utils.RuntimeTypeAdapterFactory;
import com.fenvatix.sdk.utils.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Static, so it holds whichever client any ApiClient instance built last; a second instance
     * configured differently overwrites it.
     */
    public static Retrofit retrofit;
    public final int readTimeoutSeconds = 30;
    public final int writeTimeoutSeconds = 30;
    public final int connectTimeoutSeconds = 30;
    public final String platform = "Android";
    public final String pathSeparator = "/";
    public String baseUrl = "";
    public ApiService apiService;

    /**
     * Picks the LayoutTitle subclass from the JSON field programType, whose labels are the
     * ProgramType ordinals written as strings, not the constant names; movie's ordinal is also set
     * as the default label.
     */
    public static RuntimeTypeAdapterFactory<LayoutTitle> createLayoutTitleAdapterFactory() {
        return RuntimeTypeAdapterFactory
                .of(LayoutTitle.class, "programType")
                .registerSubtype(MovieLayoutTitle.class, String.valueOf(LayoutTitle.ProgramType.movie.ordinal()))
                .registerSubtype(SeriesLayoutTitle.class, String.valueOf(LayoutTitle.ProgramType.series.ordinal()))
                .registerSubtype(EpisodeLayoutTitle.class, String.valueOf(LayoutTitle.ProgramType.episode.ordinal()))
                .withDefaultLabel(String.valueOf(LayoutTitle.ProgramType.movie.ordinal()));
    }

    /**
     * Picks the MediaModule subclass from the JSON field type, labelled by each MODULE_TYPE
     * constant's toString; only hero, carousel and cw are registered.
     */
    public static RuntimeTypeAdapterFactory<MediaModule> createMediaModuleAdapterFactory() {
        return RuntimeTypeAdapterFactory
                .of(MediaModule.class, "type")
                .registerSubtype(HeroModule.class, AbstractModule.MODULE_TYPE.hero.toString())
                .registerSubtype(CarouselModule.class, AbstractModule.MODULE_TYPE.carousel.toString())
                .registerSubtype(ContinueWatchingModule.class, AbstractModule.MODULE_TYPE.cw.toString());
    }

    public ApiClient(String tenantBaseUrl, String endpointVersion
            , String userAgent, String devicePlatform
            , boolean debugMode) {

        configure(tenantBaseUrl, endpointVersion, userAgent, devicePlatform, debugMode);
    }

    /**
     * Both factories sit on one Gson instance, so modules and titles nested anywhere in a response
     * are resolved by their discriminator fields.
     */
    public final GsonConverterFactory createConverterFactory() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(createMediaModuleAdapterFactory());
        builder.registerTypeAdapterFactory(createLayoutTitleAdapterFactory());

        return GsonConverterFactory.create(builder.create());
    }

    public final void configure(String tenantBaseUrl,
                                String endpointVersion,
                                String userAgent,
                                String devicePlatform,
                                boolean debugMode) {

        // Retrofit requires a base URL that ends in a slash, and relative endpoint paths resolve
        // under it; for tenant T and version v2 this yields T/v2/.
        baseUrl = tenantBaseUrl + pathSeparator + endpointVersion + pathSeparator;
        // An empty devicePlatform falls back to the platform field's value, Android, for the
        // platform header.
        buildRetrofit(userAgent, StringUtils.isEmpty(devicePlatform) ? platform : devicePlatform, debugMode);
    }

    public final void buildRetrofit(String userAgent, String platform, boolean debugMode) {
        final Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any existing User-Agent or platform value, while addHeader
                // appends, so a request that already declares Accept ends up with two Accept
                // values.
                Request.Builder builder = chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .header("platform", platform)
                        .addHeader("Accept", "application/json");
                if (debugMode) {
                    builder.addHeader("DEBUG-MODE", "milkyway");
                }
                return chain.proceed(builder.build());
            }
        };

        // Application interceptors run in the order added and before network interceptors. The
        // logging interceptor therefore sees requests without the headers from headerInterceptor,
        // which runs on each network attempt, including retries and redirects.
        final OkHttpClient.Builder okHttpbuilder = new OkHttpClient.Builder()
                .addInterceptor(HttpLoggingFactory.createLoggingInterceptor())
                .addNetworkInterceptor(headerInterceptor)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);


        // If there is an interceptor it will be added to the call.
        Interceptor interceptor = InterceptorProvider.Holder.get();
        // The provider is read only at this point; an interceptor registered later takes effect
        // only after buildRetrofit runs again.
        if (interceptor != null) {
            okHttpbuilder.addInterceptor(interceptor);
        }

        // Calls answer on the main thread, as Retrofit does on the device (where it finds its
        // Android platform), so the fetcher's handlers bind to the main looper.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpbuilder.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(createConverterFactory())
                .build();

        // Replaced on every rebuild; a caller that kept the previous ApiService goes on using the
        // previous client and base URL.
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
