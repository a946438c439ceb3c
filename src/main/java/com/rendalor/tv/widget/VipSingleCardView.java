/*
 * Inflates the single card layout into itself and fills its texts from a Product; unlike the other
 * cards it extends plain ConstraintLayout and adds no focus handling of its own. bindView must run
 * right after inflation because displayUi dereferences the bound fields. getAvVip hands the bound
 * AttributeView to callers.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Product;
import com.rendalor.ui.widget.AttributeView;

public class VipSingleCardView extends ConstraintLayout {

    private ConstraintLayout mClCore;
    TextView mTvTopTips;
    TextView mTvName;
    TextView mTvPrice;
    TextView mTvStrikePrice;
    TextView mTvTips;
    AttributeView mAvVip;

    public VipSingleCardView(Context context) {

        this(context, null);
    }

    private void bindView(View parent) {
        mTvTopTips = parent.findViewById(R.id.tv_top_tips);
        mTvName = parent.findViewById(R.id.tv_name);
        mTvPrice = parent.findViewById(R.id.tv_price);
        mTvStrikePrice = parent.findViewById(R.id.tv_strike_price);
        mAvVip = parent.findViewById(R.id.av_vip);
        mTvTips = parent.findViewById(R.id.tv_tips);
        mClCore = parent.findViewById(R.id.cl_core);
    }

    private Product mProduct;

    /**
     * value must not be null. No background or icon is changed here; only texts and the tip colors
     * are written.
     */
    public void displayUi(Product value) {
        mProduct = value;
        // An empty or null discount text hides the top tip; tip colors change only when the "0x"
        // fields are present and are never reset.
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
        // An original price of 45 shows as "原价:45", struck through, since setFlags above leaves
        // only anti-aliasing and strike-through on the paint.
        mTvStrikePrice.setText(String.format("原价:%s", value.original_price));
        // The countdown text is shown as given, line breaks included.
        mTvTips.setText(value.getExtra().countdown_text);
    }

    public VipSingleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipSingleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_vip_single_card, this, true);
        bindView(this);
    }

    public AttributeView getAvVip() {
        return mAvVip;
    }

    public Product getProduct() {
        return mProduct;
    }
}
