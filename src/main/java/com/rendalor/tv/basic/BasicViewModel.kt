/*
 * Base ViewModel giving each subclass a Boolean loadingIndicator that says whether to show the
 * loading animation.
 */
package com.rendalor.tv.basic

import androidx.lifecycle.ViewModel
import component.rendalor.extensions.livedata.UnPeekLiveData

open class BasicViewModel : ViewModel() {

    /**
     * 控制是否显示Loading加载动画
     */
    val loadingIndicator: UnPeekLiveData<Boolean> = UnPeekLiveData()
}
