/*
 * Shows up to four purchasable SKUs of a ProductForm on four fixed VipCardView cards and handles
 * focus and clicks on them. The form comes from the fragment arguments in onCreate, and the cards
 * are looked up in onCreateView. bindSkuCards then fills card i with SKU i, hides the unused cards
 * and focuses the first card. It must run after onCreateView, because cardViews is only assigned
 * there. Each click goes to a SkuClickListener built for that card's SKU, and each focus change
 * goes through ViewFocus.
 */
package com.rendalor.tv.ui.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.core.ui.purchase.SkuClickListener;
import app.base.core.ui.purchase.PurchaseHost;
import app.base.core.util.ViewFocus;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.widget.VipCardView;

public class MultipleCardFragment extends BaseFragment implements View.OnFocusChangeListener {
    public VipCardView[] cardViews;
    /**
     * Stays null when the fragment has no arguments, and bindSkuCards then does nothing.
     */
    public ProductForm productForm;
    public PurchaseHost callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement PurchaseHost, or this cast throws ClassCastException.
        callback = (PurchaseHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Read under the fully qualified class name of ProductForm, so the caller must store it
        // under that same key.
        productForm = (ProductForm) bundle.getSerializable(ProductForm.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mulitiple_card, container, false);

        // Array order maps SKU index to screen position: index 0 is left, 1 left_middle, 2
        // right_middle and 3 right.
        cardViews = new VipCardView[]{
                view.findViewById(R.id.left),
                view.findViewById(R.id.left_middle),
                view.findViewById(R.id.right_middle),
                view.findViewById(R.id.right)
        };
        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindSkuCards() {
        if (productForm == null) {
            return;
        }
        // Registered on all four cards, hidden ones included, so focus styling works on any card
        // that later becomes focusable.
        for (VipCardView cardView : cardViews) {
            cardView.setOnFocusChangeListener(this);
        }

        // With two SKUs, cards 0 and 1 become visible and focusable. Cards 2 and 3 become
        // INVISIBLE, so they keep their layout space but cannot take focus and are skipped by key
        // navigation.
        for (int i = 0; i < cardViews.length; i++) {
            if (i < productForm.getSkuList().size()) {
                cardViews[i].setVisibility(View.VISIBLE);
                cardViews[i].setFocusable(true);
                cardViews[i].setFocusableInTouchMode(true);
            } else {
                cardViews[i].setVisibility(View.INVISIBLE);
                cardViews[i].setFocusable(false);
                cardViews[i].setFocusableInTouchMode(false);
            }
        }

        for (int i = 0; i < productForm.getSkuList().size(); i++) {
            Product sku = productForm.getSkuList().get(i);
            // SKUs beyond the fourth card are dropped, and the focus request at the end still
            // runs.
            if (i >= cardViews.length) {
                break;
            }
            VipCardView cardView = cardViews[i];
            cardView.product = sku;
            ViewGroup cardLayout = cardView.cardLayout;
            // focused, KOL and default card backgrounds
            cardLayout.setBackgroundResource(cardView.isFocused() ? 2131231134
                    : cardView.product.is_kol_card ? 2131230825 : 2131231135);
            cardView.kolTag.setVisibility(cardView.product.is_kol_card ? View.VISIBLE : View.GONE);
            // Without discount text the label is hidden, and its colors are left as they were.
            if (TextUtils.isEmpty(sku.getExtra().price_discount_text)) {
                cardView.discountLabel.setVisibility(View.GONE);
            } else {
                cardView.discountLabel.setVisibility(View.VISIBLE);
                // Only values starting with 0x are applied, so 0xFF5722 becomes #FF5722 for
                // Color.parseColor. Other formats are ignored, and the label keeps its previous
                // color. A value that is still not a valid color after the swap makes parseColor
                // throw.
                if (!TextUtils.isEmpty(sku.getExtra().sku_bg_color)
                        && sku.getExtra().sku_bg_color.startsWith("0x")) {
                    String color = sku.getExtra().sku_bg_color.replace("0x", "#");
                    Drawable background = cardView.discountLabel.getBackground();
                    // Only a GradientDrawable background is recolored, which keeps its shape while
                    // changing the fill.
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(Color.parseColor(color));
                    }
                }
                if (!TextUtils.isEmpty(sku.getExtra().sku_label_color)
                        && sku.getExtra().sku_label_color.startsWith("0x")) {
                    String color = sku.getExtra().sku_label_color.replace("0x", "#");
                    cardView.discountLabel.setTextColor(Color.parseColor(color));
                }
            }
            // Runs for hidden labels too, so an empty value clears any text left from an earlier
            // call.
            cardView.discountLabel.setText(sku.getExtra().price_discount_text);
            cardView.nameView.setText(sku.name);
            cardView.priceView.setText(String.format("\uffe5%s", sku.price));
            // setFlags replaces every paint flag, so anti-aliasing is passed again along with
            // strike-through.
            cardView.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            cardView.originalPriceView.setText(String.format("\u539f\u4ef7:%s", sku.original_price));
            cardView.countdownView.setText(sku.getExtra().countdown_text);
            cardViews[i].setOnClickListener(new SkuClickListener(MultipleCardFragment.this, sku));
        }
        // Focus starts on the leftmost card. This also runs when there were more SKUs than cards.
        cardViews[0].requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewFocus.onFocused(v, null, true);
        } else {
            ViewFocus.onUnfocused(v, null);
        }
    }

}
