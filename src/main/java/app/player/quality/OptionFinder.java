/*
 * Picks audio tracks out of a player's track list. findByCode returns the first track whose
 * language equals a given code, and distinctItems removes repeated tracks while keeping their
 * first-seen order. PlayerSettingsFragment uses distinctItems to fill its audio list.
 */
package app.player.quality;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.playback.AudioTrack;

import kotlin.collections.CollectionsKt;

public final class OptionFinder {
    public final AudioTrack findByCode(List<? extends AudioTrack> tracks, String lang) {
        AudioTrack match;
        if (tracks != null) {
            ArrayList<AudioTrack> matches = new ArrayList<>();
            Iterator<? extends AudioTrack> iterator = tracks.iterator();
            while (iterator.hasNext()) {
                AudioTrack track = iterator.next();
                // The language check is exact and null-safe, so a null code matches tracks whose
                // language is also null.
                if (Intrinsics.areEqual(track.getLanguage(), lang)) {
                    matches.add(track);
                }
            }
            // Every match is collected first, so the result is the earliest match in list order.
            // It is null when nothing matches or the list itself is null.
            match = (AudioTrack) CollectionsKt.getOrNull(matches, 0);
        } else {
            match = null;
        }
        return match;
    }

    public final List<AudioTrack> distinctItems(List<? extends AudioTrack> tracks) {
        ArrayList<AudioTrack> result = new ArrayList<>();
        if (tracks != null) {
            Iterator<? extends AudioTrack> it = tracks.iterator();
            while (it.hasNext()) {
                AudioTrack track = it.next();
                // contains relies on equals, so a track equal to one already kept is skipped. A
                // null input gives an empty list, never null.
                if (!result.contains(track)) {
                    result.add(track);
                }
            }
        }
        return result;
    }
}
