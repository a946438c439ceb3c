/*
 * Supplies product cards for a VIP purchase column and picks one of three card layouts from how
 * many products the list holds. getItemViewType maps the list size to a style constant, and
 * onCreateViewHolder turns that constant into the matching binding and holder. Every holder gets
 * the same OnItemListener, and uses it to report the product and position that become selected.
 */
package com.rendalor.tv.ui.purchase

import android.view.LayoutInflater
import android.view.ViewGroup

import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemMultipleColumnCard1Binding
import com.rendalor.tv.databinding.ItemMultipleColumnCard3Binding
import com.rendalor.tv.databinding.ItemMultipleColumnCardBinding
import com.rendalor.tv.model.Product
import com.rendalor.tv.ui.purchase.holder.VipColumnOtherStyleHolder
import com.rendalor.tv.ui.purchase.holder.VipColumnOtherStyleHolder1
import com.rendalor.tv.ui.purchase.holder.VipColumnOtherStyleHolder3

/**
 * View-type codes returned by getItemViewType: singleStyle is for a one-item list, threeStyle for
 * a three-item list and otherStyle for any other size.
 */
const val singleStyle = 1
const val threeStyle = 2
const val otherStyle = 3
class VipCardColumnAdapter(private val mListener: OnItemListener): BasicAdapter<Product>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BasicViewHolder<Product> {
        return when(viewType){
           singleStyle ->{
                VipColumnOtherStyleHolder1(
                    ItemMultipleColumnCard1Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                    mListener,
                )
            }
            threeStyle->{
                VipColumnOtherStyleHolder3(
                    ItemMultipleColumnCard3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                    mListener,
                )
            }
            else->{
                VipColumnOtherStyleHolder(
                    ItemMultipleColumnCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    mListener,
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on the whole list size, not on the position, so all rows share one
        // layout. For example, five products all get otherStyle, and so do two.
        return if(tList.size == 1){
            singleStyle
        }else if(tList.size==3){
            threeStyle
        }else{
            otherStyle
        }
    }

    interface OnItemListener{
        fun onItemFocusChange(product: Product?,position:Int)
    }
}
