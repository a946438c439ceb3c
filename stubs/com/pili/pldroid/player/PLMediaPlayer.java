// Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player, Qiniu), which no registry serves.
// A renderer is not rebuilt: this player keeps its state and the surface it is given to draw on.
package com.pili.pldroid.player;

import android.view.Surface;
import android.view.SurfaceHolder;

public class PLMediaPlayer {

	private PlayerState mState = PlayerState.IDLE;
	private Surface mSurface;
	private long mPosition;

	public PlayerState getPlayerState() {
		return mState;
	}

	public void setSurface(Surface surface) {
		mSurface = surface;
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
