/*
 * Creates the meditation test player without a running app and checks the media info that its
 * player fragment receives. The expected video address is built from the rendalor.host system
 * property, with the same fallback as the test, followed by /1.mp4.
 */
package com.rendalor.tv.ui.practice.media;

import static org.junit.Assert.assertEquals;

import com.rendalor.tv.R;
import com.rendalor.tv.RendaLorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The meditation test player plays the test video of the backend the app is set to, not a fixed
 * address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class MeditationPlayerActivityTest {

    @Test
    public void playsTheTestVideoOfTheConfiguredHost() {
        MeditationPlayerActivity activity = Robolectric.buildActivity(MeditationPlayerActivity.class).create().get();
        // Runs the fragment transaction from onCreate now, so the fragment and its arguments can
        // be looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        MediaPlayerFragment fragment = (MediaPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MediaInfo info = (MediaInfo) fragment.getArguments().getSerializable(MediaInfo.class.getName());
        assertEquals(System.getProperty("rendalor.host", "http://127.0.0.1:8080") + "/1.mp4", info.videoPath);
    }
}
