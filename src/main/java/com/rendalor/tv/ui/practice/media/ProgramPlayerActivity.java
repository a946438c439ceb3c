/*
 * Plays one session of a plan in a MediaPlayerFragment and reports what the user did with it.
 * onCreate reads the Plan and Session that createIntent put in the intent, resumes from the saved
 * Schedule position if asked, and sends a start event. Exits run through the exit dialog, a direct
 * back press or onPause, and the mNormalExit flag keeps onPause from saving and finishing again
 * after the other paths. An early exit saves the player position back into the Session and sends a
 * play-duration event. Completion instead clears that position, uploads play time and action logs,
 * and shows a completion dialog; each exit path ends in setResultFinish, which returns the Plan as
 * RESULT_OK.
 */
package com.rendalor.tv.ui.practice.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.sensors.PracticeAnalytics;
import com.rendalor.tv.ui.dialog.PracticeCompleteDialog;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.ui.practice.all.PracticeDelegateListener;
import com.rendalor.tv.util.BuglyUtil;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;

import java.util.HashMap;

public class ProgramPlayerActivity extends BaseActivity implements MediaInteractionListener {
    /**
     * Wall-clock time when the activity object is built; it serves as the practice start for
     * play-duration estimates and, in seconds, as practice_current_time in uploads.
     */
    private final long mStartSystemTimeMillis = System.currentTimeMillis();
    private Plan mPlan;
    private Session mSession;
    /**
     * Set by the exit dialog, the direct back path and the completion dialog before they finish,
     * so the onPause that follows skips its own save and finish.
     */
    private boolean mNormalExit;
    /**
     * True when the session has a positive free duration; such plays skip the exit dialog and
     * report elapsed wall time on back.
     */
    private boolean mFreePlay;
    /**
     * Set once playback completes; after that, back exits without a prompt and onPause no longer
     * saves progress.
     */
    private boolean mCompletion;

    /**
     * Plan and Session travel as serializable extras; onCreate closes at once if either is
     * missing.
     */
    public static Intent createIntent(Context context, Plan plan, Session session, boolean isContinue) {
        Intent intent = new Intent(context, ProgramPlayerActivity.class);
        intent.putExtra("Plan", plan);
        intent.putExtra("Session", session);
        intent.putExtra("isContinue", isContinue);
        return intent;
    }

    @Override
    public boolean dispatchKeyEventRepeatDisable() {
        return false;
    }

    @Override
    public long dispatchKeyEventLimitTime() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        mPlan = (Plan) getIntent().getSerializableExtra("Plan");
        mSession = (Session) getIntent().getSerializableExtra("Session");
        if (mPlan == null || mSession == null) {
            finish();
            return;
        }

        boolean isContinue = getIntent().getBooleanExtra("isContinue", false);
        // The saved Schedule is keyed by the video URL, and its position is used only when the
        // caller asked to continue; otherwise playback starts at 0.
        Schedule schedule = mSession.getUserPracticeInfo(mSession.getTvVideoUrl());
        long currentPosition = 0;
        if (isContinue && schedule != null) {
            currentPosition = schedule.currentPosition;
        }
        MediaInfo mediaInfo = initPlayerFragment(currentPosition, false);
        mFreePlay = mediaInfo.getFreeDuration() > 0;
        // Start event, tracked as "0"; practiceAnalytics and playtime later send "1" and "2" with
        // the same fields plus a play duration.
        PracticeAnalytics.newAnalytics("media", mPlan.getTitle(), mFreePlay)
                .programId(mPlan.getProgramId())
                .sessionId(mSession.getSessionId())
                .sessionIndex(mSession.getIndex())
                .effect(mSession.getPracticeEffect())
                .member(mPlan.getMemberLevel())
                .duration(mSession.getDuration())
                .calorie(mPlan.getCalorie())
                .track("0", mPlan.isKol() ? "project_KOL" : "project");
    }

    /**
     * Builds player settings from the plan and session and swaps a new MediaPlayerFragment into
     * fragment_container; the returned MediaInfo lets onCreate read the free duration.
     * commitAllowingStateLoss lets the replace go through even after state has been saved.
     */
    private MediaInfo initPlayerFragment(long currentPosition, boolean rebootPlayer) {
        MediaInfo mediaInfo = new MediaInfo(mSession.getTvVideoUrl(), mPlan.getLogoDetail());
        mediaInfo.controller = true;
        mediaInfo.currentPosition = currentPosition;
        // Background music is flagged for every KOL or meditation plan, whatever the session's own
        // flag says.
        mediaInfo.hadBgm = mPlan.isKol() || mPlan.isMeditation() || mSession.getHadBgm();
        mediaInfo.rebootPlayer = rebootPlayer;
        mediaInfo.freeDuration = mSession.getFreeDuration();
        mediaInfo.memberLevel = mPlan.getMemberLevel();
        mediaInfo.sourceId = mPlan.getProgramId();
        MediaPlayerFragment mediaPlayerFragment = MediaPlayerFragment.newInstance(mediaInfo);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mediaPlayerFragment)
                .commitAllowingStateLoss();
        return mediaInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen any other way ends the practice, and saves progress unless playback
        // has completed. The dialog paths and the direct back path set mNormalExit first, so the
        // finish() they trigger does not upload or set the result twice.
        if (!mNormalExit) {
            if (!mCompletion) {
                uploadUserExecLog();
            }
            setResultFinish(false);
        }
    }

    @Override
    public void onBackPressed() {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment and the exit dialog only see back in a paid, unfinished play; free plays
        // and completed plays fall to the else branch and leave without a prompt.
        if (mediaPlayerFragment != null && !mFreePlay && !mCompletion) {
            // True means the fragment consumed back itself, so no dialog is shown.
            if (mediaPlayerFragment.onBackPressed()) {
                return;
            }
            // Playback pauses while the dialog is open; dismiss looks the fragment up again and
            // resumes it.
            mediaPlayerFragment.onPause();
            new PracticeExitDialog(mContext, "中途退出将影响练习效果，也无法获得瑜币，确定退出吗？", "确定退出", new PracticeExitDialog.Callback() {
                @Override
                public void exitPractice() {
                    // Set before finishing so the onPause caused by finish does not upload or set
                    // the result a second time.
                    mNormalExit = true;
                    uploadUserExecLog();
                    setResultFinish(false);
                }

                @Override
                public void dismiss() {
                    MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (mediaPlayerFragment != null) {
                        mediaPlayerFragment.onResume();
                    }
                }
            }).show();
        } else {
            if (mFreePlay) {
                // Free plays report raw elapsed wall time in whole seconds, not the capped value
                // from calculateRealPlayTime.
                long playDuration = (System.currentTimeMillis() - mStartSystemTimeMillis) / 1000;
                practiceAnalytics(playDuration);
            }

            mNormalExit = true;
            setResultFinish(false);
        }

    }

    //上传数据
    private void uploadUserExecLog() {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Without a fragment, neither analytics nor a resume point are recorded.
        if (mediaPlayerFragment == null) {
            return;
        }
        long duration = mediaPlayerFragment.getDuration();
        long currentPosition = mediaPlayerFragment.getCurrentPosition();
        long playDuration = calculateRealPlayTime() / 1000;
        // The analytics event is sent even when the position below is not saved.
        practiceAnalytics(playDuration);
        // An unknown duration or a zero position stores no resume point; for example, leaving
        // before playback starts gives currentPosition 0, and the old Schedule stays as it was.
        if (duration <= 0 || currentPosition <= 0) {
            return;
        }
        Schedule schedule = new Schedule(mSession.getTvVideoUrl());
        schedule.currentPosition = currentPosition;
        mSession.setUserPracticeInfo(schedule);
    }

    /**
     * Estimates play time as wall time since the activity was built, capped at the longer of the
     * session length in minutes and the player's reported duration; all inputs also go out as one
     * log string through BuglyUtil.postCatchedException. Example: a 20-minute session gives
     * 1,200,000 ms, the player reports 1,250,000 ms, and 30 minutes have passed, so the result is
     * 1,250,000. Paused time counts as played.
     */
    private long calculateRealPlayTime() {
        //计算时长
        StringBuilder log = new StringBuilder();
        log.append("ProgramPlayerActivity").
                append(",program_id:").append(mPlan.getProgramId()).
                append(",session_id:").append(mSession.getSessionId()).
                append(",session_index:").append(mSession.getIndex()).
                append(",currentTimeMillis:").append(System.currentTimeMillis()).
                append(",mStartSystemTimeMillis:").append(mStartSystemTimeMillis);

        long diffPlayTime = System.currentTimeMillis() - mStartSystemTimeMillis;
        log.append(",diffPlayTime:").append(diffPlayTime);


        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        long duration = mSession.getDuration() * 60 * 1000;
        log.append(",mSession.action_times * 60_000:").append(duration);
        if (mediaPlayerFragment != null) {
            duration = Math.max(duration, mediaPlayerFragment.getDuration());
            log.append(",getDuration:").append(mediaPlayerFragment.getDuration());
        }
        log.append(",duration:").append(duration);

        BuglyUtil.postCatchedException(log.toString());

        diffPlayTime = Math.min(diffPlayTime, duration);
        return diffPlayTime;
    }

    /**
     * Sends the "1" event with playDuration in seconds; it runs for exits before completion, from
     * uploadUserExecLog and the free-play back path.
     */
    private void practiceAnalytics(long playDuration) {
        PracticeAnalytics.newAnalytics("media", mPlan.getTitle(), mFreePlay)
                .programId(mPlan.getProgramId())
                .sessionId(mSession.getSessionId())
                .sessionIndex(mSession.getIndex())
                .effect(mSession.getPracticeEffect())
                .member(mPlan.getMemberLevel())
                .duration(mSession.getDuration())
                .calorie(mPlan.getCalorie())
                .playDuration(playDuration)
                .train(UserUtil.getInstance().getUserProperty().isFirstTrain())
                .track("1", mPlan.isKol() ? "project_KOL" : "project");
    }

    @Override
    public void setResultFinish(boolean remote) {
        MediaPlayerFragment mediaPlayerFragment = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mediaPlayerFragment != null) {
            mediaPlayerFragment.stopPlayback();
        }
        final Intent intent = new Intent();
        intent.putExtra("ProgramDetail", mPlan);
        intent.putExtra("remote", remote);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCompletion() {
        mCompletion = true;
        UploadUtil.deleteUserExecLog(2, mPlan.getProgramId(), mSession.getSessionId());
        mSession.clearUserPracticeInfo(mSession.getTvVideoUrl());

        long duration = calculateRealPlayTime();
        // Meditation plans report 0 calories; other plans get a value from Config for this session
        // and the capped play time.
        int calorie = mPlan.isMeditation() ? 0 : Config.getCalorieForSession(mSession.getSessionId(), duration);
        int costTime = CommonUtil.timeMillisToMinutes(duration);

        // Decided once, then used both for the dialog's task type and to decide whether action 11
        // is logged.
        boolean completeProgram = isCompleteProgram();
        String taskType = completeProgram ? "complete_plan" : null;

        playtime(duration);

        // Action 40 records this session; action 11 is sent as well only when the whole plan is
        // now complete.
        userActionLog(40);
        if (completeProgram) {
            userActionLog(11);
        }
        new PracticeCompleteDialog(mContext, "practice_courses", taskType, mSession.getTitle(), costTime, calorie, new PracticeDelegateListener(this)).show();
    }

    /**
     * True only when the plan's practice count is 0 and every other session is already finished;
     * the current session counts as done because it just completed. With a count of 0, a plan
     * whose only session is this one also yields true.
     */
    private boolean isCompleteProgram() {
        if (mPlan.getPracticeTimes() > 0) {
            return false;
        }
        for (Session session : mPlan.getSessions()) {
            if (!mSession.equals(session) && !session.isFinish()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the "2" event and uploads play_time in seconds with is_done 1; practice_current_time
     * is the activity start in seconds, not the end.
     */
    private void playtime(final long duration) {
        PracticeAnalytics.newAnalytics("media", mPlan.getTitle())
                .programId(mPlan.getProgramId())
                .sessionId(mSession.getSessionId())
                .sessionIndex(mSession.getIndex())
                .effect(mSession.getPracticeEffect())
                .duration(mSession.getDuration())
                .calorie(mPlan.getCalorie())
                .playDuration(duration / 1000)
                .train(UserUtil.getInstance().getUserProperty().isFirstTrain())
                .track("2", mPlan.isKol() ? "project_KOL" : "project");

        HashMap<String, String> params = new HashMap<>();
        params.put("play_time", String.valueOf(duration / 1000));
        params.put("program_id", mPlan.getProgramId());
        params.put("session_id", mSession.getSessionId());
        params.put("session_index", String.valueOf(mSession.getIndex()));
        params.put("practice_current_time", String.valueOf(mStartSystemTimeMillis/1000));
        params.put("is_done", String.valueOf(1));
        UploadUtil.playtime(params);
    }

    /**
     * Session id and index are added only for action 40, which is per session; other types are
     * logged against the program alone.
     */
    private void userActionLog(int actionType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("objId", mPlan.getProgramId());
        params.put("type", String.valueOf(actionType));
        params.put("is_complete", "1");
        params.put("practice_current_time", String.valueOf(mStartSystemTimeMillis/1000));
        if (actionType == 40) {
            params.put("session_id", mSession.getSessionId());
            params.put("session_index", String.valueOf(mSession.getIndex()));
        }
        UploadUtil.userActionLog(params);
    }

    /**
     * Static entry that lets code outside this class reach the private dismissal handler.
     */
    public static void dismissCompleteDialog(ProgramPlayerActivity activity, PracticeCompleteDialog dialog) {
        activity.onCompleteDialogDismissed(dialog);
    }

    private void onCompleteDialogDismissed(PracticeCompleteDialog dialog) {
        // Marks a normal exit first so the onPause that follows skips its save, then finishes with
        // remote true.
        mNormalExit = true;
        dialog.dismiss();
        setResultFinish(true);
    }
}
