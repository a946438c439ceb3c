// Stand-in for ijkplayer's IMediaPlayer (ijkplayer-java is not served by any registry): the members the app uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
