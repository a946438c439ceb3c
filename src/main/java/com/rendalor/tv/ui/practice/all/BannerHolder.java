/*
 * A view holder for one row made of an auto-playing banner carousel and up to four fixed
 * recommendation tiles. Binding replaces the carousel data only when its content changed, shows a
 * tile for each tip up to four, loads the tile images and reports exposures, while clicks are
 * reported to analytics and then routed. Focus changes enlarge or shrink the focused view together
 * with its matching shadow. Shadows reach mShadowViews through the ShadowUtil callback, with index
 * 0 for the carousel and 1 to 4 for the tiles, the same order getTargetViews builds.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.sensors.OperationAnalytics;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.BannerLoader;
import com.rendalor.tv.widget.ShadowView;
import com.rendalor.tv.widget.StrokeImageView;
import com.obvazo.banner.BannerView;

import imageloader.ImageLoader;

import imageloader.ImageRequest;

import java.util.List;

public class BannerHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {
    private BannerView<BannerForm.Banner> mBanner;
    /**
     * Tile i shows tip i of getIndexContentTips and pairs with shadow i+1.
     */
    private StrokeImageView[] mIvBanners;

    private ConstraintLayout mClShadowContainer;

    /**
     * Null until ShadowUtil delivers the shadows through applyStageShadow.
     */
    private ShadowView[] mShadowViews;

    public BannerHolder(View itemView) {
        super(itemView);
        bindView(itemView);
        mIvBanners = new StrokeImageView[]{
                itemView.findViewById(R.id.iv_banner_1),
                itemView.findViewById(R.id.iv_banner_2),
                itemView.findViewById(R.id.iv_banner_3),
                itemView.findViewById(R.id.iv_banner_4)
        };
        // getTargetViews reads mBanner, set by bindView, and mIvBanners, so this call has to come
        // after both.
        ShadowUtil.attachedShadowView(mClShadowContainer, shadowViews -> applyStageShadow(this, shadowViews), getTargetViews());

        mBanner.indicatorMode = 1;
        mBanner.imageLoader = new BannerLoader(true);
        mBanner.autoPlay = true;
        mBanner.scrollable = false;
        mBanner.setOnFocusChangeListener(this);
        for (StrokeImageView strokeImageView : mIvBanners) {
            strokeImageView.setOnFocusChangeListener(this);
        }
    }

    private void bindView(View itemView) {
        mBanner = itemView.findViewById(R.id.banner);
        mClShadowContainer = itemView.findViewById(R.id.cl_shadow_container);
    }

    private ShadowView getShadowView(View view) {
        // A missing array, or one whose length differs from the tiles plus the carousel (five),
        // yields null, and enlarge and narrow then receive a null shadow.
        if (mShadowViews == null || mShadowViews.length != mIvBanners.length + 1) {
            return null;
        }
        if (view == mBanner) {
            return mShadowViews[0];
        }
        for (int i = 0; i < mIvBanners.length; i += 1) {
            if (mIvBanners[i] == view) {
                return mShadowViews[i + 1];
            }
        }
        return null;
    }

    private View[] getTargetViews() {
        View[] views = new View[mIvBanners.length + 1];
        views[0] = mBanner;
        // Copies the four tiles into slots 1 to 4, giving [banner, tile1, tile2, tile3, tile4].
        System.arraycopy(mIvBanners, 0, views, 1, views.length - 1);
        return views;
    }

    private void exposeBanner(String label, List dataList, int position) {
        OperationAnalytics.viewOperationBanner(mPageId, mBanner.getCurrentT().id, mBanner.getPosition(), label);
    }

    private void gotoBanner(BannerForm.Banner banner, int sourceType, String sourceId) {
        if (banner == null) {
            return;
        }
        // The holder's context must be a FragmentActivity, or this cast throws ClassCastException.
        UiUtils.router((FragmentActivity) getContext(), banner.getRouting(sourceType, sourceId));
    }

    private final int mPageId = PageID.ALL_PRACTICE;

    @Override
    public void bindPosition(Object data, int position) {
        BannerForm bannerForm = (BannerForm) data;
        // A null form or an empty remind list returns early and leaves the previous carousel and
        // tile state on screen.
        if (bannerForm == null || bannerForm.getRemindArray().isEmpty()) {
            return;
        }
        List<BannerForm.Banner> remindArray = bannerForm.getRemindArray();
        // only replace the banner data when it has changed
        if (mBanner.dataList.size() != remindArray.size()) {
            mBanner.setData(remindArray);
        } else {
            // Compares item by item with equals: for two three-item lists that differ only in the
            // second item, same becomes false and the data is replaced. Equal lists keep the
            // carousel's current page.
            boolean same = true;
            for (int i = 0; i < mBanner.dataList.size(); i++) {
                same &= mBanner.dataList.get(i).equals(remindArray.get(i));
            }
            if (!same) {
                mBanner.setData(remindArray);
            }
        }
        // Autoplay is restarted on every bind, whether or not the data changed.
        mBanner.startAutoPlay();
        for (int i = 0; i < mIvBanners.length; i++) {
            // With two tips, tiles 0 and 1 become visible and tiles 2 and 3 INVISIBLE, which keeps
            // their layout space.
            if (i >= bannerForm.getIndexContentTips().size()) {
                mIvBanners[i].setVisibility(View.INVISIBLE);
                continue;
            }
            mIvBanners[i].setVisibility(View.VISIBLE);
        }

        String label = "全部练习_banner";
        mBanner.tracker = new BannerHolderRef(this);
        // The click handler reads the carousel's current item when clicked, not at bind time.
        mBanner.setOnClickListener(v -> clickBanner(label, v));
        for (int i = 0; i < bannerForm.getIndexContentTips().size(); i++) {
            BannerForm.Banner banner = bannerForm.getIndexContentTips().get(i);
            // Tips beyond the fourth have no tile and are ignored.
            if (i >= mIvBanners.length) {
                break;
            }
            String screenName = "";
            // The screen name follows tile position and labels both the exposure and the click
            // event of that tile.
            if (i == 0) {
                screenName = "全部练习_左上";
            } else if (i == 1) {
                screenName = "全部练习_右上";
            } else if (i == 2) {
                screenName = "全部练习_左下";
            } else if (i == 3) {
                screenName = "全部练习_右下";
            }
            ImageRequest request = ImageLoader.with(getContext());
            request.load(banner.image);
            request.options.placeholder = R.drawable.shape_default;
            request.options.radius = getResources().getDimensionPixelOffset(R.dimen.view_radius);
            // the measured size is read but not applied to the request
            mIvBanners[i].getMeasuredWidth();
            mIvBanners[i].getMeasuredHeight();
            request.into(mIvBanners[i].getImageView());

            // An exposure is reported for each bound tile on every bind.
            OperationAnalytics.viewOperationRecommend(mPageId, banner.id, screenName);

            // A final copy is needed because the lambda below cannot capture the reassigned
            // screenName.
            String finalScreenName = screenName;
            mIvBanners[i].setOnClickListener(v -> clickRecommend(banner, finalScreenName, v));
        }
    }

    private void clickBanner(String label, View v) {
        BannerForm.Banner banner = mBanner.getCurrentT();
        if (banner == null) {
            return;
        }
        int source = Source.ALL_PRACTICE_BANNER;
        OperationAnalytics.clickOperationBanner(mPageId, banner.id, mBanner.getPosition(), label);
        gotoBanner(banner, source, String.valueOf(banner.id));
    }

    private void clickRecommend(BannerForm.Banner banner, String label, View v) {
        int source = Source.ALL_PRACTICE_RECOMMEND_TOP;
        OperationAnalytics.clickOperationRecommend(mPageId, banner.id, label);
        gotoBanner(banner, source, String.valueOf(banner.id));
    }

    /**
     * Receives the shadows from ShadowUtil; getShadowView checks their count before using them.
     */
    public static void applyStageShadow(BannerHolder holder, ShadowView[] shadowViews) {
        holder.mShadowViews = shadowViews;
    }

    /**
     * The BannerView reports each page it shows here, with its own label.
     */
    public static void onBannerExpose(BannerHolder holder, String label, List dataList, int position) {
        holder.exposeBanner(label, dataList, position);
    }

    /**
     * onTopClick runs the carousel click path, and onBannerClick runs the tile click path for the
     * given banner.
     */
    public static void onTopClick(BannerHolder holder, String label, View v) {
        holder.clickBanner(label, v);
    }

    public static void onBannerClick(BannerHolder holder, BannerForm.Banner banner, String label, View v) {
        holder.clickRecommend(banner, label, v);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This may be null before the shadows arrive or for a view that is not a target.
        ShadowView shadowView = getShadowView(view);
        if (hasFocus) {
            UiUtils.enlarge(view, shadowView);
        } else {
            UiUtils.narrow(view, shadowView);
        }
    }
}
