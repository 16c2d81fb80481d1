package app.allabex;

import android.os.Bundle;

public final class AllaBexFragmentFactory {
   /**
    * Stores the three values under the keys readArguments reads. Any value may be null, and it
    * then reads back as null.
    */
   public static final AllaBexFragment newInstance(String imageUrl, String seasonNumber, String episodeNumber) {
      AllaBexFragment fragment = new AllaBexFragment();
      Bundle args = new Bundle();
      args.putString(AllaBexFragment.Companion.imageKey(), imageUrl);
      args.putString(AllaBexFragment.Companion.seasonKey(), seasonNumber);
      args.putString(AllaBexFragment.Companion.episodeKey(), episodeNumber);
      fragment.setArguments(args);
      return fragment;
   }
}
