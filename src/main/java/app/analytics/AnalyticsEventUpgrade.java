package app.analytics;

/**
 * The user went on to watch after an add-on purchase (the add-on's thank-you): the add-on and,
 * when the payment details are known, its plan.
 */
public class AnalyticsEventUpgrade extends AnalyticsEvent {

    public AnalyticsEventUpgrade(String subName, String planName) {
        hashMap.put("event", "upgrade");
        hashMap.put("sub_name", subName);
        hashMap.put("plan_name", planName);
    }
}
