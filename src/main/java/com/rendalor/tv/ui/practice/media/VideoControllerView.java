/*
 * Overlay control bar for a VideoPlayer, with a play/pause button, a seek bar scaled 0 to 1000 and
 * two time labels. show makes it visible, starts a refresh aligned to whole seconds and schedules
 * auto-hide after mShowTimeoutMs; hide stops the refresh. D-pad left and right push ±2 steps into
 * a subject that is summed over 500 ms windows and applied as one simulated drag through the same
 * listener touch seeking uses. stopPlayback ends that key stream, and setPlayer should run before
 * show, because the progress runnable calls isPlaying on the player.
 */
package com.rendalor.tv.ui.practice.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.R;
import com.rendalor.tv.databinding.MediaControllerBinding;
import com.rendalor.tv.persistence.RxScheduler;

import playback.PlaybackController;
import playback.VideoPlayer;
import playback.VisibilityListener;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class VideoControllerView extends ConstraintLayout implements PlaybackController {
    /**
     * Delay in ms for auto-hide, and also how long a key seek keeps the controller in drag mode.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Per-mille step per key press. Example: on a 60-minute video each press moves 1000 × 2 / 1000
     * × 3.6 s, that is 7.2 s.
     */
    private static final int sSeekStep = 2;
    private final List<VisibilityListener> mVisibilityListeners = new ArrayList<>();
    private final PublishSubject<Integer> mKeyDpadSeekSubject = PublishSubject.create();
    /**
     * Any emission ends the key-seek subscription through takeUntil.
     */
    private final PublishSubject<Integer> mLifecycleSubject = PublishSubject.create();
    private final MediaControllerBinding mBinding;
    /**
     * Shared buffer that mFormatter appends to. stringForTime clears it before each use.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private VideoPlayer mPlayer;
    private int mShowTimeoutMs = sDefaultTimeout;
    private long mDuration;
    private long mCurrentPosition;
    /**
     * True from start to stop of tracking. setProgress then skips updates, and the refresh
     * runnable stops rescheduling.
     */
    private boolean mDragging;
    private boolean mShowing;
    private final View.OnClickListener mPauseListener = this::handlePlayButtonClick;
    private final SeekBar.OnSeekBarChangeListener mSeekListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Programmatic setProgress calls arrive with fromUser false, so they never
                    // turn into seeks.
                    if (fromUser) {
                        long duration = mPlayer.getDuration();
                        if (duration <= 0) return;
                        LogTransform.w("com.rendalor.tv.ui.practice.media.VideoControllerView$1.onProgressChanged(android.widget.SeekBar,int,boolean)", TAG, "onProgressChanged()--progress = " + progress + "--getCurrentPosition = " + mPlayer.getCurrentPosition() + "--duration = " + duration);
                        // Example: duration 600_000 and progress 250 give 150_000 ms.
                        long newPosition = (duration * progress) / 1000L;
                        LogTransform.w("com.rendalor.tv.ui.practice.media.VideoControllerView$1.onProgressChanged(android.widget.SeekBar,int,boolean)", TAG, "onProgressChanged()--newPosition=  " + newPosition);
                        mPlayer.seek(newPosition);
                        mBinding.tvCurrentTime.setText(stringForTime((int) newPosition));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    LogTransform.w("com.rendalor.tv.ui.practice.media.VideoControllerView$1.onStartTrackingTouch(android.widget.SeekBar)", TAG, "onStartTrackingTouch()");
                    // A timeout of 0 makes show skip the fade-out, so the bar stays up during the
                    // drag.
                    setShowTimeoutMs(0);
                    show();
                    mDragging = true;
                    // Stops the refresh so it does not move the bar under the user.
                    removeCallbacks(mShowProgress);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    mDragging = false;
                    setShowTimeoutMs(sDefaultTimeout);
                    // Restores the 3 s timeout. show reposts the refresh and the fade-out.
                    show(false);
                }
            };
    private final Runnable mFadeOut = this::hide;
    private final Runnable mShowProgress =
            new Runnable() {
                @Override
                public void run() {
                    long pos = setProgress();
                    if (!mDragging && mShowing && mPlayer.isPlaying()) {
                        // Next run lands on the next whole second of playback: pos 12_340 waits
                        // 660 ms. It stops when dragging, hidden or paused until show posts it
                        // again.
                        postDelayed(mShowProgress, 1000 - (pos % 1000));
                    }
                }
            };
    /**
     * Ends a key-driven drag; onKeyDpadSeek posts it 3 s after the last seek.
     */
    private final Runnable mStopTracking = new Runnable() {
        @Override
        public void run() {
            mSeekListener.onStopTrackingTouch(mBinding.seekBar);
        }
    };
    private static final String TAG = "VideoControllerView";

    public VideoControllerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        mBinding = MediaControllerBinding.bind(inflate);
        // Starts hidden, matching mShowing false.
        mBinding.getRoot().setVisibility(GONE);
        initControllerView();
        // 方向键快进快退在 500ms 内合并为一次跳转
        mKeyDpadSeekSubject.buffer(500, TimeUnit.MILLISECONDS)
                .compose(RxScheduler.applySchedulers())
                .takeUntil(mLifecycleSubject)
                .filter(list -> !list.isEmpty())
                .map(VideoControllerView::sumList)
                .subscribe(this::onKeyDpadSeek, Throwable::printStackTrace)
                .isDisposed();
    }

    /**
     * Example: [2, 2, -2] gives 2.
     */
    private static Integer sumList(List<Integer> list) {
        int sum = 0;
        for (Integer integer : list) {
            sum += integer;
        }
        return sum;
    }

    public void addVisibilityListener(@NonNull VisibilityListener listener) {
        // Duplicates are ignored, so a listener is called once per change.
        if (mVisibilityListeners.contains(listener)) {
            return;
        }
        mVisibilityListeners.add(listener);
    }

    /**
     * Calls each registered listener in registration order.
     */
    private void dispatchVisibilityChange(int visibility) {
        for (VisibilityListener listener : mVisibilityListeners) {
            listener.onVisibilityChanged();
        }
    }

    private void doPauseResume() {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.doPauseResume()", TAG, "doPauseResume()");
        if (mPlayer == null) {
            return;
        }
        // Toggles based on the player's current state. The icon is refreshed later by
        // updatePausePlay.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
        updatePausePlay();
    }

    /**
     * Routes an external click through the same pause/resume-and-show path as the button.
     */
    public static void onPlayButtonClicked(VideoControllerView controller, View view) {
        controller.handlePlayButtonClick(view);
    }

    public static Integer sumSeekOffsets(List<Integer> list) {
        return sumList(list);
    }

    /**
     * show after toggling keeps the controller visible and restarts the auto-hide countdown.
     */
    private void handlePlayButtonClick(View view) {
        doPauseResume();
        show();
    }

    private void initControllerView() {
        mBinding.ivPlay.setOnClickListener(mPauseListener);
        mBinding.seekBar.setOnSeekBarChangeListener(mSeekListener);
        // Per-mille scale, shared by touch seeking, key seeking and setProgress.
        mBinding.seekBar.setMax(1000);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    public boolean isShow() {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.isShow()", TAG, "isShow():" + mShowing);
        return mShowing;
    }

    private void onKeyDpadSeek(int offset) {
        if (mPlayer == null || mPlayer.getDuration() == 0) return;
        // Current position as per-mille plus the summed offset. Example: 590_000 of 600_000 gives
        // 983 + 20 = 1003.
        int progress = (int) ((mPlayer.getCurrentPosition() * 1000L) / mPlayer.getDuration()) + offset;
        LogTransform.i("com.rendalor.tv.ui.practice.media.VideoControllerView.onKeyDpadSeek(int)", TAG, "onKeyDpadSeek()--progress:" + progress);
        // Out-of-range targets are dropped, not clamped, so 1003 above causes no seek at all.
        if (progress < 0 || progress > mBinding.seekBar.getMax()) return;
        // Mimics a touch drag: show without fade, move the bar, seek, then schedule stop tracking.
        mSeekListener.onStartTrackingTouch(mBinding.seekBar);
        mBinding.seekBar.setProgress(progress);
        mSeekListener.onProgressChanged(mBinding.seekBar, progress, true);
        // Removing the pending stop first makes each new key seek restart the 3 s window.
        removeCallbacks(mStopTracking);
        postDelayed(mStopTracking, sDefaultTimeout);
    }

    private void refreshPlayIconInternal() {
        try {
            // The player query can throw, so the try keeps the delayed icon refresh from crashing
            // the main thread.
            if (mPlayer == null) {
                return;
            }
            if (mPlayer.isPlaying()) {
                mBinding.ivPlay.setImageResource(R.drawable.media_pause);
            } else {
                mBinding.ivPlay.setImageResource(R.drawable.media_play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeVisibilityListener(@NonNull VisibilityListener listener) {
        mVisibilityListeners.remove(listener);
    }

    private long setProgress() {
        // Returns 0 without touching the views when there is no player or a drag is in progress.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        mCurrentPosition = mPlayer.getCurrentPosition();
        mDuration = mPlayer.getDuration();
        if (mDuration > 0) {
            // Multiplying by 1000 first keeps precision: 150_000 of 600_000 gives 250. With
            // duration 0 the bar is left unchanged, but the labels still update.
            long pos = 1000L * mCurrentPosition / mDuration;
            mBinding.seekBar.setProgress((int) pos);
        }
        mBinding.tvTotalTime.setText(stringForTime(mDuration));
        mBinding.tvCurrentTime.setText(stringForTime(mCurrentPosition));
        return mCurrentPosition;
    }

    @Override
    public void setPlayer(@NonNull VideoPlayer player) {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.setPlayer(com.rendalor.cn.player.MediaPlayer)", TAG, "setPlayer()");
        mPlayer = player;
    }

    @Override
    public void setShowTimeoutMs(int timeout) {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.setShowTimeoutMs(int)", TAG, "setShowTimeoutMs():" + timeout);
        mShowTimeoutMs = timeout;
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public int getShowTimeoutMs() {
        return mShowTimeoutMs;
    }

    @Override
    public void show() {
        show(false);
    }

    /**
     * The first call makes the bar visible, notifies listeners and fills in progress; repeat calls
     * only refresh. Every caller in this class passes false, so the refresh runnable is always
     * posted.
     */
    private void show(boolean nofade) {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.show(boolean)", TAG, "show():" + mShowing);
        if (!mShowing) {
            setVisibility(VISIBLE);
            dispatchVisibilityChange(VISIBLE);
            setProgress();
            mShowing = true;
        }
        updatePausePlay();
        if (!nofade) {
            post(mShowProgress);
        }
        // The pending fade is replaced on each call, so auto-hide counts from the latest
        // interaction. A timeout of 0 keeps the bar up.
        removeCallbacks(mFadeOut);
        if (getShowTimeoutMs() > 0) {
            postDelayed(mFadeOut, getShowTimeoutMs());
        }
    }

    @Override
    public void hide() {
        LogTransform.d("com.rendalor.tv.ui.practice.media.VideoControllerView.hide()", TAG, "hide()");
        // Does nothing when already hidden. Otherwise it cancels the progress refresh before
        // hiding.
        if (mShowing) {
            try {
                removeCallbacks(mShowProgress);
                setVisibility(GONE);
                dispatchVisibilityChange(GONE);
            } catch (IllegalArgumentException ex) {
                LogTransform.w("com.rendalor.tv.ui.practice.media.VideoControllerView.hide()", TAG, "already removed");
            }
            mShowing = false;
        }
    }

    /**
     * Example: 3_725_000 ms gives "1:02:05", and 125_000 ms gives "02:05". The builder is reset
     * because the formatter appends.
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void dispatchOnKeyDown(int keyCode, @Nullable KeyEvent event) {
        // Seek keys are queued only when a player is set. Any other key not listed here is
        // ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mPlayer != null) {
                    mKeyDpadSeekSubject.onNext(-sSeekStep);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mPlayer != null) {
                    mKeyDpadSeekSubject.onNext(sSeekStep);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            // Confirm and media keys act like a click on the play button, which also shows the
            // bar.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mPauseListener.onClick(mBinding.ivPlay);
                break;
        }
    }

    /**
     * Only completes the key-seek stream. It does not touch mPlayer.
     */
    public void stopPlayback() {
        mLifecycleSubject.onNext(0);
    }

    public void updatePausePlay() {
        // The icon reads isPlaying 100 ms later on the main thread rather than at once.
        AndroidSchedulers.mainThread().scheduleDirect(this::refreshPlayIconInternal, 100, TimeUnit.MILLISECONDS);
    }
}
