/*
 * Loads a category's detail from the network and stores each result under a key built from
 * source_type and category_id. It can emit a previously stored copy first. cacheObservable and
 * categoryObservable share that key format, and categoryDetail joins them in order and hands each
 * emitted Category to the view.
 */
package com.rendalor.tv.ui.practice.category;

import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.KolPractice;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.dao.KeyValueDao;

import text.KeyPrefixFactory;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CategoryPresenter implements CategoryContract.Presenter {

    private CategoryContract.View mView;
    private PracticeApi mPracticeApi;
    private KeyValueDao mKeyValueDao;

    public CategoryPresenter(CategoryContract.View view) {
        mView         = view;
        mPracticeApi = RendalorClient.retrofit().create(PracticeApi.class);
        mKeyValueDao  = RendalorDatabase.getInstance().keyValueDao();
    }

    private Observable<Category> cacheObservable(Category param) {
        return Observable.create(new CategoryCallback(this, param))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private Observable<Category> categoryObservable(final Category param) {
        Observable<Category> observable;
        // KOL categories use a separate endpoint that takes only the id; all others also pass
        // source_type.
        if (param.source_type == KolPractice.KOL_PAGE_CATEGORY) {
            observable = mPracticeApi.getTvKolListDetail(param.category_id);
        } else {
            observable = mPracticeApi.categoryDetail(param.source_type, param.category_id);
        }
        return observable.map(it -> {
            // Each network result is written to the key-value store before it reaches the view, so
            // the next cached load can read it.
            KeyValue kv = new KeyValue(KeyPrefixFactory.create("key_practice_category")
                    .append(param.source_type).append(param.category_id).toString());
            kv.putValue(it);
            mKeyValueDao.insertOrUpdate(kv);
            return it;
        }).compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    @Override
    public void categoryDetail(final Category category, boolean cache) {
        mView.setLoadingIndicator(true);
        Observable<Category> observable = categoryObservable(category);
        if (cache) {
            // concatArrayDelayError subscribes to the cache source first and to the network source
            // once that completes. It holds any error until both finish, so a failed cache read
            // does not stop the network request.
            observable = Observable.concatArrayDelayError(cacheObservable(category), observable);
        }

        observable.subscribe(new HttpSubscriber<Category>() {
            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                mView.showError(e.getMessage());
            }

            @Override
            public void onNext(Category category) {
                super.onNext(category);
                // onNext can run once for the cached copy and again for the network copy, calling
                // acceptData each time.
                mView.setLoadingIndicator(false);
                mView.acceptData(category);
            }
        });
    }

    public static void cacheSubscribe(CategoryPresenter presenter, Category param, ObservableEmitter emitter) {
        KeyValue kv = presenter.mKeyValueDao.getSingleValue(KeyPrefixFactory.create("key_practice_category")
                .append(param.source_type).append(param.category_id).toString());
        // A missing or unavailable entry completes with no item, so the concatenated stream goes
        // straight on to the network result.
        if (kv == null || !kv.available()) {
            emitter.onComplete();
            return;
        }
        final Category category = kv.getValue(Category.class);
        emitter.onNext(category);
        emitter.onComplete();
    }
}
