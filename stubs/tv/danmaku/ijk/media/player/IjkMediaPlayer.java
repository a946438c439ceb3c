// Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer-java and its native decoder are not served by any registry):
// it keeps the options and log level set on it, and decodes and plays nothing.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements com.rendalor.cn.media.IMediaPlayer {
    /** The codec option category of setOption (1 is the format's, 4 the player's). */
    public static final int OPT_CATEGORY_CODEC = 2;
    /** The four-character code "RV32" (32-bit RGBX), as an overlay format. */
    public static final int SDL_FCC_RV32 = 'R' | 'V' << 8 | '3' << 16 | '2' << 24;

    private static int sLogLevel;
    private final Map<String, Object> mOptions = new HashMap<>();

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }
}
