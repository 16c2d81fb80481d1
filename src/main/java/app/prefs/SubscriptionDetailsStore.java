/*
 * Sets the subscription type and end date as strings and returns the end date as a Date.
 */
package app.prefs;

import java.util.Date;

public interface SubscriptionDetailsStore {
        void setSubscriptionType(String subscriptionType);

        void setSubscriptionEndDate(String endDate);

        Date getSubscriptionEndDate();
}
