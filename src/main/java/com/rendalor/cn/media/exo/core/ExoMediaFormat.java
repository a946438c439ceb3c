package com.rendalor.cn.media.exo.core;

import c.f.a.a.p1;

import com.rendalor.cn.media.misc.IMediaFormat;

public class ExoMediaFormat implements IMediaFormat {
    private p1 mFormat;

    public ExoMediaFormat(p1 format) {
        this.mFormat = format;
    }

    @Override
    public String getString(String name) {
        // A missing format gives null, while the profile-level and pixel-format keys and any
        // unlisted key give "N/A".
        if (mFormat == null)
            return null;

        // name must not be null, since switching on a null String throws NullPointerException.
        switch (name) {
            case "ijk-codec-long-name-ui":
                return mFormat.l;
            case "ijk-profile-level-ui":
            case "ijk-pixel-format-ui":
                break;
            case "ijk-resolution-ui":
                return mFormat.t + "x" + mFormat.u_2;
            case "ijk-frame-rate-ui":
                return String.valueOf(mFormat.v);
            case "ijk-bit-rate-ui":
                return mFormat.k + "kb/s";
            case "ijk-sample-rate-ui":
                return mFormat.C_2 + "Hz";
            case "ijk-channel-ui":
                return String.valueOf(mFormat.B);
        }
        return "N/A";
    }

    @Override
    public int getInteger(String name) {
        return 0;
    }
}
