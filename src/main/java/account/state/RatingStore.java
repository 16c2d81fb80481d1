/*
 * Keeps the user's in-app rating state in an AppPreferences store named "ratings" and decides when
 * a rating prompt may appear. The stored version and value form the Rating that getRating reads
 * and saveRating writes. A separate elapsed-time integer is compared against a fixed interval.
 * shouldShowRating and canShowRating read the application instance from StarzApplication for the
 * rating-callout flag and login state, then check the stored Rating; only shouldShowRating also
 * checks elapsed time. sendRatingFeedback does not touch the stored values and sends the score and
 * message through Reporter.
 */
package account.state;

import android.content.Context;

import app.config.ConfigProvider;
import app.config2.AppPreferences;
import app.manager.UserApi;
import app.resources2.SdkFacade;

import com.lanlemex.starz.StarzApplication;
import com.lanlemex.starz.rating.data.Rating;
import com.lanlemex.starzconnect.ConnectApplication;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.Reporter;

public final class RatingStore {

    public static final Companion Companion = new Companion();

    /**
     * Shared cap for elapsed time: shouldShowRating refuses once the stored value reaches 480000,
     * and a reset through saveRating(null) writes exactly this value.
     */
    private static final int REMINDER_INTERVAL_MS = 480000;
    private static final int SHOW_DELAY_MS = 5000;

    /**
     * Public copies of the two private constants, read back through the static getters and
     * Companion.
     */
    public static final int minInterval = REMINDER_INTERVAL_MS;
    public static final int showDelay = SHOW_DELAY_MS;
    /**
     * Set in the constructor but public and reassignable, so every accessor checks it for null
     * before use.
     */
    public AppPreferences preferences;
    public final String preferencesName = "ratings";
    public final String timeElapsedKey = "KEY_TIME_ELAPSED";
    /**
     * A stored version of -2 means "no rating" in getRating, and -1 marks a rating that blocks
     * further prompts in both show checks.
     */
    public final String ratingVersionKey = "KEY_RATING_VERSION";
    public final String ratingValueKey = "KEY_RATING_VALUE";

    public RatingStore(Context context) {
        this.preferences = new AppPreferences(context, "ratings");
    }

    /**
     * Reads the version with -2 as the default. A result of -2 yields null; any other version
     * yields a Rating with the stored value, which defaults to 0. If preferences is null, both
     * fields stay null and Rating(null, null) is returned rather than null.
     */
    public final Rating getRating() {
        Integer lastRatingVersionViewed;
        AppPreferences appPreferences = preferences;
        Integer numberLastVideoPositionViewed = null;
        if (appPreferences != null) {
            lastRatingVersionViewed = appPreferences.getInt(ratingVersionKey, -2);
        } else {
            lastRatingVersionViewed = null;
        }
        if (lastRatingVersionViewed == null || lastRatingVersionViewed.intValue() != -2) {
            AppPreferences appPreferences1 = preferences;
            if (appPreferences1 != null) {
                numberLastVideoPositionViewed = Integer.valueOf(appPreferences1.getInt(ratingValueKey, 0));
            }
            return new Rating(lastRatingVersionViewed, numberLastVideoPositionViewed);
        }
        return null;
    }

    /**
     * A non-null rating writes only its non-null fields, so a null version or score leaves the
     * earlier stored value in place. A null rating resets the store instead.
     */
    public final void saveRating(Rating rating) {
        if (rating != null) {
            Number version = rating.getVersion();
            if (version != null) {
                int intValue = version.intValue();
                AppPreferences appPreferences = preferences;
                if (appPreferences != null) {
                    appPreferences.putInt(ratingVersionKey, intValue);
                }
            }
            Number rating2 = rating.getRating();
            if (rating2 != null) {
                int intValue2 = rating2.intValue();
                AppPreferences appPreferences2 = preferences;
                if (appPreferences2 != null) {
                    appPreferences2.putInt(ratingValueKey, intValue2);
                }
            }
        } else {
            AppPreferences appPreferences3 = preferences;
            if (appPreferences3 != null) {
                appPreferences3.clear();
            }
            AppPreferences appPreferences4 = preferences;
            if (appPreferences4 != null) {
                // Written after clear so the reset leaves elapsed time at the interval. With
                // 480000 stored, shouldShowRating fails its time check until setTimeElapsed writes
                // a smaller value.
                appPreferences4.putInt(timeElapsedKey, REMINDER_INTERVAL_MS);
            }
        }
    }

    /**
     * Builds a JSON body with userId, rating and message and sends it as an INFO-level report with
     * error type RATING; the outcome goes to the given callback.
     */
    public final void sendRatingFeedback(Context context, float rate, String message, String userId, Reporter.ResponseListener fenvaTixReporterCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("rating", rate);
            json.put("message", message);
        } catch (JSONException e) {
            // A failed put is only logged, and the report is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        Reporter.create()
                .setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder.createWithDump(context, json).setErrorType("RATING"))
                .sendReport(fenvaTixReporterCallback);
    }

    /**
     * Returns true only when the rating callout is enabled, the login state is ACTIVE, elapsed
     * time is below the interval and the stored version is not -1. With no stored rating, the last
     * check passes.
     */
    public final boolean shouldShowRating() {
        ConnectApplication mAppHub = StarzApplication.Companion.getInstance();
        SdkFacade sdkFacade;
        ConfigProvider configProvider;
        Boolean profilesManager;
        if (mAppHub != null && (sdkFacade = mAppHub.getSdkFacade()) != null && (configProvider = sdkFacade.getConfigProvider()) != null) {
            profilesManager = configProvider.isRatingCalloutEnabled();
        } else {
            profilesManager = null;
        }
        // Throws NullPointerException instead of returning false when the application, SDK facade,
        // config provider or flag is null.
        Objects.requireNonNull(profilesManager);
        if (!profilesManager) {
            return false;
        }
        ConnectApplication mAppHub2 = StarzApplication.Companion.getInstance();
        UserApi.UserStatus loginState = null;
        if (mAppHub2 != null) {
            SdkFacade sdkFacade2 = mAppHub2.getSdkFacade();
            if (sdkFacade2 != null) {
                loginState = sdkFacade2.getLoginState();
            }
        }
        if (loginState != UserApi.UserStatus.ACTIVE) {
            return false;
        }
        Integer timeElapsed = getTimeElapsed();
        Objects.requireNonNull(timeElapsed);
        // Example: 479999 passes and 480000 returns false. Throws if preferences is null, because
        // getTimeElapsed then returns null.
        if (timeElapsed.intValue() >= REMINDER_INTERVAL_MS) {
            return false;
        }
        Rating rating = getRating();
        if (rating != null) {
            Integer version = rating.getVersion();
            // A Rating whose version is null, as happens when preferences is null, still counts as
            // showable.
            return version == null || version.intValue() != -1;
        }
        return true;
    }

    /**
     * Runs the same checks as shouldShowRating except elapsed time. The callout flag is consulted
     * only when a config provider is found; without one, that check is skipped.
     */
    public final boolean canShowRating() {
        ConnectApplication mAppHub = StarzApplication.Companion.getInstance();
        SdkFacade sdkFacade;
        ConfigProvider configProvider;
        if (mAppHub != null && (sdkFacade = mAppHub.getSdkFacade()) != null) {
            configProvider = sdkFacade.getConfigProvider();
        } else {
            configProvider = null;
        }
        if (configProvider != null) {
            ConnectApplication mAppHub2 = StarzApplication.Companion.getInstance();
            SdkFacade sdkFacade2;
            ConfigProvider configProvider2;
            Boolean profilesManager;
            if (mAppHub2 != null && (sdkFacade2 = mAppHub2.getSdkFacade()) != null && (configProvider2 = sdkFacade2.getConfigProvider()) != null) {
                profilesManager = configProvider2.isRatingCalloutEnabled();
            } else {
                profilesManager = null;
            }
            // The provider is fetched a second time here; this throws if that lookup or
            // isRatingCalloutEnabled yields null.
            Objects.requireNonNull(profilesManager);
            if (!profilesManager) {
                return false;
            }
        }
        ConnectApplication mAppHub3 = StarzApplication.Companion.getInstance();
        UserApi.UserStatus loginState = null;
        if (mAppHub3 != null) {
            SdkFacade sdkFacade3 = mAppHub3.getSdkFacade();
            if (sdkFacade3 != null) {
                loginState = sdkFacade3.getLoginState();
            }
        }
        if (loginState != UserApi.UserStatus.ACTIVE) {
            return false;
        }
        Rating rating = getRating();
        if (rating != null) {
            Integer version = rating.getVersion();
            return version == null || version.intValue() != -1;
        }
        return true;
    }

    public static final class Companion {

        public Companion() {
        }

        public final int getMinInterval() {
            return RatingStore.getMinInterval();
        }

        public final int getShowDelay() {
            return RatingStore.getShowDelay();
        }
    }

    public static final int getMinInterval() {
        return RatingStore.minInterval;
    }

    public static final int getShowDelay() {
        return RatingStore.showDelay;
    }

    /**
     * Passes 0 as the getInt default and returns null when preferences is null.
     */
    public final Integer getTimeElapsed() {
        AppPreferences appPreferences = preferences;
        if (appPreferences != null) {
            return Integer.valueOf(appPreferences.getInt(timeElapsedKey, 0));
        }
        return null;
    }

    /**
     * Overwrites the stored value; any value of 480000 or more makes shouldShowRating return
     * false.
     */
    public final void setTimeElapsed(int timeElapsed) {
        AppPreferences appPreferences = preferences;
        if (appPreferences != null) {
            appPreferences.putInt(timeElapsedKey, timeElapsed);
        }
    }
}
