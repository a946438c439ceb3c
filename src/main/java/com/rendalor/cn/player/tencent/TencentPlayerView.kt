/*
 * Wraps the Tencent VOD player (TXVodPlayer) as a VideoPlayerView that turns the base class's
 * millisecond and float calls into the player's seconds, percent and render-mode constants. The
 * constructor inflates the layout and binds the player to its TXCloudVideoView. It attaches a
 * single ComponentListener as both the VOD event listener and the click listener on the render
 * view. Player events then drive the buffering view, shutter, controller, error monitor and
 * playerEventListener. onNetStatus keeps the latest network snapshot so that later errors can
 * include it in their exception text.
 */
package com.rendalor.cn.player.tencent

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import com.rendalor.cn.player.RenderMode
import com.rendalor.cn.player.VideoPlayerView
import com.rendalor.plugin.droidassist.LogTransform
import com.tencent.liteav.txcvodplayer.renderer.TextureRenderView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import exception.PlayerException

/**
 * 腾讯点播（VOD）播放器。
 */
class TencentPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoPlayerView(context, attrs, defStyleAttr) {

    /**
     * Lazy, but first read in init by setPlayerView, so the player is built during construction
     * with accurate seek turned on.
     */
    private val player by lazy {
        TXVodPlayer(this.context).apply {
            setConfig(TXVodPlayConfig().apply {
                //开启精准 seek
                setEnableAccurateSeek(true)
            })
        }
    }
    /**
     * One instance serves two roles: it receives the render view's taps and the player's VOD and
     * network events.
     */
    private val componentListener = ComponentListener()

    init {
        LayoutInflater.from(context).inflate(R.layout.tencent_player_ui_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // The player is bound to the view before its children are searched, and the search uses
        // the first child that is a TextureView or TextureRenderView; if none matches, no click
        // listener is set.
        val videoView = findViewById<TXCloudVideoView>(R.id.content_frame).apply {
            player.setPlayerView(this)
        }
        // 查找渲染画面的 TextureView
        (0 until videoView.childCount).find {
            val child = videoView[it]
            child is TextureView || child is TextureRenderView
        }?.let { videoView[it] }?.let {
            Log.d(TencentPlayerView::class.java.simpleName, "setOnClickListener()")
            // setOnClickListener marks the view clickable, and the next line then sets it back to
            // not clickable, so that is the final state.
            it.setOnClickListener(componentListener)
            it.isClickable = false
        }

        // 0 falls to the else branch of setRenderMode, so the picture starts in
        // RENDER_MODE_ADJUST_RESOLUTION.
        setRenderMode(0)

        // Cleared again in release(), so events stop reaching the UI once the view is released.
        player.setVodListener(componentListener)

        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * The quickly flag is not used: every release pauses, stops playback and then detaches the
     * listener, in that order.
     */
    override fun release(quickly: Boolean) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.release(boolean)", "TencentPlayer", "release()")
        player.pause()
        player.stopPlay(false)
        player.setVodListener(null)
    }

    /**
     * Error and controller overlays are hidden and the buffering view is shown until a
     * LOADING_END, PREPARED, PLAY_BEGIN or first-frame event hides it.
     */
    override fun startPlay(playUrl: String, startTime: Long) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.startPlay(java.lang.String,long)", "TencentPlayer", "startPlay()--playUrl:$playUrl--startTime:$startTime")
        errorMonitor?.hide()
        controller?.hide()
        controller?.setPlayer(this)
        bufferingView?.isVisible = true
        // Milliseconds to seconds as a float, set before startVodPlay so the first play uses it:
        // 1500 ms gives 1.5f.
        player.setStartTime(startTime / 1000F)
        player.startVodPlay(playUrl)
    }

    override fun getCurrentPosition(): Long {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.getCurrentPosition()", "TencentPlayer", "getCurrentPosition()")
        // The seconds value is truncated before scaling, so 12.7 s reports 12000 ms and sub-second
        // progress is lost; getDuration does the same.
        return player.currentPlaybackTime.toLong() * 1000
    }

    override fun getDuration(): Long {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.getDuration()", "TencentPlayer", "getDuration()")
        return player.duration.toLong() * 1000
    }

    override fun isPlaying(): Boolean {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.isPlaying()", "TencentPlayer", "isPlaying()")
        return player.isPlaying
    }

    override fun pause() {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.pause()", "TencentPlayer", "pause()")
        player.pause()
    }

    override fun resume() {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.resume()", "TencentPlayer", "resume()")
        player.resume()
    }

    override fun seek(time: Long) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.seek(long)", "TencentPlayer", "seek()--time:$time")
        // Integer division truncates to whole seconds: 2999 ms seeks to second 2.
        player.seek((time / 1000).toInt())
    }


    override fun setLoop(loop: Boolean) {
        //始终循环播放，忽略参数
        player.setLoop(true)
    }

    override fun setMirror(mirror: Boolean) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.setMirror(boolean)", "TencentPlayer", "setMirror($mirror)")
        player.setMirror(mirror)
    }

    override fun setMute(mute: Boolean) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.setMute(boolean)", "TencentPlayer", "setMute($mute)")
        player.setMute(mute)
    }

    override fun setRate(rate: Float) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.setRate(float)", "TencentPlayer", "setRate()--rate:$rate")
        player.setRate(rate)
    }

    override fun setRenderMode(@RenderMode mode: Int) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.setRenderMode(int)", "TencentPlayer", "setRenderMode()--mode:$mode")
        player.setRenderMode(
            when(mode) {
                // Only mode 1 fills the screen; any other value keeps the aspect ratio via
                // ADJUST_RESOLUTION.
                1 -> TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                else -> TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
            }
        )
    }

    override fun setVolume(volume: Float) {
        LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView.setVolume(float)", "TencentPlayer", "setVolume($volume)")
        // Maps a 0–1 float onto an integer percent, e.g. 0.5 becomes 50; the fraction is
        // truncated, not rounded.
        player.setAudioPlayoutVolume((volume * 100).toInt())
    }

    override fun shouldKeepControllerShown(): Boolean {
        // The controller stays visible whenever the player is paused, stopped or not yet started.
        return !player.isPlaying
    }

    /**
     * Inner class so that handlers can reach the outer view's overlays, listeners and the
     * companion extension helpers.
     */
    inner class ComponentListener: View.OnClickListener, ITXVodPlayListener {

        /**
         * Empty until the first onNetStatus call; after that it holds the latest snapshot appended
         * to the PlayerException text.
         */
        private var statusText = ""

        override fun onClick(view: View) {
            toggleControllerVisibility()
        }

        /**
         * 和视频相关的状态通知
         */
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
            // The message string is only logged; the branches with side effects are those that
            // change the UI or notify listeners.
            val message = when(event) {
                TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                    setBufferingVisible(true)
                    "视频播放 loading，如果能够恢复，之后会有 LOADING_END 事件"
                }
                // The first renderable frame hides the shutter and buffering views, then notifies
                // the controller before the external listener.
                TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                    shutterView?.isVisible = false
                    setBufferingVisible(false)
                    controller?.onRenderedFirstFrame()
                    playerEventListener?.onRenderedFirstFrame(this@TencentPlayerView)
                    "网络接收到首个可渲染的视频数据包（IDR）"
                }
                TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                    setBufferingVisible(false)
                    "播放器已准备完成，可以播放。设置了 autoPlay 为 false 之后，需要在收到此事件后，调用 resume 才会开始播放"
                }
                TXLiveConstants.PLAY_EVT_VOD_LOADING_END -> {
                    setBufferingVisible(false)
                    "视频播放 loading 结束，视频继续播放"
                }
                TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                    setBufferingVisible(false)
                    "视频播放开始"
                }
                TXLiveConstants.PLAY_EVT_PLAY_END -> {
                    // Completion is reported on every PLAY_END, although setLoop asks the player
                    // to always loop.
                    playerEventListener?.onCompletion(this@TencentPlayerView)
                    "视频播放结束"
                }
                TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> "播放进度更新"
                TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER -> "解码器启动"
                TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> "视频分辨率改变"
                TXLiveConstants.PLAY_WARNING_HW_ACCELERATION_FAIL -> "硬解启动失败，采用软解"
                2026 -> "音频首次播放"
                2019 -> "Seek 完成，10.3版本开始支持"
                TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                    // The user sees the short message; the exception also carries the event name
                    // and the last network statusText.
                    showError("网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放",
                        PlayerException("PLAY_ERR_NET_DISCONNECT-网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放-$statusText"))
                    "网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放"
                }
                TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                    // Shows buffering while reconnecting; if reconnects give up,
                    // PLAY_ERR_NET_DISCONNECT switches to the error monitor.
                    setBufferingVisible(true)
                    "网络断连, 已启动自动重连 (重连超过三次就直接抛送 PLAY_ERR_NET_DISCONNECT 了)"
                }
                TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND -> {
                    showError("播放文件找不到",
                        PlayerException("PLAY_ERR_FILE_NOT_FOUND-播放文件找不到-$statusText"))
                    "播放文件找不到"
                }
                else -> "未定义 event:$event"
            }
            // EVT_MSG is joined to the message with no separator, and a null param prints the text
            // "null".
            LogTransform.d("com.rendalor.cn.player.tencent.TencentPlayerView\$ComponentListener.onPlayEvent(com.tencent.rtmp.TXVodPlayer,int,android.os.Bundle)", "TencentPlayer", "onPlayEvent()--event:$event--message:$message${param?.getString("EVT_MSG")}")

        }

        /**
         * 网络状态和视频宽高的通知
         */
        override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
            // A null bundle leaves every field at its default, empty text or 0, so statusText is
            // still built.
            val cpuUsage = bundle?.getCharSequence(TXLiveConstants.NET_STATUS_CPU_USAGE)?:""
            val videoWidth = bundle?.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH)?:0
            val videoHeight = bundle?.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT)?:0
            val netSpeed = bundle?.getInt(TXLiveConstants.NET_STATUS_NET_SPEED)?:0
            val fps = bundle?.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS)?:0
            val bitrate = bundle?.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE)?:0
            val audioBitrate = bundle?.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE)?:0
            val cache = bundle?.getInt(TXLiveConstants.NET_STATUS_VIDEO_CACHE)?:0
            val ip = bundle?.getString(TXLiveConstants.NET_STATUS_SERVER_IP)?:""

            // Overwritten on every call, so an error message reports only the most recent
            // snapshot.
            statusText = "CPU使用率:${cpuUsage}-${videoWidth}x:${videoHeight}-实时速率:${netSpeed}/kbps-fps:${fps}-视频码率:${bitrate}/kbps-音频码率:${audioBitrate}/kbps-缓冲区:${cache}-ip:${ip}"
        }
    }

    /**
     * Private extension helpers; the inner listener calls them with the outer TencentPlayerView as
     * an implicit receiver.
     */
    companion object {
        /**
         * 设置缓冲菊花是否可见
         *
         * @param visible 是否可见
         */
        private fun TencentPlayerView.setBufferingVisible(visible: Boolean) {
            // Does nothing if no buffering view is present.
            bufferingView?.isVisible = visible
        }

        private fun TencentPlayerView.showError(message: String, e: Throwable?) {
            // Does nothing if no error monitor is present.
            errorMonitor?.show(message, e)
        }
    }
}
