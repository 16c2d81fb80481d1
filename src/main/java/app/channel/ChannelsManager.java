/*
 * Builds channel lists for a user from the payment service's subscription response. Each fetch
 * method stores the user, calls requestSubscriptions, and in the wrapped callback turns addon
 * subscriptions and brands into Channel objects through buildChannels. It then filters those
 * channels by subscribed state and sorts them by display order. Addon channels take their
 * subscribed flag from the user's active addons and brand channels from the account status, both
 * read from the shared user field when the result arrives. Failures are passed to the caller's
 * callback unchanged.
 */
package app.channel;

import account.service.PaymentService;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.UserSession;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.channels.ChannelsResponse;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import entitlement.EntitlementManager;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class ChannelsManager extends ErrorTracker implements ChannelCallback {

   /**
    * Null dependencies throw up front, and the INIT event goes out only after both managers are
    * stored; user stays null until a fetch method runs, so hasActiveAddon and isAccountActive
    * return false before then.
    */
   public ChannelsManager(PaymentService billingManager, EntitlementManager entitlementManager, ManagerListener eventListener) {
      super(eventListener, ManagerListener.ManagerType.ChannelsManager);
      Intrinsics.checkNotNullParameter(billingManager, "billingManager");
      Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
      Intrinsics.checkNotNullParameter(eventListener, "eventListener");
      this.billingManager = billingManager;
      this.entitlementManager = entitlementManager;
      this.notifyManager(ManagerListener.ManagerEvent.INIT, null);
   }

   /**
    * Returns the channels the user is not subscribed to, gathering addons before brands ahead of
    * the sort. The user is stored before the request because buildChannels reads it inside
    * onSuccess; a null result or empty lists yield an empty ChannelsResponse rather than an error.
    */
   @Override
   public void fetchChannelCatalogue(User user, boolean flush, final ChannelCallback.Callback<ChannelsResponse> callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.user = user;
      this.requestSubscriptions(flush, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
         @Override
         public void onSuccess(PaymentSubscriptionResponse result) {
            ArrayList<Channel> auxChannels = new ArrayList<>();

            // Addons go through the default helper with refresh false, so each one is marked
            // subscribed only if the user has an addon of the same name with status Active.
            List<? extends PaymentSubscriptionV10> addonSubscriptions = result != null ? result.getAddonSubscriptionList() : null;
            List<Channel> addonChannels = null;
            if (addonSubscriptions != null && !addonSubscriptions.isEmpty()) {
               addonChannels = ChannelsManager.buildAddonChannels$default(ChannelsManager.this, addonSubscriptions, false, 2, null);
            }

            List<? extends PaymentSubscriptionV10> brands = result != null ? result.getBrands() : null;
            List<Channel> brandChannels = null;
            // Brands pass true, so every brand channel gets the same flag from isAccountActive;
            // with an active account, all brands drop out of this list.
            if (brands != null && !brands.isEmpty()) {
               brandChannels = ChannelsManager.buildBrandChannels(ChannelsManager.this, brands, true);
            }

            // only channels the user is not subscribed to
            if (addonChannels != null && !addonChannels.isEmpty()) {
               for (Channel channel : addonChannels) {
                  if (!channel.isSubscribed()) {
                     auxChannels.add(channel);
                  }
               }
            }

            if (brandChannels != null) {
               for (Channel channel : brandChannels) {
                  if (!channel.isSubscribed()) {
                     auxChannels.add(channel);
                  }
               }
            }

            // Sorting is skipped for zero or one channel, since there is nothing to reorder.
            if (auxChannels.size() > 1) {
               CollectionsKt.sortWith(auxChannels, new InactiveChannelsResponseComparator<>());
            }

            callback.onSuccess(new ChannelsResponse(auxChannels));
         }

         @Override
         public void onFailure(FenvaTixError error) {
            callback.onFailure(error);
         }
      });
   }

   /**
    * Splits the same channels into subscribed and unsubscribed lists and also returns the main,
    * addon and sport subscriptions from the raw result, each null when the result is null.
    * Example: an addon the user holds as Active lands in activeChannels, while with an inactive
    * account every brand lands in inActiveChannels.
    */
   @Override
   public void fetchAvailableChannels(User user, boolean flush, final ChannelCallback.Callback<ChannelsSubscriptionResponse> callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.user = user;
      this.requestSubscriptions(flush, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
         @Override
         public void onSuccess(PaymentSubscriptionResponse result) {
            ArrayList<Channel> activeChannels = new ArrayList<>();
            ArrayList<Channel> inActiveChannels = new ArrayList<>();

            List<? extends PaymentSubscriptionV10> addonSubscriptions = result != null ? result.getAddonSubscriptionList() : null;
            List<Channel> addonChannels = null;
            if (addonSubscriptions != null && !addonSubscriptions.isEmpty()) {
               addonChannels = ChannelsManager.buildAddonChannels$default(ChannelsManager.this, addonSubscriptions, false, 2, null);
            }

            List<? extends PaymentSubscriptionV10> brands = result != null ? result.getBrands() : null;
            List<Channel> brandChannels = null;
            if (brands != null && !brands.isEmpty()) {
               brandChannels = ChannelsManager.buildBrandChannels(ChannelsManager.this, brands, true);
            }

            // Subscribed addons are added before subscribed brands; the later sort by display
            // order decides the final order, and sortWith keeps channels with equal order in this
            // insertion order.
            if (addonChannels != null && !addonChannels.isEmpty()) {
               for (Channel channel : addonChannels) {
                  if (channel.isSubscribed()) {
                     activeChannels.add(channel);
                  }
               }
            }

            if (brandChannels != null) {
               for (Channel channel : brandChannels) {
                  if (channel.isSubscribed()) {
                     activeChannels.add(channel);
                  }
               }
            }

            // A second pass over the same built lists collects the unsubscribed channels, so each
            // channel lands in exactly one of the two lists.
            if (addonChannels != null && !addonChannels.isEmpty()) {
               for (Channel channel : addonChannels) {
                  if (!channel.isSubscribed()) {
                     inActiveChannels.add(channel);
                  }
               }
            }

            if (brandChannels != null) {
               for (Channel channel : brandChannels) {
                  if (!channel.isSubscribed()) {
                     inActiveChannels.add(channel);
                  }
               }
            }

            // Each list is sorted on its own by display order, and only when it holds more than
            // one channel.
            if (activeChannels.size() > 1) {
               CollectionsKt.sortWith(activeChannels, new ActiveChannelComparator<>());
            }

            if (inActiveChannels.size() > 1) {
               CollectionsKt.sortWith(inActiveChannels, new InactiveChannelComparator<>());
            }

            callback.onSuccess(
               new ChannelsSubscriptionResponse(
                  activeChannels,
                  inActiveChannels,
                  result != null ? result.getFenvaTixSubscription() : null,
                  result != null ? result.getAddonSubscriptionList() : null,
                  result != null ? result.getFenvatixSportSubscription() : null
               )
            );
         }

         @Override
         public void onFailure(FenvaTixError error) {
            callback.onFailure(error);
         }
      });
   }

   /**
    * Returns only the subscribed addon and brand channels, sorted by display order, using the same
    * request and build steps as fetchChannelCatalogue.
    */
   @Override
   public void fetchSubscribedChannels(User user, boolean flush, final ChannelCallback.Callback<ChannelsResponse> callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.user = user;
      this.requestSubscriptions(flush, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
         @Override
         public void onSuccess(PaymentSubscriptionResponse result) {
            ArrayList<Channel> auxChannels = new ArrayList<>();

            List<? extends PaymentSubscriptionV10> addonSubscriptions = result != null ? result.getAddonSubscriptionList() : null;
            List<Channel> addonChannels = null;
            if (addonSubscriptions != null && !addonSubscriptions.isEmpty()) {
               addonChannels = ChannelsManager.buildAddonChannels$default(ChannelsManager.this, addonSubscriptions, false, 2, null);
            }

            List<? extends PaymentSubscriptionV10> brands = result != null ? result.getBrands() : null;
            List<Channel> brandChannels = null;
            if (brands != null && !brands.isEmpty()) {
               brandChannels = ChannelsManager.buildBrandChannels(ChannelsManager.this, brands, true);
            }

            if (addonChannels != null && !addonChannels.isEmpty()) {
               for (Channel channel : addonChannels) {
                  if (channel.isSubscribed()) {
                     auxChannels.add(channel);
                  }
               }
            }

            if (brandChannels != null) {
               for (Channel channel : brandChannels) {
                  if (channel.isSubscribed()) {
                     auxChannels.add(channel);
                  }
               }
            }

            if (auxChannels.size() > 1) {
               CollectionsKt.sortWith(auxChannels, new ChannelsResponseComparator<>());
            }

            callback.onSuccess(new ChannelsResponse(auxChannels));
         }

         @Override
         public void onFailure(FenvaTixError error) {
            callback.onFailure(error);
         }
      });
   }

   /**
    * Matches on the exact, case-sensitive name and the literal status Active; a missing user,
    * settings or addon list, or no matching entry, gives false. Example: for addons [{A, Expired},
    * {A, Active}] and addonName A, the loop returns true on the second entry.
    */
   public final boolean hasActiveAddon(String addonName) {
      User currentUser = this.user;
      UserSettings settings;
      Iterable addons;
      if (currentUser != null && (settings = currentUser.getSettings()) != null) {
         addons = settings.getAddons();
      } else {
         addons = null;
      }

      if (addons != null) {
         for (UserSettings.Addon addon : (Iterable<UserSettings.Addon>) addons) {
            if (Intrinsics.areEqual(addon.getName(), addonName) && Intrinsics.areEqual(addon.getStatus(), "Active")) {
               return true;
            }
         }
      }

      return false;
   }

   // Main packages are skipped; the subscribed state comes from the user's addons,
   // or from the account status when the second argument is true.
   public final List<Channel> buildChannels(List<? extends PaymentSubscriptionV10> result, boolean refresh) {
      // A null list gives an empty result, and a subscription with no configuration counts as not
      // a main package and is kept.
      List<Channel> channels = new ArrayList<>();
      if (result != null) {
         for (PaymentSubscriptionV10 subscription : result) {
            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
            boolean isMainPackage = configuration != null && configuration.isMainPackage();
            if (!isMainPackage) {
               boolean subscribed;
               // With refresh false the name must be non-null, because checkNotNullExpressionValue
               // throws otherwise; with true the account status is checked for each subscription,
               // so all of them get the same flag.
               if (!refresh) {
                  String name = subscription.getName();
                  Intrinsics.checkNotNullExpressionValue(name, "subscription.name");
                  subscribed = this.hasActiveAddon(name);
               } else {
                  subscribed = this.isAccountActive();
               }

               channels.add(ChannelMapper.fromSubscription(subscription, subscribed));
            }
         }
      }

      return channels;
   }

   /**
    * Asks the payment service for subscriptions, passing the entitlement geolocation's country, or
    * null when the entitlement manager or geolocation is missing.
    */
   public final void requestSubscriptions(boolean refresh, PaymentService.ResultCallback<PaymentSubscriptionResponse> callback) {
      PaymentService service = this.billingManager;
      if (service != null) {
         EntitlementManager entitlements = this.entitlementManager;
         Geolocation geolocation;
         String country;
         if (entitlements != null && (geolocation = entitlements.getGeolocation()) != null) {
            country = geolocation.getCountry();
         } else {
            country = null;
         }

         service.fetchPaymentSubscriptionAsync(refresh, country, new CallbackWrapper(callback));
      }
   }

   /**
    * True only when the user's settings report the value of UserSession.AccountStatus.ACTIVE; a
    * null user or null settings gives false.
    */
   public final boolean isAccountActive() {
      User currentUser = this.user;
      UserSettings settings;
      String accountStatus;
      if (currentUser != null && (settings = currentUser.getSettings()) != null) {
         accountStatus = settings.getAccountStatus();
      } else {
         accountStatus = null;
      }

      return Intrinsics.areEqual(accountStatus, UserSession.AccountStatus.ACTIVE.value);
   }

   public final PaymentService billingManager;
   public final EntitlementManager entitlementManager;
   /**
    * Every fetch method sets this, and hasActiveAddon and isAccountActive read it when a result
    * arrives, so the last stored user decides the subscribed flags.
    */
   public User user;

   // bit 2 of the mask falls back to the default value false
   public static List buildAddonChannels$default(ChannelsManager manager, List subscriptions, boolean refresh, int mask, Object marker) {
      // Example: mask 2 gives 2 & 2 = 2, so refresh is false whatever was passed, while mask 0
      // passes refresh through; the marker argument is ignored.
      return manager.buildChannels(subscriptions, (mask & 2) != 0 ? false : refresh);
   }

   public static final List buildBrandChannels(ChannelsManager manager, List subscriptions, boolean refresh) {
      // Passes refresh straight through; the fetch methods call this with true, so brand flags
      // come from the account status.
      return manager.buildChannels(subscriptions, refresh);
   }
}
