/*
 * Picks subtitle text tracks out of a player's track list. findByCode returns the first track
 * whose language equals a given code, and distinctItems removes repeated tracks while keeping
 * their first-seen order. PlayerSettingsFragment uses distinctItems to fill its subtitle list.
 */
package app.player.quality;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.playback.TextTrack;

import kotlin.collections.CollectionsKt;

public final class SubtitleOptionFinder {
    public final TextTrack findByCode(List<? extends TextTrack> tracks, String lang) {
        TextTrack match;
        if (tracks != null) {
            ArrayList<TextTrack> matches = new ArrayList<>();
            Iterator<? extends TextTrack> iterator = tracks.iterator();
            while (iterator.hasNext()) {
                TextTrack track = iterator.next();
                // The language check is exact and null-safe, so a null code matches tracks whose
                // language is also null.
                if (Intrinsics.areEqual(track.getLanguage(), lang)) {
                    matches.add(track);
                }
            }
            // Every match is collected first, so the result is the earliest match in list order.
            // It is null when nothing matches or the list is null.
            match = (TextTrack) CollectionsKt.getOrNull(matches, 0);
        } else {
            match = null;
        }
        return match;
    }

    public final List<TextTrack> distinctItems(List<? extends TextTrack> tracks) {
        ArrayList<TextTrack> result = new ArrayList<>();
        if (tracks != null) {
            Iterator<? extends TextTrack> it = tracks.iterator();
            while (it.hasNext()) {
                TextTrack track = it.next();
                // A track equal under equals to one already kept is skipped. A null input gives an
                // empty list, never null.
                if (!result.contains(track)) {
                    result.add(track);
                }
            }
        }
        return result;
    }
}
