/*
 * Orders channels by ascending display order for the subscribed list that fetchSubscribedChannels
 * builds.
 */
package app.channel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ChannelsResponseComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((Channel)a).getDisplayOrder(), ((Channel)b).getDisplayOrder());
   }
}
