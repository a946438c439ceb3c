package app.video.player.core.exo;

import android.util.Pair;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * The text that the Exo player view shows for a playback error, with the error's code name.
 */
public class ExoErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException e) {
        return Pair.create(e.errorCode, "视频播放出错(" + e.getErrorCodeName() + ")");
    }
}
