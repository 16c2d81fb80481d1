package payment;

import app.analytics.AnalyticsEvent;

import com.fenvatix.sdk.model.peg.User;

/**
 * A page of the subscription flow that the user saw: the step (type), the page, the method of
 * payment and its detail, the user, their type and language, and the amount.
 */
public class PageViewEvent extends AnalyticsEvent {

    public final String type;
    public final String page;
    public final String mop;
    public final String piDetail;
    public final User user;
    public final String userType;
    public final String language;
    public final Double amount;

    public PageViewEvent(String type, String page, String mop, String piDetail, User user, String userType, String language, Double amount) {
        this.type = type;
        this.page = page;
        this.mop = mop;
        this.piDetail = piDetail;
        this.user = user;
        this.userType = userType;
        this.language = language;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    public String getMop() {
        return mop;
    }

    public String getPiDetail() {
        return piDetail;
    }

    public User getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public String getLanguage() {
        return language;
    }
}
