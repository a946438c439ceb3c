/*
 * Inflates the column card layout into itself and fills it from a Product, keeping the focused
 * look at all times. The constructor inflates, binds the child views, then sets the focused
 * backgrounds, text colors and middle icon once, and nothing later switches them to another look.
 * displayUi stores the product and writes its texts and tip colors, while onFocusChanged only
 * shows or hides the stroke view. bindView must run right after inflation because every other
 * method dereferences the bound fields.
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

public class VipCardColumnSingleView extends FocusableConstraintLayout {

    private ConstraintLayout mClCore;
    private TextView mTvTopTips;
    private TextView mTvName;
    private TextView mTvPrice;
    private ImageView mIvMiddle;
    private TextView mTvStrikePrice;
    private TextView mTvCountdown;
    private ConstraintLayout mClPrice;
    private View mViewStroke;

    public VipCardColumnSingleView(Context context) {

        this(context, null);
    }

    /**
     * Each child is looked up by id in the layout just inflated into this view, and an id absent
     * from it leaves its field null.
     */
    private void bindView(View parent) {
        mTvTopTips = parent.findViewById(R.id.tv_top_tips);
        mTvName = parent.findViewById(R.id.tv_name);
        mTvPrice = parent.findViewById(R.id.tv_price);
        mIvMiddle = parent.findViewById(R.id.iv_middle);
        mTvStrikePrice = parent.findViewById(R.id.tv_strike_price);
        // The countdown text view is held in mTvCountdown.
        mTvCountdown = parent.findViewById(R.id.tv_countdown_text);
        mClCore = parent.findViewById(R.id.cl_core);
        mClPrice = parent.findViewById(R.id.cl_price);
        mViewStroke = parent.findViewById(R.id.view_stroke);
    }

    private Product mProduct;

    /**
     * value must not be null, since is_kol_card is read without a check. Both backgrounds are
     * reapplied as the focused ones on every call, and the middle icon is shown only for kol
     * cards.
     */
    public void displayUi(Product value) {
        mProduct = value;
        mClCore.setBackgroundResource(R.drawable.shape_vip_column_card_focused);
        mClPrice.setBackgroundResource(R.drawable.shape_vip_column_card_price_focused);

        mIvMiddle.setVisibility(mProduct.is_kol_card ? View.VISIBLE : View.GONE);

        // An empty or null discount text hides the top tip. Tip colors are only ever changed here,
        // never reset, so a product without them keeps whatever an earlier call set.
        if (TextUtils.isEmpty(value.getExtra().price_discount_text)) {
            mTvTopTips.setVisibility(GONE);
        } else {
            mTvTopTips.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(value.getExtra().sku_bg_color) && value.getExtra().sku_bg_color.startsWith("0x")) {
                // "0x" becomes "#", so "0xFF8800" is parsed as "#FF8800"; Color.parseColor throws
                // IllegalArgumentException if the result is not a valid hex color.
                String sku_bg_color = value.getExtra().sku_bg_color.replace("0x", "#");
                Drawable drawable = mTvTopTips.getBackground();
                if (drawable instanceof GradientDrawable) {
                    // mutate gives this view its own drawable state, so the recolor does not reach
                    // other views using the same background resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                    gradientDrawable.setColor(Color.parseColor(sku_bg_color));
                }
            }
            if (!TextUtils.isEmpty(value.getExtra().sku_label_color) && value.getExtra().sku_label_color.startsWith("0x")) {
                String sku_label_color = value.getExtra().sku_label_color.replace("0x", "#");
                mTvTopTips.setTextColor(Color.parseColor(sku_label_color));
            }
        }


        // The text is written on both branches, empty when the tip is hidden.
        mTvTopTips.setText(value.getExtra().price_discount_text);
        mTvName.setText(value.name);
        // A price of 30 shows as ￥30.
        mTvPrice.setText(String.format("￥%s", value.price));
        // setFlags replaces the paint's whole flag set, leaving only anti-aliasing and
        // strike-through.
        mTvStrikePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvStrikePrice.setText(String.format("￥%s", value.original_price));
        String countdown_text = value.getExtra().countdown_text;
        if (!TextUtils.isEmpty(countdown_text)) {
            // All carriage returns and line feeds are removed, so "Ends\r\nsoon" becomes
            // "Endssoon" and the countdown stays on one line.
            String tip = countdown_text.replaceAll("\r", "").replace("\n", "");
            mTvCountdown.setText(tip);
        } else {
            mTvCountdown.setText("");
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus only toggles the stroke; backgrounds and colors stay as the constructor set them.
        mViewStroke.setVisibility(gainFocus ? VISIBLE : GONE);
    }

    public VipCardColumnSingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardColumnSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_vip_column_card, this, true);
        bindView(this);
        mClCore.setBackgroundResource(R.drawable.shape_vip_column_card_focused);
        mClPrice.setBackgroundResource(R.drawable.shape_vip_column_card_price_focused);
        mTvName.setTextColor(getResources().getColor(R.color.color_784720));
        mTvPrice.setTextColor(getResources().getColor(R.color.color_784720));
        mTvStrikePrice.setTextColor(getResources().getColor(R.color.color_784720_40));
        mTvCountdown.setTextColor(getResources().getColor(R.color.color_784720_40));
        mIvMiddle.setImageResource(R.drawable.icon_vip_card_middle_kol_focused);
    }

    public Product getProduct() {
        return mProduct;
    }
}
