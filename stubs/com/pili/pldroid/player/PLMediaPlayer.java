// Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player, Qiniu), which no registry serves.
// A renderer is not rebuilt: this player keeps its state and the surface it is given to draw on.
package com.pili.pldroid.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class PLMediaPlayer {

	private PlayerState mState = PlayerState.IDLE;
	private Surface mSurface;
	private long mPosition;
	private String mPath;
	private OnPreparedListener mOnPreparedListener;

	/** Told on the main thread once prepareAsync has opened the source. */
	public interface OnPreparedListener {
		void onPrepared(int preparedTime);
	}

	public PlayerState getPlayerState() {
		return mState;
	}

	public void setSurface(Surface surface) {
		mSurface = surface;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setDataSource(String path) {
		mPath = path;
	}

	/** Opens the source off the caller's frame and tells the listener when it is ready. */
	public void prepareAsync() {
		long start = System.currentTimeMillis();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mState != PlayerState.DESTROYED && mPath != null && mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared((int) (System.currentTimeMillis() - start));
			}
		});
	}

	public void start() {
		if (mState != PlayerState.DESTROYED && mPath != null) {
			mState = PlayerState.PLAYING;
		}
	}

	/** Frees the player; it is DESTROYED from then on. */
	public void release() {
		mState = PlayerState.DESTROYED;
	}

	/** Moves playback to the position, in milliseconds. */
	public void seekTo(long position) {
		mPosition = position;
	}

	/** Draws on the holder's surface; null detaches the player from any surface. */
	public void setDisplay(SurfaceHolder holder) {
		mSurface = holder == null ? null : holder.getSurface();
	}
}
