/*
 * Turns taps and key presses on a video surface into showing, hiding or driving a
 * PlaybackController, and leaves the playback operations to subclasses through VideoPlayer and the
 * abstract setters. Touch goes from onTouchEvent to performClick and then
 * toggleControllerVisibility. Keys are either passed to FrameLayout's default handling, handed to
 * the controller, or used to toggle it. Whenever the ErrorMonitor is showing, toggling is blocked,
 * so error UI stays in front of the controls.
 */
package com.rendalor.cn.player

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.rendalor.plugin.droidassist.LogTransform

import playback.ErrorMonitor
import playback.PlaybackController
import playback.PlayerEventListener
import playback.VideoPlayer

abstract class VideoPlayerView : FrameLayout, VideoPlayer {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Subclasses override this to let the controller auto-hide; true pins it on screen once shown.
     */
    open fun shouldKeepControllerShown(): Boolean = true

    var mVolume: Float = 0F
    var shutterView: View? = null
    var bufferingView: View? = null
    var errorMonitor: ErrorMonitor? = null
    var controller: PlaybackController? = null
    var playerEventListener: PlayerEventListener? = null

    /**
     * Returns false only when the error monitor is visible, and then leaves the controller
     * unchanged. Otherwise it flips controller visibility and returns true, even when no
     * controller is set.
     */
    fun toggleControllerVisibility(): Boolean {
        LogTransform.d(
            "com.rendalor.cn.player.VideoPlayerView.toggleControllerVisibility()",
            "TencentPlayer",
            "toggleControllerVisibility()"
        )
        if (errorMonitor?.isShow == true) {
            return false
        }

        // The timeout is set before show() each time, so a subclass whose
        // shouldKeepControllerShown answer changes takes effect on the next toggle.
        controller?.run {
            if (!isShow) {
                showTimeoutMs
                // 0 while the controller should stay shown, otherwise 3000 ms
                showTimeoutMs = if(shouldKeepControllerShown()) {
                    0
                } else {
                    3000
                }
                show()
            }else {
                hide()
            }
        }
        return true
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogTransform.d(
            "com.rendalor.cn.player.VideoPlayerView.onKeyDown(int,android.view.KeyEvent)",
            "TencentPlayer",
            "onKeyDown()--keyCode:${keyCode}"
        )
        // System keys such as menu, call, back and volume go to the default handling. Playback
        // keys are consumed and handed to the controller.
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_CALL -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_ENDCALL -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Held keys send repeat events with repeatCount of 1 and above. Only the first
                // press reaches the controller, so holding play/pause does not toggle it over and
                // over.
                if ((event?.repeatCount ?: 0) >= 1) return true
                controller?.dispatchOnKeyDown(keyCode, event)
                return true
            }
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                if ((event?.repeatCount ?: 0) >= 1) return true
                controller?.dispatchOnKeyDown(keyCode, event)
                return true
            }
            KeyEvent.KEYCODE_ENTER -> {
                if ((event?.repeatCount ?: 0) >= 1) return true
                controller?.dispatchOnKeyDown(keyCode, event)
                return true
            }
            // Left and right skip the repeat filter, so every repeat of a held key is forwarded to
            // the controller.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                controller?.dispatchOnKeyDown(keyCode, event)
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                controller?.dispatchOnKeyDown(keyCode, event)
                return true
            }
            // The empty branch falls out of the when, so center ends up in the trailing repeat
            // check and dispatch, handled like enter.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
            }
            KeyEvent.KEYCODE_BACK -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                return super.onKeyDown(keyCode, event)
            }
            else -> {
                // Any other key toggles the controller once per press, yet still returns the
                // default result, so the key is not marked as consumed.
                if ((event?.repeatCount ?: 0) >= 1) return true
                toggleControllerVisibility()
                return super.onKeyDown(keyCode, event)
            }
        }
        if ((event?.repeatCount ?: 0) >= 1) return true
        controller?.dispatchOnKeyDown(keyCode, event)
        return true
    }

    private var pressed = false
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            // Returning true on down makes the view receive the rest of the gesture, including the
            // up event.
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                return true
            }

            // Other actions, such as move or a second up without a down, return false.
            MotionEvent.ACTION_UP -> {
                if(pressed) {
                    pressed = false
                    return performClick()
                }
            }
        }
        return false
    }

    final override fun performClick(): Boolean {
        // The super call runs any attached OnClickListener and the accessibility click event. The
        // result then comes from the toggle.
        super.performClick()
        return toggleControllerVisibility()
    }

    abstract fun setVolume(volume: Float)

    abstract fun setMirror(mirror: Boolean)
    abstract fun setLoop(loop: Boolean)
    abstract fun setMute(mute: Boolean)
    override abstract fun getDuration(): Long
    override abstract fun getCurrentPosition(): Long
    abstract fun setRenderMode(renderMode: Int)
    abstract fun setRate(rate: Float)
}
