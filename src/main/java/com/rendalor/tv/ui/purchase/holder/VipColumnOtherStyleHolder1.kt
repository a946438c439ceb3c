/*
 * Shows the only product of a one-item list and marks it selected when it is bound rather than
 * when it gains focus. The first bindPosition call on this holder enlarges the card and reports
 * the product and position to the listener. Later binds only refresh the displayed card.
 */
package com.rendalor.tv.ui.purchase.holder

import android.view.View

import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemMultipleColumnCard1Binding
import com.rendalor.tv.model.Product
import com.rendalor.tv.ui.purchase.VipCardColumnAdapter
import com.rendalor.tv.util.UiUtils

class VipColumnOtherStyleHolder1(
    binding: ItemMultipleColumnCard1Binding,
    listener: VipCardColumnAdapter.OnItemListener
) : BasicAdapter.BasicViewHolder<Product>(binding), View.OnFocusChangeListener {
    private var mProduct:Product?=null
    private var mPosition = 0
    private val mBinding:ItemMultipleColumnCard1Binding
    private val mListener:VipCardColumnAdapter.OnItemListener
    /**
     * Starts true and is cleared on the first bind, so the enlarge-and-notify step runs once for
     * each holder instance.
     */
    private var mLarge = true
    init {
        binding.root.onFocusChangeListener = this
        mBinding = binding
        mListener = listener
        mLarge = true
    }

    override fun bindPosition(
        data: Product,
        position: Int
    ) {
        mProduct = data
        mPosition = position
        mBinding.vcCard.displayUi(data)
        // 仅首次绑定时放大卡片并通知选中
        if(mLarge){
            mLarge = false
            UiUtils.enlarge(mBinding.vcCard)
            mListener.onItemFocusChange(mProduct, mPosition)
        }
        mBinding.vcCard.onFocusChangeListener = this
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {

    }
}
