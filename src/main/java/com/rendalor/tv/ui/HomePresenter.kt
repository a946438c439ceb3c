/*
 * Loads the home screen's tab list and passes it to IHomeView. tabList() fetches tabs from
 * UserApi, and each response is stored through cacheTabs in KVDataStore under the Tab class name.
 * When asked, it first emits the cached copy so the view can draw before the network answers.
 * Every list that reaches the view goes through acceptTab, which puts three fixed tabs in front.
 * mLoading blocks overlapping loads, and mReceived records whether any list has arrived.
 */
package com.rendalor.tv.ui

import com.rendalor.plugin.droidassist.LogTransform
import com.rendalor.tv.basic.BasePresenter
import com.rendalor.tv.model.Tab
import com.rendalor.tv.persistence.RendalorClient
import com.rendalor.tv.persistence.RendalorException
import com.rendalor.tv.persistence.HttpSubscriber
import com.rendalor.tv.persistence.KVDataStore
import com.rendalor.tv.persistence.RxScheduler
import com.rendalor.tv.persistence.api.UserApi
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class HomePresenter(private val mView: IHomeView) : BasePresenter {
    private val mUserApi: UserApi = RendalorClient.retrofit(RendalorClient.appGoUrl()).create(
        UserApi::class.java
    )
    /**
     * Set when a load starts and cleared on onNext or onError, and a tabList call made while it is
     * set returns at once. With the cache on, the cached emission already clears it, so a new call
     * can start before the network request finishes.
     */
    private var mLoading = false
    /**
     * Never reset once true; onError reads it to decide whether to fall back to the fixed tabs
     * alone.
     */
    private var mReceived = false

    /**
     * The fixed tabs always take positions 0 to 2, the slots TabPagerAdapter.createFragment maps
     * to dedicated fragments, and a null list yields just those three; two server tabs, for
     * example, give five entries with the server tabs at 3 and 4.
     */
    fun acceptTab(list: List<Tab>?) {
        val tabs: MutableList<Tab> =
            mutableListOf(Tab("我的"), Tab("全部练习"), Tab("名师课堂", true))
        if (list != null) {
            tabs.addAll(list)
        }
        mView.acceptTab(tabs)
    }

    fun tabList(cache: Boolean) {
        LogTransform.d(
            "com.rendalor.tv.ui.HomePresenter.tabList(boolean)",
            "HomePresenter", "tabList() -- cache:$cache"
        )
        if (mLoading) return
        mLoading = true
        // cacheTabs runs inside map, so the stored copy is replaced only after a successful
        // response and before that list reaches the view.
        var tabListObservable: Observable<List<Tab>> = mUserApi.tabList()
            .map { tabs -> cacheTabs(tabs) }
        // concat subscribes to the network request only after the cache observable completes, so
        // the cached list, or an empty one if nothing was stored, is delivered first.
        if (cache) {
            val cacheObservable = Observable.create { emitter: ObservableEmitter<List<Tab>> ->
                LogTransform.d(
                    "com.rendalor.tv.ui.HomePresenter.tabList\$lambda-1(io.reactivex.ObservableEmitter)",
                    "HomePresenter", "tabList() -- cacheObservable"
                )
                val type = object : TypeToken<List<Tab>>() {}.type
                LogTransform.d(
                    "com.rendalor.tv.ui.HomePresenter.tabList\$lambda-1(io.reactivex.ObservableEmitter)",
                    "HomePresenter", "tabList() -- cacheObservable -- tabListType"
                )
                // A missing entry becomes an empty list, and the view still gets the three fixed
                // tabs.
                val tabs: List<Tab> = (KVDataStore.instance.get(
                    Tab::class.java.getName(),
                    type
                ) ?: mutableListOf())
                LogTransform.d(
                    "com.rendalor.tv.ui.HomePresenter.tabList\$lambda-1(io.reactivex.ObservableEmitter)",
                    "HomePresenter", "tabList() -- tabs:" + tabs.size
                )
                emitter.onNext(tabs)
                emitter.onComplete()
            }
            tabListObservable = Observable.concat(
                cacheObservable,
                tabListObservable
            )
        }
        // Schedulers and lifecycle binding come from RxScheduler and mView.bindUntilEvent();
        // results arrive in the HttpSubscriber callbacks below.
        tabListObservable.compose(RxScheduler.applyGlobalSchedulers(mView.bindUntilEvent()))
            .subscribe(object : HttpSubscriber<List<Tab>>() {
                override fun onError(e: RendalorException?) {
                    super.onError(e)
                    LogTransform.d(
                        "com.rendalor.tv.ui.HomePresenter\$tabList\$1.onError(com.rendalor.tv.persistence.RendalorException)",
                        "HomePresenter", "tabList() -- onError()"
                    )
                    // Once any tabs were shown (cache or an earlier load), a failed load keeps them.
                    if (!mReceived) {
                        acceptTab(null)
                    }
                    mLoading = false
                }

                override fun onNext(tabs: List<Tab>) {
                    super.onNext(tabs)
                    LogTransform.d(
                        "com.rendalor.tv.ui.HomePresenter\$tabList\$1.onNext(java.util.List)",
                        "HomePresenter", "tabList() -- onNext()"
                    )
                    // With the cache on, onNext can run twice, first for the cached list and then
                    // for the network list, and each call replaces the tabs shown.
                    mReceived = true
                    acceptTab(tabs)
                    mLoading = false
                }
            })
    }

    companion object {
        /**
         * Writes the list under the Tab class name, the same key the cache observable reads, and
         * returns it unchanged.
         */
        private fun cacheTabs(tabs: List<Tab>): List<Tab> {
            KVDataStore.instance.put(Tab::class.java.getName(), tabs)
            return tabs
        }
    }
}
