/*
 * Builds cached lists of audio, video and text tracks from the player's track selector and writes
 * the user's choice back as selection overrides. Each get*Tracks method returns its list when it
 * has entries. Otherwise getTracks finds the renderer of that type, walks its track groups and
 * lets the create*Tracks methods append new, non-duplicate entries to the shared list. Video and
 * text lists may start with an auto entry of track index -1, and selecting it clears the override.
 * The selected-track getters read the current override or fall back to getDefaultTrack.
 */
package app.playback;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.fenvatix.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerTrackSelector;

public class TrackCatalog {
    public PlayerTrackSelector trackSelector;

    public ArrayList<AudioTrack> audioTracks;
    public ArrayList<VideoTrack> videoTracks;
    public ArrayList<TextTrack> textTracks;

    public VideoTrack autoVideoTrack;
    public TextTrack autoTextTrack;

    /**
     * When true, video formats at least 1280 wide or 720 high are left out of videoTracks, and
     * choosing an auto entry caps video size at 1279×719.
     */
    public boolean restrictToSd;

    public TrackCatalog(PlayerTrackSelector trackSelector, boolean restrictToSd) {
        this.trackSelector = trackSelector;
        this.audioTracks = new ArrayList<>();
        this.videoTracks = new ArrayList<>();
        this.textTracks = new ArrayList<>();
        this.restrictToSd = restrictToSd;
    }

    /**
     * Duplicates are detected with AudioTrack.equals, a linear scan of the list on each add.
     */
    public final void addAudioTrack(AudioTrack audioTrack) {
        if (!audioTracks.contains(audioTrack)) {
            audioTracks.add(audioTrack);
        }
    }

    /**
     * Only the first call creates the entry, with bitrate 0 and track index -1; later calls, even
     * for other renderers or groups, do nothing.
     */
    public final void addVideoAutoTrack(String codec, int rendererIndex, int groupIndex) {
        if (autoVideoTrack == null) {
            autoVideoTrack = new VideoTrack(codec, 0, rendererIndex, groupIndex, -1);
            addVideoTrack(autoVideoTrack);
        }
    }

    /**
     * Only the first call creates the "none" entry with track index -1; later calls keep the
     * existing one.
     */
    public final void addTextAutoTrack(int rendererIndex, int groupIndex) {
        if (autoTextTrack == null) {
            autoTextTrack = new TextTrack("none", rendererIndex, groupIndex, -1);
            addTextTrack(autoTextTrack);
        }
    }

    public final void addTextTrack(TextTrack textTrack) {
        if (!textTracks.contains(textTrack)) {
            textTracks.add(textTrack);
        }
    }

    public final void addVideoTrack(VideoTrack videoTrack) {
        if (!videoTracks.contains(videoTrack)) {
            videoTracks.add(videoTrack);
        }
    }

    /**
     * The built list is the audioTracks field itself, so once filled the next call returns the
     * cache; null comes back when no audio renderer is mapped.
     */
    public List<AudioTrack> getAudioTracks() {
        return !CollectionUtils.isEmpty(audioTracks) ? audioTracks : (List<AudioTrack>) getTracks(C.TRACK_TYPE_AUDIO);
    }

    /**
     * Returns the first renderer whose type matches, or -1 when no mapping exists yet or none
     * matches; for renderer types video, audio, text and TRACK_TYPE_AUDIO the result is 1.
     */
    public final int findRendererIndex(int trackType) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();

        if (info == null) {
            return -1;
        }

        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * With no override for the renderer, it falls back to getDefaultTrack. Otherwise it builds a
     * new track object from the override's group and first track index, which compares equal to
     * the matching list entry because the track classes compare by value. For an override spanning
     * several tracks only the first is reported.
     */
    public final SessionCallback getSelectedTrack(int trackType) {
        int rendererIndex = findRendererIndex(trackType);

        if (rendererIndex < 0) {
            return null;
        }

        TrackGroupArray groups = trackSelector.getRendererTrackGroups(rendererIndex);

        DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(rendererIndex, groups);

        if (override == null) {
            return getDefaultTrack(trackType);
        }

        TrackGroup group = groups.get(override.groupIndex);
        return createTrack(trackType, rendererIndex, group, override.groupIndex, override.tracks[0]);
    }

    /**
     * Each createTracks call appends to and returns the same shared list, so after the loop tracks
     * holds entries from every group; with zero groups a new empty list is returned, and with no
     * matching renderer null.
     */
    public final List<? extends SessionCallback> getTracks(int rendererType) {
        int rendererIndex = findRendererIndex(rendererType);

        if (rendererIndex < 0) {
            return null;
        }

        TrackGroupArray trackGroups = trackSelector.getRendererTrackGroups(rendererIndex);
        ArrayList tracks = new ArrayList();

        for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.length; trackGroupIndex++) {
            tracks = createTracks(rendererType, rendererIndex, trackGroupIndex, trackGroups.get(trackGroupIndex));
        }

        return tracks;
    }

    /**
     * Same cache-or-build rule as getAudioTracks, over the text list.
     */
    public List<TextTrack> getTextTracks() {
        return !CollectionUtils.isEmpty(textTracks) ? textTracks : (List<TextTrack>) getTracks(C.TRACK_TYPE_TEXT);
    }

    /**
     * Same cache-or-build rule as getAudioTracks, over the video list.
     */
    public List<VideoTrack> getVideoTracks() {
        return !CollectionUtils.isEmpty(videoTracks) ? videoTracks : (List<VideoTrack>) getTracks(C.TRACK_TYPE_VIDEO);
    }

    /**
     * Language and bitrate come from the group's Format at trackIndex.
     */
    public final AudioTrack createAudioTrack(int rendererIndex, TrackGroup group, int groupIndex, int trackIndex) {
        return new AudioTrack(group.getFormat(trackIndex).language, group.getFormat(trackIndex).bitrate, rendererIndex, groupIndex, trackIndex);
    }

    /**
     * Adds every track of the group in index order, skipping ones already present, and returns the
     * shared list rather than only this group's tracks.
     */
    public final ArrayList<AudioTrack> createAudioTracks(int rendererIndex, int groupIndex, TrackGroup group) {
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            addAudioTrack(createAudioTrack(rendererIndex, group, groupIndex, trackIndex));
        }
        return audioTracks;
    }

    /**
     * Audio falls back to the first listed track, and video and text to their auto entries. Each
     * is null until the lists have been built, or for video when adaptive selection was off.
     */
    public final SessionCallback getDefaultTrack(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return audioTracks == null || audioTracks.isEmpty() ? null : audioTracks.get(0);
            case C.TRACK_TYPE_VIDEO:
                return autoVideoTrack;
            case C.TRACK_TYPE_TEXT:
                return autoTextTrack;
            default:
                return null;
        }
    }

    /**
     * The "none" entry is added before the group's tracks, so on a first build it sits at index 0.
     */
    public final ArrayList<TextTrack> createTextTracks(int rendererIndex, int groupIndex, TrackGroup group) {
        addTextAutoTrack(rendererIndex, groupIndex);

        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            addTextTrack(createTextTrack(rendererIndex, group, groupIndex, trackIndex));
        }

        return textTracks;
    }

    /**
     * Single-track counterpart of createTracks used by getSelectedTrack; other track types give
     * null, which the typed getters pass on.
     */
    public final SessionCallback createTrack(int trackType, int rendererIndex, TrackGroup group, int groupIndex, int trackIndex) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return createAudioTrack(rendererIndex, group, groupIndex, trackIndex);
            case C.TRACK_TYPE_VIDEO:
                return createVideoTrack(rendererIndex, group, groupIndex, trackIndex);
            case C.TRACK_TYPE_TEXT:
                return createTextTrack(rendererIndex, group, groupIndex, trackIndex);
            default:
                return null;
        }
    }

    /**
     * Dispatches to the per-type builder; other track types give null.
     */
    public final ArrayList<? extends SessionCallback> createTracks(int trackType, int rendererIndex, int groupIndex, TrackGroup group) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return createAudioTracks(rendererIndex, groupIndex, group);
            case C.TRACK_TYPE_VIDEO:
                return createVideoTracks(rendererIndex, groupIndex, group);
            case C.TRACK_TYPE_TEXT:
                return createTextTracks(rendererIndex, groupIndex, group);
            default:
                return null;
        }
    }

    /**
     * Each format may first add the auto entry, then passes the SD filter and the support check.
     * Because the auto entry comes before the filter, it exists even when the first format is HD.
     * With restrictToSd and formats 1920×1080, 1280×720 and 960×540, only 960×540 is listed, if
     * supported.
     */
    public final ArrayList<VideoTrack> createVideoTracks(int rendererIndex, int groupIndex, TrackGroup group) {
        Format format;

        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            format = group.getFormat(trackIndex);

            if (trackIndex == 0 && trackSelector.isAdaptiveSelectionEnabled()) {
                addVideoAutoTrack(format.codecs, rendererIndex, groupIndex);
            }

            // The test uses OR with ≥, so 1280×544 is dropped by width alone and exactly 1280×720
            // is dropped too.
            if (restrictToSd && (format.width >= 1280 || format.height >= 720)) {
                continue;
            }

            if (trackSelector.isFormatSupported(format)) {
                addVideoTrack(createVideoTrack(rendererIndex, group, groupIndex, trackIndex));
            }
        }

        return videoTracks;
    }

    /**
     * Does nothing before the selector has mapped tracks. A non-negative index sets an override of
     * that single track in its group for the track's renderer, keyed by that renderer's current
     * track groups. A negative index, used by the auto entries, clears the override so the
     * selector chooses on its own again.
     */
    public void selectTrack(SessionCallback sessionCallback) {

        if (trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder builder;

        if (sessionCallback.trackIndex >= 0) {
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(sessionCallback.groupIndex, sessionCallback.trackIndex);
            builder = trackSelector.buildUponParameters()
                    .setSelectionOverride(sessionCallback.rendererIndex, trackSelector.getCurrentMappedTrackInfo().getTrackGroups(sessionCallback.rendererIndex), override);
        }
        else {
            // A negative track index is the auto track: clear the override
            builder = trackSelector.buildUponParameters()
                    .clearSelectionOverride(sessionCallback.rendererIndex, trackSelector.getCurrentMappedTrackInfo().getTrackGroups(sessionCallback.rendererIndex));

            if (restrictToSd) {
                // Sits just below the 1280×720 filter used for the list. The cap also runs when
                // the auto text entry is chosen, and it stays in the parameters afterwards because
                // later builders start from the current ones.
                builder.setMaxVideoSize(1279, 719);
            }
        }

        // The selector only sees the change here; until then the builder is local.
        trackSelector.setParameters(builder);

    }

    /**
     * Builds on the current parameters, so overrides and any size cap stay in place; ExoPlayer
     * takes the value in bits per second.
     */
    public void setMaxVideoBitrate(int bitrate) {
        DefaultTrackSelector.ParametersBuilder builder;

        builder = trackSelector.getParameters().buildUpon();
        builder.setMaxVideoBitrate(bitrate);
        trackSelector.setParameters(builder);
    }

    /**
     * Null when there is no audio renderer, or no override and no listed audio track.
     */
    public AudioTrack getSelectedAudioTrack() {
        return (AudioTrack) getSelectedTrack(C.TRACK_TYPE_AUDIO);
    }

    /**
     * Null when no text renderer is mapped or the "none" entry was never created.
     */
    public TextTrack getSelectedTextTrack() {
        return (TextTrack) getSelectedTrack(C.TRACK_TYPE_TEXT);
    }

    /**
     * Null when no video renderer is mapped or no auto entry exists.
     */
    public VideoTrack getSelectedVideoTrack() {
        return (VideoTrack) getSelectedTrack(C.TRACK_TYPE_VIDEO);
    }

    /**
     * The language is read from the Format at trackIndex within the group.
     */
    public final TextTrack createTextTrack(int rendererIndex, TrackGroup group, int groupIndex, int trackIndex) {
        return new TextTrack(group.getFormat(trackIndex).language, rendererIndex, groupIndex, trackIndex);
    }

    /**
     * The codec string and bitrate come from that Format, and VideoTrack reduces the codec string
     * to its enum.
     */
    public final VideoTrack createVideoTrack(int rendererIndex, TrackGroup group, int groupIndex, int trackIndex) {
        return new VideoTrack(group.getFormat(trackIndex).codecs, group.getFormat(trackIndex).bitrate, rendererIndex, groupIndex, trackIndex);
    }

    /**
     * Replaces all parameters, including any overrides, size cap or bitrate cap set through this
     * class.
     */
    public void setParameters(DefaultTrackSelector.Parameters parameters) {
        trackSelector.setParameters(parameters);
    }
}
