/*
 * Builds an IjkMediaPlayer for player type 1 and configures it from the given PVOptions and an
 * optional manifest string. Any other type returns null. Every option is set on the new player
 * before it is returned. For type 1, options must be non-null because it is read without a check.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.text.TextUtils;

import com.rendalor.cn.media.IMediaPlayer;
import com.rendalor.cn.media.IPlayerCreator;
import com.rendalor.cn.media.PVOptions;

/**
 * 自定义 ijk 播放器创建类
 */
public class IjkPlayerCreator implements IPlayerCreator {

    @Override
    public IMediaPlayer createPlayer(int mediaPlayerType, Context mContext, String manifestString, PVOptions options) {
        IjkMediaPlayer player = null;
        switch (mediaPlayerType) {
            // Only type 1 is handled, and any other value leaves player null.
            case 1:
                player = new IjkMediaPlayer();
                //开启ijk日志
                IjkMediaPlayer.native_setLogLevel(3);
                // A non-null manifest turns on manifest input and passes the manifest text as its
                // own option. With null, neither option is set.
                if (manifestString != null) {
                    player.setOption(4, "is-manifest", 1);
                    player.setOption(1, "manifest_string", manifestString);
                }
                // The two mediacodec sub-options are only set when hardware decoding is on, and
                // each is written explicitly as 1 or 0.
                if (options.isUsingMediaCodec()) {
                    player.setOption(4, "mediacodec", 1);
                    if (options.isUsingMediaCodecAutoRotate()) {
                        player.setOption(4, "mediacodec-auto-rotate", 1);
                    } else {
                        player.setOption(4, "mediacodec-auto-rotate", 0);
                    }
                    if (options.isMediaCodecHandleResolutionChange()) {
                        player.setOption(4, "mediacodec-handle-resolution-change", 1);
                    } else {
                        player.setOption(4, "mediacodec-handle-resolution-change", 0);
                    }
                } else {
                    player.setOption(4, "mediacodec", 0);
                }

                if (options.isUsingOpenSLES()) {
                    player.setOption(4, "opensles", 1);
                } else {
                    player.setOption(4, "opensles", 0);
                }

                String pixelFormat = options.getPixelFormat();
                // A null or empty pixel format falls back to SDL_FCC_RV32. Otherwise the given
                // string is passed unchanged.
                if (TextUtils.isEmpty(pixelFormat)) {
                    player.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                } else {
                    player.setOption(4, "overlay-format", pixelFormat);
                }
                player.setOption(4, "framedrop", 1);
                // Setting start-on-prepared to 0 stops playback from starting on its own once
                // preparation finishes, so the caller must start it.
                player.setOption(4, "start-on-prepared", 0);

                player.setOption(1, "http-detect-range-support", 0);

                player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                break;
        }
        return player;
    }
}
