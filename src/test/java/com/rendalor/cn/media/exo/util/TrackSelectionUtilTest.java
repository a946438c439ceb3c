/*
 * Runs a real DefaultTrackSelector over hand-made renderers and track groups, then checks
 * TrackSelectionUtil's decisions on the mapped track info it produces. select() initialises the
 * selector, selects tracks for the given renderers and groups, and activates the result so that
 * getCurrentMappedTrackInfo returns it. renderer() builds capabilities that handle only their own
 * track type, so each group is mapped to the renderer matching its MIME type.
 */
package com.rendalor.cn.media.exo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which renderers get a track tab: audio, video and text ones that were given tracks. */
@RunWith(RobolectricTestRunner.class)
public class TrackSelectionUtilTest {
    private static final Format VIDEO = new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(1280).setHeight(720).build();
    private static final Format AUDIO = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setChannelCount(2).setSampleRate(44100).build();
    /**
     * The ID3 MIME type maps to the metadata track type, so this group can only go to a metadata
     * renderer.
     */
    private static final Format ID3 = new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_ID3).build();

    private final Context context = RuntimeEnvironment.getApplication();

    /** A renderer that handles exactly the formats of its track type. */
    private static RendererCapabilities renderer(int trackType) {
        // The name and type come from trackType; with one renderer per type, the index passed to
        // showTabForRenderer picks one type.
        return new RendererCapabilities() {
            @Override public String getName() {
                return "renderer" + trackType;
            }

            @Override public int getTrackType() {
                return trackType;
            }

            @Override public int supportsFormat(Format format) {
                // H264 maps to video and AAC to audio, so each format is reported handled only by
                // the renderer of that type and unsupported elsewhere.
                return RendererCapabilities.create(MimeTypes.getTrackType(format.sampleMimeType) == trackType
                        ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_TYPE);
            }

            @Override public int supportsMixedMimeTypeAdaptation() {
                // Each group holds one track, so adaptation between MIME types never comes into
                // play.
                return ADAPTIVE_NOT_SUPPORTED;
            }
        };
    }

    private DefaultTrackSelector select(TrackGroupArray groups, RendererCapabilities... renderers) throws Exception {
        DefaultTrackSelector selector = new DefaultTrackSelector(context);
        // The selector is given an empty invalidation listener and a bandwidth meter before
        // selectTracks is called.
        selector.init(() -> { }, new DefaultBandwidthMeter.Builder(context).build());
        // The period id uses a new Object as its uid, and the timeline is empty.
        TrackSelectorResult result = selector.selectTracks(renderers, groups, new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY);
        // Activating the result is what makes getCurrentMappedTrackInfo return this mapping.
        selector.onSelectionActivated(result.info);
        return selector;
    }

    @Test
    public void tabsAreShownOnlyForAudioVideoAndTextRenderersWithTracks() throws Exception {
        // Renderer indices follow the order passed: 0 video, 1 audio, 2 text, 3 metadata, and the
        // ID3 group goes to index 3.
        DefaultTrackSelector selector = select(new TrackGroupArray(new TrackGroup(VIDEO), new TrackGroup(AUDIO), new TrackGroup(ID3)),
                renderer(C.TRACK_TYPE_VIDEO), renderer(C.TRACK_TYPE_AUDIO), renderer(C.TRACK_TYPE_TEXT), renderer(C.TRACK_TYPE_METADATA));
        MappedTrackInfo info = selector.getCurrentMappedTrackInfo();

        assertTrue(TrackSelectionUtil.showTabForRenderer(info, 0));
        assertTrue(TrackSelectionUtil.showTabForRenderer(info, 1));
        // a text renderer that got no tracks, and a metadata renderer that did
        assertFalse(TrackSelectionUtil.showTabForRenderer(info, 2));
        assertFalse(TrackSelectionUtil.showTabForRenderer(info, 3));
        // Content is expected because the video and audio renderers were given tracks.
        assertTrue(TrackSelectionUtil.willHaveContent(selector));
    }

    @Test
    public void noContentBeforeASelectionOrWithOnlyMetadataTracks() throws Exception {
        // A selector that never selected anything has no mapped track info, which counts as no
        // content.
        assertFalse(TrackSelectionUtil.willHaveContent(new DefaultTrackSelector(context)));

        // The only group is ID3, so the video renderer gets nothing and the metadata renderer
        // alone gets a track.
        DefaultTrackSelector selector = select(new TrackGroupArray(new TrackGroup(ID3)),
                renderer(C.TRACK_TYPE_VIDEO), renderer(C.TRACK_TYPE_METADATA));
        assertFalse(TrackSelectionUtil.willHaveContent(selector));
    }
}
