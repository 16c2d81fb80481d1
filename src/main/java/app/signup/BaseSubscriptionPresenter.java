package app.signup;

import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;

import dialogs.MessageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.manager.UserApi;

import mvp.BasePresenter2;
import mvp.BaseView;

import app.prefs.SubscriptionStore;

/**
 * Base presenter for screens that compare the server's addon list with the subscriptions stored
 * locally.
 */
public abstract class BaseSubscriptionPresenter<T extends BaseView> extends BasePresenter2<T> {
    public T view;
    public SubscriptionStore subscriptions;
    public final UserApi listener;

    public BaseSubscriptionPresenter(T view, MessageView router, UserApi listener, SubscriptionStore subscriptions) {
        super(view, router, null, 4, null);
        this.view = view;
        this.listener = listener;
        this.subscriptions = subscriptions;
    }

    /**
     * Any mismatch triggers one refresh through getPurchasedAddons(null) and stops the check. With
     * no stored subscriptions, nothing happens.
     */
    public final void checkAddonSubscriptions(User user) {
        List<UserSettings.Addon> addons = user.getSettings() != null ? user.getSettings().getAddons() : null;
        List<AddonSubscription> storedAddons = subscriptions != null ? subscriptions.getAddonSubscriptions() : null;
        if (storedAddons != null) {
            // A fixed locale keeps "yyyy-MM-dd" parsing the same whatever the device language is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // A null server list or a different count means the lists differ. For example, 2
            // stored and 3 from the server triggers a refresh.
            if ((addons != null && storedAddons.size() == addons.size())) {
                for (UserSettings.Addon addon : addons) {
                    AddonSubscription storedAddon = null;
                    for (AddonSubscription candidate : storedAddons) {
                        if (addon.getName().equals(candidate.getSubscriptionName())) {
                            storedAddon = candidate;
                            break;
                        }
                    }
                    // A server addon with no stored entry of the same name also counts as a
                    // mismatch.
                    if (storedAddon != null) {
                        if (storedAddon.getNextBillingDate() != null) {
                            // next billing
                            Date nextBillingDate = null;
                            // An unparseable date leaves nextBillingDate null, and isExpired
                            // treats null as expired, so this also causes a refresh.
                            try {
                                nextBillingDate = sdf.parse(storedAddon.getNextBillingDate());
                            } catch (ParseException ignored) {
                            }
                            if (isExpired(nextBillingDate)) {
                                if (listener != null)
                                    listener.getPurchasedAddons(null);
                                return;
                            }
                        } else if (addon.getStatus() != null && storedAddon.getStatus() != null) {
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(addon.getStatus(), storedAddon.getStatus())) { // status changed
                                if (listener != null)
                                    listener.getPurchasedAddons(null);
                                return;
                            }
                        }

                    } else {
                        if (listener != null)
                            listener.getPurchasedAddons(null);
                        return;
                    }
                }
            } else {
                if (listener != null) listener.getPurchasedAddons(null);
            }
        }
    }

    /**
     * Null counts as expired. The parsed date is midnight of the billing day, and it only becomes
     * expired after midnight of the following day, so the whole next day is still accepted.
     */
    public final boolean isExpired(Date nextBillingDate) {
        Date current = new Date();
        if (nextBillingDate == null) {
            return true;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(nextBillingDate);
            c.add(Calendar.DATE, 1); // add one day
            Date nextBillingDatePlusOne = c.getTime();
            return current.after(nextBillingDatePlusOne);
        }
    }

    public final UserApi getListener() {
        return listener;
    }
}
