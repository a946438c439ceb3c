/*
 * A purchase screen fragment that lays out up to four product cards from the ProductForm in its
 * arguments, one card per SKU. The form is read in onCreate and the four card views are found in
 * onCreateView. Cards are shown and wired in onFragmentCreate, which does nothing if no form
 * arrived. A click on a card tags that SKU and hands it to the host's
 * InteractionListener.createPrePayment, and focus changes scale the focused card up and back down.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.VipCardView;

public class MultipleCardRowFragment extends BaseFragment implements View.OnFocusChangeListener {
    private InteractionListener mInteractionListener;
    private ProductForm mProductForm;
    public VipCardView[] mVcViews;

    public static MultipleCardRowFragment newInstance(ProductForm productForm) {
        MultipleCardRowFragment fragment = new MultipleCardRowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProductForm.class.getName(), productForm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement InteractionListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mProductForm = (ProductForm) arguments.getSerializable(ProductForm.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_row_card, container, false);
        // The layout has exactly four fixed card slots, so at most four SKUs can ever be
        // displayed, whatever the form holds.
        mVcViews = new VipCardView[]{
                view.findViewById(R.id.vc_1),
                view.findViewById(R.id.vc_2),
                view.findViewById(R.id.vc_3),
                view.findViewById(R.id.vc_4)
        };
        return view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Scaling up on focus gain and back down on focus loss means only the card that currently
        // has focus stays enlarged.
        if (hasFocus) {
            UiUtils.enlarge(view);
        } else {
            UiUtils.narrow(view);
        }
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // With no form there is nothing to bind, so the cards keep their layout defaults and get
        // no listeners.
        if (mProductForm == null) {
            return;
        }
        for (VipCardView cardView : mVcViews) {
            cardView.setOnFocusChangeListener(this);
        }

        // Each slot's state follows the SKU count. With 2 SKUs, slots 0 and 1 become visible and
        // focusable, while slots 2 and 3 become INVISIBLE, which keeps their space, and
        // unfocusable, so directional focus skips them.
        for (int i = 0; i < mVcViews.length; i++) {
            if (i < mProductForm.getSkuList().size()) {
                mVcViews[i].setVisibility(View.VISIBLE);
                mVcViews[i].setFocusable(true);
                mVcViews[i].setFocusableInTouchMode(true);
            } else {
                mVcViews[i].setVisibility(View.INVISIBLE);
                mVcViews[i].setFocusable(false);
                mVcViews[i].setFocusableInTouchMode(false);
            }
        }
        for (int i = 0; i < mProductForm.getSkuList().size(); i++) {
            final Product product = mProductForm.getSkuList().get(i);
            // Any SKUs past the fourth have no slot and are dropped here.
            if (i >= mVcViews.length) {
                break;
            }
            mVcViews[i].displayUi(product);
            mVcViews[i].setOnClickListener(v -> {
                // The product object is changed in place before it is passed on, so the order
                // request built from it carries order type 16.
                product.payment_order_type = 16;
                if (mInteractionListener == null) {
                    return;
                }
                mInteractionListener.createPrePayment(product);
            });
        }
        // Puts initial focus on the first card, which the focus listener then enlarges.
        mVcViews[0].requestFocus();
    }

}
