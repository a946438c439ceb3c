/*
 * Sends practice and user-action records to PracticeApi through Retrofit; each call is
 * fire-and-forget on the schedulers from RxScheduler with an HttpSubscriber. User-action logs are
 * handled differently: a failed send is retried while its retry count is below 3. On its first
 * failure, the map-based entry point also stores the record in the local PracticeUpload table. A
 * later success deletes it by id, and getUnUploadList reads whatever remains.
 */
package com.rendalor.tv.util;

import android.text.TextUtils;

import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.model.Wrapper;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadUtil {
    /**
     * Action codes; deleteUserExecLog sends one as the action field of its request.
     */
    public static final int INVITE_FRIENDS = 10;          //分享给好友
    public static final int COMPLETE_PROGRAM = 11;          //课程完成记录
    public static final int SESSION_COMPLETE = 2;          //session完成
    public static final int SHARE_SESSION = 3;             //分享session
    public static final int SHARE_PROGRAM = 4;             //分享program
    public static final int SHARE_SESSION_RESULT = 5;      //分享session result
    public static final int SHARE_PROGRAM_RESULT = 6;      //分享program result
    public static final int BEGIN_PROGRAM = 15;            //开始program
    public static final int SHARE_TOPIC = 33;             //分享topic
    public static final int SHARE_SIGN = 36;              //分享sign
    public static final int SHARE_ACHIEVEMENT = 37;        //分享achievement
    public static final int COMPLETE_SESSION_OF_PROGRAM = 40;     //program 中完成session
    public static final int CONTINUE_PROGRAM = 42;        //开始continueprogram
    public static final int SHARE_YOGA_SCHOOL_DETAIL = 50;        //分享瑜伽练习详情
    public static final int COMPLETED_USER_SCHEDULE_SESSION = 55;     //完成日程中的练习
    public static final int COMPLETED_O2_SESSION = 65;        //完成o2练习
    public static final int PRACTICE_SESSION = 68;            //practice Session
    public static final int PRACTICE_PROGRAM = 69;            //practice Program
    public static final int REMOVE_PROGRAM = -1000;           //移除placeholder 状态


    /**
     * 删除练习记录
     */
    public static void deleteUserExecLog(int action, String objId, String sessionId) {
        PracticeApi practiceApi = RendalorClient.retrofit().create(PracticeApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", String.valueOf(action));
        map.put("objId", objId);
        // A null or empty sessionId is left out, so only action and objId are sent.
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        practiceApi.deleteUserExecLog(map)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber());
    }

    public static void playtime(Map<String, String> paramMap) {
        PracticeApi practiceApi = RendalorClient.retrofit().create(PracticeApi.class);
        practiceApi.playtime(paramMap)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber());
    }

    public static void uploadUserExecLog(String timezone) {
        PracticeApi practiceApi = RendalorClient.retrofit().create(PracticeApi.class);
        practiceApi.uploadUserExecLog(timezone)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber());
    }

    /**
     * 用户行为记录
     *
     * @param params 记录内容
     */
    public static void userActionLog(Map<String, String> params) {
        final PracticeUpload practiceUpload = new PracticeUpload();
        practiceUpload.params = params;
        // The first failure saves the record in the database for a later upload. Retries made by
        // the two-argument overload pass no subscriber, so later failures do not save it again.
        userActionLog(practiceUpload, new HttpSubscriber<PracticeUpload>() {
            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                RendalorDatabase.getInstance().practiceUploadDao().insertOrUpdatePracticeUpload(practiceUpload);
            }
        });
    }

    public static void userActionLog(final PracticeUpload practiceUpload, final HttpSubscriber<PracticeUpload> subscriber) {
        if (practiceUpload == null || practiceUpload.params == null) {
            return;
        }
        PracticeApi practiceApi = RendalorClient.retrofit().create(PracticeApi.class);
        practiceApi.userActionLog(practiceUpload.params)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<Wrapper>() {
                    @Override
                    public void onNext(Wrapper wrapper) {
                        super.onNext(wrapper);
                        // Success removes the stored row with this record's id, which drops it
                        // from getUnUploadList.
                        RendalorDatabase.getInstance().practiceUploadDao().delete(practiceUpload.id);
                    }

                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        // Only the subscriber passed to the first attempt hears of a failure,
                        // because retries pass null.
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                        // reTryCount is raised only after the retry has been issued. When each
                        // retry's failure arrives after this handler returns, the failures seen at
                        // counts 0, 1 and 2 each retry, and the one at 3 stops, for at most four
                        // attempts.
                        if (practiceUpload.reTryCount < 3) {
                            UploadUtil.userActionLog(practiceUpload, null);
                        }
                        practiceUpload.reTryCount++;
                    }
                });
    }

    /**
     * Returns the records saved after failed user-action sends. Each can be passed back to the
     * two-argument userActionLog, which deletes it on success.
     */
    public static List<PracticeUpload> getUnUploadList() {
        return RendalorDatabase.getInstance().practiceUploadDao().getPracticeUpload();
    }
}
