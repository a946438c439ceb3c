/*
 * Wraps one ExoPlayer in a VideoPlayerView and draws its video into a TextureView, which is placed
 * as the first child of an AspectRatioFrameLayout inflated from the layout. The player is built
 * lazily and is first used in init, where it is bound to the texture view and to a single
 * ComponentListener. That listener turns player callbacks into view updates: the buffering and
 * error views, the aspect ratio and rotation transform, and events sent to the base class
 * listeners. Playback commands from the base class are passed straight to the player, most of them
 * after a log call.
 */
package com.rendalor.cn.player.exo

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import com.rendalor.cn.player.RenderMode
import com.rendalor.cn.player.VideoPlayerView
import com.rendalor.plugin.droidassist.LogTransform
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

import app.video.player.core.exo.ExoCacheHelper
import app.video.player.core.exo.ExoErrorMessageProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.video.VideoSize

class ExoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoPlayerView(context, attrs, defStyleAttr) {

    /**
     * Built on first access, which is the setVideoTextureView call in init. Extension renderers
     * are turned off, so only the built-in decoders are used. Media items are loaded through a
     * data source factory from ExoCacheHelper.
     */
    private val player : ExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        val builder = ExoPlayer.Builder(context)
        builder.setRenderersFactory(renderersFactory)
        val dataSourceFactory = ExoCacheHelper.getDataSourceFactory(context)
        builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory()))
        builder.build()
    }
    /**
     * Assigned in init. It must be found before setRenderMode runs, because that method writes to
     * it.
     */
    private val contentFrame : AspectRatioFrameLayout
    private val textureView : TextureView
    private val componentListener = ComponentListener()
    /**
     * updateErrorView shows only the second element of the pair this returns for an error.
     */
    private var errorMessageProvider: ErrorMessageProvider<in PlaybackException> = ExoErrorMessageProvider()
    /**
     * Holds the last unapplied rotation. Any nonzero value also means the layout-change listener
     * is attached to textureView.
     */
    var rotationDegrees = NO_ROTATION // 顺时针旋转的角度
    init{
        LayoutInflater.from(context).inflate(R.layout.exo_player_ui_view,this)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        contentFrame = findViewById(R.id.content_frame)
        // Sets the default resize mode to fit. This works only because contentFrame was assigned
        // on the line above.
        setRenderMode(0)
        val textureParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // setOnClickListener makes a view clickable, so isClickable is set to false after it.
        // Clicks therefore reach onClick only if clickability is turned on again.
        textureView = TextureView(context).apply {
            layoutParams = textureParams
            setOnClickListener(componentListener)
            isClickable = false
        }
        // Index 0 puts the texture beneath any other children of the frame, so those are drawn
        // over the video.
        contentFrame.addView(textureView,0)

        player.setVideoTextureView(textureView)
        player.addListener(componentListener)

        player.addAnalyticsListener(EventLogger("ExoEventLogger"))
        // The second argument lets the player handle audio focus itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun isPlaying(): Boolean {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.isPlaying()","ExoPlayer","isPlaying()")
        return player.isPlaying
    }

    override fun pause() {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.pause()","ExoPlayer","pause()")
        return player.setPlayWhenReady(false)
    }

    override fun resume() {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.resume()","ExoPlayer","resume()")
        player.setPlayWhenReady(true)
    }

    override fun seek(time: Long) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.seek(long)","ExoPlayer","startPlay()--seek:$time")
        player.seekTo(time)
    }

    override fun setLoop(loop: Boolean) {
        player.setRepeatMode(if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    override fun setMirror(mirror: Boolean) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.setMirror(boolean)","ExoPlayer","setMirror($mirror)")
        // A negative x scale flips the view around its pivot. This is separate from the transform
        // matrix that applyTextureTransform sets, so a mirror and a rotation can be combined.
        textureView.scaleX = if (mirror) -1F else 1F
    }

    override fun setMute(mute: Boolean) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.setMute(boolean)","ExoPlayer","setMute($mute)")
        if (mute) {
            // The player's volume is stored before it is set to 0, so unmuting can restore it.
            // Unmuting without an earlier mute restores whatever mVolume currently holds.
            mVolume = player.volume
            player.volume = 0F
        } else {
            player.volume = mVolume
        }
    }

    override fun setRate(rate: Float) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.setRate(float)","ExoPlayer","setRate()--rate:$rate")
    }

    override fun setRenderMode(@RenderMode mode: Int) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.setRenderMode(int)","ExoPlayer","setRenderMode()--mode:$mode")
        // Mode 0 maps to fit, mode 1 to zoom, and any other value falls back to fit.
        contentFrame.setResizeMode(
            when(mode){
                0 ->AspectRatioFrameLayout.RESIZE_MODE_FIT
                1 ->AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the texture's visibility the same as its container's.
        textureView.setVisibility(visibility)
    }

    override fun setVolume(volume: Float) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.setVolume(float)","ExoPlayer","setVolume($volume)")
        player.volume = volume
        // Also stored so that a later unmute restores it. For example, setVolume(0.5), then mute,
        // then unmute gives 0.5 again.
        mVolume = volume
    }

    /**
     * A paused player that still has media loaded counts as stopped. A player with no media set
     * never does.
     */
    fun isStopped(): Boolean {
        val state = player.playbackState
        // This is true only when the timeline is not empty and the player is idle, has ended, or
        // is not set to play when ready.
        return !player.currentTimeline.isEmpty && (state == Player.STATE_IDLE
            || state == Player.STATE_ENDED
            || !player.playWhenReady
            )
    }

    override fun startPlay(playUrl: String, startTime: Long) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.startPlay(java.lang.String,long)","ExoPlayer","startPlay()--playUrl:$playUrl--startTime:$startTime")
        errorMonitor?.hide()  //开始播放隐藏错误提示
        controller?.hide()
        val mediaItem = MediaItem.fromUri(Uri.parse(playUrl))
        // play-when-ready is set before prepare, so playback starts as soon as the player is
        // ready.
        player.playWhenReady = true
        controller?.setPlayer(this)  //设置控制器
        // startTime is the start position in milliseconds for the new item, and it replaces any
        // earlier item.
        player.setMediaItem(mediaItem,startTime)
        player.prepare()
    }

    override fun getDuration(): Long {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.getDuration()","ExoPlayer","getDuration()")
        // ExoPlayer reports an unknown duration as C.TIME_UNSET rather than 0.
        return player.duration
    }

    override fun getCurrentPosition(): Long {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.getCurrentPosition()","ExoPlayer","getCurrentPosition()")
        return player.currentPosition
    }

    override fun release(force: Boolean) {
        LogTransform.d("com.rendalor.cn.player.exo.ExoPlayerView.release(boolean)","ExoPlayer","release()")
        // The lazy property keeps the released instance, so this view cannot start playback again
        // afterwards.
        player.release()
    }

    fun name(): String {
        return "ExoPlayer"
    }

    /**
     * Rotates the texture about its center, then scales it so the rotated bounding box fits the
     * view again. For a 1000x500 view at 90 degrees, the rotated rect is 500x1000, which gives
     * xScale 2 and yScale 0.5. A zero size or zero rotation resets the transform to identity.
     */
    fun applyTextureTransform(textureView: TextureView, rotationDegrees:Int) {
        val transform = Matrix()
        val textureRectWidth = textureView.width.toFloat()
        val textureRectHeight = textureView.height.toFloat()
        if (textureRectWidth == 0F || textureRectHeight == 0F || rotationDegrees == 0)
            textureView.setTransform(transform)
        else {
            val textureTopLeftX = 0F
            val textureTopLeftY = 0F
            val textureBottomRightX = textureRectWidth
            val textureBottomRightY = textureRectHeight

            val textureRect = RectF(textureTopLeftX, textureTopLeftY, textureBottomRightX, textureBottomRightY)
            val textureRotatedRect = RectF()
            transform.postRotate(
                rotationDegrees.toFloat(), textureRect.centerX(), textureRect.centerY()
            )
            transform.mapRect(textureRotatedRect, textureRect)

            val yScale = textureRectHeight / textureRotatedRect.height()
            val xScale = textureRectWidth / textureRotatedRect.width()
            transform.postScale(
                xScale, yScale, textureRect.centerX(), textureRect.centerY()
            )
            textureView.setTransform(transform)
        }
    }

    /**
     * Applies the player's current video size and rotation to the texture view and content frame.
     */
    fun ExoPlayerView.applyVideoSize(){
        val videoSize=player.videoSize
        val videoWidth = videoSize.width
        val videoHeight = videoSize.height
        // This is rotation the player did not apply to the output, so this view applies it with
        // the texture transform.
        val rotation = videoSize.unappliedRotationDegrees
        // The ratio is the pixel ratio times width over height, so 1920x1080 with ratio 1.0 gives about
        // 1.78. A zero width or height gives 0f, and a ratio that is not above zero skips the
        // rotation swap below.
        val videoSizePar = if (videoHeight == 0 || videoWidth == 0) 0f else videoSize.pixelWidthHeightRatio *videoWidth / videoHeight
        var videoSurfacePar=  videoSizePar
        if (videoSurfacePar > 0) {
            // A quarter-turn swaps the displayed width and height, so 1.78 becomes about 0.5625.
            if (rotation == 90 || rotation == 270) {
                videoSurfacePar=1/videoSurfacePar
            }
        }
        // The old listener is removed before rotationDegrees is replaced, so it is never left
        // registered or added twice.
        if (rotationDegrees!=NO_ROTATION){
            textureView.removeOnLayoutChangeListener(componentListener)
        }
        rotationDegrees=rotation
        if (rotationDegrees!=NO_ROTATION){
            // Any nonzero rotation needs the transform recomputed whenever the view's size
            // changes, because the scale factors depend on that size.
            textureView.addOnLayoutChangeListener(componentListener)
        }
        applyTextureTransform(textureView,rotationDegrees)
        contentFrame.setAspectRatio(videoSurfacePar)

    }

    /**
     * One object acts as player listener, texture click listener and layout listener, so all
     * callbacks use the view's shared state.
     */
    private inner class ComponentListener : View.OnLayoutChangeListener, View.OnClickListener, Player.Listener {
        /**
         *播放器状态改变
         * @param state 播放器当前状态
         */
        override fun onPlaybackStateChanged(state: Int) {
            // The error view is refreshed on every state change, so an error is hidden again once
            // the player leaves that state.
            updateBufferingView()//刷新缓冲视图
            updateErrorView()//刷新错误视图
            if (state==Player.STATE_ENDED){
                // Completion is reported only on reaching STATE_ENDED. With REPEAT_MODE_ALL set,
                // the player loops instead of ending.
                playerEventListener?.onCompletion(this@ExoPlayerView)
            }
        }

        /**
         * 播放器参数改变
         * @param playWhenReady 当播放被暂停或播放时抛出
         * @param reason 改变的原因
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // The spinner also depends on play-when-ready, so pausing during buffering must hide
            // it.
            updateBufferingView()//刷新缓冲视图
        }

        /**
         * 播放器视屏尺寸改变
         * @param videoSize 当前视屏尺寸
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Fires when the player's video size changes and reapplies the aspect ratio and
            // rotation.
            applyVideoSize()
        }

        /**
         * 开始播放
         */
        override fun onRenderedFirstFrame() {
            // The shutter covers the frame until the first real frame is drawn, then it is hidden.
            shutterView?.setVisibility(View.GONE)
            controller?.onRenderedFirstFrame()
            playerEventListener?.onRenderedFirstFrame(this@ExoPlayerView)
        }

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Called only while a nonzero rotation is set. It recomputes the scale for the
            // texture's new width and height.
            applyTextureTransform(v as TextureView, rotationDegrees)
        }

        override fun onClick(v: View) {
            // Reached only if the texture view is made clickable again, since init turns that off.
            toggleControllerVisibility()
        }
    }

    /** Updates the visibility of the buffering view.  */
    private fun updateBufferingView() {
        // The spinner shows only while buffering and while the player is set to play when ready.
        val showBufferingSpinner: Boolean = player.getPlaybackState() == Player.STATE_BUFFERING
                && player.playWhenReady
        bufferingView?.setVisibility(if (showBufferingSpinner) View.VISIBLE else View.GONE)
    }

    private fun updateErrorView() {
        // The error stays non-null while the player is in its error state, and it is cleared when
        // the player is prepared again.
        val error: ExoPlaybackException? = player.playerError
        if (error != null) {
            val errorMessage = errorMessageProvider.getErrorMessage(error).second
            errorMonitor?.show(errorMessage!!,error)
        } else {
            errorMonitor?.hide()
        }
    }


    companion object{
        /**
         * Zero degrees means an identity transform and no layout listener.
         */
        const val NO_ROTATION=0 //默认值
    }
}
