/*
 * Plays a single video, identified by the "tv_url" extra, through DWMediaPlayer onto a SurfaceView
 * sized to the largest 16:9 box that fits the screen. A timer ticks each second and, once the
 * player is prepared, posts to playerHandler. The handler advances the seek bar and hides the
 * controls after 3 seconds without key input while playing. dispatchKeyEvent toggles play and
 * pause on Enter through updateState and stateAction, and swallows Up, Down and volume keys.
 * Losing the surface stops and resets the player and sets needPrepare, so the next surfaceCreated
 * reloads and prepares the video. Completion returns RESULT_OK and finishes, and errors reveal the
 * errors view.
 */
package com.rendalor.tv.moudle.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayActivity extends BaseActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		SurfaceHolder.Callback {
	private DWMediaPlayer player;
	ImageView mVolumIcon;
	View mContrl;
	Button mPlayControl;
	/**
	 * Playback UI states recorded in mPrevState. The value 0 means none and is set when the
	 * controls auto-hide.
	 */
	final int state_load = 1;
	final int state_volum = 2;
	final int state_play = 3;
	final int state_pause = 4;
	private int mPrevState;

	private Timer timer = new Timer();
	private TimerTask timerTask;
	private Handler playerHandler;
	private SurfaceHolder surfaceHolder;
	private View bufferProgressBar;
	private SeekBar skbProgress;
	private boolean isPrepared;
	private SurfaceView surfaceView;
	private String playVid;
	private boolean needPrepare;
	String defaultPlayId = "0B55BADC802143C79C33DC5901307461";
	long prevTime = System.currentTimeMillis();

	private void initAction(){
		mPlayControl = (Button) findViewById(R.id.play);
		mVolumIcon = (ImageView) findViewById(R.id.volum_icon);
		mContrl = findViewById(R.id.contrl);
	}
	protected void sycVolum(){

	}
	/**
	 * Only state_play and state_pause act on the player. The left flag is not read.
	 */
	public void stateAction(int state, boolean left) {

		switch (state) {
		case state_volum:
			break;
		case state_play:
			player.start();
			break;
		case state_pause:
			player.pause();

			break;
		}
	}

	/**
	 * Returns true only when the state changes, and records the new one. For example, with
	 * mPrevState at 3, updateState(3) returns false and updateState(4) returns true.
	 */
	public boolean updateState(int state) {
		if (mPrevState != state) {
			this.mPrevState = state;
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 全屏、无标题栏并保持屏幕常亮
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.media_play);
		initSuifaceView();
		initView();
		initPlayHander();
		initPlayInfo();
		initAction();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean voluming = false;
		Log.d("dispatchKeyEvent", event.getAction() + " " + event.getKeyCode()
				+ isPrepared);
		// Keys are handled only on ACTION_DOWN after preparation; everything else goes to default
		// dispatch. Each handled key resets prevTime, which restarts the 3-second hide countdown.
		if (event.getAction() == KeyEvent.ACTION_DOWN && isPrepared) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				case 83:
					prevTime = System.currentTimeMillis();
					if (!updateState(state_volum)) {
						stateAction(state_volum, true);
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_VOLUME_UP:
				case 50:
					prevTime = System.currentTimeMillis();
					if (!updateState(state_volum)) {
						stateAction(state_volum, false);
					}
					return true;

				case KeyEvent.KEYCODE_ENTER:
					prevTime = System.currentTimeMillis();
					// Play or pause is chosen from the player's actual state, but runs only when
					// updateState records a new state, so a repeat of the same state is ignored.
					if (player.isPlaying()) {
						if (this.updateState(state_pause)) {
							stateAction(state_pause, true);
						}
					} else {
						if (this.updateState(state_play)) {
							stateAction(state_play, true);
						}
					}
					return true;
			}
		}

		return voluming || super.dispatchKeyEvent(event);
	}

	/**
	 * 按总时长的百分比在当前进度基础上调整视频进度
	 *
	 * @param percent
	 *            总时长的百分比，可为负数
	 */
	private void seek(int percent) {
		// The offset is a percentage of the seek bar maximum, which onPrepared sets to the
		// duration in milliseconds. For example, max 600000, progress 100000 and percent -20 gives
		// -20000, which is clamped to 0.
		int value = skbProgress.getProgress() + skbProgress.getMax()
				* percent / 100;
		if (value < 0) {
			value = 0;
		} else if (value > skbProgress.getMax()) {
			value = skbProgress.getMax();
		}

		skbProgress.setProgress(value);

		player.seekTo(value);
	}

	private void initSuifaceView() {
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);
		float w = getResources().getDisplayMetrics().widthPixels;
		float h = getResources().getDisplayMetrics().heightPixels;

		// Fits a 16:9 box inside the screen. On a 1920x1200 screen (ratio 1.6, narrower than
		// 16:9), h becomes 1920/16*9 = 1080. On a 2560x1080 screen (wider), w becomes 1080/9*16 =
		// 1920.
		if (w / h > (16F / 9F)) {

			w = (h / 9F) * 16F;
		} else {
			h = (w / 16F) * 9F;
		}

		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (w), (int) (h));
		surfaceView.setLayoutParams(params);

	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		bufferProgressBar = findViewById(R.id.bufferProgressBar);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
	}

	/**
	 * 初始化播放器句柄
	 */
	private void initPlayHander() {
		// Created on the thread running onCreate, so these UI updates happen there. Progress moves
		// only when the duration is positive.
		playerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (player != null) {
					int position = player.getCurrentPosition();
					int duration = player.getDuration();

					if (duration > 0) {

						skbProgress.setProgress(position);
					}

					if (System.currentTimeMillis() - prevTime > 3000) {
						if (player.isPlaying()) {
							mContrl.setVisibility(View.GONE);
							mPrevState = 0;
						}
					}

				}
			}
		};
		// The timer thread only posts an empty message, and only after preparation, leaving the
		// view work to the handler.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (isPrepared) {
					playerHandler.sendEmptyMessage(0);
				}
			}
		};

	}

	/**
	 * 初始化播放器信息
	 */
	private void initPlayInfo() {
		// Ticks start immediately at 1000 ms intervals but send nothing until isPrepared becomes
		// true.
		timer.schedule(timerTask, 0, 1000);
		isPrepared = false;
		// 初始化播放器
		player = new DWMediaPlayer();
		player.reset();
		// 设置播放错误监听
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				MediaPlayActivity. this.setResult(RESULT_OK);
				MediaPlayActivity. this.finish();
			}
		});

		String videoId = getIntent().getStringExtra("tv_url");

		Log.d("videoId", "videoId=" + videoId);
		try {

			String CC_USER_ID = getResources().getString(R.string.cc_user_id);
			String API_KEY = getResources().getString(R.string.api_key);

			String vid = videoId;
			playVid = vid;
			player.setVideoPlayInfo(vid, CC_USER_ID, API_KEY, this);

			// 准备播放器
			player.prepareAsync();



		} catch (IllegalArgumentException iae) {
			Log.e("player error", iae.getMessage());
		} catch (SecurityException e) {
			Log.e("player error", e.getMessage());
		} catch (IllegalStateException e) {
			Log.e("player error", "" + e);
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// 关联播放窗口
			player.setDisplay(surfaceHolder);
			// 设置音频流类型
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 设置缓存监听
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			// needPrepare is set only in surfaceDestroyed, so the first surface creation does not
			// prepare twice. After a surface loss, play info is set again and preparation
			// restarts.
			if (needPrepare) {
				needPrepare = false;
				player.setVideoPlayInfo(playVid, getResources().getString(R.string.cc_user_id),
						getResources().getString(R.string.api_key), this);
				player.prepareAsync();
			}

		} catch (Exception ex) {
			Log.e("videoPlayer", "error", ex);
		}

		Log.i("videoPlayer", "surface created");

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		holder.setFixedSize(width, height);
		player.setDisplay(holder);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stop and reset return the player to idle. Clearing isPrepared halts timer updates and
		// key handling until onPrepared runs again.
		if (player != null) {
			player.stop();
			player.reset();
			isPrepared = false;
			needPrepare = true;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		player.start();


		// The seek bar maximum becomes the duration in milliseconds, so positions from
		// getCurrentPosition map directly onto it.
		skbProgress.setMax(mp.getDuration());

		// After 5000 ms, playback seeks back to 0, the surface is shown and the buffering view is
		// hidden. Any exception raised here is swallowed.
		playerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					player.seekTo(0);
					surfaceView.setVisibility(View.VISIBLE);
					bufferProgressBar.setVisibility(View.GONE);

				} catch (Exception e) {
				}
			}
		}, 5000);
	}

	@Override
	protected void onDestroy() {
		// The player is released and nulled before the timer stops. The handler checks player for
		// null, so a tick already queued does nothing.
		if (player != null) {
			player.release();
			player = null;
		}
		timerTask.cancel();
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d("load", "onBufferingUpdate" + percent);
	}

	@Override
	public boolean onError(final MediaPlayer mp, int what, int extra) {
		// The error view is shown through the handler after a 5 ms delay rather than directly
		// inside the callback.
		playerHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				findViewById(R.id.errors).setVisibility(View.VISIBLE);
			}
		}, 5);

		// Returning true marks the error as handled, so the platform MediaPlayer does not
		// call the completion listener.
		return true;
	}

}
