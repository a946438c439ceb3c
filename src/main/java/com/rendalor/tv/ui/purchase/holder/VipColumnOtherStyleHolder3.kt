/*
 * Binds a product to the three-card layout and ties selection to focus. Gaining focus enlarges the
 * view and reports the stored product and position to the adapter's listener, and losing focus
 * shrinks it.
 */
package com.rendalor.tv.ui.purchase.holder

import android.view.View

import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemMultipleColumnCard3Binding
import com.rendalor.tv.model.Product
import com.rendalor.tv.ui.purchase.VipCardColumnAdapter
import com.rendalor.tv.util.UiUtils

class VipColumnOtherStyleHolder3(
    binding:ItemMultipleColumnCard3Binding,
    listener: VipCardColumnAdapter.OnItemListener
) : BasicAdapter.BasicViewHolder<Product>(binding), View.OnFocusChangeListener {
    private var mProduct:Product?=null
    private var mPosition = 0
    private val mBinding:ItemMultipleColumnCard3Binding
    private val mListener:VipCardColumnAdapter.OnItemListener
    init {
        binding.root.onFocusChangeListener = this
        mBinding = binding
        mListener = listener
    }

    override fun bindPosition(
        data: Product,
        position: Int
    ) {
        mProduct = data
        mPosition = position
        mBinding.vcCard.displayUi(data)
        mBinding.vcCard.onFocusChangeListener = this
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        // v is the view whose focus changed, either the root or the card, since both use this
        // holder as their listener. The listener is told only when focus is gained, not when it is
        // lost.
        if(hasFocus){
            UiUtils.enlarge(v)
            mListener.onItemFocusChange(mProduct,mPosition)
        }else{
            UiUtils.narrow(v)
        }
    }
}
