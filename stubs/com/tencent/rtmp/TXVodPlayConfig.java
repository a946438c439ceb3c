// Stand-in for the Tencent player SDK's TXVodPlayConfig (not served by any registry).
package com.tencent.rtmp;

/**
 * Options of a {@link TXVodPlayer}.
 */
public class TXVodPlayConfig {
    boolean enableAccurateSeek;

    /**
     * Kept for the player; the stand-in has no key frames, so its seeks are always accurate.
     */
    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }
}
