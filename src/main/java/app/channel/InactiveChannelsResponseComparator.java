/*
 * Orders channels by ascending display order for the unsubscribed catalogue list that
 * fetchChannelCatalogue builds.
 */
package app.channel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class InactiveChannelsResponseComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((Channel)a).getDisplayOrder(), ((Channel)b).getDisplayOrder());
   }
}
