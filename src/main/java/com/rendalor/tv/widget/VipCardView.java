/*
 * Inflates the card layout into itself and fills it from a Product, with a focused, a kol and a
 * normal background. displayUi stores the product and picks the background from focus state and
 * the kol flag, and onFocusChanged switches the background, text colors and middle icon. Focus can
 * change before displayUi has stored a product, so the focus path checks for null and falls back
 * to the normal background. The countdown text is shown as given, line breaks included.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Product;

public class VipCardView extends FocusableConstraintLayout {

    ConstraintLayout mClCore;
    TextView mTvTopTips;
    TextView mTvName;
    TextView mTvPrice;
    ImageView mIvMiddle;
    TextView mTvStrikePrice;
    TextView mTvTips;

    public VipCardView(Context context) {

        this(context, null);
    }

    private void bindView(View parent) {
        mTvTopTips = parent.findViewById(R.id.tv_top_tips);
        mTvName = parent.findViewById(R.id.tv_name);
        mTvPrice = parent.findViewById(R.id.tv_price);
        mIvMiddle = parent.findViewById(R.id.iv_middle);
        mTvStrikePrice = parent.findViewById(R.id.tv_strike_price);
        mTvTips = parent.findViewById(R.id.tv_tips);
        mClCore = parent.findViewById(R.id.cl_core);
    }

    private Product mProduct;

    public void displayUi(Product value) {
        mProduct = value;
        // Focus wins over the kol flag: a focused card gets the focused background, an unfocused
        // kol card bg_vip_card_kol, and any other card the normal one. value must not be null,
        // since is_kol_card is read without a check.
        mClCore.setBackgroundResource(isFocused() ? R.drawable.shape_vip_card_focused : (mProduct.is_kol_card ? R.drawable.bg_vip_card_kol : R.drawable.shape_vip_card_normal));

        mIvMiddle.setVisibility(mProduct.is_kol_card ? View.VISIBLE : View.GONE);

        // An empty or null discount text hides the top tip; tip colors only change here, never
        // reset, so a product without them keeps an earlier call's colors.
        if (TextUtils.isEmpty(value.getExtra().price_discount_text)) {
            mTvTopTips.setVisibility(GONE);
        } else {
            mTvTopTips.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(value.getExtra().sku_bg_color) && value.getExtra().sku_bg_color.startsWith("0x")) {
                // "0xFF8800" becomes "#FF8800" for Color.parseColor, which throws
                // IllegalArgumentException on a malformed value; mutate keeps the recolor local to
                // this view.
                String sku_bg_color = value.getExtra().sku_bg_color.replace("0x", "#");
                Drawable drawable = mTvTopTips.getBackground();
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                    gradientDrawable.setColor(Color.parseColor(sku_bg_color));
                }
            }
            if (!TextUtils.isEmpty(value.getExtra().sku_label_color) && value.getExtra().sku_label_color.startsWith("0x")) {
                String sku_label_color = value.getExtra().sku_label_color.replace("0x", "#");
                mTvTopTips.setTextColor(Color.parseColor(sku_label_color));
            }
        }


        mTvTopTips.setText(value.getExtra().price_discount_text);
        mTvName.setText(value.name);
        mTvPrice.setText(String.format("￥%s", value.price));
        mTvStrikePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // An original price of 45 shows as "原价:45", struck through, since setFlags above replaces
        // the paint's flag set with anti-aliasing and strike-through.
        mTvStrikePrice.setText(String.format("原价:%s", value.original_price));
        mTvTips.setText(value.getExtra().countdown_text);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Before any displayUi call mProduct is null, and the null check sends that case to the
        // normal background.
        mClCore.setBackgroundResource(gainFocus ? R.drawable.shape_vip_card_focused : (mProduct != null && mProduct.is_kol_card ? R.drawable.bg_vip_card_kol : R.drawable.shape_vip_card_normal));
        mTvName.setTextColor(getResources().getColor(gainFocus ? R.color.color_784720 : R.color.white));

        mTvPrice.setTextColor(getResources().getColor(!gainFocus ? R.color.color_DABA87 : R.color.color_784720));
        mTvStrikePrice.setTextColor(getResources().getColor(gainFocus ? R.color.text_color : R.color.white40));
        mIvMiddle.setImageResource(gainFocus ? R.drawable.icon_vip_card_middle_kol_focused : R.drawable.icon_vip_card_middle_kol);
    }

    public VipCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_vip_card, this, true);
        bindView(this);
    }

    public Product getProduct() {
        return mProduct;
    }
}
