/*
 * Overlay shown when playback fails. It displays the error, reports the exception to crash
 * reporting and sends an analytics event with the video URL and player last stored by
 * setPlayerInfo. Pressing the retry button goes through the companion's onRetryClick and notifies
 * every registered retry listener in the order they were added. The button enlarges when it gains
 * focus and shrinks back when it loses focus. Whether the overlay counts as shown depends only on
 * its visibility.
 */
package com.rendalor.tv.ui.practice.media

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.rendalor.plugin.droidassist.LogTransform
import com.rendalor.tv.R
import com.rendalor.tv.sensors.PlayerAnalytics
import com.rendalor.tv.util.BuglyUtil
import com.rendalor.tv.util.UiUtils
import com.rendalor.tv.widget.FocusableConstraintLayout
import playback.ErrorMonitor
import playback.OnRetryListener
import java.util.ArrayList

/**
 * 播放失败命令窗口
 */
class ErrorMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FocusableConstraintLayout(context, attrs, defStyleAttr), ErrorMonitor, View.OnFocusChangeListener {

    companion object {
        private const val TAG = "ErrorMonitorView"

        @JvmStatic
        fun onRetryClick(view: ErrorMonitorView, v: View) {
            view.dispatchOnRetry()
        }
    }

    /**
     * Holds no duplicates, because addOnRetryListener checks contains (equals) before adding.
     */
    private val mOnRetryListeners = ArrayList<OnRetryListener>()// 重试回调

    private val mTvError: TextView
    private val mBtnRetry: TextView
    /**
     * Sent with the analytics event in show, so call setPlayerInfo first for the event to carry
     * current values.
     */
    private var mVideoUrl: String = ""
    private var mPlayer: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.view_error_monitor, this)
        mTvError = findViewById(R.id.tv_error_message)
        mBtnRetry = findViewById(R.id.btn_click_retry)
        mBtnRetry.setOnClickListener {
            onRetryClick(this, it)
        }
        mBtnRetry.onFocusChangeListener = this
    }

    /**
     * 点击重试
     */
    private fun dispatchOnRetry() {
        for (listener in mOnRetryListeners) {
            listener.onRetry()
        }
    }

    /**
     * 增加重试监听
     */
    fun addOnRetryListener(listener: OnRetryListener) {
        // Adding the same listener twice is ignored, so it is not called twice per retry.
        if (mOnRetryListeners.contains(listener)) {
            return
        }
        mOnRetryListeners.add(listener)
    }

    /**
     * 删除重试监听
     */
    fun removeOnRetryListener(listener: OnRetryListener) {
        // Removing a listener that was never added does nothing.
        mOnRetryListeners.remove(listener)
    }

    /**
     * 显示错误
     */
    override fun show(error: String, e: Throwable) {
        LogTransform.d(
            "com.rendalor.tv.ui.practice.media.ErrorMonitorView.show(java.lang.String,java.lang.Throwable)",
            TAG,
            "show()--:$error"
        )
        visibility = VISIBLE
        mTvError.setText(error)
        BuglyUtil.postCatchedException(e)
        PlayerAnalytics.errorVideo(mVideoUrl, mPlayer, error)
    }

    override fun hide() {
        LogTransform.d("com.rendalor.tv.ui.practice.media.ErrorMonitorView.hide()", TAG, "hide()")
        visibility = GONE
    }

    override fun isShow(): Boolean {
        // Only VISIBLE counts as shown, so INVISIBLE reads as hidden just like GONE.
        return visibility == VISIBLE
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.enlarge(v)
        } else {
            UiUtils.narrow(v)
        }
    }

    fun setPlayerInfo(videoUrl: String, player: String) {
        mVideoUrl = videoUrl
        mPlayer = player
    }
}
