/*
 * Builds a PostPlayFragment whose arguments bundle carries the image URL, season number and
 * episode number under keys that the fragment's companion supplies.
 */
package app.allabex;

import android.os.Bundle;

public final class PostPlayFragmentFactory {
   public static final PostPlayFragment newInstance(String imageUrl, String seasonNumber, String episodeNumber) {
      PostPlayFragment fragment = new PostPlayFragment();
      Bundle args = new Bundle();
      args.putString(PostPlayFragment.Companion.imageKey(), imageUrl);
      args.putString(PostPlayFragment.Companion.seasonKey(), seasonNumber);
      args.putString(PostPlayFragment.Companion.episodeKey(), episodeNumber);
      // Passing values as arguments rather than fields lets Android restore them when it recreates
      // the fragment.
      fragment.setArguments(args);
      return fragment;
   }
}
