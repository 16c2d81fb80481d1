/*
 * Packs channel details into an Android Bundle under fixed key strings. navigateToChannel takes
 * each value as a parameter and navigates straight to the channel destination with the Bundle.
 * toBundle reads the values from a Channel and returns the Bundle to the caller. Both write the
 * theme under the literal key "theme_id", which has no constant or getter; the key getters let
 * readers of the Bundle use the same strings.
 */
package navigation;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.channel.Channel;
import app.explore.tabs.HomeLayoutDescriptors;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;

public final class ChannelNavigator {
    /**
     * Shared instance. The class holds no state, so it behaves the same as any instance made
     * through the public constructor.
     */
    public final static ChannelNavigator instance = new ChannelNavigator();

    public static final String KEY_NAME = "ARGUMENT_KEY_NAME";
    public static final String KEY_DISPLAY_NAME = "ARGUMENT_KEY_DISPLAY_NAME";
    public static final String KEY_DISPLAY_NAME_IF_ARABIC = "ARGUMENT_KEY_DISPLAY_NAME_IF_ARABIC";
    public static final String KEY_SECTION_INDEX = "ARGUMENT_KEY_SECTION_INDEX";
    public static final String KEY_IS_SUBSCRIBED = "ARGUMENT_KEY_IS_SUBSCRIBED";
    public static final String KEY_CURRENCY = "ARGUMENT_KEY_CURRENCY";
    public static final String KEY_PRICE = "ARGUMENT_KEY_PRICE";
    public static final String KEY_NEW_PRICE = "ARGUMENT_KEY_NEW_PRICE";
    public static final String KEY_FEED = "ARGUMENT_KEY_FEED";
    public static final String KEY_IS_BRAND = "ARGUMENT_IS_BRAND";

    public ChannelNavigator() {
    }

    /**
     * Navigates to the channel screen with the given arguments.
     */
    public final void navigateToChannel(
            final String channelName,
            final String displayName,
            final String displayNameIfArabicIsMixed,
            final int sectionIndex,
            final boolean isSubscribed,
            final Float price,
            final String currency,
            final String feed,
            final Float newPrice,
            final NavController navController,
            final ThemeFactory.ThemeId themeId,
            final boolean isBrand) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_NAME, channelName);
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        bundle.putString(KEY_DISPLAY_NAME_IF_ARABIC, displayNameIfArabicIsMixed);
        bundle.putBoolean(KEY_IS_SUBSCRIBED, isSubscribed);

        // Prices are boxed so that null can mean "no value": the key is then left out of the
        // Bundle rather than written, and Bundle.getFloat on it returns its default, 0.0f unless
        // another default is given. The string arguments, by contrast, are written even when null.
        if (price != null) {
            float flPrice = price;
            bundle.putFloat(KEY_PRICE, flPrice);
        }

        if (newPrice != null) {
            float flPrice = newPrice;
            bundle.putFloat(KEY_NEW_PRICE, flPrice);
        }

        bundle.putString(KEY_CURRENCY, currency);
        bundle.putString(KEY_FEED, feed);
        bundle.putInt(KEY_SECTION_INDEX, sectionIndex);
        bundle.putBoolean(KEY_IS_BRAND, isBrand);
        bundle.putSerializable("theme_id", themeId);
        // Uses the actionToChannel action, so that action must be reachable from the
        // NavController's current destination, or navigate throws IllegalArgumentException.
        navController.navigate(R.id.actionToChannel, bundle);
    }

    public final Bundle toBundle(Channel channel, ThemeFactory.ThemeId themeId) {
        Bundle bundle = new Bundle();
        String name = channel.getName();

        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_DISPLAY_NAME, channel.getDisplayName());
        bundle.putString(KEY_DISPLAY_NAME_IF_ARABIC, channel.getDisplayNameIfArabicIsMixed());
        // The price arrives as a Number and is narrowed through double to float, so it can lose
        // precision; for example, 19.99 is stored as the nearest float, which is slightly below
        // it. KEY_NEW_PRICE is never written here.
        Number price = channel.getPrice();
        if (price != null) {
            bundle.putFloat(KEY_PRICE, (float) price.doubleValue());
        }
        bundle.putString(KEY_CURRENCY, channel.getCurrency());
        bundle.putString(KEY_FEED, channel.getCatalogueFeedKey());
        // The section index is not taken from the channel: every Bundle built here gets the value
        // returned by getTypeSpacer().
        bundle.putInt(KEY_SECTION_INDEX, HomeLayoutDescriptors.Companion.getTypeSpacer());
        bundle.putBoolean(KEY_IS_SUBSCRIBED, channel.isSubscribed());
        bundle.putBoolean(KEY_IS_BRAND, channel.isBrand());
        bundle.putSerializable("theme_id", themeId);
        return bundle;
    }

    public final String getKeyIsBrand() {
        return KEY_IS_BRAND;
    }

    public final String getKeyCurrency() {
        return KEY_CURRENCY;
    }

    public final String getKeyDisplayName() {
        return KEY_DISPLAY_NAME;
    }

    public final String getKeyDisplayNameIfArabic() {
        return KEY_DISPLAY_NAME_IF_ARABIC;
    }

    public final String getKeyFeed() {
        return KEY_FEED;
    }

    public final String getKeyIsSubscribed() {
        return KEY_IS_SUBSCRIBED;
    }

    public final String getKeyName() {
        return KEY_NAME;
    }

    public final String getKeyNewPrice() {
        return KEY_NEW_PRICE;
    }

    public final String getKeyPrice() {
        return KEY_PRICE;
    }

    public final String getKeySectionIndex() {
        return KEY_SECTION_INDEX;
    }
}
