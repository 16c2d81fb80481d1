/*
 * Gathers device identity and request collaborators into one holder. Brand and model come from
 * Build, the Android ID is looked up through the context's content resolver in the constructor,
 * and the fetcher, session and API client are kept as given. Every instance field is final and set
 * only by the constructor.
 */
package account.service2;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.api.ApiClient;

import app.prefs.UserSession;
import data.fetch.CachingFetcher;

public final class DeviceInfo extends BaseRepository {
    public static final Companion COMPANION = new Companion();

    /**
     * Read from Build once when the class loads and shared by all instances, while deviceModel is
     * copied into each instance by the constructor.
     */
    public static final String deviceBrand = Build.BRAND;

    public final CachingFetcher dataFetcher; // Networking service
    public final UserSession userCache;
    public final ApiClient apiClient;


    public final String deviceModel;

    public final String androidId;

    public final String clientKey, eligibilityKey, validationKey;

    public DeviceInfo(Context context,
                      CachingFetcher dataFetcher,
                      UserSession userCache,
                      ApiClient apiClient) {
        super(userCache);
        this.clientKey = "YOUR_CLIENT_KEY";
        this.eligibilityKey = "eligibility";
        this.validationKey =  "validation";
        this.deviceModel = Build.MODEL;
        ContentResolver contentResolver = null;
        if (context != null) {
            contentResolver = context.getContentResolver();
        }

        String androidId = Settings.Secure.getString(contentResolver, "android_id");
        this.androidId = androidId;
        this.dataFetcher = dataFetcher;
        this.userCache = userCache;
        this.apiClient = apiClient;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
