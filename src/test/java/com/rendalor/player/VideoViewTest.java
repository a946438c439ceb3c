/*
 * Measures VideoView's renderView for a 640x480 video in each displayAspectRatio mode and checks
 * the size that results. measure() sets the mode field directly, measures renderView with the
 * given specs and returns "WxH". The Config annotation makes RendaLorApplication the application
 * for the test.
 */
package com.rendalor.player;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendalor.tv.RendaLorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How the video's surface is sized for the aspect-ratio modes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class VideoViewTest {

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static String measure(VideoView view, int mode, int widthSpec, int heightSpec) {
        view.displayAspectRatio = mode;
        view.renderView.measure(widthSpec, heightSpec);
        return view.renderView.getMeasuredWidth() + "x" + view.renderView.getMeasuredHeight();
    }

    @Test
    public void surfaceFitsFillsOrKeepsTheVideoSize() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.renderView.videoWidth = 640;
        view.renderView.videoHeight = 480;

        // In a 1920x1080 box, mode 1 keeps 4:3 within the box (1080*4/3 = 1440 wide), mode 2 fills
        // the width (1920*3/4 = 1440 high), mode 3 takes the box, and mode 0 keeps 640x480; with
        // width 1000, 4:3 would need 750, so the height is held to its limit of 500.
        assertEquals("1440x1080", measure(view, 1, exactly(1920), exactly(1080)));
        assertEquals("1920x1440", measure(view, 2, exactly(1920), exactly(1080)));
        assertEquals("1920x1080", measure(view, 3, exactly(1920), exactly(1080)));
        assertEquals("640x480", measure(view, 0, exactly(1920), exactly(1080)));
        // only the width fixed: the height follows the video, within its limit
        assertEquals("1000x500", measure(view, 1, exactly(1000), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST)));
    }
}
