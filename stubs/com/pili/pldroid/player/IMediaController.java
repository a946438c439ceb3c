// Stand-in for PLDroidPlayer's IMediaController (com.pili.pldroid.player, Qiniu), which no registry
// serves: what a player view asks of its on-screen controls, and what the controls ask of the player.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

	void setMediaPlayer(MediaPlayerControl player);

	void show();

	void show(int timeout);

	void hide();

	boolean isShowing();

	void setEnabled(boolean enabled);

	void setAnchorView(View view);

	/** The player as the controls drive it; times in milliseconds. */
	interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long position);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();
	}
}
