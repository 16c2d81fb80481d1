/*
 * Adds a settable name on top of AnalyticsEvent; the item subclasses extend it.
 */
package model;

import app.analytics.AnalyticsEvent;

public class BaseItem extends AnalyticsEvent {

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
