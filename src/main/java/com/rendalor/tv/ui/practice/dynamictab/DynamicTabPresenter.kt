/*
 * Loads a tab's detail from the user API and can show a locally cached copy first. Each successful
 * response is stored in the key-value store under the TabDetail class name joined with the tab
 * name. When useCache is true, tabDetail puts a cache read in front of the network request. It
 * binds the result to the view's lifecycle through the global schedulers and passes each item or
 * error on to the view.
 */
package com.rendalor.tv.ui.practice.dynamictab

import com.rendalor.tv.basic.BasePresenter
import com.rendalor.tv.model.Tab
import com.rendalor.tv.model.TabDetail
import com.rendalor.tv.persistence.RendalorClient
import com.rendalor.tv.persistence.RendalorException
import com.rendalor.tv.persistence.HttpSubscriber
import com.rendalor.tv.persistence.KVDataStore
import com.rendalor.tv.persistence.RxScheduler
import com.rendalor.tv.persistence.api.UserApi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * 显示 Tab 内容
 */
class DynamicTabPresenter(view: IDynamicTabView) : BasePresenter {

    companion object {
        @JvmStatic
        fun emitCachedTabDetail(tab: Tab, emitter: ObservableEmitter<TabDetail>) {
            // 读取缓存的数据
            val cache: TabDetail? = KVDataStore.instance
                .get(TabDetail::class.java.name + tab.name, TabDetail::class.java)
            // 缓存不为空
            if (cache != null) {
                emitter.onNext(cache)
            }
            // Complete even when nothing is cached so that concat moves on to the network request,
            // which would otherwise never start.
            emitter.onComplete()
        }
    }

    private val mView: IDynamicTabView
    private val mUserApi: UserApi

    init {
        mView = view
        mUserApi =
            RendalorClient.retrofit(RendalorClient.appUrl()).create(UserApi::class.java)
    }

    /**
     * 读取 Tab 详情
     */
    fun tabDetail(tab: Tab, useCache: Boolean) {
        // Show a progress indicator
        mView.setLoadingIndicator(true)
        // The cache is written inside map, so only responses that reach the subscriber
        // successfully are stored.
        var observable: Observable<TabDetail> =
            mUserApi.tabDetail(tab.tabId).map { tabDetail ->
                // 缓存接口返回的数据
                KVDataStore.instance.put(TabDetail::class.java.name + tab.name, tabDetail)
                tabDetail
            }
        if (useCache) {
            // With a cache hit, concat emits twice: the cached detail first, then the fresh one.
            // acceptData therefore runs once per item.
            observable = Observable.concat(
                Observable.create<TabDetail> { emitter -> emitCachedTabDetail(tab, emitter) },
                observable
            )
        }

        observable.compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
            .subscribe(object : HttpSubscriber<TabDetail>() {
                override fun onError(e: RendalorException) {
                    super.onError(e)
                    mView.showError(e.message ?: "")// 显示错误
                }

                override fun onNext(tabDetail: TabDetail) {
                    super.onNext(tabDetail)
                    // This runs on every item, so after a cache hit the indicator hides before the
                    // network result arrives.
                    mView.setLoadingIndicator(false)
                    mView.acceptData(tabDetail)
                }
            })
    }

}
