package com.rendalor.tv.ui.practice.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays media in a MediaPlayerFragment and records when playback completes.
 */
public class MeditationPlayerActivity extends BaseActivity implements IMediaPlayer.OnCompletionListener {
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    /**
     * Set when the instance is constructed, before onCreate.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        ButterKnife.bind(this);
        //是否继续播放
        getIntent().getBooleanExtra("isContinue", false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the container may already hold the fragment. It is reused so its state
        // is kept. instanceof is also false for null, so a new fragment is created then.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof MediaPlayerFragment)) {
            fragment = MediaPlayerFragment.newInstance("http://203.0.113.10:8090/1.mp4", false, 0, true);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);

        // Does not throw if the state was already saved, but then the transaction can be lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        completed = true;
    }

    private boolean completed;



}
