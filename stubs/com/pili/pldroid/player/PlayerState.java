// Stand-in for PLDroidPlayer's PlayerState (com.pili.pldroid.player, Qiniu), which no registry serves:
// the states of a PLMediaPlayer.
package com.pili.pldroid.player;

public enum PlayerState {
	IDLE, PLAYING, DESTROYED
}
