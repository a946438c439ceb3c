/*
 * Binds a product to the card layout used for lists of other sizes and reacts to focus. A focused
 * view is enlarged and reported to the adapter's listener, and a view that loses focus is shrunk
 * back. bindPosition must run before focus arrives, because the listener receives the product and
 * position stored there.
 */
package com.rendalor.tv.ui.purchase.holder

import android.view.View

import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemMultipleColumnCardBinding
import com.rendalor.tv.model.Product
import com.rendalor.tv.ui.purchase.VipCardColumnAdapter
import com.rendalor.tv.util.UiUtils

class VipColumnOtherStyleHolder(
    binding:ItemMultipleColumnCardBinding,
    listener: VipCardColumnAdapter.OnItemListener
) : BasicAdapter.BasicViewHolder<Product>(binding), View.OnFocusChangeListener {
    private var mProduct:Product?=null
    private var mPosition = 0
    private val mBinding:ItemMultipleColumnCardBinding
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
        // The card is registered as well as the root from init, so focus on either view triggers
        // the scaling.
        mBinding.vcCard.onFocusChangeListener = this
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        if(hasFocus){
            UiUtils.enlarge(v)
            mListener.onItemFocusChange(mProduct,mPosition)
        }else{
            UiUtils.narrow(v)
        }
    }
}
