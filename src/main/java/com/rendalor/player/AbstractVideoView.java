package com.rendalor.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

/**
 * A video view on a PLDroid player: the subclass gives the render target (setRenderView), which
 * is laid over this view; the player is opened on the target's surface.
 */
public abstract class AbstractVideoView extends FrameLayout {

    public PLMediaPlayer mediaPlayer;
    public IMediaController mediaController;
    public Surface surface;
    public String videoPath;
    public PlayerState targetState = PlayerState.IDLE;
    public int videoWidth;
    public int videoHeight;
    /** A seek asked for before the player could take it; 0 is none. */
    public long seekWhenPrepared;
    /** 0: the video's size, 1: fit the view, 2: fill the view, 3: fit at 16:9, 4: fit at 4:3. */
    public int displayAspectRatio = 1;

    public AbstractVideoView(Context context) {
        this(context, null);
    }

    public AbstractVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRenderView(context);
    }

    public abstract RenderTarget getRenderView();

    public void setRenderView(Context context) {
        addView((View) getRenderView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    /**
     * Opens the video on the current surface; without a surface it waits for one.
     */
    public void openVideo(String path) {
        videoPath = path;
        if (path == null || surface == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new PLMediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(prepared -> {
            if (seekWhenPrepared != 0L) {
                seekTo(seekWhenPrepared);
            }
            mediaPlayer.start();
        });
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            return;
        }
        mediaPlayer.prepareAsync();
    }

    public void seekTo(long position) {
        if (mediaPlayer == null) {
            seekWhenPrepared = position;
            return;
        }
        mediaPlayer.seekTo(position);
        seekWhenPrepared = 0L;
    }
}
