/*
 * Runs a real PlayerTrackSelector against fake renderers and an in-memory set of track groups. It
 * makes one selection and activates it, then checks what TrackCatalog lists and how selectTrack
 * changes the selector's overrides. mapStream runs before each test, so overrides set in one test
 * never carry into the next.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerTrackSelector;

/**
 * The player's track rules (TrackCatalog on the engine's PlayerTrackSelector, an ExoPlayer
 * DefaultTrackSelector) over a stream of three video qualities (one the device can't decode),
 * audio in two languages and one subtitle: what each list offers, and what a choice does to
 * ExoPlayer's selection.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {

    /**
     * These are renderer indices, matching the order of the renderers array in mapStream, not C
     * track types.
     */
    private static final int VIDEO = 0;
    private static final int AUDIO = 1;
    private static final int TEXT = 2;

    private PlayerTrackSelector selector;
    private TrackCatalog catalog;

    @Before
    public void mapStream() throws Exception {
        // The adaptive factory lets the three video formats form a single adaptive selection.
        selector = new PlayerTrackSelector(RuntimeEnvironment.getApplication(), new AdaptiveTrackSelection.Factory());
        // init has to come before selectTracks. It takes a no-op invalidation listener and a
        // bandwidth meter.
        selector.init(() -> { }, new DefaultBandwidthMeter.Builder(RuntimeEnvironment.getApplication()).build());
        // There are four groups: the three video formats share one group, each audio language has
        // its own group, and the Arabic WebVTT subtitle has one.
        TrackGroupArray groups = new TrackGroupArray(
                new TrackGroup(video("v1", 400_000, 640), video("v2", 1_500_000, 1280), video("v3", 8_000_000, 3840)),
                new TrackGroup(audio("en")), new TrackGroup(audio("ar")),
                new TrackGroup(new Format.Builder().setId("s1").setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("ar").build()));
        RendererCapabilities[] renderers = {renderer(C.TRACK_TYPE_VIDEO), renderer(C.TRACK_TYPE_AUDIO), renderer(C.TRACK_TYPE_TEXT)};
        // selectTracks maps the groups onto the renderers, and onSelectionActivated stores that
        // mapping, which TrackCatalog then reads. An empty timeline and a fresh period id are
        // enough to build the mapping.
        selector.onSelectionActivated(selector.selectTracks(renderers, groups,
                new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY).info);
        catalog = new TrackCatalog(selector, false);
    }

    @Test
    public void qualityIsAutomaticUntilAFixedBitrateIsChosen() {
        List<VideoTrack> videos = catalog.getVideoTracks();
        List<Integer> bitrates = new ArrayList<>();
        for (VideoTrack track : videos) {
            bitrates.add(track.getBitrate());
        }
        // The automatic quality first, then what the device decodes (not the 4K track).
        assertEquals(List.of(0, 400_000, 1_500_000), bitrates);
        // The automatic entry has bitrate 0 and trackIndex -1, and it is the selected entry while
        // no override exists.
        assertEquals(-1, videos.get(0).trackIndex);
        assertEquals(videos.get(0), catalog.getSelectedVideoTrack());

        // Entry 2 is the 1.5 Mbps format, which is track 1 of group 0, so the override points
        // there.
        catalog.selectTrack(videos.get(2));
        DefaultTrackSelector.SelectionOverride forced = selector.getParameters()
                .getSelectionOverride(VIDEO, selector.getRendererTrackGroups(VIDEO));
        assertEquals(0, forced.groupIndex);
        assertTrue(forced.containsTrack(1));
        assertEquals(videos.get(2), catalog.getSelectedVideoTrack());

        // Choosing the automatic entry removes the video override altogether.
        catalog.selectTrack(videos.get(0));
        assertFalse(selector.getParameters().hasSelectionOverride(VIDEO, selector.getRendererTrackGroups(VIDEO)));
        assertEquals(videos.get(0), catalog.getSelectedVideoTrack());
    }

    @Test
    public void subtitlesStartOffAndTheOffChoiceClearsTheSubtitle() {
        List<TextTrack> texts = catalog.getTextTracks();
        // Entry 0 is the off choice, and its language is "none".
        assertEquals("none", texts.get(0).getLanguage());
        assertEquals("ar", texts.get(1).getLanguage());
        assertEquals(texts.get(0), catalog.getSelectedTextTrack());

        catalog.selectTrack(texts.get(1));
        // Choosing the subtitle sets an override on the text renderer. Choosing off removes it
        // again.
        assertTrue(selector.getParameters().hasSelectionOverride(TEXT, selector.getRendererTrackGroups(TEXT)));
        assertEquals(texts.get(1), catalog.getSelectedTextTrack());

        catalog.selectTrack(texts.get(0));
        assertFalse(selector.getParameters().hasSelectionOverride(TEXT, selector.getRendererTrackGroups(TEXT)));
        assertEquals(texts.get(0), catalog.getSelectedTextTrack());
    }

    @Test
    public void audioDefaultsToTheFirstLanguageAndFollowsTheChoice() {
        // Before the audio list is built there is no audio choice yet (not the subtitles' "none").
        catalog.getTextTracks();
        assertNull(catalog.getSelectedAudioTrack());

        // Building the audio list makes the first language, en, the selected one.
        List<AudioTrack> audios = catalog.getAudioTracks();
        assertEquals("en", catalog.getSelectedAudioTrack().getLanguage());
        AudioTrack arabic = audios.get(audios.size() - 1);
        assertEquals("ar", arabic.getLanguage());
        catalog.selectTrack(arabic);
        DefaultTrackSelector.SelectionOverride forced = selector.getParameters()
                .getSelectionOverride(AUDIO, selector.getRendererTrackGroups(AUDIO));
        // On the audio renderer, en is group 0, so ar is group 1.
        assertEquals(1, forced.groupIndex);
        assertEquals("ar", catalog.getSelectedAudioTrack().getLanguage());
    }

    @Test
    public void eachAudioLanguageIsOfferedOnce() {
        List<String> languages = new ArrayList<>();
        for (AudioTrack track : catalog.getAudioTracks()) {
            languages.add(track.getLanguage());
        }
        // The two languages each appear once, in the order of their groups.
        assertEquals(List.of("en", "ar"), languages);
    }

    private static Format video(String id, int bitrate, int width) {
        // The height is width * 9 / 16: 640 gives 360, 1280 gives 720, and 3840 gives 2160.
        // Average and peak bitrate are equal.
        return new Format.Builder().setId(id).setSampleMimeType(MimeTypes.VIDEO_H264).setCodecs("avc1.640028")
                .setAverageBitrate(bitrate).setPeakBitrate(bitrate).setWidth(width).setHeight(width * 9 / 16).build();
    }

    private static Format audio(String language) {
        // Each audio format is 128 kbps stereo AAC at 48 kHz, with the id "a-" plus its language.
        return new Format.Builder().setId("a-" + language).setSampleMimeType(MimeTypes.AUDIO_AAC).setCodecs("mp4a.40.2")
                .setAverageBitrate(128_000).setChannelCount(2).setSampleRate(48_000).setLanguage(language).build();
    }

    /**
     * A renderer of the type that handles every format of its type up to 1920 pixels wide.
     */
    private static RendererCapabilities renderer(int type) {
        return new RendererCapabilities() {
            @Override
            public String getName() {
                return "renderer" + type;
            }

            @Override
            public int getTrackType() {
                return type;
            }

            @Override
            public int supportsFormat(Format format) {
                // A format of another track type is unsupported. A format wider than 1920 exceeds
                // capabilities, which is how v3 at 3840 drops out of the video list. Every other
                // format is handled.
                int support = MimeTypes.getTrackType(format.sampleMimeType) != type ? C.FORMAT_UNSUPPORTED_TYPE
                        : format.width > 1920 ? C.FORMAT_EXCEEDS_CAPABILITIES : C.FORMAT_HANDLED;
                return RendererCapabilities.create(support, ADAPTIVE_SEAMLESS, TUNNELING_NOT_SUPPORTED);
            }

            @Override
            public int supportsMixedMimeTypeAdaptation() {
                // The renderer does not support adaptation across different MIME types.
                return ADAPTIVE_NOT_SUPPORTED;
            }
        };
    }
}
