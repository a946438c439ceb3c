/*
 * Binds the QR-code payment layout: a focusable root, a QR panel, two QR-code image views, a
 * placeholder view, title, price and unit text views, and two plain views. Callers obtain the
 * binding through inflate, which inflates the layout and forwards the root to bind, or by calling
 * bind on a root they already have. bind checks all nine children in a fixed order and throws if
 * any is missing. The private constructor only assigns the references, so the fields never change
 * after construction and are never null.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeView;

public final class FragmentMultipleQrCodePayBinding implements ViewBinding {

    public final AttributeConstraintLayout clQr;

    public final ImageView ivAlipayQrcode;

    public final ImageView ivWechatQrcode;

    public final PlaceHolderView placeHolderView;

    public final TextView tvPayTitle;

    public final TextView tvPrice;

    public final TextView tvUnit;

    public final AttributeView view1;

    public final AttributeView view2;

    /**
     * Exposed through getRoot with its concrete FocusableConstraintLayout type rather than as a
     * plain View.
     */
    private final FocusableConstraintLayout rootView;

    @Override
    @NonNull
    public FocusableConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Nine lookups nested in a fixed order. resId is reassigned before each one so that it always
     * matches the lookup in progress. If, say, the price text is absent, the lookups of the QR
     * panel, both images, the placeholder and the title have already succeeded, and resId is
     * R.id.tv_price. The lookups of the unit text and the two plain views are skipped.
     */
    public static FragmentMultipleQrCodePayBinding bind(View rootView) {
        int resId = R.id.cl_qr;
        AttributeConstraintLayout attributeConstraintLayout = (AttributeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_qr);
        if (attributeConstraintLayout != null) {
            resId = R.id.iv_alipay_qrcode;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_alipay_qrcode);
            if (imageView != null) {
                resId = R.id.iv_wechat_qrcode;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_wechat_qrcode);
                if (imageView2 != null) {
                    resId = R.id.placeHolderView;
                    PlaceHolderView placeHolderView = (PlaceHolderView) ViewBindings.findChildViewById(rootView, R.id.placeHolderView);
                    if (placeHolderView != null) {
                        resId = R.id.tv_pay_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_pay_title);
                        if (textView != null) {
                            resId = R.id.tv_price;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price);
                            if (textView2 != null) {
                                resId = R.id.tv_unit;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_unit);
                                if (textView3 != null) {
                                    resId = R.id.view1;
                                    AttributeView attributeView = (AttributeView) ViewBindings.findChildViewById(rootView, R.id.view1);
                                    if (attributeView != null) {
                                        resId = R.id.view2;
                                        AttributeView attributeView2 = (AttributeView) ViewBindings.findChildViewById(rootView, R.id.view2);
                                        if (attributeView2 != null) {
                                            // Only reached when all nine children were found. The
                                            // cast of the root comes last and throws
                                            // ClassCastException if the root is not a
                                            // FocusableConstraintLayout.
                                            return new FragmentMultipleQrCodePayBinding((FocusableConstraintLayout) rootView, attributeConstraintLayout, imageView, imageView2, placeHolderView, textView, textView2, textView3, attributeView, attributeView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first absent view by the full resource name of resId, not by its
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    public static FragmentMultipleQrCodePayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then attaches only on request. Passing parent during inflation only
     * supplies layout params, and parent must be non-null whenever attachToParent is true.
     */
    public static FragmentMultipleQrCodePayBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multiple_qr_code_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentMultipleQrCodePayBinding(FocusableConstraintLayout rootView, AttributeConstraintLayout clQr, ImageView ivAlipayQrcode, ImageView ivWechatQrcode, PlaceHolderView placeHolderView, TextView tvPayTitle, TextView tvPrice, TextView tvUnit, AttributeView view1, AttributeView view2) {
        this.rootView = rootView;
        this.clQr = clQr;
        this.ivAlipayQrcode = ivAlipayQrcode;
        this.ivWechatQrcode = ivWechatQrcode;
        this.placeHolderView = placeHolderView;
        this.tvPayTitle = tvPayTitle;
        this.tvPrice = tvPrice;
        this.tvUnit = tvUnit;
        this.view1 = view1;
        this.view2 = view2;
    }
}
