/*
 * Loads goal practice data for a GoalContract.View. goalDetail combines the filter tag list with
 * the first resource page, optionally preceded by cached copies, and the public resourceList
 * fetches one resource page at a time. Network results for filter tags, and resource pages
 * requested with caching, are written to KeyValueDao under keys built from the label id, which
 * cacheObservable reads back. Every observable is composed with RxScheduler and the view's
 * bindUntilEvent, and results go back through setLoadingIndicator, acceptData and showError.
 * mResourceDisposable holds the paged request in flight.
 */
package com.rendalor.tv.ui.practice.goal;

import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.JSONObjectProxy;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.PracticeResource;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.dao.KeyValueDao;

import java.util.List;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class GoalPresenter implements GoalContract.Presenter {
    private GoalContract.View mView;
    private PracticeApi mPracticeGoApi;
    private KeyValueDao mKeyValueDao;
    private Disposable mResourceDisposable;

    public GoalPresenter(GoalContract.View view) {

        mView = view;
        // Both request paths use this one API instance, built against the app's Go base URL.
        mPracticeGoApi = RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi.class);
        mKeyValueDao = RendalorDatabase.getInstance().keyValueDao();

    }

    /**
     * Emits exactly one GoalPracticeData; a field with no available cached entry stays null, so an
     * empty cache still yields an object.
     */
    private Observable<GoalContract.GoalPracticeData> cacheObservable(String labelId, int pageNum) {

        // 从本地缓存读取筛选标签与资源列表
        return Observable
                .<GoalContract.GoalPracticeData>create(emitter -> {
                    // One query fetches both keys; with labelId "12" and pageNum 0 they are
                    // key_filter_tag_list12 and key_resource_list120, the second matching what
                    // resourceList writes for itemPosition 0.
                    List<KeyValue> keyValues = mKeyValueDao
                            .getValue("key_filter_tag_list" + labelId, "key_resource_list" + labelId + pageNum);
                    GoalContract.GoalPracticeData data = new GoalContract.GoalPracticeData();
                    for (KeyValue keyValue : keyValues) {
                        // Unavailable entries are skipped, leaving their field null.
                        if (!keyValue.available()) continue;
                        // Prefix checks tell the two entries apart, since both keys end with the
                        // label id.
                        if (keyValue.key.startsWith("key_filter_tag_list")) {
                            FilterForm filterForm = keyValue.getValue(FilterForm.class);
                            data.filterList = filterForm == null ? null : filterForm.getList();
                        } else if (keyValue.key.startsWith("key_resource_list")) {
                            data.practiceResource = keyValue.getValue(PracticeResource.class);
                        }
                    }
                    emitter.onNext(data);
                    emitter.onComplete();
                })
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private Observable<FilterForm> filterTagList(String labelId) {

        // Each successful response is cached before being passed on.
        return mPracticeGoApi.filterTagList(labelId)
                .map(filterForm -> saveFilterTag(labelId, filterForm))
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    public static FilterForm saveFilterTag(GoalPresenter presenter, String labelId, FilterForm filterForm) {
        return presenter.saveFilterTag(labelId, filterForm);
    }

    private FilterForm saveFilterTag(String labelId, FilterForm filterForm) {

        // 缓存筛选标签，供下次先展示
        KeyValue keyValue = new KeyValue("key_filter_tag_list" + labelId);
        keyValue.putValue(filterForm);
        // Overwrites any earlier entry for the same label.
        mKeyValueDao.insertOrUpdate(keyValue);
        return filterForm;
    }

    @Override
    public void goalDetail(GoalForm.Goal goal, boolean cache) {

        mView.setLoadingIndicator(true);

        GoalForm.LinkContent link = goal.getLinkContent();
        final String labelId = link.labelId;
        JSONObjectProxy categoryTags = new JSONObjectProxy();
        JSONObjectProxy categoryAnalyticsTags = new JSONObjectProxy();
        // Each object holds a single entry: category id to tag id for requests, and category name
        // to tag name for analytics.
        categoryTags.putOpt(link.categoryId, link.tagId);
        categoryAnalyticsTags.putOpt(link.categoryName, link.tagName);
        final String tag = categoryTags.toString();
        final String tagAnalytics = categoryAnalyticsTags.toString();

        // zip waits for both the filter tags and page 1 and emits one combined result; the page is
        // fetched with itemPosition 0 and cache true, so it is stored.
        Observable<GoalContract.GoalPracticeData> source = Observable.zip(filterTagList(labelId), resourceList(labelId, 0, tag, 1, true), GoalPresenter::buildGoalData);

        // 需要缓存时先发出本地数据，再发出网络数据
        if (cache) {
            // Cached data is emitted first, so onNext can run twice; an error is held back until
            // the network source has finished.
            source = Observable.concatArrayDelayError(cacheObservable(labelId, 0), source);
        }

        source.subscribe(new HttpSubscriber<GoalContract.GoalPracticeData>() {
            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                mView.showError(e.getMessage());
            }

            @Override
            public void onNext(GoalContract.GoalPracticeData data) {
                super.onNext(data);
                mView.setLoadingIndicator(false);

                mView.acceptData(data, labelId, tag, tagAnalytics);
            }
        });
    }

    /**
     * Paged requests pass cache false, so only the first goal page is ever written to the cache.
     * A request still in flight is dropped, so a page of a tag left can't join the new tag's list.
     */
    public void resourceList(String labelId, int itemPosition, String tagString, int pageNum) {

        mView.setLoadingIndicator(true);
        if (mResourceDisposable != null) mResourceDisposable.dispose();
        resourceList(labelId, itemPosition, tagString, pageNum, false).subscribe(new HttpSubscriber<PracticeResource>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the next call can dispose this request.
                mResourceDisposable = d;
            }

            @Override
            public void onError(RendalorException e) {
                super.onError(e);
                mView.setLoadingIndicator(false);

                mView.showError(e.getMessage());
            }

            @Override
            public void onNext(PracticeResource practiceResource) {
                super.onNext(practiceResource);
                mView.setLoadingIndicator(false);

                // pageNum is passed back so the view can tell the first page from later ones.
                mView.acceptData(practiceResource, pageNum);
            }
        });
    }

    private Observable<PracticeResource> resourceList(final String labelId, int itemPosition, String tagString, final int pageNum, final boolean cache) {

        return mPracticeGoApi.resourceList(labelId, itemPosition, tagString, pageNum)
                .map(practiceResource -> {
                    // Only goalDetail passes true, storing the page under key_resource_list
                    // followed by the label id and itemPosition.
                    if (cache) {
                        KeyValue keyValue = new KeyValue("key_resource_list" + labelId + itemPosition);
                        keyValue.putValue(practiceResource);
                        mKeyValueDao.insertOrUpdate(keyValue);
                    }
                    return practiceResource;
                })
                .compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()));
    }

    private static GoalContract.GoalPracticeData buildGoalData(FilterForm filterForm, PracticeResource practiceResource) {

        GoalContract.GoalPracticeData data = new GoalContract.GoalPracticeData();
        data.filterList = filterForm.list;
        data.practiceResource = practiceResource;
        // Marks data built from network results; cacheObservable never sets this flag.
        data.remote = true;
        return data;
    }

}
