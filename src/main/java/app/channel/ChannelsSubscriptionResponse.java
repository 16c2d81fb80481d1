/*
 * Immutable value holding the sorted active and inactive channel lists alongside the raw main,
 * addon and sport subscriptions from the payment response. equals and hashCode compare all five
 * fields, and toString prints each of them.
 */
package app.channel;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChannelsSubscriptionResponse {
   public final List<Channel> activeChannels;
   public final List<Channel> inActiveChannels;
   /**
    * The main, addon list and sport subscriptions may be null; only the two channel lists are
    * required to be non-null.
    */
   public final PaymentSubscriptionV10 fenvaTixSubscription;
   public final List<PaymentSubscriptionV10> addonSubscriptionList;
   public final PaymentSubscriptionV10 starplaySportSubscription;

   /**
    * Throws on a null channel list; the addon list is stored as the caller's own list, narrowed
    * from a wildcard type by an unchecked cast.
    */
   public ChannelsSubscriptionResponse(List<Channel> activeChannels, List<Channel> inActiveChannels, PaymentSubscriptionV10 fenvaTixSubscription, List<? extends PaymentSubscriptionV10> addonSubscriptionList, PaymentSubscriptionV10 starplaySportSubscription) {
      Intrinsics.checkNotNullParameter(activeChannels, "activeChannels");
      Intrinsics.checkNotNullParameter(inActiveChannels, "inActiveChannels");
      this.activeChannels = activeChannels;
      this.inActiveChannels = inActiveChannels;
      this.fenvaTixSubscription = fenvaTixSubscription;
      this.addonSubscriptionList = (List<PaymentSubscriptionV10>) addonSubscriptionList;
      this.starplaySportSubscription = starplaySportSubscription;
   }

   public final List<Channel> getActiveChannels() {
      return this.activeChannels;
   }

   public final List<Channel> getInActiveChannels() {
      return this.inActiveChannels;
   }

   public final PaymentSubscriptionV10 getStarplaySportSubscription() {
      return this.starplaySportSubscription;
   }

   @Override
   public String toString() {
      return "ChannelsSubscriptionResponse(activeChannels=" + this.activeChannels + ", inActiveChannels=" + this.inActiveChannels + ", fenvaTixSubscription=" + this.fenvaTixSubscription + ", addonSubscriptionList=" + this.addonSubscriptionList + ", starplaySportSubscription=" + this.starplaySportSubscription + ")";
   }

   @Override
   public int hashCode() {
      // Combines the fields in declaration order with multiplier 31, counting a null field as 0,
      // so equal responses share a hash. Example: with every nullable field null, the result is
      // (h(active) * 31 + h(inactive)) * 31 * 31 * 31.
      int result = this.activeChannels.hashCode();
      result = result * 31 + this.inActiveChannels.hashCode();
      result = result * 31 + (this.fenvaTixSubscription == null ? 0 : this.fenvaTixSubscription.hashCode());
      result = result * 31 + (this.addonSubscriptionList == null ? 0 : this.addonSubscriptionList.hashCode());
      result = result * 31 + (this.starplaySportSubscription == null ? 0 : this.starplaySportSubscription.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // Two responses are equal when the other is the same type and each field matches by equals,
      // with null matching only null; the checks stop at the first difference.
      if (this == other) {
         return true;
      } else if (!(other instanceof ChannelsSubscriptionResponse)) {
         return false;
      } else {
         ChannelsSubscriptionResponse response = (ChannelsSubscriptionResponse)other;
         if (!Intrinsics.areEqual(this.activeChannels, response.activeChannels)) {
            return false;
         } else if (!Intrinsics.areEqual(this.inActiveChannels, response.inActiveChannels)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fenvaTixSubscription, response.fenvaTixSubscription)) {
            return false;
         } else if (!Intrinsics.areEqual(this.addonSubscriptionList, response.addonSubscriptionList)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.starplaySportSubscription, response.starplaySportSubscription);
         }
      }
   }
}
