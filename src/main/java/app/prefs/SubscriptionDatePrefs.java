/*
 * Saves a subscription type and an end date as plain strings and returns the end date parsed as a
 * Date. Each setter removes its key when given null, so a later read finds nothing.
 */
package app.prefs;

import android.content.Context;

import storage.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubscriptionDatePrefs extends PreferenceStore implements SubscriptionDetailsStore {

    private static final String PREFERENCES_SUBSCRIPTION_TYPE = "PREFERENCES_SUBSCRIPTION_TYPE";
    private static final String PREFERENCES_SUBSCRIPTION_END_DATE = "PREFERENCES_SUBSCRIPTION_END_DATE";

    /**
     * Parses yyyy-MM-dd as midnight in the default time zone. SimpleDateFormat is lenient by
     * default, so out-of-range fields roll over instead of failing.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public SubscriptionDatePrefs(Context context) {
        super(context);
    }

    @Override
    public void setSubscriptionType(String subscriptionType) {
        if (subscriptionType != null) put(PREFERENCES_SUBSCRIPTION_TYPE, subscriptionType);
        else remove(PREFERENCES_SUBSCRIPTION_TYPE);
    }

    @Override
    public void setSubscriptionEndDate(String endDate) {
        // The end date is stored without validation, so format errors only show up when it is
        // parsed.
        if (endDate != null) put(PREFERENCES_SUBSCRIPTION_END_DATE, endDate);
        else if (endDate == null) remove(PREFERENCES_SUBSCRIPTION_END_DATE);
    }

    @Override
    public Date getSubscriptionEndDate() {
        // Returns null both when no date is stored and when parsing throws ParseException.
        Date subscriptionEndDate = null;

        String mSubscriptionEndDate = (String) get(PREFERENCES_SUBSCRIPTION_END_DATE);
        if (mSubscriptionEndDate != null) {
            try {
                subscriptionEndDate = dateFormat.parse(mSubscriptionEndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return subscriptionEndDate;
    }
}
