/*
 * Contract the presenter uses to hand tab details or error text to the screen.
 */
package com.rendalor.tv.ui.practice.dynamictab

import com.rendalor.tv.basic.BaseView
import com.rendalor.tv.model.TabDetail

/**
 * 显示 Tab 内容
 */
interface IDynamicTabView : BaseView {

    /**
     * 接收数据
     */
    fun acceptData(data: TabDetail)

    fun showError(e: String)

}
