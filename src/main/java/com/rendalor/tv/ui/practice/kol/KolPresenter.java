/*
 * Loads the KOL tab data by zipping two network requests, the banner positions and the KOL list,
 * into one KolPracticeData. Each response is written to the key-value table as it passes through.
 * When a cached read is requested, an observable that reads both keys from that table is put in
 * front. The view can then get cached data first and fresh data second, and concatArrayDelayError
 * lets the network result still arrive if the cache stage fails. Results reach the view through
 * setLoadingIndicator, acceptData and showError.
 */
package com.rendalor.tv.ui.practice.kol;

import android.text.TextUtils;

import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.KolPractice;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.KeyValueDao;
import com.rendalor.tv.ui.practice.PracticeContract;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class KolPresenter implements PracticeContract.KolPresenter {

    private PracticeContract.KolView mView;
    private PracticeApi mPracticeApi;
    private UserApi mUserApi;
    private KeyValueDao mKeyValueDao;

    public KolPresenter(PracticeContract.KolView view) {
        mView = view;
        mPracticeApi = RendalorClient.retrofit().create(PracticeApi.class);
        mUserApi = RendalorClient.retrofit().create(UserApi.class);
        mKeyValueDao = RendalorDatabase.getInstance().keyValueDao();
    }

    @Override
    public void kolIndex(boolean readCache) {
        // Loading is shown before subscribing and hidden only in onNext; a failure goes to
        // showError instead.
        mView.setLoadingIndicator(true);
        Observable<PracticeContract.KolPracticeData> combineObservable = Observable
                .zip(intersperseAdvert(), indexListObservable(), KolPresenter::combineKolData);
        if (readCache) {
            // The network stage is subscribed only after the cache stage completes. A cache error
            // is held back until the network stage has finished.
            combineObservable = Observable.concatArrayDelayError(cacheObservable(), combineObservable);
        }
        combineObservable.subscribe(new HttpSubscriber<PracticeContract.KolPracticeData>() {
            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                mView.showError(e.getMessage());
            }

            @Override
            public void onNext(PracticeContract.KolPracticeData data) {
                super.onNext(data);
                // With the cached read, onNext can run twice, once for cached data and once for
                // fresh data. Each call replaces the list through acceptData.
                mView.setLoadingIndicator(false);
                mView.acceptData(data);
            }
        });
    }

    private Observable<KolPractice> indexListObservable() {
        return mPracticeApi.getTvKolList()
                .map(this::storeKolPractice)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private Observable<PracticeContract.KolPracticeData> cacheObservable() {
        return Observable.<PracticeContract.KolPracticeData>create(emitter -> emitCachedData(emitter)).compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private Observable<BannerForm> intersperseAdvert() {
        return mUserApi.tvOperationPosition("35,36,37")
                .map(this::storeIntersperseAdvert)
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private void emitCachedData(ObservableEmitter<PracticeContract.KolPracticeData> emitter) {
        List<KeyValue> keyValues = mKeyValueDao.getValue("key_practice_kol_index", "key_intersperse_advert_kol");
        // An empty cache completes without emitting, so the view sees only the network result.
        if (keyValues == null || keyValues.isEmpty()) {
            emitter.onComplete();
            return;
        }
        PracticeContract.KolPracticeData result = new PracticeContract.KolPracticeData();
        for (KeyValue keyValue : keyValues) {
            // Entries that fail available() are skipped, leaving the matching field null.
            if (!keyValue.available()) {
                continue;
            }
            // The KOL list key is matched by prefix, while the banner key must match exactly.
            if (keyValue.key.startsWith("key_practice_kol_index")) {
                result.kolPractice = keyValue.getValue(KolPractice.class);
            } else if (TextUtils.equals(keyValue.key, "key_intersperse_advert_kol")) {
                result.intersperseAdvert = keyValue.getValue(BannerForm.class);
            }
        }
        // Either field may still be null here. acceptData checks both before use.
        emitter.onNext(result);
        emitter.onComplete();
    }

    private KolPractice storeKolPractice(KolPractice data) {
        // setSourceType runs before storing, so the cached copy holds the same state the view
        // receives.
        data.setSourceType();
        KeyValue keyValue = new KeyValue("key_practice_kol_index");
        keyValue.putValue(data);
        // The write happens in the map step, so a successful KOL response is cached even if the
        // banner request fails and zip reports an error.
        mKeyValueDao.insertOrUpdate(keyValue);
        return data;
    }

    private BannerForm storeIntersperseAdvert(BannerForm data) {
        KeyValue keyValue = new KeyValue("key_intersperse_advert_kol");
        keyValue.putValue(data);
        mKeyValueDao.insertOrUpdate(keyValue);
        return data;
    }

    /**
     * Static bridges that forward to the private methods of the given presenter.
     */
    public static KolPractice saveKolPractice(KolPresenter presenter, KolPractice data) {
        return presenter.storeKolPractice(data);
    }

    public static BannerForm saveIntersperseAdvert(KolPresenter presenter, BannerForm data) {
        return presenter.storeIntersperseAdvert(data);
    }

    public static void emitCachedData(KolPresenter presenter, ObservableEmitter<PracticeContract.KolPracticeData> emitter) {
        presenter.emitCachedData(emitter);
    }

    /**
     * Parameter order follows the zip call, banner first and KOL list second.
     */
    private static PracticeContract.KolPracticeData combineKolData(BannerForm intersperseAdvert, KolPractice kolPractice) {
        PracticeContract.KolPracticeData result = new PracticeContract.KolPracticeData();
        result.intersperseAdvert = intersperseAdvert;
        result.kolPractice = kolPractice;
        return result;
    }
}
