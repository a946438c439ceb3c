/*
 * Tests the older on-screen player controls against a stub player 30 s into a 60 s video. A D-pad
 * key moves the seek bar (range 0-1000) and the position text by 5 s and pauses playback. Half a
 * second later the controller seeks to the position the bar then shows and resumes play. The tests
 * advance the paused main looper by hand so that this delayed seek runs at a known point.
 */
package com.rendalor.tv.ui.practice.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.pili.pldroid.player.IMediaController;
import com.rendalor.tv.R;
import com.rendalor.tv.RendaLorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The older player controls: arrow keys preview a seek 5 s back or on from the bar, and the seek
 * is made half a second after the last press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class MediaControllerTest {

    /** A player 30 s into a one-minute video. */
    private static class Player implements IMediaController.MediaPlayerControl {
        boolean playing = true;
        long position = 30000;
        /**
         * -1 marks that seekTo has not been called.
         */
        long seekedTo = -1;

        public void start() { playing = true; }
        public void pause() { playing = false; }
        public long getDuration() { return 60000; }
        public long getCurrentPosition() { return position; }
        public void seekTo(long to) { seekedTo = to; }
        public boolean isPlaying() { return playing; }
        public int getBufferPercentage() { return 50; }
        public boolean canPause() { return true; }
        public boolean canSeekBackward() { return true; }
        public boolean canSeekForward() { return true; }
    }

    private static KeyEvent down(int keyCode) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    /**
     * show posts its updates to the main looper, and idling runs them so the bar and texts reflect
     * the stub before any key is pressed.
     */
    private MediaController controller(Player player) {
        MediaController controller = new MediaController(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        controller.setMediaPlayer(player);
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void leftPreviewsFiveSecondsBackThenSeeksThere() {
        Player player = new Player();
        MediaController controller = controller(player);
        // 30000 of 60000 ms on a 0-1000 bar gives 500.
        assertEquals(500, controller.seekBar.getProgress());
        assertEquals("01:00", controller.durationView.getText().toString());

        assertTrue(controller.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, down(KeyEvent.KEYCODE_DPAD_LEFT)));
        // Five seconds back is 25000 ms, and 25000 / 60000 × 1000 = 416.7, which is stored as 416;
        // the key also pauses the stub.
        assertEquals(416, controller.seekBar.getProgress());
        assertEquals("00:25", controller.positionView.getText().toString());
        assertFalse(player.playing);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the seek is taken from the bar: 416 of 1000 of a minute
        assertEquals(24960, player.seekedTo);
        // After the delayed seek, playback is resumed.
        assertTrue(player.playing);
    }

    @Test
    public void rightFromALaggingBarGoesFiveSecondsPastPlayback() {
        Player player = new Player();
        MediaController controller = controller(player);
        // The stub has moved to 40 s after show, so the bar still reads 500. Right previews from
        // the playback position, 40000 + 5000 = 45000 ms, which gives 45000 / 60000 × 1000 = 750,
        // not from the bar.
        player.position = 40000;
        controller.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, down(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(750, controller.seekBar.getProgress());
        assertEquals("00:45", controller.positionView.getText().toString());
    }
}
