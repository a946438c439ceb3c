/*
 * Builds a non-cancelable summary after a practice: the course title, minutes played, calories
 * when nonzero, and any points and growth value earned. Rewards come from task configs held by
 * UserUtil and are written back there, so each construction can change stored progress. The image
 * depends on whether a program task key is given. Only enter or center on the preselected single
 * button closes the dialog, and it then notifies the callback.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.model.TaskConfig;
import com.rendalor.tv.model.User;
import com.rendalor.tv.util.UserUtil;

import java.util.Locale;

/**
 * @description 恭喜你完成【xxx】
 * 播放时长：xx分钟 ｜ 消耗卡路里：xx
 * 积分+xx 成长值+xx
 */
public class PracticeCompleteDialog extends Dialog {
    private final Callback mCallback;
    private TextView mTvDescribe;
    private TextView mTvMinute;
    private TextView mTvKLal;
    private TextView mTvKLalPrefix;
    private TextView mTvSingle;
    private ImageView mIvCompleted;
    private TextView mTvPoint;
    private TextView mTvGrowth;
    private LinearLayout mLlPointGrowth;

    public PracticeCompleteDialog(@NonNull Context context, String sessionTaskKey, String programTaskKey,
                                  String title, int courseMin, int KLal, Callback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_practice_complete);
        bindView(getWindow().getDecorView());
        mCallback = callback;
        // Back and outside touches are both blocked, so the key path in onKeyDown is the user's
        // way out and is also the path that runs the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //恭喜你完成【xxx】
        mTvDescribe.setText(String.format("恭喜你完成【%s】", title));
        //播放时长：xx分钟
        mTvMinute.setText(String.valueOf(courseMin));
        //消耗卡路里：xx 卡路里
        mTvKLal.setText(String.valueOf(KLal));
        // A zero calorie count hides both the label prefix and the number; the value is still set
        // on the hidden view.
        mTvKLalPrefix.setVisibility(KLal == 0 ? View.GONE : View.VISIBLE);
        mTvKLal.setVisibility(KLal == 0 ? View.GONE : View.VISIBLE);
        displayTask(sessionTaskKey, programTaskKey);
        // A null program key picks the session image; any non-null key, even an empty one, picks
        // the program image.
        if (programTaskKey == null) {
            mIvCompleted.setImageResource(R.drawable.session_completed);
        } else {
            mIvCompleted.setImageResource(R.drawable.program_completed);
        }
        // The single button starts selected, which onKeyDown requires before it will close the
        // dialog.
        mTvSingle.setSelected(true);
    }

    private void bindView(View root) {
        mTvDescribe = root.findViewById(R.id.tv_describe);
        mTvMinute = root.findViewById(R.id.tv_minute);
        mTvKLalPrefix = root.findViewById(R.id.tv_KLal_Prefix);
        mTvKLal = root.findViewById(R.id.tv_KLal);
        mTvSingle = root.findViewById(R.id.tv_single);
        mIvCompleted = root.findViewById(R.id.iv_completed);
        mTvPoint = root.findViewById(R.id.tv_point);
        mTvGrowth = root.findViewById(R.id.tv_growth);
        mLlPointGrowth = root.findViewById(R.id.ll_point_growth);
    }

    /**
     * Works out the reward shown and records it. A user who has never played a session gets the
     * first-time course reward and is flagged so it is not granted again. Otherwise, the session
     * and program tasks are each checked against their completion cap.
     */
    private void displayTask(String sessionTaskKey, String programTaskKey) {
        int point = 0;
        int growth = 0;
        TaskConfig config = UserUtil.getInstance().getTaskConfig("complete_course_first_time");
        User user = UserUtil.getInstance().getUser();
        if (config != null && !user.is_played_session) {
            point = config.addPoints;
            growth = config.growth_value;
            user.is_played_session = true;
            UserUtil.getInstance().updateUser(user);
        } else {
            //单节课程任务完成次数未达上限时获得积分和成长值
            TaskConfig sessionTask = UserUtil.getInstance().getTaskConfig(sessionTaskKey);
            // A task counts only while finished is below count. For example, count 3 and finished
            // 2 awards once and stores finished 3, after which the check fails and nothing more is
            // awarded.
            if (sessionTask != null && sessionTask.finished < sessionTask.count) {
                sessionTask.finished += 1;
                point = sessionTask.addPoints;
                growth = sessionTask.growth_value;
                UserUtil.getInstance().updateTaskConfig(sessionTask);
            }
            //计划任务完成次数未达上限时获得积分和成长值
            TaskConfig programTask = UserUtil.getInstance().getTaskConfig(programTaskKey);
            if (programTask != null && programTask.finished < programTask.count) {
                programTask.finished += 1;
                // When both tasks qualify, the program task's values replace the session's instead
                // of adding to them, while both finished counters still go up.
                point = programTask.addPoints;
                growth = programTask.growth_value;
                UserUtil.getInstance().updateTaskConfig(programTask);
            }
        }
        // The reward row appears only when both values are positive; points with zero growth hide
        // it.
        if (point > 0 && growth > 0) {
            mLlPointGrowth.setVisibility(View.VISIBLE);
            mTvPoint.setText(String.format(Locale.CHINA, "+%d", point));
            mTvGrowth.setText(String.format(Locale.CHINA, "+%d", growth));
        } else {
            mLlPointGrowth.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mTvSingle.isShown() && mTvSingle.isSelected()) {
                    dismiss();
                    mCallback.dismiss(this);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public interface Callback {
        void dismiss(PracticeCompleteDialog practiceCompleteDialog);
    }
}
