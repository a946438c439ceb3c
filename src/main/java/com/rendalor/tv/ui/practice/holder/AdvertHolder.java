/*
 * Shows up to two advert image tiles in one list row, one tile per banner of a BannerForm. The
 * constructor collects the tiles found in the layout, attaches focus shadows through ShadowUtil
 * and registers itself as each tile's focus listener. bindPosition shows one tile per banner,
 * loads its rounded image, logs a view event and sets a click that logs a click event and routes
 * through the banner's Routing. On focus a tile is enlarged or narrowed together with its matching
 * shadow, which is only found once setShadowViews has supplied one shadow per tile in tile order.
 */
package com.rendalor.tv.ui.practice.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.sensors.OperationAnalytics;
import com.rendalor.tv.ui.MultiCallbackHandler;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.ShadowView;
import com.rendalor.tv.widget.StrokeImageView;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class AdvertHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {
    private ShadowView[] mShadowViews;
    private StrokeImageView[] mStrokeImageViews;
    private ConstraintLayout mClShadowContainer;
    private int mPageId;

    public AdvertHolder(View itemView, int pageId) {
        super(itemView);
        bindView(itemView);
        mPageId = pageId;
        List<StrokeImageView> advertViews = new ArrayList<>();
        // Ids missing from the layout are skipped, so the tile array can be shorter than two, and
        // index i of it pairs with banner i and shadow i.
        findAdvertViewById(advertViews, R.id.iv_advert_0);
        findAdvertViewById(advertViews, R.id.iv_advert_1);
        mStrokeImageViews = advertViews.toArray(new StrokeImageView[advertViews.size()]);
        //焦点阴影
        ShadowUtil.attachedShadowView((ConstraintLayout) itemView, new MultiCallbackHandler(this, 3), mStrokeImageViews);
        //焦点监听
        for (StrokeImageView strokeImageView : mStrokeImageViews) {
            strokeImageView.setOnFocusChangeListener(this);
        }
    }

    private void findAdvertViewById(List<StrokeImageView> advertViews, int resId) {
        if (advertViews == null) {
            return;
        }
        StrokeImageView view = itemView.findViewById(resId);
        if (view != null) {
            advertViews.add(view);
        }
    }

    private ShadowView getShadowView(View currentView) {
        // A shadow is returned only when the shadow array exists and matches the tile count; the
        // tile is then matched by identity, e.g. tiles [a, b] with shadows [s0, s1] and focus on b
        // gives s1.
        if (mShadowViews == null || mShadowViews.length != mStrokeImageViews.length) {
            return null;
        }
        for (int i = 0; i < mStrokeImageViews.length; i++) {
            if (mStrokeImageViews[i] == currentView) {
                return mShadowViews[i];
            }
        }
        return null;
    }

    @Override
    public void bindPosition(Object data, int position) {
        BannerForm bannerForm = (BannerForm) data;
        // INVISIBLE keeps the tile's space in the layout: with one banner and two tiles, tile 0 is
        // shown and tile 1 is hidden but still laid out.
        for (int i = 0; i < mStrokeImageViews.length; i++) {
            if (i < bannerForm.getRemindArray().size()) {
                mStrokeImageViews[i].setVisibility(View.VISIBLE);
            } else {
                mStrokeImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
        for (int j = 0; j < bannerForm.getRemindArray().size(); j++) {
            BannerForm.Banner banner = bannerForm.getRemindArray().get(j);
            // Banners beyond the tile count are ignored, and the return ends the whole bind.
            if (j >= mStrokeImageViews.length) {
                return;
            }
            ImageRequest builder = ImageLoader.with(getContext());
            builder.load(banner.image);
            // The corner radius comes from a dimension resource in pixels.
            builder.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
            mStrokeImageViews[j].getMeasuredWidth();
            mStrokeImageViews[j].getMeasuredHeight();
            builder.into(mStrokeImageViews[j].getImageView());
            //神策埋点
            OperationAnalytics.viewOperationRecommend(mPageId, banner.id, banner.adRecommendPosition);
            // The listener is replaced on each bind and captures this pass's banner.
            mStrokeImageViews[j].setOnClickListener(view -> {
                //神策埋点
                OperationAnalytics.clickOperationRecommend(mPageId, banner.id, banner.adRecommendPosition);
                gotoBanner(banner, banner.sourceType, String.valueOf(banner.id));
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The shadow may be null when shadows are not set yet; it is passed to UiUtils as is.
        ShadowView shadowView = getShadowView(v);
        if (hasFocus) {
            UiUtils.enlarge(v, shadowView);
        } else {
            UiUtils.narrow(v, shadowView);
        }
    }

    /**
     * The array must hold one shadow per tile in the same order as the tiles, or getShadowView
     * returns null.
     */
    public static void setShadowViews(AdvertHolder holder, ShadowView[] shadowViews) {
        holder.mShadowViews = shadowViews;
    }

    private void bindView(View rootView) {
        mClShadowContainer = rootView.findViewById(R.id.cl_shadow_container);
    }

    private void gotoBanner(BannerForm.Banner banner, int sourceType, String sourceId) {
        if (banner == null) {
            return;
        }
        Routing routing = banner.getRouting(sourceType, sourceId);
        // The cast needs the holder's context to be a FragmentActivity, or it throws
        // ClassCastException.
        UiUtils.router((FragmentActivity) getContext(), routing);
    }
}
