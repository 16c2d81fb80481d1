/*
 * Builds localized labels from a subscription's comma-separated subscriptionWith list and answers
 * status questions about a user's account and addons. The *Default methods treat bits of mask as
 * flags meaning "use the default" for particular parameters, then delegate to the plain method and
 * ignore their last argument. Name, description and status labels all go through
 * buildDisplayNames, which splits the list, optionally keeps only names for which isAddonAllowed
 * is false, moves "discovery" to the front, swaps each name for the display name of the matching
 * entry found by findSubscriptionByName, and joins them with separator strings from
 * MessagesContract. The joined text is then formatted with appendStringId together with the
 * subscription's own display name.
 */
package app.billing.util;

import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.prefs.UserSession;

import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class SubscriptionLabels {
    /**
     * Delegates to SubscriptionUtilsKt.hasActiveSubscription; buildDisplayNames drops a name when
     * this returns true and isStatusConnect is on.
     */
    public static final boolean isAddonAllowed(String subName, User user) {
        Intrinsics.checkNotNullParameter(subName, "subName");
        return SubscriptionUtilsKt.hasActiveSubscription(subName, user);
    }

    // Applies the default for subscriptionWith when bit 128 of the mask is set.
    public static String buildSubscriptionNameDefault(MessagesContract messages, PaymentSubscriptionV10 sub, List subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, int appendStringId, String subscriptionWith, int mask, Object ignored) {
        // With bit 128 set, the passed subscriptionWith is replaced by the subscription's
        // configured value, or by null when it has no configuration, which makes the final label
        // null.
        if ((mask & 128) != 0) {
            PaymentSubscriptionV10.Configuration configuration = sub.getConfiguration();
            subscriptionWith = configuration != null ? configuration.getSubscriptionWith() : null;
        }

        return buildSubscriptionName(messages, sub, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, appendStringId, subscriptionWith);
    }

    public static final String buildSubscriptionName(MessagesContract messages, PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, int appendStringId, String subscriptionWith) {
        Intrinsics.checkNotNullParameter(sub, "sub");
        // Mask 64 makes isStatusConnect true, so names for which isAddonAllowed returns true are
        // left out of the label.
        String displayName = buildDisplayNamesDefault(messages, subscriptionWith, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, false, 64, null);
        // Null when the joined names are null or blank, or messages is null; otherwise
        // appendStringId is formatted with the joined names as the first argument and the
        // subscription's display name as the second.
        return displayName != null && !StringsKt.isBlank(displayName) && messages != null ? messages.formatString(appendStringId, new Object[]{displayName, sub.getDisplayNameIfArabicIsMixed()}) : null;
    }

    public static final String buildSubscriptionDescription(MessagesContract messages, PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, int appendStringId, String subscriptionWith) {
        Intrinsics.checkNotNullParameter(sub, "sub");
        // Same steps and arguments as buildSubscriptionName, so both return the same text for the
        // same input.
        String displayName = buildDisplayNamesDefault(messages, subscriptionWith, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, false, 64, null);
        return displayName != null && !StringsKt.isBlank(displayName) && messages != null ? messages.formatString(appendStringId, new Object[]{displayName, sub.getDisplayNameIfArabicIsMixed()}) : null;
    }

    // Applies the defaults for isStatusConnect (bit 128) and subscriptionWith (bit 256) of the mask.
    public static String buildSubscriptionStatusLabelDefault(MessagesContract messages, PaymentSubscriptionV10 sub, List subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, int appendStringId, boolean isStatusConnect, String subscriptionWith, int mask, Object ignored) {
        // Bit 128 forces isStatusConnect on and bit 256 swaps in the configured subscriptionWith,
        // so a caller can default either one independently.
        if ((mask & 128) != 0) {
            isStatusConnect = true;
        }

        if ((mask & 256) != 0) {
            PaymentSubscriptionV10.Configuration configuration = sub.getConfiguration();
            subscriptionWith = configuration != null ? configuration.getSubscriptionWith() : null;
        }

        return buildSubscriptionStatusLabel(messages, sub, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, appendStringId, isStatusConnect, subscriptionWith);
    }

    public static final String buildSubscriptionStatusLabel(MessagesContract messages, PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, int appendStringId, boolean isStatusConnect, String subscriptionWith) {
        Intrinsics.checkNotNullParameter(sub, "sub");
        // Unlike the name and description builders, isStatusConnect comes from the caller; with
        // false every listed name is kept.
        String displayNames = buildDisplayNames(messages, subscriptionWith, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, isStatusConnect);
        return displayNames != null && !StringsKt.isBlank(displayNames) && messages != null ? messages.formatString(appendStringId, new Object[]{displayNames, sub.getDisplayNameIfArabicIsMixed()}) : null;
    }

    // Applies the default for isStatusConnect when bit 64 of the mask is set.
    public static String buildDisplayNamesDefault(MessagesContract messages, String subscriptionWith, List subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, boolean isStatusConnect, int mask, Object ignored) {
        if ((mask & 64) != 0) {
            isStatusConnect = true;
        }

        return buildDisplayNames(messages, subscriptionWith, subscriptions, user, listSeparatorStringId, listLastSeparatorStringId, isStatusConnect);
    }

    public static final String buildDisplayNames(MessagesContract messages, String subscriptionWith, List<? extends PaymentSubscriptionV10> subscriptions, User user, int listSeparatorStringId, int listLastSeparatorStringId, boolean isStatusConnect) {
        // A null list gives null, which each label builder turns into a null label.
        if (subscriptionWith == null) {
            return null;
        }

        // The split does not trim, so "a, b" yields "a" and " b", and an empty string yields one
        // empty name.
        List<String> names = StringsKt.split(subscriptionWith, new String[]{","}, false, 0);
        if (isStatusConnect) {
            List<String> filteredNames = new ArrayList<>();
            for (String name : names) {
                // Only names for which isAddonAllowed is false survive; if none do, the array
                // below is empty and null is returned.
                if (!isAddonAllowed(name, user)) {
                    filteredNames.add(name);
                }
            }
            names = filteredNames;
        }

        List<String> orderedNames = CollectionsKt.toMutableList(names);

        // "discovery" is moved to the front of the list
        String discovery = null;
        for (String name : orderedNames) {
            if (Intrinsics.areEqual(name, "discovery")) {
                discovery = name;
                break;
            }
        }
        if (discovery != null) {
            // remove(Object) drops the first "discovery", which is the one just found, so with
            // duplicates only that copy moves to the front.
            orderedNames.remove(discovery);
            orderedNames.add(0, discovery);
        }

        String[] nameArray = orderedNames.toArray(new String[0]);
        String result = null;
        if (nameArray.length != 0) {
            int lastIndex = ArraysKt.getLastIndex(nameArray);
            result = "";
            for (int index = 0; index < nameArray.length; index++) {
                String subName = nameArray[index];
                PaymentSubscriptionV10 foundSub = findSubscriptionByName(subscriptions, subName);
                String displayName;
                if (foundSub != null) {
                    // In a list of several, the plain display name is used; a lone name uses
                    // getDisplayNameIfArabicIsMixed. A name with no matching subscription is kept
                    // as written.
                    displayName = nameArray.length > 1 ? foundSub.getDisplayName() : foundSub.getDisplayNameIfArabicIsMixed();
                } else {
                    displayName = null;
                }

                if (displayName != null) {
                    subName = displayName;
                }

                result = result + subName;
                if (index < lastIndex) {
                    // With three names lastIndex is 2: after index 0 listSeparatorStringId is
                    // appended and after index 1 listLastSeparatorStringId, giving
                    // "A<sep>B<last>C"; two names get only the last separator.
                    result = result + (messages != null ? messages.getString(index < lastIndex - 1 ? listSeparatorStringId : listLastSeparatorStringId) : null);
                }
            }
        }

        return result;
    }

    // Applies the default for isTrimPlus when bit 4 of the mask is set.
    public static String removeAddonNamesDefault(PaymentSubscriptionV10 sub, User user, boolean isTrimPlus, int mask, Object ignored) {
        // Bit 4 forces isTrimPlus to true before delegating.
        if ((mask & 4) != 0) {
            isTrimPlus = true;
        }

        return removeAddonNames(sub, user, isTrimPlus);
    }

    public static final String removeAddonNames(PaymentSubscriptionV10 sub, User user, boolean isTrimPlus) {
        PaymentSubscriptionV10.Configuration configuration = sub != null ? sub.getConfiguration() : null;
        String subscriptionWith = configuration != null ? configuration.getSubscriptionWith() : null;

        // Addon names are stripped only when trimming is asked for and both the list and the user
        // are present; otherwise the configured value is returned as is, and null when sub or its
        // configuration is null.
        if (isTrimPlus && subscriptionWith != null && user != null) {
            UserSettings settings = user.getSettings();
            List<UserSettings.Addon> addons = settings != null ? settings.getAddons() : null;

            if (addons != null) {
                for (UserSettings.Addon addon : addons) {
                    // Each addon name is removed as "name,", then ",name", then bare, so no stray
                    // comma is left: "basic,sports,kids" with addon "sports" becomes "basic,kids",
                    // and "sports" alone becomes "".
                    String withoutLeading = subscriptionWith != null ? StringsKt.replace(subscriptionWith, addon.getName() + ",", "", false) : null;
                    String withoutTrailing = withoutLeading != null ? StringsKt.replace(withoutLeading, "," + addon.getName(), "", false) : null;
                    if (withoutTrailing != null) {
                        String name = addon.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "it.name");
                        subscriptionWith = StringsKt.replace(withoutTrailing, name, "", false);
                    } else {
                        subscriptionWith = null;
                    }
                }
            }
        }

        return subscriptionWith;
    }

    public static final boolean hasActiveSubscription(User user) {
        if (user == null) {
            return false;
        }
        UserSettings settings = user.getSettings();
        if (settings == null) {
            return false;
        }
        // An ACTIVE account status is enough; otherwise any single addon with the ACTIVE status
        // value counts, and a null user or settings gives false.
        if (Intrinsics.areEqual(settings.getAccountStatus(), UserApi.UserStatus.ACTIVE.value)) {
            return true;
        }
        List<UserSettings.Addon> addons = settings.getAddons();
        if (addons != null) {
            for (UserSettings.Addon addon : addons) {
                if (Intrinsics.areEqual(addon.getStatus(), UserApi.UserStatus.ACTIVE.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isSubscriptionDisconnected(String subName, User user) {
        Intrinsics.checkNotNullParameter(subName, "subName");
        // "fenvatix" is judged by the account status; every other name only by the addon with
        // that name.
        if (Intrinsics.areEqual(subName, "fenvatix")) {
            UserSettings settings = user != null ? user.getSettings() : null;
            String accountStatus = settings != null ? settings.getAccountStatus() : null;
            if (Intrinsics.areEqual(accountStatus, UserSession.AccountStatus.DISCONNECTED.value)) {
                return true;
            }
        }

        if (!Intrinsics.areEqual(subName, "fenvatix") && user != null) {
            UserSettings settings = user.getSettings();
            List<UserSettings.Addon> addons = settings != null ? settings.getAddons() : null;
            if (addons != null) {
                for (UserSettings.Addon addon : addons) {
                    // Both the addon name and the DISCONNECTED status must match; a null user
                    // gives false for every name other than "fenvatix".
                    if (Intrinsics.areEqual(addon.getName(), subName) && Intrinsics.areEqual(addon.getStatus(), UserSession.AccountStatus.DISCONNECTED.value)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Compares names exactly, and the first match wins; a null list or no match gives null.
     */
    public static final PaymentSubscriptionV10 findSubscriptionByName(List<? extends PaymentSubscriptionV10> subscriptions, String name) {
        if (subscriptions == null) {
            return null;
        }
        for (PaymentSubscriptionV10 subscription : subscriptions) {
            if (Intrinsics.areEqual(subscription.getName(), name)) {
                return subscription;
            }
        }
        return null;
    }
}
