/*
 * Fragment showing one product card chosen from a ProductForm passed in through its arguments.
 * newInstance stores the form under the ProductForm class-name key and onCreate reads it back from
 * there. onCreateView inflates the layout and binds the card. onFragmentCreate then fills the
 * card, focuses it and wires its click and focus listeners. onVipCardClick tags a product with
 * order type 16 and hands it to the hosting context's createPrePayment.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.ui.practice.kol.DispatchClickListener;
import com.rendalor.tv.widget.VipSingleCardView;

public class SingleCardFragment extends BaseFragment implements View.OnFocusChangeListener {
    private VipSingleCardView mVcSingle;
    private ProductForm mProductForm;
    /**
     * The host Context itself, cast in onAttach; it stays null until the fragment is attached.
     */
    private InteractionListener mInteractionListener;

    public static SingleCardFragment newInstance(ProductForm productForm) {
        SingleCardFragment singleCardFragment = new SingleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProductForm.class.getName(), productForm);
        singleCardFragment.setArguments(bundle);
        return singleCardFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement InteractionListener.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments mProductForm stays null, and onFragmentCreate then returns early,
        // leaving the card unfilled.
        if (null == bundle) return;
        mProductForm = (ProductForm) bundle.getSerializable(ProductForm.class.getName());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_single_card, container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // mVcSingle must already be bound by onCreateView, since it is dereferenced right after
        // this guard.
        if (null == mProductForm) return;
        // kolPosition indexes into the SKU list; an index outside the list size throws
        // IndexOutOfBoundsException.
        Product singleProduct = mProductForm.getSkuList().get(mProductForm.kolPosition);
        mVcSingle.displayUi(singleProduct);
        mVcSingle.requestFocus();
        mVcSingle.setOnClickListener(new DispatchClickListener(this, singleProduct, 1));
        mVcSingle.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Guards focus events that arrive before bindView has set the card view.
        if(null == mVcSingle) return;
        // Gaining focus gives the card's getAvVip view the stroked background and losing it
        // restores the rounded one; both only apply to the vc_single id and when getAvVip is
        // non-null.
        if (b) {
            if (view.getId() == R.id.vc_single) {
                if(mVcSingle.getAvVip() != null){
                    mVcSingle.getAvVip().setBackgroundResource(R.drawable.shape_strok_4);
                }
            }
        } else {
            if (view.getId() == R.id.vc_single) {
                if(mVcSingle.getAvVip() != null){
                    mVcSingle.getAvVip().setBackgroundResource(R.drawable.shape_radius_16);
                }
            }
        }
    }

    private void bindView(View rootView) {
        mVcSingle = rootView.findViewById(R.id.vc_single);
    }

    private void createVipPrePayment(Product product, View v) {
        if (mInteractionListener == null) return;
        // The listener null-check runs first, so without a listener the product's order type is
        // left unchanged.
        product.payment_order_type = 16;
        mInteractionListener.createPrePayment(product);
    }

    /**
     * Static bridge into the private createVipPrePayment for code outside the fragment.
     */
    public static void onVipCardClick(SingleCardFragment singleCardFragment, Product product, View v) {
        singleCardFragment.createVipPrePayment(product, v);
    }
}
