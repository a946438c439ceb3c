/*
 * Plays media through a Tencent TXVodPlayer held in an inflated layout and passes the player's
 * events on to one AudioEventListener. The constructor builds the player and attaches the inner
 * VodEventListener before any caller can use it. Position, duration, rate and volume calls go
 * straight to that player. Events that arrive before setAudioEventListener is called are dropped,
 * because every callback is null-safe.
 */
package com.rendalor.cn.player.tencent

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.rendalor.plugin.droidassist.LogTransform
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import audio.AudioEventListener

class TencentAudioView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.tencent_player_ui_view, this)
        val videoView = findViewById<TXCloudVideoView>(R.id.content_frame)
        player = TXVodPlayer(context)
        player.setVodListener(VodEventListener())
        // Focusable in both modes, with children offered focus first, so the view can still take
        // key focus.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    /**
     * Assigned in the constructor body, so it is ready before any other method runs.
     */
    val player: TXVodPlayer

    private var audioEventListener: AudioEventListener? = null

    /**
     * The player reports seconds as a float. toLong() drops the fraction before scaling, so 12.7 s
     * gives 12000 ms.
     */
    fun getCurrentPosition(): Long = player.currentPlaybackTime.toLong() * 1000

    fun getTotalDuration(): Long = player.duration.toLong() * 1000

    fun setAudioEventListener(audioEventListener: AudioEventListener) {
        this.audioEventListener = audioEventListener
    }

    fun setRate(rate: Float) {
        player.setRate(rate)
    }

    fun setVolume(volume: Float) {
        // Maps a 0–1 volume to the player's integer scale: 0.5 gives 50, and 0.337 gives 33 after
        // truncation.
        player.setAudioPlayoutVolume((100 * volume).toInt())
    }


    inner class VodEventListener : ITXVodPlayListener {
        /**
         * The inner class reads the outer audioEventListener field, so swapping listeners affects
         * later events.
         */
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
            // Tencent player event codes
            when (event) {
                TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                    audioEventListener?.onPlayBegin()
                }
                TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                    audioEventListener?.onPlayProgress()
                }
                TXLiveConstants.PLAY_EVT_PLAY_END -> {
                    audioEventListener?.onPlayEnd()
                }
                TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                    audioEventListener?.onPrepared()
                }
            }

            // Fires for every event code, including unmatched ones, after any specific callback
            // above.
            audioEventListener?.onPlayEvent()

            LogTransform.d(
                "com.rendalor.cn.player.tencent.TencentAudioView$1.onPlayEvent(com.tencent.rtmp.TXVodPlayer,int,android.os.Bundle)",
                "TencentPlayer",
                "onPlayEvent()--event:${event}--" + bundle?.getString("EVT_MSG")
            )
        }

        override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
        }
    }
}
