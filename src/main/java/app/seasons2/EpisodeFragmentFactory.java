/*
 * Builds an EpisodeSelectorFragment whose arguments Bundle carries the title id, season number and
 * episode number as strings and the theme id as a Serializable, each under a fixed key.
 */
package app.seasons2;

import android.os.Bundle;

import app.theme.ThemeFactory;

/** @noinspection ALL*/
public final class EpisodeFragmentFactory {
    public static final EpisodeSelectorFragment newInstance(String titleId, String seasonNumber, String episodeNumber,
                                                            ThemeFactory.ThemeId themeId) {
        EpisodeSelectorFragment episodeFragment = new EpisodeSelectorFragment();
        Bundle args = new Bundle();
        args.putString("episode_title_id", titleId);
        args.putString("season_number", seasonNumber);
        args.putString("episode_number", episodeNumber);
        args.putString("episode_number", episodeNumber);
        // ThemeId is stored as a Serializable, so reading it back needs getSerializable and a
        // cast.
        args.putSerializable("theme_id", themeId);
        episodeFragment.setArguments(args);
        return episodeFragment;
    }
}
