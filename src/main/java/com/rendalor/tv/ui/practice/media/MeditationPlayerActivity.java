/*
 * Hosts a MediaPlayerFragment in a single container, playing a video addressed relative to the
 * application's base URL with the controller enabled. onCompletion records that playback reached
 * the end.
 */
package com.rendalor.tv.ui.practice.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalor.tv.R;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.basic.BaseActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MeditationPlayerActivity extends BaseActivity implements IMediaPlayer.OnCompletionListener {
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    /**
     * Taken when the activity object is constructed, which happens before onCreate runs.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        ButterKnife.bind(this);
        //是否继续播放
        getIntent().getBooleanExtra("isContinue", false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold a restored player in the
        // container. That player is reused, and a new fragment is built only when none is found.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof MediaPlayerFragment)) {
            // The test video is served by the backend at rendalor.host (README, Settings).
            MediaInfo mediaInfo = new MediaInfo(RendaLorApplication.sApp.appUrl() + "1.mp4", null);
            mediaInfo.controller = true;
            fragment = MediaPlayerFragment.newInstance(mediaInfo);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);

        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the transaction can then be lost if the activity is restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Marks that the player reported the end of the media.
        completed = true;
    }

    private boolean completed;



}
