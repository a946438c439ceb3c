/*
 * Drives TencentPlayerView with recording fakes: an ErrorMonitor, a PlaybackController and a
 * PlayerEventListener that append strings to calls, plus plain Views for the shutter and buffering
 * indicators. Playback moves forward only as the tests run Robolectric's main looper: idle() runs
 * work that is already posted, and idleFor() also advances the clock. The tests check view
 * visibility, the reported positions, and the exact order of calls, which holds both callbacks and
 * controller requests.
 */
package com.rendalor.cn.player.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import playback.ErrorMonitor;
import playback.PlaybackController;
import playback.PlayerEventListener;
import playback.VideoPlayer;

/** How the player view turns the player's events into its views' states, and keys into controller calls. */
@RunWith(RobolectricTestRunner.class)
public class TencentPlayerViewTest {
    /**
     * Shared by all three fakes, so a single list shows the order in which callbacks and
     * controller requests happened.
     */
    private final List<String> calls = new ArrayList<>();
    private TencentPlayerView view;
    private View shutter;
    private View buffering;

    @Before
    public void setUp() {
        view = new TencentPlayerView(RuntimeEnvironment.getApplication());
        shutter = new View(view.getContext());
        buffering = new View(view.getContext());
        view.setShutterView(shutter);
        view.setBufferingView(buffering);
        view.setErrorMonitor(new ErrorMonitor() {
            @Override public boolean isShow() {
                return false;
            }

            @Override public void show(String error, Throwable e) {
                calls.add("error " + error);
            }

            @Override public void hide() {
            }
        });
        view.setController(new PlaybackController() {
            // show() records the timeout set last, which reveals the timeout the view picked
            // before showing the controller.
            private int timeout;

            @Override public boolean isShow() {
                return false;
            }

            @Override public int getShowTimeoutMs() {
                return timeout;
            }

            @Override public void setShowTimeoutMs(int t) {
                timeout = t;
            }

            @Override public void show() {
                calls.add("show " + timeout);
            }

            @Override public void hide() {
            }

            @Override public void dispatchOnKeyDown(int keyCode, KeyEvent event) {
                calls.add("key " + keyCode);
            }

            @Override public void setPlayer(VideoPlayer player) {
            }

            @Override public void onRenderedFirstFrame() {
            }
        });
        view.setPlayerEventListener(new PlayerEventListener() {
            @Override public void onCompletion(VideoPlayer player) {
                calls.add("completion");
            }

            @Override public void onRenderedFirstFrame(VideoPlayer player) {
                calls.add("first frame");
            }
        });
    }

    @Test
    public void playbackEventsDriveTheViewsAndEndInCompletion() {
        view.startPlay("https://media.example/session.mp4", 61_500);
        // Buffering is shown as soon as startPlay returns, before any posted work has run.
        assertEquals(View.VISIBLE, buffering.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        // After the posted work runs, the first frame has hidden both the buffering and shutter
        // views.
        assertEquals(View.GONE, buffering.getVisibility());
        assertEquals(View.GONE, shutter.getVisibility());
        assertTrue(view.isPlaying());
        // started at 61.5 s, reported in whole seconds
        assertEquals(61_000, view.getCurrentPosition());

        // A seek to 120.9 s also drops the partial second and reads 120_000.
        view.seek(120_900);
        assertEquals(120_000, view.getCurrentPosition());
        view.pause();
        // Five seconds pass while paused and the position stays the same; after resume, the next
        // five seconds move it from 120_000 to 125_000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(120_000, view.getCurrentPosition());
        view.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(125_000, view.getCurrentPosition());

        // Running the clock for a whole duration reaches the end; calls then holds only the first
        // frame and the completion, with no error and no controller requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.getDuration()));
        assertEquals(List.of("first frame", "completion"), calls);
        assertFalse(view.isPlaying());
    }

    @Test
    public void aMissingFileShowsTheError() {
        // An empty URL ends in the error monitor being shown with that text, the shutter staying
        // visible and no first frame.
        view.startPlay("", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 播放文件找不到"), calls);
        assertEquals(View.VISIBLE, shutter.getVisibility());
    }

    @Test
    public void playKeysReachTheControllerOncePerPressAndOtherKeysShowIt() {
        view.startPlay("https://media.example/session.mp4", 0);
        shadowOf(Looper.getMainLooper()).idle();

        // This constructor gives a repeat count of 0, a fresh press, and the key is expected to
        // reach the controller.
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // This event has a repeat count of 1, a held key, and no call is expected from it.
        view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 1));
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Back is not handled, so it returns false and records nothing.
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // while playing, the controller hides itself after 3 s
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Once paused, the same key shows the controller with timeout 0, which keeps it shown.
        view.pause();
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));

        assertEquals(List.of("first frame", "key " + KeyEvent.KEYCODE_DPAD_CENTER, "key " + KeyEvent.KEYCODE_DPAD_LEFT,
                "show 3000", "show 0"), calls);
    }
}
