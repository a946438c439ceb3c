/*
 * Shows a playback bar (play/pause icon, seek bar, position and duration text) in a popup window
 * and drives a media player from TV remote keys. A Handler posts three messages. One is a progress
 * loop that copies position, duration and buffer level into the views about once a second while
 * playback runs. The others are a delayed hide and a delayed seek. Left and right keys only move
 * the bar and pause playback; the real seek follows 500 ms after the last press. Most paths need
 * setMediaPlayer first, because isPlaying reads mediaPlayer without a null check.
 */
package com.rendalor.tv.ui.practice.media;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.pili.pldroid.player.IMediaController;

import core.common.utils.time.TimeFormatter;

/**
 * Tv media 控制器
 * 包名：com.rendalor.tv.ui.practice.media
 * 类描述: Tv media 控制器
 */

public class MediaController extends FrameLayout implements IMediaController {

    /**
     * 秒转换为毫秒
     */
    private static final int second2MilliSecond = 1000;

    /**
     * 媒体时长
     */
    public long duration;

    /**
     * 控制器显示状态
     */
    public boolean showing;

    public IMediaController.MediaPlayerControl mediaPlayer;
    public PopupWindow popupWindow;
    public View anchorView;
    public ImageView playPauseButton;
    public SeekBar seekBar;
    public TextView durationView;
    public TextView positionView;
    public final View rootView;
    public final AudioManager audioManager;
    public final int animationStyle;
    /**
     * Seek bar resolution: one unit is duration / 1000, so on a 120000 ms clip each step is 120
     * ms.
     */
    public int maxProgress = 1000;
    /**
     * 标志播放状态
     */
    public boolean playRequested = true;

    public MediaController(@NonNull Context context) {
        super(context);

        //AudioManager对象用来播放或者控制播放的音频资源以及音量的管理
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Passing true attaches the layout to this view, so the returned rootView is the
        // controller itself; setAnchorView later places it in the popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_media_player_control, this, true);

        playPauseButton = rootView.findViewById(R.id.image_button_play_pause);
        seekBar = rootView.findViewById(R.id.seekbar);
        seekBar.setThumbOffset(1);
        durationView = rootView.findViewById(R.id.text_view_duration);
        positionView = rootView.findViewById(R.id.text_view_position);

        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    @Override
    public void setAnchorView(View view) {
        this.anchorView = view;
        popupWindow.setContentView(rootView);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);

        // Passes a zero timeout, so MSG_HIDE is queued with no delay and the popup is dismissed as
        // soon as the handler runs that message.
        show(0);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void show() {
        show(3 * second2MilliSecond);
    }

    @Override
    public void show(int timeout) {
        try {
            if (!showing) {
                if (anchorView != null && anchorView.getWindowToken() != null) {
                    anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

                int[] anchorViewPos = new int[2];
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(anchorViewPos);
                    Rect anchorRect = new Rect(anchorViewPos[0], anchorViewPos[1], anchorViewPos[0]
                            + anchorView.getWidth(), anchorViewPos[1] + anchorView.getHeight());

                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                } else {
                    // With no anchor the position array stays {0, 0}, so the bar is shown at the
                    // bottom with no horizontal offset, relative to the controller's own view.
                    Rect anchorRect =
                            new Rect(anchorViewPos[0], anchorViewPos[1], anchorViewPos[0] + rootView.getWidth(), anchorViewPos[1]
                                    + rootView.getHeight());

                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, anchorRect.left, 0);
                }

                showing = true;
            }

            updatePlayPauseIcon();

            // Starts the progress loop at once. Removing and then reposting MSG_HIDE restarts the
            // timeout, so each call keeps the bar up for timeout ms from now.
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新播放样式
     */
    public final void updatePlayPauseIcon() {
        if (playPauseButton == null || mediaPlayer == null) return;

        if (isPlaying()) {
            playPauseButton.setImageResource(R.drawable.selector_media_btn_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.selector_media_btn_play);
        }
    }

    @Override
    public void hide() {
        if (showing) {
            try {
                // Stopping the progress loop keeps it from rescheduling itself while hidden. A
                // queued MSG_HIDE stays in the queue, and running it does nothing while showing is
                // false.
                handler.removeMessages(MSG_SHOW_PROGRESS);
                popupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 功能键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Up keys raise the volume and down keys lower it. The key is consumed unless the call
            // throws; then it falls through to the default handling below.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // duration is set only by the progress loop. Until its first tick it is 0, so left and
            // right do nothing and the divisions below never divide by zero.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                try {
                    // 快退
                    if (mediaPlayer != null && mediaPlayer.canSeekBackward() && duration != 0) {
                        // Turns the bar back into milliseconds using long arithmetic. Progress 500
                        // on a 120000 ms clip gives 60000, so the target is 55000 and the new
                        // progress is 1000 × 55000 / 120000 = 458.
                        long position = seekBar.getProgress() * duration / maxProgress;
                        position -= 5000; // milliseconds
                        if (position >= 0) {
                            seekBar.setProgress((int) (maxProgress * position / duration));
                            previewSeek(position);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    // 快进
                    if (mediaPlayer != null && mediaPlayer.canSeekForward() && duration != 0) {
                        long position = seekBar.getProgress() * duration / maxProgress;
                        position += 5000; // milliseconds
                        // Keeps the target at least 5 s past the player's real position when the
                        // bar lags behind. A bar at 10000 ms with the player at 16000 ms gives
                        // 15000, which becomes 21000.
                        if (position <= mediaPlayer.getCurrentPosition()) {
                            position = mediaPlayer.getCurrentPosition() + 5000;
                        }
                        if (position <= mediaPlayer.getDuration()) {
                            seekBar.setProgress((int) (maxProgress * position / duration));
                            previewSeek(position);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                try {
                    // The toggle runs only on ACTION_DOWN, but both down and up are consumed, so
                    // one press toggles once.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mediaPlayer != null) {
                            if (isPlaying()) {
                                mediaPlayer.pause();
                                playRequested = false;
                            } else {
                                mediaPlayer.start();
                                playRequested = true;
                            }
                            updatePlayPauseIcon();
                        }
                        show();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方向键按下换时间试算
     *
     * @param position milliseconds
     */
    public final void previewSeek(long position) {
        if (mediaPlayer == null || positionView == null) {
            return;
        }

        // Pausing ends the progress loop, which would otherwise overwrite the previewed progress.
        if (isPlaying()) {
            mediaPlayer.pause();
            playRequested = false;
        }
        updatePlayPauseIcon();

        String time = TimeFormatter.format(position);
        if (positionView != null) {
            positionView.setText(time);
        }

        // Keeps the bar visible for 3 s; because playback is now paused, the progress tick this
        // posts returns at once and leaves the previewed text alone.
        show();
        // Debounces repeated presses: each call cancels the pending seek and posts it again 500 ms
        // later, so a burst of presses seeks once, to the last previewed position.
        handler.removeMessages(MSG_FORWARD_RETURN);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FORWARD_RETURN), 500);
    }

    private final static int MSG_SHOW_PROGRESS = 101;

    private final static int MSG_HIDE = 100;

    private final static int MSG_FORWARD_RETURN = 102;

    /**
     * Created while the controller is constructed, so it uses that thread's Looper, and all three
     * messages and their view updates run on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            IMediaController.MediaPlayerControl mediaControl = mediaPlayer;
            long pos = 0;
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    // A paused player ends the loop here without rescheduling it; the next show or
                    // delayed seek starts it again.
                    if (mediaControl != null && !isPlaying()) {
                        return true;
                    }

                    if (mediaControl != null) {
                        pos = mediaControl.getCurrentPosition();
                        duration = mediaControl.getDuration();
                        if (seekBar != null) {
                            if (duration > 0) {
                                // use long to avoid overflow
                                long progress = maxProgress * pos / duration;
                                seekBar.setProgress((int) progress);
                                int percent = mediaControl.getBufferPercentage();
                                // The buffer percent is scaled by maxProgress / 100 = 10, so 40 %
                                // becomes 400 of 1000.
                                seekBar.setSecondaryProgress(percent * (maxProgress / 100));
                                seekBar.setMax(maxProgress);
                            }
                            seekBar.setEnabled(mediaControl.canSeekForward());
                        }

                        if (durationView != null) durationView.setText(TimeFormatter.format(duration));

                        if (positionView != null) positionView.setText(TimeFormatter.format(pos));
                    }

                    if (pos == -1) {
                        return true;
                    }

                    if (showing) {
                        msg = handler.obtainMessage(MSG_SHOW_PROGRESS);
                        // Schedules the next tick for the next whole second of playback: at pos
                        // 12345 it comes after 1000 - 345 = 655 ms.
                        handler.sendMessageDelayed(msg, 1000 - pos % 1000);

                        updatePlayPauseIcon();
                    }
                    break;
                case MSG_HIDE:
                    hide();
                    break;

                case MSG_FORWARD_RETURN:
                    // Reads the target back from the bar, so it uses the last previewed progress.
                    // Within this class only previewSeek posts this message, after its own player
                    // check.
                    long targetPos = seekBar.getProgress() * duration / maxProgress;
                    // 选择跳转
                    mediaControl.seekTo((int) targetPos);
                    mediaControl.start();
                    playRequested = true;
                    updatePlayPauseIcon();
                    if (showing) {
                        handler.removeMessages(MSG_SHOW_PROGRESS);
                        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                    }
                    break;
            }

            return false;
        }
    });

    public final boolean isPlaying() {
        // Reports playing only when the player is playing and the controller has not paused it. It
        // dereferences mediaPlayer, so callers check that first.
        return mediaPlayer.isPlaying() && playRequested;
    }
}
