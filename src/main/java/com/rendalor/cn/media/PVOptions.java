/*
 * Holds five player options fixed at construction and exposes each one through a getter; nothing
 * changes them afterwards.
 */
package com.rendalor.cn.media;

/**
 * Decoding and output options of a player made by an IPlayerCreator.
 */
public class PVOptions {
    private final boolean usingMediaCodec;
    private final boolean usingMediaCodecAutoRotate;
    private final boolean mediaCodecHandleResolutionChange;
    private final boolean usingOpenSLES;
    /** An overlay format name; empty or null for the creator's default. */
    private final String pixelFormat;

    /**
     * Four booleans come first in a fixed order, so swapping two of them still compiles; check the
     * order against the fields.
     */
    public PVOptions(boolean usingMediaCodec, boolean usingMediaCodecAutoRotate,
                     boolean mediaCodecHandleResolutionChange, boolean usingOpenSLES, String pixelFormat) {
        this.usingMediaCodec = usingMediaCodec;
        this.usingMediaCodecAutoRotate = usingMediaCodecAutoRotate;
        this.mediaCodecHandleResolutionChange = mediaCodecHandleResolutionChange;
        this.usingOpenSLES = usingOpenSLES;
        // pixelFormat is stored as given, null included, and getPixelFormat returns it unchanged.
        this.pixelFormat = pixelFormat;
    }

    public boolean isUsingMediaCodec() {
        return usingMediaCodec;
    }

    public boolean isUsingMediaCodecAutoRotate() {
        return usingMediaCodecAutoRotate;
    }

    public boolean isMediaCodecHandleResolutionChange() {
        return mediaCodecHandleResolutionChange;
    }

    public boolean isUsingOpenSLES() {
        return usingOpenSLES;
    }

    public String getPixelFormat() {
        return pixelFormat;
    }
}
