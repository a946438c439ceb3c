/*
 * Plays one video described by a MediaInfo argument in a player view that is inflated late, and
 * can cap playback to a free trial. newInstance stores the MediaInfo under its class name.
 * onActivityCreated reads it back, takes the wake and screen locks and loads the cover. When a
 * free duration is set, it also starts a 500 ms poll that opens the upgrade dialog once the
 * position passes the limit. The player is only inflated and started after the fragment first
 * resumes, so every player call goes through a nullable reference. stopPlayback, reached from
 * onDestroyView, releases the player and emits on mLifecycleSubject to end the poll.
 */
package com.rendalor.tv.ui.practice.media

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.rendalor.cn.player.VideoPlayerView
import com.rendalor.cn.player.tencent.TencentPlayerView
import com.rendalor.tv.Config
import com.rendalor.tv.R
import com.rendalor.tv.basic.BaseFragment
import com.rendalor.tv.databinding.FragmentMediaPlayerBinding
import com.rendalor.tv.model.Routing
import com.rendalor.tv.persistence.RxScheduler
import com.rendalor.tv.sensors.ClickGeneralAnalytics
import com.rendalor.tv.sensors.PageViewGeneralAnalytics
import com.rendalor.tv.sensors.PlayerAnalytics
import com.rendalor.tv.sensors.Source
import com.rendalor.tv.ui.dialog.FreePlayDialog
import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity
import com.rendalor.tv.util.LockManager
import com.rendalor.tv.util.MusicUtil
import com.rendalor.tv.util.UiUtils
import imageloader.ImageLoader
import imageloader.ImageRequest
import playback.OnRetryListener
import playback.PlayerEventListener
import playback.VideoPlayer
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MediaPlayerFragment : BaseFragment(), PlayerEventListener {

    private lateinit var mBinding: FragmentMediaPlayerBinding
    /**
     * Stays null until the launchWhenResumed block inflates the stub, so the lifecycle methods
     * that run before then skip their player calls.
     */
    private var mVideoPlayerView: VideoPlayerView? = null
    /**
     * Once set, it is never cleared, which keeps the dialog to a single showing per fragment.
     */
    private var mFreePlayDialog: FreePlayDialog? = null
    private var mVideoPath = ""
    /**
     * Emitting any value ends the trial poll through takeUntil. A PublishSubject does not replay,
     * so only emissions made after the poll subscribes stop it.
     */
    private val mLifecycleSubject = PublishSubject.create<Int>()
    private var mInteractionListener: MediaInteractionListener? = null
    private var mLockManager: LockManager? = null
    private var mSourceId:String? = null


    /**
     * Returns 0 while no player view exists.
     */
    val duration: Long
        get() = mVideoPlayerView?.duration ?: 0

    val currentPosition: Long
        get() = mVideoPlayerView?.currentPosition ?: 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves it null. Completion events are then
        // dropped, and the upgrade click, which dereferences it with !!, throws.
        if (context is MediaInteractionListener) {
            mInteractionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_media_player, container, false)
        mBinding = FragmentMediaPlayerBinding.bind(view)
        // The licence image is shown only when the channel check in Config passes, and
        // onRenderedFirstFrame hides it again.
        mBinding.ivLicence.visibility = if (Config.isXiaoMiChannel()) View.VISIBLE else View.GONE
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The key matches the one newInstance writes, since getName and name give the same class
        // name.
        val mediaInfo = arguments?.getSerializable(MediaInfo::class.java.getName()) as? MediaInfo
        // Without usable media info there is nothing to play, so the whole host activity is closed
        // rather than showing an empty fragment.
        if (mediaInfo == null || mediaInfo.unavailable()) {
            activity?.finish()
            return
        }

        mLockManager = LockManager(activity)
        mLockManager?.setWakeMode()
        LockManager.keepScreen(activity, true)
        mVideoPath = mediaInfo.videoPath
        mSourceId = mediaInfo.sourceId
        val freeDuration = mediaInfo.getFreeDuration()
        if (mediaInfo.hadBgm) {
            MusicUtil.getInstance().forceControl(true)
        }
        val coverRequest = ImageLoader.with(this) as ImageRequest
        coverRequest.load(mediaInfo.coverUrl)
        coverRequest.into(mBinding.coverView)
        if (freeDuration > 0) {
            val methodDuration = SpannableStringBuilder()
            methodDuration.append(getText(R.string.try_play))
            // Records where the number starts so that only the digits get the accent color. For
            // example, with a prefix of n characters and a freeDuration of 15, the span covers n
            // to n+2 before the minute suffix is appended.
            val spanLength = methodDuration.length
            methodDuration.append(freeDuration.toString())
            methodDuration.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                spanLength,
                methodDuration.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            methodDuration.append(getText(R.string.minute))
            mBinding.tvTryPlay.text = methodDuration
            mBinding.tvTryPlay.visibility = View.VISIBLE
            // Polls the playback position and ends the trial once the free minutes are used up
            Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(RxScheduler.applySchedulers())
                .takeUntil(mLifecycleSubject)
                .subscribe({
                    // For a freeDuration of 3 the limit is 3*60*1000 = 180000, compared as
                    // milliseconds. Because the poll runs every 500 ms, the dialog appears within
                    // about half a second of crossing it. After that the check keeps passing on
                    // every tick, and onFreePlayFinish ignores the repeats.
                    mVideoPlayerView?.let { playerView ->
                        if (playerView.getCurrentPosition() >= freeDuration * 60 * 1000) {
                            onFreePlayFinish()
                        }
                    }
                }, { it.printStackTrace() })
                .isDisposed
        } else {
            mBinding.tvTryPlay.visibility = View.GONE
        }

        mBinding.pbLoading.visibility = View.VISIBLE
        // The block runs once the fragment reaches the resumed state. Inflating the stub here
        // replaces it in the layout, so this inflate happens only once per view.
        lifecycleScope.launchWhenResumed {
            mBinding.pbLoading.visibility = View.GONE
            mVideoPlayerView = (mBinding.tencentPlayerStub.inflate() as VideoPlayerView)
            PlayerAnalytics.playVideo(mVideoPath,if (mVideoPlayerView != null) "TencentPlayer" else "")
            mVideoPlayerView?.setRenderMode(1)
            // Focus is requested after layout through post, and is left alone when the host is the
            // detail activity.
            if (activity !is KolProgramDetailActivity) {
                mVideoPlayerView?.post(Runnable { mVideoPlayerView?.requestFocus() })
            }
            initPlayer(mediaInfo.controller,mediaInfo.currentPosition)
        }
    }

    /**
     * The cover is always used as the shutter. The buffering, error and controller views are
     * attached only when showController is true. Playback starts at the given position.
     */
    private fun initPlayer(showController: Boolean, position: Long) {
        mVideoPlayerView?.shutterView = mBinding.coverView
        if (showController) {
            mVideoPlayerView?.bufferingView = mBinding.pbLoading
            mVideoPlayerView?.errorMonitor = mBinding.viewError
            mVideoPlayerView?.controller = mBinding.controllerView
        }
        mVideoPlayerView?.playerEventListener = this
        (mVideoPlayerView as TencentPlayerView?)?.startPlay(mVideoPath, position)
        mBinding.viewError.setPlayerInfo(mVideoPath, if (mVideoPlayerView != null) "TencentPlayer" else "")
        mBinding.viewError.addOnRetryListener(object : OnRetryListener {
            override fun onRetry() {
                // A retry restarts the same path from the current position, so playback resumes
                // instead of starting over.
                mVideoPlayerView?.let { playerView -> (playerView as TencentPlayerView).startPlay(mVideoPath, currentPosition) }
            }
        })
    }

    private fun onFreePlayFinish() {
        // Each later tick of the poll finds the dialog already set and does nothing. The player is
        // paused so the trial cannot run past the limit while the dialog is open.
        if (mFreePlayDialog == null) {
            mVideoPlayerView?.let {
                PageViewGeneralAnalytics.newAnalytics(300009).event()
                mFreePlayDialog = FreePlayDialog.newInstance()
                mFreePlayDialog?.setOnPositiveButtonListener { view -> onFreePlayUpgradeClick(view) }
                mFreePlayDialog?.show(childFragmentManager, FreePlayDialog::class.java.name)
                (mVideoPlayerView as TencentPlayerView?)?.pause()
            }
        }
    }

    /**
     * Logs the click and routes to the upgrade target with this fragment's source id. It then
     * tells the host to finish without a result flag. Nothing happens if the fragment is detached.
     */
    private fun onFreePlayUpgradeClick(view: View?) {
        ClickGeneralAnalytics.newAnalytics(300009,
            300012).event()
        val activity: FragmentActivity? = activity
        activity?.let {
            val routing = Routing()
            routing.routingType = 13
            routing.sourceType = Source.FREE_PLAY_DIALOG
            routing.sourceId = mSourceId
            UiUtils.router(it, routing)
            mInteractionListener!!.setResultFinish(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping playback here also ends the trial poll. The forced music control and the wake
        // lock taken in onActivityCreated are then released.
        stopPlayback()
        MusicUtil.getInstance().forceControl(false)
        mLockManager?.stayAwake(false)
    }

    override fun onPause() {
        (mVideoPlayerView as TencentPlayerView?)?.pause()
        // The play/pause control is refreshed after pausing so its icon matches the player state.
        val videoControllerView = mVideoPlayerView?.controller
        if (videoControllerView is VideoControllerView) {
            videoControllerView.updatePausePlay()
        }
        super.onPause()
        LockManager.keepScreen(activity, false)
    }

    /**
     * The counterpart of onPause: the hosts call it when the user stays after their exit dialog.
     */
    override fun onResume() {
        // Resumes the player that onPause paused and restores the screen-on flag. Before the
        // player view exists, the player calls do nothing.
        super.onResume()
        (mVideoPlayerView as TencentPlayerView?)?.resume()
        (mVideoPlayerView?.controller as? VideoControllerView)?.updatePausePlay()
        LockManager.keepScreen(activity, true)
    }

    fun stopPlayback() {
        (mVideoPlayerView as TencentPlayerView?)?.release(false)
        // This is a public method and may be called before onCreateView has bound the layout,
        // hence the initialization check.
        if (this::mBinding.isInitialized) {
            mBinding.controllerView.stopPlayback()
        }
        // Signals mLifecycleSubject so that the 500 ms trial poll unsubscribes.
        mLifecycleSubject.onNext(0)
    }

    override fun onCompletion(mp: VideoPlayer) {
        mInteractionListener?.onCompletion()
    }

    override fun onRenderedFirstFrame(mp: VideoPlayer) {
        // The first rendered frame covers the player area, so the licence overlay is no longer
        // shown.
        mBinding.ivLicence.visibility = View.GONE
    }

    fun onEvent(mp: VideoPlayer, eventId: Int) {
    }

    companion object {
        @JvmStatic
        fun onFreePlayUpgradeClick(fragment: MediaPlayerFragment, view: View) {
            fragment.onFreePlayUpgradeClick(view)
        }

        private val TAG = MediaPlayerFragment::class.java.name

        @JvmStatic
        fun newInstance(mediaInfo: MediaInfo?): MediaPlayerFragment {
            val mediaPlayerFragment = MediaPlayerFragment()
            val bundle = Bundle()
            bundle.putSerializable(MediaInfo::class.java.name, mediaInfo)
            mediaPlayerFragment.arguments = bundle
            return mediaPlayerFragment
        }
    }
}
