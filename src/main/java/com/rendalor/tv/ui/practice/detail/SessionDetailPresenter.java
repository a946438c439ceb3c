/*
 * Loads a session and changes the user's schedule for it, reporting loading state, errors and
 * results back to the SessionView. Loading concatenates the session cached in KVDataStore with the
 * server copy, so the view may receive two results in that order. Static helpers expose the cache
 * read and write and the join-flag flip, so other classes in the package can use them as Rx
 * callbacks.
 */
package com.rendalor.tv.ui.practice.detail;

import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.Wrapper;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.ui.MultiCallbackHandler;
import com.rendalor.tv.ui.practice.all.RouteDispatcher;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SessionDetailPresenter implements DetailContract.SessionPresenter {
    private final DetailContract.SessionView mView;
    private final PracticeApi mPracticeApi;
    private final PracticeApi mPracticeGoApi;

    public SessionDetailPresenter(DetailContract.SessionView v) {
        mView = v;
        // Two PracticeApi clients: the default base URL serves schedule changes, while the
        // appGoUrl one serves session detail.
        mPracticeApi = RendalorClient.retrofit().create(PracticeApi.class);
        mPracticeGoApi = RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi.class);
    }

    @Override
    public void detail(String sessionId) {
        mView.setLoadingIndicator(true);
        // The cached session is emitted first, then the one fetched from the server
        Observable.concat(Observable.create(new DetailCallbackAdapter(sessionId)),
                mPracticeGoApi.sessionDetail(sessionId).map(new RouteDispatcher(sessionId, 0)))
            .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
            .subscribe(new HttpSubscriber<Session>() {
                @Override
                public void onError(RendalorException e) {
                    super.onError(e);
                    mView.setLoadingIndicator(false);
                    mView.showToast(e.getMessage());
                }

                @Override
                public void onNext(Session session) {
                    super.onNext(session);
                    mView.setLoadingIndicator(false);
                    mView.acceptDetail(session);
                }
            });
    }

    @Override
    public void setSessionSchedule(final Session session) {
        mView.setLoadingIndicator(true);
        // The action code depends on the current join state: a joined session sends 2, one not
        // joined sends 1; the view is told only after the server call succeeds.
        mPracticeApi.setSessionSchedule(session.getSessionId(), session.isJoin() ? 2 : 1)
            .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
            .map(new MultiCallbackHandler(session, 1))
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
                    mView.acceptJoinSession();
                }
            });
    }

    /**
     * Writes the session under its id and hands the same object back, so it can sit inside a map
     * step.
     */
    private static Session putCachedSession(String sessionId, Session session) {
        KVDataStore.getInstance().putSession(sessionId, session);
        return session;
    }

    /**
     * When nothing is cached the emitter only completes, so concat moves straight on to the server
     * request without any value reaching onNext.
     */
    private static void loadCachedSession(String sessionId, ObservableEmitter emitter) {
        Session session = KVDataStore.getInstance().getSession(sessionId);
        if (session != null) {
            emitter.onNext(session);
        }
        emitter.onComplete();
    }

    /**
     * Inverts the join flag, and when the result is not joined also clears the user's practice
     * info. The wrapper is returned untouched so this fits a map step after the server reply.
     */
    private static Wrapper flipSessionJoin(Session session, Wrapper wrapper) {
        session.setJoin(!session.isJoin());
        if (!session.isJoin()) {
            session.clearUserPracticeInfo();
        }
        return wrapper;
    }

    /**
     * Public entry points for the private helpers; DetailCallbackAdapter, for one, calls
     * emitCachedSession with its target as the session id.
     */
    public static Session cacheSession(String sessionId, Session session) {
        return putCachedSession(sessionId, session);
    }

    public static void emitCachedSession(String sessionId, ObservableEmitter emitter) {
        loadCachedSession(sessionId, emitter);
    }

    public static Wrapper toggleJoin(Session session, Wrapper wrapper) {
        return flipSessionJoin(session, wrapper);
    }
}
