/*
 * Turns program-detail requests from the view into network calls and reports results back through
 * DetailContract.ProgramView. Each request turns the loading indicator on, and both subscriber
 * callbacks turn it off again, with a toast of the error message on failure. detail shows a
 * locally cached plan before the network copy and rewrites the cache with the network result.
 * removeProgram posts a schedule change and then resets the plan's join state and per-session
 * practice info locally. userActionLog posts an action and passes its type back to the view.
 */
package com.rendalor.tv.ui.practice.detail;

import androidx.annotation.NonNull;

import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.Wrapper;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.UserDao;

import java.util.HashMap;
import java.util.Map;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ProgramDetailPresenter implements DetailContract.ProgramPresenter {

    public final UserApi mUserApi;
    public final UserDao mUserDao;

    public DetailContract.ProgramView mView;
    public PracticeApi mPracticeApi;
    public PracticeApi mPracticeGoApi;

    public ProgramDetailPresenter(DetailContract.ProgramView view) {
        this.mView = view;
        mUserApi = RendalorClient.retrofit().create(UserApi.class);
        mUserDao = RendalorDatabase.getInstance().userDao();
        mPracticeApi = RendalorClient.retrofit().create(PracticeApi.class);
        // This second PracticeApi is built on RendalorClient.appGoUrl() as its base URL; detail
        // uses it, while the other calls go through mPracticeApi.
        mPracticeGoApi = RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi.class);
    }

    @Override
    public void detail(String planId) {
        mView.setLoadingIndicator(true);
        // cached plan first, then the network result which also refreshes the cache
        Observable.concat(Observable.create(emitter -> subscribeCachedPlan(planId, emitter)), mPracticeGoApi.planDetail(planId).map(plan -> storePlan(planId, plan)))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Plan>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mView.setLoadingIndicator(false);
                        mView.showToast(e.getMessage());
                    }

                    // Because concat can deliver both a cached and a network plan, this may run
                    // twice and the view gets acceptDetail for each; a network failure after a
                    // cached plan still shows the error toast over the cached data.
                    @Override
                    public void onNext(@NonNull Plan plan) {
                        super.onNext(plan);
                        mView.setLoadingIndicator(false);
                        mView.acceptDetail(plan);
                    }
                });
    }

    @Override
    public void removeProgram(final Plan plan) {
        mView.setLoadingIndicator(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("program_id", plan.getProgramId());
        params.put("status", String.valueOf(3));
        mPracticeApi.setProgramSchedule(params)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Wrapper>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mView.setLoadingIndicator(false);
                        mView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Wrapper wrapper) {
                        super.onNext(wrapper);
                        // Local state changes only after the server call succeeds, so a failed
                        // request leaves the plan and its sessions as they were.
                        plan.updateJoinStatus(false);

                        deleteProgramSession(plan);
                        mView.setLoadingIndicator(false);
                        // Reports -1000 to acceptOption, whereas userActionLog reports its own
                        // type argument there.
                        mView.acceptOption(-1000);
                    }
                });
    }

    private void deleteProgramSession(Plan plan) {
        for (Session session : plan.getSessions()) {
            session.clearUserPracticeInfo(session.getTvVideoUrl());
        }
    }

    @Override
    public void userActionLog(Map<String, String> params, final int type) {
        // The type is added to the caller's map in place, so the map must be mutable and still
        // holds the "type" entry after the call.
        params.put("type", String.valueOf(type));
        mView.setLoadingIndicator(true);
        mPracticeApi.userActionLog(params)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<Wrapper>() {
                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mView.setLoadingIndicator(false);
                        mView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Wrapper wrapper) {
                        super.onNext(wrapper);
                        mView.setLoadingIndicator(false);
                        mView.acceptOption(type);
                    }
                });
    }

    /**
     * Emits the cached plan when one exists and completes either way, so at most one item is
     * emitted and concat moves on to the network request even on a cache miss.
     */
    public static void subscribeCachedPlan(String planId, ObservableEmitter sink) {
        Plan plan = KVDataStore.getInstance().getPlan(planId);
        if (plan != null) sink.onNext(plan);
        sink.onComplete();
    }

    /**
     * Runs inside map, so the cache is written only when the network returns a plan, and that same
     * plan is passed on downstream.
     */
    private static Plan storePlan(String planId, Plan plan) {
        KVDataStore.getInstance().putPlan(planId, plan);
        return plan;
    }

}
