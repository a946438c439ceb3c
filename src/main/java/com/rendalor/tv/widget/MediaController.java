/*
 * Builds a player control overlay from the mediacontroller layout and, once setIsParpre has been
 * called, drives it from remote keys. OK toggles play and pause, left and right move the seek bar
 * by five seconds, and up, down and the volume keys change the volume. One Handler owns every
 * timer: the menu hides seven seconds after the last key that touched it, the volume panel hides
 * five seconds after the last volume change, and a seek is applied half a second after the last
 * step. While the menu is visible and the player is playing, the seek bar also moves forward one
 * second each second. The child views exist only after onFinishInflate, and setMediaPlayer must be
 * called before keys arrive, because the key paths call the player directly.
 */
package com.rendalor.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.fensario.net.utils.Logger;
import com.pili.pldroid.player.IMediaController;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Player controls driven by remote keys: a menu with play/pause and seek
 * progress, and a volume overlay. Both hide themselves after a delay.
 */

public class MediaController extends FrameLayout implements IMediaController {
	private static final String TAG = "MyMediaController";
	private MediaPlayerControl mPlayer;
	private Context mContext;

	private boolean mShowing;
	private boolean mDragging;
	/**
	 * show() passes this value to show(int).
	 */
	private static int sDefaultTimeout = 3000;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	/**
	 * The message codes below are the what values that mHandler dispatches on.
	 */
	private static final int DISMISSMENU = 10001;
	private static final int DELAY_PLAY = 10002;
	private static final int ADD_TIME = 10003;
	private static final int DURATION = 7000;// 窗口消失时间
	private static final long DELAY_PLAY_COST = 500;// 快速播放是切换速度所带来的延迟
	private static final int VOICE_DISMISS_COST = 5000;// 声音窗口消失时间

	private static final int SEEK_TO_POST_DELAY_MILLIS = 200;

	private AudioManager mAudioManager;
	private View mRoot;
	private SeekBar mSeekBar;
	private long mDuration;
	private boolean isParpre = false;// 是否是点播
	private TextView mCurrentTime, mTotalTime;// 总时间 和进度时间
	private View mMenu_layout, mVolumLayout;
	private View mMainLayout;
	private ImageView mPlay_btn;// 播放 暂停
	private RotatedImage mLoadingView;

	private VolumeView mVolumeView;
	/**
	 * In the key paths the seek bar counts milliseconds, because initMenuState sets its maximum to
	 * the player's duration.
	 */
	private static final int PRE_SEEK = 5000;// 快速播放
	private static final int DELAY_VOLUM_HIDE = 10004;

	/**
	 * The chained constructor already fetches the system audio service; the manager passed in here
	 * replaces it.
	 */
	public MediaController(Context context, AudioManager am) {
		this(context);
		mAudioManager = am;
	}

	/**
	 * mRoot points at this view until onFinishInflate replaces it with the inflated layout.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRoot = this;
		initController(context);
	}

	public MediaController(Context context) {
		super(context);
		initController(context);
	}

	public MediaController(Context context, boolean useFastForward) {
		this(context);
	}

	private boolean initController(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}

	/**
	 * Android calls this only after inflating from XML; it clears the XML children and adds the
	 * inflated layout, and the lookups in initControllerView must follow addView.
	 */
	@Override
	public void onFinishInflate() {
		removeAllViews();
		mRoot = makeControllerView();
		addView(mRoot);
		initControllerView(mRoot);
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	@Override
	public void setAnchorView(View view) {

	}

	protected View makeControllerView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.mediacontroller, null);
	}

	/**
	 * Gives the play button initial focus and sets the volume ring's stroke width and its two
	 * colours.
	 */
	private void initControllerView(View v) {

		mPlay_btn = (ImageView) v.findViewById(R.id.paly_start);
		if (mPlay_btn != null) {
			mPlay_btn.requestFocus();
		}
		mSeekBar = (SeekBar) v.findViewById(R.id.seek_bar);
		mLoadingView = (RotatedImage) v.findViewById(R.id.loading);
		mVolumLayout = v.findViewById(R.id.volume_layout);
		mVolumeView = (VolumeView) v.findViewById(R.id.volumeview);
		mVolumeView.setStrokeWidth((int) getContext().getResources()
				.getDimension(R.dimen.player_volum_width));
		mVolumeView.setColor(Color.parseColor("#1effffff"),
				Color.parseColor("#1196ff"));
		mMainLayout = v.findViewById(R.id.main_layout);
		mMenu_layout = v.findViewById(R.id.menu);
		mTotalTime = (TextView) v.findViewById(R.id.totaltime);
		mCurrentTime = (TextView) v.findViewById(R.id.currenttime);
		setVisibility(View.VISIBLE);
	}

	@Override
	public void show() {
		show(sDefaultTimeout);
	}

	private boolean mInstantSeeking = true;

	public void setInstantSeeking(boolean seekWhenDragging) {
		mInstantSeeking = seekWhenDragging;
	}

	@Override
	public void show(int timeout) {

	}

	@Override
	public boolean isShowing() {
		return mShowing;
	}

	@Override
	public void hide() {

	}

	/**
	 * Disable the play button if the stream cannot be paused.
	 */
	private void disableUnsupportedButtons() {
		try {
			if (mPlay_btn != null && !mPlayer.canPause()) {
				mPlay_btn.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			// The player interface lacks canPause; leave the button enabled.
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;

			case SHOW_PROGRESS:
				// Reschedules on the next whole second of playback; at position 3400 the next
				// update comes 600 ms later.
				long pos = setProgress();
				if (!mDragging && mShowing) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			case DISMISSMENU:
				hideMenu();
				break;
			case DELAY_PLAY:
				// Applies the stepped seek bar value as the seek target, resumes playback, then
				// reads the player's position back into the bar and restarts the one-second tick.
				mPlayer.seekTo(mSeekBar.getProgress());
				mPlayer.start();
				int currentPosition = (int) mPlayer.getCurrentPosition();
			
				mSeekBar.setProgress(currentPosition);
				mPlay_btn.setImageResource(R.drawable.session_pause);
				Logger.d(TAG, "play delay " + currentPosition +"  "+ mPlayer.getDuration()+"  "+
			mPlayer.getCurrentPosition()+"   "+mSeekBar.getMax()+" mSeekBar.getProgress() "+mSeekBar.getProgress());
				scheduleAddTime();
				break;
			case ADD_TIME:
				addTime();
				break;
			case DELAY_VOLUM_HIDE:
				mVolumLayout.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * A one-way switch; without it onKeyDown passes every key to FrameLayout.
	 */
	public void setIsParpre() {
		isParpre = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isParpre){
			return super.onKeyDown(keyCode, event);
		}else {
			if (keyCode == KeyEvent.KEYCODE_BACKSLASH
					|| keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is consumed when it opens the menu and passed on when the menu was already
				// showing.
				return checkIsShowMenu() ? false : true;
			}
	
			switch (keyCode) {
	
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_DPAD_UP:
				voiceUp();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				voiceDown();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: {
				// The first press only opens the menu; a later press toggles playback, and pausing
				// cancels the dismiss timer so the menu stays up while paused.
				if (checkIsShowMenu()) {
					if (mPlayer.isPlaying()) {
						pause();
						mHandler.removeMessages(DISMISSMENU);
					} else {
						play();
					}
				}
			}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (checkIsShowMenu()) {
					gonext();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (checkIsShowMenu()) {
					gopre();
				}
				break;
	
			default:
				// Keys not listed return false so other views can handle them; handled keys fall
				// through to return true.
				return false;
			}
		}
	
		return true;
	}

	/**
	 * Shows the volume panel over the menu and restarts its hide timer before changing the volume.
	 * The flags value 0 asks for no system volume UI. The ring shows music volume as a percentage;
	 * 7 of 15 gives 46.
	 */
	private void voiceUp() {
		if (mVolumLayout.getVisibility() != View.VISIBLE)
			mVolumLayout.setVisibility(View.VISIBLE);
		if (mMenu_layout.getVisibility() == View.VISIBLE)
			mMenu_layout.setVisibility(View.GONE);
		hideVolumDelay();
		mAudioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
		int maxVolumeLevel = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volumeLevel = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mVolumeView.setProgress(volumeLevel * 100 / maxVolumeLevel);
	}

	/**
	 * Mirrors voiceUp with ADJUST_LOWER.
	 */
	private void voiceDown() {
		if (mVolumLayout.getVisibility() != View.VISIBLE)
			mVolumLayout.setVisibility(View.VISIBLE);
		if (mMenu_layout.getVisibility() == View.VISIBLE)
			mMenu_layout.setVisibility(View.GONE);
		hideVolumDelay();
		mAudioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
		int maxVolumeLevel = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volumeLevel = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mVolumeView.setProgress(volumeLevel * 100 / maxVolumeLevel);
	}

	/**
	 * Removing the pending message first makes repeated presses push the deadline back instead of
	 * stacking hides.
	 */
	private void hideVolumDelay() {
		mHandler.removeMessages(DELAY_VOLUM_HIDE);
		Message msg = mHandler.obtainMessage(DELAY_VOLUM_HIDE);
		mHandler.sendMessageDelayed(msg, VOICE_DISMISS_COST);
	}

	/**
	 * Moves the bar only if the new value stays below the duration; at 118000 of 120000, 123000 is
	 * refused and the bar stays put.
	 */
	private void gonext() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		int currentposition = mSeekBar.getProgress();
		int totalduration = (int) mPlayer.getDuration();
		if (currentposition + PRE_SEEK < totalduration) {
			mSeekBar.setProgress(currentposition + PRE_SEEK);
		}
		mTotalTime.setText(formatTime(mSeekBar.getMax()));
		mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
		playDelay();
	}

	/**
	 * Sets the bar to the given value only if it is below the duration, then schedules the delayed
	 * seek the same way the step keys do.
	 */
	private void seekTo(int position) {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		int totalduration = (int) mPlayer.getDuration();
		if (position < totalduration) {
			mSeekBar.setProgress(position);
		}
		mTotalTime.setText(formatTime(mPlayer.getDuration()));
		mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
		playDelay();
	}
		
	/**
	 * Debounces seeks: each step cancels the pending DELAY_PLAY, so a burst of presses within 500
	 * ms seeks only once, to the final position.
	 */
	private void playDelay() {
		mHandler.removeMessages(DELAY_PLAY);
		Message msg = mHandler.obtainMessage(DELAY_PLAY);
		mHandler.sendMessageDelayed(msg, DELAY_PLAY_COST);
	}

	/**
	 * A step that would go below zero is refused; from 3000 the bar stays at 3000.
	 */
	private void gopre() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		int currentposition = mSeekBar.getProgress();
		int totalduration = (int) mPlayer.getDuration();
		if (currentposition - PRE_SEEK >= 0) {
			mSeekBar.setProgress(currentposition - PRE_SEEK);
		}
		mTotalTime.setText(formatTime(mPlayer.getDuration()));
		mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
		playDelay();
	}

	private void initMenuState() {
		if (isParpre) {
			// Runs only for the key-driven mode; it syncs the bar's maximum to the duration, then
			// scheduleAddTime rewrites the current-time text from the updated progress and starts
			// ticking if the player is playing.
			int currentPosition = (int) mPlayer.getCurrentPosition();
			if(mSeekBar.getMax()!=mPlayer.getDuration())
			{
				mSeekBar.setMax((int)mPlayer.getDuration());
			}
			Logger.d(TAG, "initMenuState " +" "+ currentPosition +"  "+ mPlayer.getDuration());
			mTotalTime.setText(formatTime(mPlayer.getDuration()));
			mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
			mSeekBar.setProgress(currentPosition);
			scheduleAddTime();
		}
	}

	/**
	 * Scales progress to 0..1000; position 30000 of 120000 gives 250. Buffer percent times ten
	 * uses the same scale. It returns 0 without touching views when no player is set or a drag is
	 * in progress.
	 */
	private long setProgress() {

		long position = 0;
		if (mPlayer == null || mDragging) {
			return 0;
		}
		position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (mSeekBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				mSeekBar.setProgress((int) (1000L * position / duration));
			}
			int percent = mPlayer.getBufferPercentage();
			mSeekBar.setSecondaryProgress(percent * 10);
		}
		mDuration = duration;
		if (mTotalTime != null) {
			mTotalTime.setText(formatTime(mDuration));
		}
		if (mCurrentTime != null) {
			mCurrentTime.setText(formatTime(position));
		}
		return position;
	}

	/**
	 * Truncates to whole seconds and adds hours only from one hour on; 3725000 ms gives
	 * "01:02:05".
	 */
	private static String generateTime(long position) {
		int totalSeconds = (int) (position / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours,
				minutes, seconds).toString() : String.format(Locale.US,
				"%02d:%02d", minutes, seconds).toString();
	}

	public void destory() {

	}

	/**
	 * Moves the bar forward one second locally without asking the player, and keeps ticking only
	 * while the menu is visible and the player is playing.
	 */
	private void addTime() {
		mSeekBar.setProgress(mSeekBar.getProgress() + 1000);
		mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
		if (mMenu_layout.getVisibility() == View.VISIBLE && mPlayer.isPlaying()) {
			mHandler.removeMessages(ADD_TIME);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_TIME), 1000);
		}
	}

	/**
	 * Shares addTime's conditions but does not advance the bar, so it only starts the tick.
	 */
	private void scheduleAddTime() {
		mCurrentTime.setText(formatTime(mSeekBar.getProgress()));
		if (mMenu_layout.getVisibility() == View.VISIBLE && mPlayer.isPlaying()) {
			mHandler.removeMessages(ADD_TIME);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_TIME), 1000);
		}
	}

	/**
	 * Stops the tick along with the menu, so the bar is re-read from the player in initMenuState
	 * the next time the menu opens.
	 */
	private void hideMenu() {
		mMenu_layout.setVisibility(View.GONE);
		mHandler.removeMessages(ADD_TIME);
	}

	/**
	 * Returns true only when the menu was already visible. Every call restarts the seven-second
	 * dismiss timer and hides the volume panel, and opening the menu resyncs it from the player.
	 */
	private boolean checkIsShowMenu() {
		boolean flag = false;
		mHandler.removeMessages(DISMISSMENU);
		if (mMenu_layout.getVisibility() == View.GONE) {
			mMenu_layout.setVisibility(View.VISIBLE);
			initMenuState();
			flag = false;
		} else if (mMenu_layout.getVisibility() == View.VISIBLE) {
			flag = true;
		}
		mHandler.sendMessageDelayed(mHandler.obtainMessage(DISMISSMENU),
				DURATION);
		if (mVolumLayout.getVisibility() == View.VISIBLE)
			mVolumLayout.setVisibility(View.GONE);
		return flag;
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	public int getCurrentPosition() {
		// The player reports milliseconds as a long; values are narrowed to int here.
		return (int) mPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return (int) mPlayer.getDuration();
	}

	/**
	 * Replaces the play button with the spinning loading view while a seek completes.
	 */
	public void showSeekLoading() {
			mPlay_btn.setVisibility(View.INVISIBLE);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.start();
	}

	public void hideSeekLoading() {
			mPlay_btn.setVisibility(View.VISIBLE);
			mLoadingView.stop();
			mLoadingView.setVisibility(View.GONE);
		Logger.d(TAG, "hideSeekLoading  seekposition "
				+ mSeekBar.getProgress() + "   currentPosition "
				+ mPlayer.getCurrentPosition());
	}

	/**
	 * Stops the one-second tick so the bar does not move while paused.
	 */
	public void pause() {
		Logger.d(TAG, "pause " );
		mPlayer.pause();
		mHandler.removeMessages(ADD_TIME);
		mPlay_btn.setImageResource(R.drawable.session_play);
	}

	/**
	 * The first tick comes one second after playback starts.
	 */
	public void play() {
		Logger.d(TAG, "play");
		mPlayer.start();
		mHandler.sendMessageDelayed(mHandler.obtainMessage(ADD_TIME), 1000);
		mPlay_btn.setImageResource(R.drawable.session_pause);
	}

	private String formatTime(long millis) {

		// Formats the millisecond value as minutes and seconds, with hours from one hour on,
		// e.g. 125 000 gives "02:05".
		return generateTime(millis);
	}
}
