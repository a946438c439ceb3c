/*
 * Adapts one ExoPlayer Format to IMediaFormat by answering fixed string keys with formatted fields
 * of that format, such as width and height joined into a resolution.
 */
package com.rendalor.cn.media.exo.core;

import com.google.android.exoplayer2.Format;

import com.rendalor.cn.media.misc.IMediaFormat;

public class ExoMediaFormat implements IMediaFormat {
    private Format mFormat;

    public ExoMediaFormat(Format format) {
        this.mFormat = format;
    }

    @Override
    public String getString(String name) {
        if (mFormat == null)
            return null;

        // The profile-level key, the pixel-format key and any unrecognised key all reach the "N/A"
        // fallback; only a null format gives null.
        switch (name) {
            case "ijk-codec-long-name-ui":
                return mFormat.codecs;
            case "ijk-profile-level-ui":
            case "ijk-pixel-format-ui":
                break;
            case "ijk-resolution-ui":
                return mFormat.width + "x" + mFormat.height;
            case "ijk-frame-rate-ui":
                return String.valueOf(mFormat.frameRate);
            case "ijk-bit-rate-ui":
                return mFormat.bitrate + "kb/s";
            case "ijk-sample-rate-ui":
                return mFormat.sampleRate + "Hz";
            case "ijk-channel-ui":
                return String.valueOf(mFormat.channelCount);
        }
        return "N/A";
    }

    @Override
    public int getInteger(String name) {
        // Returns 0 for every key.
        return 0;
    }
}
