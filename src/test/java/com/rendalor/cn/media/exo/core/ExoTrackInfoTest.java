/*
 * Builds ExoPlayer Format objects and checks how ExoMediaFormat presents them under the "ijk-…-ui"
 * keys, and what ExoTrackInfo reports as track type and language. A null format is covered as
 * well: getString then gives null, and the language is "und".
 */
package com.rendalor.cn.media.exo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A track's format as the media info keys read it, and its type and language. */
@RunWith(RobolectricTestRunner.class)
public class ExoTrackInfoTest {

    @Test
    public void formatValuesAreReadUnderTheirKeys() {
        Format video = new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setCodecs("avc1.64001F")
                .setWidth(1920).setHeight(1080).setFrameRate(25F).setAverageBitrate(2000).setPeakBitrate(2000).build();
        ExoMediaFormat videoFormat = new ExoMediaFormat(video);
        assertEquals("avc1.64001F", videoFormat.getString("ijk-codec-long-name-ui"));
        // Resolution is written as width, "x", height.
        assertEquals("1920x1080", videoFormat.getString("ijk-resolution-ui"));
        // The frame rate is the float's own text, so 25F becomes "25.0".
        assertEquals("25.0", videoFormat.getString("ijk-frame-rate-ui"));
        // The average bitrate 2000 is printed as is, followed by "kb/s".
        assertEquals("2000kb/s", videoFormat.getString("ijk-bit-rate-ui"));
        // The pixel format was never set, so "N/A" is shown instead of null.
        assertEquals("N/A", videoFormat.getString("ijk-pixel-format-ui"));
        assertNull(new ExoMediaFormat(null).getString("ijk-resolution-ui"));

        Format audio = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setSampleRate(44100).setChannelCount(2)
                .setLanguage("zh").build();
        ExoMediaFormat audioFormat = new ExoMediaFormat(audio);
        // The sample rate is followed by "Hz", and the channel count is given as a bare number.
        assertEquals("44100Hz", audioFormat.getString("ijk-sample-rate-ui"));
        assertEquals("2", audioFormat.getString("ijk-channel-ui"));

        ExoTrackInfo videoTrack = new ExoTrackInfo(RuntimeEnvironment.getApplication().getResources(), video);
        ExoTrackInfo audioTrack = new ExoTrackInfo(RuntimeEnvironment.getApplication().getResources(), audio);
        assertEquals(1, videoTrack.getTrackType());
        assertEquals(2, audioTrack.getTrackType());
        assertEquals("zh", audioTrack.getLanguage());
        // With no format there is no language, and "und" is returned.
        assertEquals("und", new ExoTrackInfo(RuntimeEnvironment.getApplication().getResources(), null).getLanguage());
    }
}
