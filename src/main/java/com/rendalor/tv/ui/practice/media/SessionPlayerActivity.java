/*
 * Plays one session video at a chosen intensity: onCreate reads the Session and Intensity extras,
 * resumes from a saved Schedule when asked, and hosts a MediaPlayerFragment. Leaving goes through
 * onBackPressed, onPause or the completion dialog, and each exit calls setResultFinish, which
 * stops playback and hands the session back to the caller. The flags mNormalExit and mCompletion
 * are shared by these paths, so the onPause that also follows finish() neither saves progress
 * twice nor saves it after the video has ended. Play time for analytics and uploads comes from
 * calculateRealPlayTime: wall-clock time capped by the course length.
 */
package com.rendalor.tv.ui.practice.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Intensity;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.PracticeAnalytics;
import com.rendalor.tv.ui.dialog.PracticeCompleteDialog;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.util.BuglyUtil;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;

import java.util.HashMap;

public class SessionPlayerActivity extends BaseActivity implements MediaInteractionListener {

    /**
     * Captured when the activity object is built. It is the base for the wall-clock play time, and
     * it is sent in seconds as practice_current_time.
     */
    private final long mStartSystemTimeMillis = System.currentTimeMillis();
    private Session mSession;
    private Intensity mIntensity;
    /**
     * True when the session has a free-preview duration above zero. Back then exits without the
     * confirmation dialog and logs elapsed seconds.
     */
    private boolean mFreePlay;
    /**
     * 已通过正常流程退出页面，onPause 时不再上传练习记录
     */
    private boolean mNormalExit;
    /**
     * Set first thing in onCompletion. After that, back exits directly and onPause skips saving
     * progress.
     */
    private boolean mCompletion;

    /**
     * The extra keys here must match the ones onCreate reads. isContinue decides whether playback
     * resumes from the saved position or starts at zero.
     */
    public static Intent createIntent(Context context, @NonNull Session session, @NonNull Intensity intensity
            , boolean isContinue) {
        Intent intent = new Intent(context, SessionPlayerActivity.class);
        intent.putExtra("Session", session);
        intent.putExtra("Intensity", intensity);
        intent.putExtra("isContinue", isContinue);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        mSession = (Session) getIntent().getSerializableExtra("Session");
        mIntensity = (Intensity) getIntent().getSerializableExtra("Intensity");
        // The return stops the code below from dereferencing null. onPause still runs after this
        // finish, but uploadUserExecLog returns early because no fragment was added.
        if (mSession == null || mIntensity == null) {
            finish();
            return;
        }
        boolean isContinue = getIntent().getBooleanExtra("isContinue", false);
        // Saved progress is keyed by the video URL of this intensity, the same key
        // uploadUserExecLog stores under.
        Schedule schedule = mSession.getUserPracticeInfo(mIntensity.getTvVideoUrl());
        long currentPosition = 0;
        // Resume only when the caller asked for it and a schedule exists. Otherwise start at 0 ms.
        if (isContinue && schedule != null) {
            currentPosition = schedule.currentPosition;
        }
        MediaInfo mediaInfo = initPlayerFragment(currentPosition, false);
        // Comes from the session's freeDuration, copied into MediaInfo by initPlayerFragment.
        mFreePlay = mediaInfo.getFreeDuration() > 0;
        // Start event "0". The source is "schedule" when the session carries a practice date and
        // "lesson" otherwise, as in every event here.
        PracticeAnalytics.newAnalytics("media", mSession.getTitle()
                        , mFreePlay)
                .sessionId(mSession.getSessionId())
                .effect(mSession.getPracticeEffect())
                .member(mSession.getMemberLevel())
                .duration(mIntensity.getDuration())
                .calorie(mSession.getCalorie())
                .track("0",
                        TextUtils.isEmpty(mSession.getPracticeDate()) ? "lesson" : "schedule");
    }

    /**
     * Builds the player settings from the current session and intensity and replaces whatever
     * fragment is in the container. commitAllowingStateLoss keeps the commit from throwing if
     * state was already saved.
     */
    private MediaInfo initPlayerFragment(long currentPosition, boolean rebootPlayer) {
        MediaInfo mediaInfo = new MediaInfo(mIntensity.getTvVideoUrl(), mSession.getLogoDetail());
        mediaInfo.controller = true;
        mediaInfo.currentPosition = currentPosition;
        mediaInfo.hadBgm = mSession.getHadBgm();
        mediaInfo.rebootPlayer = rebootPlayer;
        mediaInfo.freeDuration = mSession.getFreeDuration();
        mediaInfo.memberLevel = mSession.getMemberLevel();
        mediaInfo.sourceId = mSession.getSessionId();
        MediaPlayerFragment fragment = MediaPlayerFragment.newInstance(mediaInfo);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        return mediaInfo;
    }


    @Override
    public long dispatchKeyEventLimitTime() {
        return 0;
    }

    @Override
    public boolean dispatchKeyEventRepeatDisable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Free play, a finished video or a missing fragment skip the dialog. These paths do not
        // call uploadUserExecLog, so no progress is saved.
        if (mediaPlayerFragment == null || mFreePlay || mCompletion) {
            if (mFreePlay) {
                // Elapsed seconds since creation, not capped by calculateRealPlayTime. Example:
                // 95_400 ms gives 95.
                practiceAnalytics((System.currentTimeMillis() - mStartSystemTimeMillis) / 1000);
            }
            // Must come before setResultFinish, because finish() leads to onPause, which would
            // otherwise upload progress and finish a second time.
            mNormalExit = true;
            setResultFinish(false);
            return;
        }
        // The fragment gets the first chance to consume back. Only when it declines does the exit
        // dialog appear.
        if (mediaPlayerFragment.onBackPressed()) {
            return;
        }
        // Playback is held while the dialog is up, and dismiss resumes it.
        mediaPlayerFragment.onPause();
        PracticeExitDialog practiceExitDialog = new PracticeExitDialog(mContext
                , "中途退出将影响练习效果，也无法获得瑜币，确定退出吗？", "确定退出", new PracticeExitDialog.Callback() {
            @Override
            public void dismiss() {
                // Looked up again because the callback runs later, when the fragment may have been
                // replaced or removed.
                MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
                if (mediaPlayerFragment != null) {
                    mediaPlayerFragment.onResume();
                }
            }

            @Override
            public void exitPractice() {
                // Set before uploading so that the onPause after finish does not upload a second
                // time.
                mNormalExit = true;
                uploadUserExecLog();
                setResultFinish(false);
            }
        });
        practiceExitDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any other way of leaving closes the page, saving progress unless playback completed.
        if (!mNormalExit) {
            // A completed video already had its progress cleared in onCompletion, so saving the
            // position again here would bring it back.
            if (!mCompletion) {
                uploadUserExecLog();
            }
            setResultFinish(false);
        }
    }

    /**
     * Completion record: type 2, is_complete 1 and the start time in seconds. session_index and
     * practice_date are added only for scheduled practice.
     */
    private void userActionLog() {
        HashMap<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("objId", mSession.getSessionId());
        paramsMap.put("type", String.valueOf(2));
        paramsMap.put("is_complete", "1");
        paramsMap.put("practice_current_time", String.valueOf(mStartSystemTimeMillis / 1000));
        if (!TextUtils.isEmpty(mSession.getPracticeDate())) {
            paramsMap.put("session_index", mSession.getSessionIndex() + "");
            paramsMap.put("practice_date", mSession.getPracticeDate());
        }
        UploadUtil.userActionLog(paramsMap);
    }

    /**
     * Takes milliseconds. Example: 125_400 ms becomes "125" both in the "2" event and in
     * play_time. is_done is always 1, since onCompletion is the only caller.
     */
    private void playtime(long playTime) {
        PracticeAnalytics.newAnalytics("media"
                        , mSession.getTitle())
                .sessionId(mSession.getSessionId())
                .effect(mSession.getPracticeEffect())
                .member(mSession.getMemberLevel())
                .duration(mIntensity.getDuration())
                .calorie(mSession.getCalorie())
                .playDuration(playTime / 1000)
                .train(UserUtil.getInstance().getUserProperty().isFirstTrain())
                .track("2",
                        TextUtils.isEmpty(mSession.getPracticeDate()) ? "lesson" : "schedule");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("play_time", String.valueOf(playTime / 1000));
        paramsMap.put("session_id", mSession.getSessionId());
        paramsMap.put("practice_current_time", String.valueOf(mStartSystemTimeMillis / 1000));
        paramsMap.put("is_done", String.valueOf(1));
        if (!TextUtils.isEmpty(mSession.getPracticeDate())) {
            paramsMap.put("session_index", mSession.getSessionIndex() + "");
            paramsMap.put("practice_date", mSession.getPracticeDate());
        }
        UploadUtil.playtime(paramsMap);
    }

    /**
     * Takes seconds already, because callers divide. It sends the "1" event with the free-play
     * flag.
     */
    private void practiceAnalytics(long playTime) {
        PracticeAnalytics.newAnalytics("media"
                        , mSession.getTitle(), mFreePlay)
                .sessionId(mSession.getSessionId())
                .effect(mSession.getPracticeEffect())
                .member(mSession.getMemberLevel())
                .duration(mIntensity.getDuration())
                .calorie(mSession.getCalorie())
                .playDuration(playTime)
                .train(UserUtil.getInstance().getUserProperty().isFirstTrain())
                .track("1",
                        TextUtils.isEmpty(mSession.getPracticeDate()) ? "lesson" : "schedule");
    }

    /**
     * The analytics event goes out whenever the fragment exists. Progress is stored only when both
     * the video duration and the position are positive, so a player that has not started leaves
     * the old Schedule in place.
     */
    private void uploadUserExecLog() {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (mediaPlayerFragment == null) {
            return;
        }
        long duration = mediaPlayerFragment.getDuration();
        long currentPosition = mediaPlayerFragment.getCurrentPosition();
        // Capped play time in ms, converted to seconds here.
        practiceAnalytics(calculateRealPlayTime() / 1000);
        if (duration <= 0 || currentPosition <= 0) {
            return;
        }
        Schedule schedule = new Schedule(mIntensity.getTvVideoUrl());
        schedule.currentPosition = currentPosition;
        // Stored under the video URL. onCreate reads it back when a later launch passes isContinue
        // true.
        mSession.setUserPracticeInfo(schedule);
    }

    /**
     * Every exit funnels through here. It stops the fragment's playback and returns RESULT_OK with
     * the session, whose progress may have just been saved or cleared, under "SessionDetail".
     */
    @Override
    public void setResultFinish(boolean complete) {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (mediaPlayerFragment != null) {
            mediaPlayerFragment.stopPlayback();
        }
        Intent intent = new Intent();
        intent.putExtra("SessionDetail", mSession);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 计算真实的播放时长：取手机时间差与课程时长中的较小值
     *
     * @return 返回播放时长
     */
    private long calculateRealPlayTime() {
        // The inputs of the calculation are gathered into one message and passed to
        // BuglyUtil.postCatchedException.
        StringBuilder stringBuilder = new StringBuilder("SessionPlayerActivity");
        stringBuilder.append(",session_id:").append(mSession.getSessionId());
        stringBuilder.append(",currentTimeMillis:").append(System.currentTimeMillis());
        stringBuilder.append(",mStartSystemTimeMillis:").append(mStartSystemTimeMillis);
        // 根据手机时间，计算当前真实的播放时长
        long diffPlayTime = System.currentTimeMillis() - mStartSystemTimeMillis;
        stringBuilder.append(",diffPlayTime:").append(diffPlayTime);
        // 课程时长取配置时长与视频时长中的较大值
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Course minutes converted to ms; the long literal keeps the multiply in long. Example: 20
        // minutes gives 1_200_000. With a 1_250_000 ms video the cap becomes 1_250_000.
        long duration = mIntensity.getDuration() * 60_000L;
        stringBuilder.append(",mIntensity.duration * 60_000:").append(duration);
        if (mediaPlayerFragment != null) {
            duration = Math.max(duration, mediaPlayerFragment.getDuration());
            stringBuilder.append(",getDuration:").append(mediaPlayerFragment.getDuration());
        }
        stringBuilder.append(",duration:").append(duration);
        BuglyUtil.postCatchedException(stringBuilder.toString());

        // Example: 1_400_000 ms elapsed gives 1_250_000, while 600_000 ms elapsed stays 600_000.
        // If the device clock moved backwards, the difference can be negative.
        return Math.min(diffPlayTime, duration);
    }

    @Override
    public void onCompletion() {
        // Set before anything else, so the onPause that follows finish skips uploadUserExecLog.
        mCompletion = true;
        // Drops the server-side exec log and the local saved position, so the next launch starts
        // from 0.
        UploadUtil.deleteUserExecLog(1, mSession.getSessionId(), null);
        mSession.clearUserPracticeInfo(mIntensity.getTvVideoUrl());
        // Computed once and reused for the upload, calories and minutes, so all three agree.
        long realPlayTime = calculateRealPlayTime();
        playtime(realPlayTime);
        userActionLog();
        // Meditation sessions always report 0 calories. Others take the value from Config for this
        // session and play time.
        final int calorie = mSession.isMeditation() ? 0 : Config.getCalorieForSession(mSession.getSessionId(), realPlayTime);
        int duration = CommonUtil.timeMillisToMinutes(realPlayTime);
        PracticeCompleteDialog practiceCompleteDialog = new PracticeCompleteDialog(mContext,
                "practice_courses", null, mSession.getTitle(), duration, calorie
                , dialog -> onCompletionDismissed(this, dialog));
        practiceCompleteDialog.show();
    }

    /**
     * Static entry used by the dialog listener. Setting mNormalExit first makes the onPause caused
     * by finish do nothing further.
     */
    public static void onCompletionDismissed(SessionPlayerActivity activity, PracticeCompleteDialog dialog) {
        activity.mNormalExit = true;
        dialog.dismiss();
        activity.setResultFinish(false);
    }

}
