/*
 * Loads the all-practice screen's data from eight remote requests and merges it into one
 * AllPracticeData for the view. Each remote response is written to the local KeyValueDao table or
 * to KVDataStore in a map step on its way to the merge. getData zips the eight observables through
 * mergeData, and can first replay the stored snapshot built by emitCachedData so cached content
 * reaches the view before the network result. Entries that depend on the logged-in user carry the
 * uid in their key, and emitCachedData reads back the same keys. Every stream is bound to the
 * view's lifecycle through bindUntilEvent and the shared scheduler transformer.
 */
package com.rendalor.tv.ui.practice.all;

import android.text.TextUtils;
import android.util.Log;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserGuide;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.KeyValueDao;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.util.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import text.KeyPrefixFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class AllPracticePresenter implements PracticeContract.AllPracticePresenter {

    private final PracticeContract.AllPracticeView mView;

    private final KeyValueDao mKeyValueDao;

    /**
     * Two clients of the same interface: this one uses the default base URL, while mPracticeGoApi
     * uses appGoUrl and serves intelligenceDetail and createObProgram.
     */
    private final PracticeApi mPracticeApi;
    private final PracticeApi mPracticeGoApi;

    private final UserApi mUserApi;

    public AllPracticePresenter(PracticeContract.AllPracticeView view) {
        this.mView = view;
        Log.d("AllPracticePresenter", "AllPracticePresenter()");
        mPracticeApi = RendalorClient.retrofit().create(PracticeApi.class);
        mPracticeGoApi = RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi.class);
        mUserApi = RendalorClient.retrofit().create(UserApi.class);
        this.mKeyValueDao = RendalorDatabase.getInstance().keyValueDao();
    }

    /**
     * Because the store runs inside map, a response that arrives before another zipped request
     * fails has already been cached.
     */
    private Observable<BannerForm> bannerObservable() {
        return mUserApi.banner("2").map(this::storeBanner)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * A fixed key shared by guests and users; insertOrUpdate replaces the previous entry, so only
     * the latest banner is kept.
     */
    private BannerForm storeBanner(BannerForm bannerForm) {
        KeyValue keyValue = new KeyValue("key_practice_banner");
        keyValue.putValue(bannerForm);
        mKeyValueDao.insertOrUpdate(keyValue);
        return bannerForm;
    }

    private Observable<UserGuide> userGuideObservable() {
        return mUserApi.userGuide("12")
                .map(this::storeUserGuide)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private UserGuide storeUserGuide(UserGuide userGuide) {
        // Per-user key (uid suffix), as emitCachedData reads it.
        User user = UserUtil.getInstance().getUser();
        KeyValue keyValue = new KeyValue(KeyPrefixFactory.create("key_user_guide").append(user == null ? "" : user.uid).toString());
        keyValue.putValue(userGuide);
        mKeyValueDao.insertOrUpdate(keyValue);
        return userGuide;
    }

    private Observable<GoalForm> labelListObservable() {
        return mUserApi.labelList().map(this::storeGoalList)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private GoalForm storeGoalList(GoalForm goalForm) {
        KeyValue keyValue = new KeyValue("key_goal_list");
        keyValue.putValue(goalForm);
        mKeyValueDao.insertOrUpdate(keyValue);
        return goalForm;
    }

    /**
     * With no user, one item is emitted without a request or any caching, so the zip in getData
     * can still produce a result for guests.
     */
    private Observable<List<Object>> minePracticeObservable() {
        User user = UserUtil.getInstance().getUser();
        /*没登录*/
        if (user == null) {
            return Observable.just(new ArrayList<>());
        }
        return mPracticeApi.minePractice(4).map(list -> storeMinePractice(user, list))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * The key is the prefix plus the uid, built exactly as emitCachedData builds it, so each
     * account reads back only its own list.
     */
    private List<Object> storeMinePractice(User user, List<Object> list) {
        KeyValue keyValue = new KeyValue(KeyPrefixFactory.create("key_practice_mine")
                .append(user.uid).toString());
        keyValue.putValue(list);
        mKeyValueDao.insertOrUpdate(keyValue);
        return list;
    }

    private Observable<List<Category>> indexListObservable() {
        return mPracticeApi.categoryList(1)
                .map(list -> storeIndexList(list))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private List<Category> storeIndexList(List<Category> list) {
        // Every category is tagged before storing, so the live result and the cached copy carry
        // the same source_type.
        for (Category category : list) {
            category.source_type = 1;
        }
        KeyValue keyValue = new KeyValue("key_practice_all_index");
        keyValue.putValue(list);
        mKeyValueDao.insertOrUpdate(keyValue);
        return list;
    }

    private Observable<GiftActive> giftActivityObservable() {
        User user = UserUtil.getInstance().getUser();
        /*没登录*/
        if (user == null) {
            // As in minePracticeObservable, this gives the zip its one item for guests without
            // touching the network or the cache.
            return Observable.just(new GiftActive());
        }
        return mUserApi.giftActivity()
                .map(AllPracticePresenter::storeGiftActive)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * Stored under the class name alone, not per user; emitCachedData reads it back only when a
     * user is logged in.
     */
    private static GiftActive storeGiftActive(GiftActive giftActive) {
        KVDataStore.getInstance().put(GiftActive.class.getName(), giftActive);
        return giftActive;
    }

    private Observable<ObsessionDetail> intelligenceDetail() {
        User user = UserUtil.getInstance().getUser();
        /*没登录*/
        if (user == null) {
            return Observable.just(new ObsessionDetail());
        }
        // Goes through the appGoUrl client rather than the default one.
        return mPracticeGoApi.intelligenceDetail()
                .map(AllPracticePresenter::storeObsessionDetail)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * Stores the status string returned by createObProgram under the bare class name, without the
     * uid suffix that storeObsessionDetail appends.
     */
    private static String storeIntelligenceStatus(String status) {
        KVDataStore.getInstance().put(ObsessionDetail.class.getName(), status);
        return status;
    }

    private static ObsessionDetail storeObsessionDetail(ObsessionDetail obsessionDetail) {
        String uid = UserUtil.getInstance().getUser() == null ? "" : UserUtil.getInstance().getUser().uid;
        // The key ends in the current uid, the same key emitCachedData reads for this user.
        KVDataStore.getInstance().put(ObsessionDetail.class.getName() + uid, obsessionDetail);
        return obsessionDetail;
    }

    private Observable<BannerForm> intersperseAdvertObservable() {
        // Cached inline under one key shared by all users, read back by emitCachedData for guests
        // and users alike.
        return mUserApi.tvOperationPosition("33,34").map(bannerForm -> {
            KeyValue keyValue = new KeyValue("key_intersperse_advert_all");
            keyValue.putValue(bannerForm);
            mKeyValueDao.insertOrUpdate(keyValue);
            return bannerForm;
        }).compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * Builds one AllPracticeData from local storage and emits it once, or completes without
     * emitting when no entry exists. Guests query four DAO keys; logged-in users query six, adding
     * the uid-keyed guide and mine-practice entries.
     */
    private void emitCachedData(ObservableEmitter<PracticeContract.AllPracticeData> emitter) {
        List<KeyValue> values;
        User user = UserUtil.getInstance().getUser();
        if (user == null) {
            values = mKeyValueDao.getValue("key_practice_banner",
                    "key_goal_list", "key_intersperse_advert_all", "key_practice_all_index");
        } else {
            values = mKeyValueDao.getValue("key_practice_banner",
                    KeyPrefixFactory.create("key_user_guide").append(user.uid).toString(),
                    "key_goal_list",
                    KeyPrefixFactory.create("key_practice_mine").append(user.uid).toString(),
                    "key_intersperse_advert_all", "key_practice_all_index");
        }
        // Completing without onNext lets the concat in getData move straight on to the network
        // stream, so the view gets no cached frame.
        if (values == null || values.isEmpty()) {
            emitter.onComplete();
            return;
        }
        PracticeContract.AllPracticeData data = new PracticeContract.AllPracticeData();
        // Gift and intelligence data live in KVDataStore rather than the DAO and are loaded only
        // for a user, matching the observables that fetch them only with a user.
        if (user != null) {//不为空才会请求数据
            String uid = UserUtil.getInstance().getUser() == null ? "" : UserUtil.getInstance().getUser().uid;
            data.obsessionDetail = KVDataStore.getInstance().get(ObsessionDetail.class.getName() + uid, ObsessionDetail.class);
            data.giftActive = KVDataStore.getInstance().get(GiftActive.class.getName(), GiftActive.class);
        }
        for (KeyValue value : values) {
            // Entries that report not available are skipped, leaving that field null in the
            // emitted data.
            if (!value.available()) {
                continue;
            }
            if (TextUtils.equals(value.key, "key_practice_banner")) {
                data.bannerForm = value.getValue(BannerForm.class);
            } else if (value.key.startsWith("key_user_guide")) {
                data.userGuide = value.getValue(UserGuide.class);
            } else if (TextUtils.equals(value.key, "key_goal_list")) {
                data.goalForm = value.getValue(GoalForm.class);
            } else if (value.key.startsWith("key_practice_mine")) {
                // The TypeToken subclass carries the generic list type, which a plain Class
                // literal cannot express.
                data.minePracticeList = value.getValue(new TypeToken<List<Object>>() {
                }.getType());
            } else if (TextUtils.equals(value.key, "key_intersperse_advert_all")) {
                data.intersperseAdvert = value.getValue(BannerForm.class);
            } else if (TextUtils.equals(value.key, "key_practice_all_index")) {
                data.indexList = value.getValue(new TypeToken<List<Category>>() {
                }.getType());
            }
        }
        emitter.onNext(data);
        emitter.onComplete();
    }

    /**
     * These static wrappers forward to the private store methods, letting callers outside an
     * instance run the same caching steps.
     */
    public static BannerForm applyCacheBanner(AllPracticePresenter presenter, BannerForm bannerForm) {
        return presenter.storeBanner(bannerForm);
    }

    public static UserGuide saveUserGuide(AllPracticePresenter presenter, UserGuide userGuide) {
        return presenter.storeUserGuide(userGuide);
    }

    public static GoalForm applyCacheGoalList(AllPracticePresenter presenter, GoalForm goalForm) {
        return presenter.storeGoalList(goalForm);
    }

    public static List<Object> applyCacheMinePractice(AllPracticePresenter presenter, User user, List<Object> list) {
        return presenter.storeMinePractice(user, list);
    }

    public static List<Category> applyCacheIndexList(AllPracticePresenter presenter, List<Category> list) {
        return presenter.storeIndexList(list);
    }

    public static ObsessionDetail applyCacheObsessionDetail(ObsessionDetail obsessionDetail) {
        return storeObsessionDetail(obsessionDetail);
    }

    /**
     * create defers the cache read until subscription and runs it under the same schedulers and
     * lifecycle binding as the network streams.
     */
    private Observable<PracticeContract.AllPracticeData> cacheObservable() {
        return Observable.create(this::emitCachedData)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    /**
     * The parameter order must match the source order passed to Observable.zip in getData, since
     * zip passes one item from each source positionally.
     */
    private static PracticeContract.AllPracticeData mergeData(BannerForm bannerForm, GiftActive giftActive,
            UserGuide userGuide, GoalForm goalForm, List<Object> minePracticeList, BannerForm intersperseAdvert,
            List<Category> indexList, ObsessionDetail obsessionDetail) {
        PracticeContract.AllPracticeData data = new PracticeContract.AllPracticeData();
        data.bannerForm = bannerForm;
        data.giftActive = giftActive;
        data.userGuide = userGuide;
        data.goalForm = goalForm;
        data.minePracticeList = minePracticeList;
        data.intersperseAdvert = intersperseAdvert;
        data.indexList = indexList;
        data.obsessionDetail = obsessionDetail;
        return data;
    }

    @Override
    public void getData(boolean needCache) {
        LogTransform.d("com.rendalor.tv.ui.practice.all.AllPracticePresenter.getData(boolean)", "AllPracticePresenter", "getData()");
        mView.setLoadingIndicator(true);

        // zip waits for one item from all eight sources; if any of them errors, the whole stream
        // errors and the view gets showError instead of partial data.
        Observable<PracticeContract.AllPracticeData> observable = Observable.zip(bannerObservable(), giftActivityObservable()
                , userGuideObservable(), labelListObservable(), minePracticeObservable(), intersperseAdvertObservable(), indexListObservable(),
                intelligenceDetail(), AllPracticePresenter::mergeData);
        if (needCache) {
            // concatArrayDelayError subscribes to the network stream only after the cache stream
            // completes, and holds a cache failure until the network stream ends. With needCache
            // true and a stored snapshot, acceptData is called twice: cached data first, then
            // fresh data.
            observable = Observable.concatArrayDelayError(cacheObservable(), observable);
        }
        observable.subscribe(new HttpSubscriber<PracticeContract.AllPracticeData>() {
            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                LogTransform.d("com.rendalor.tv.ui.practice.all.AllPracticePresenter$1.onError(com.rendalor.tv.persistence.RendalorException)", "AllPracticePresenter", "getData() -- onError()");
                e.printStackTrace();
                // Only the exception message reaches the view.
                mView.showError(e.getMessage());
            }

            @Override
            public void onNext(PracticeContract.AllPracticeData data) {
                super.onNext(data);
                LogTransform.d("com.rendalor.tv.ui.practice.all.AllPracticePresenter$1.onNext(com.rendalor.tv.ui.practice.PracticeContract$AllPracticeData)", "AllPracticePresenter", "getData() -- onNext()");
                // Called once per emitted snapshot, so possibly twice per getData call when the
                // cache is replayed.
                mView.acceptData(data);
            }
        });
    }

    /**
     * 初始化智能课重试/重新制定计划课
     */
    public void intelligenceRetry() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "2");
        // The returned status is stored before onNext runs; the view then gets null on success or
        // the error message on failure.
        mPracticeGoApi.createObProgram(params).map(AllPracticePresenter::storeIntelligenceStatus)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.intelligenceRetry(null);
                    }

                    @Override
                    public void onError(RendalorException e) {
                        super.onError(e);
                        mView.intelligenceRetry(e.getMessage());
                    }
                });
    }
}
