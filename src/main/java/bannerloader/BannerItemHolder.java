package bannerloader;

import android.view.View;

/**
 * One page of a BannerView: the view that a BannerLoader2 made for it.
 */
public class BannerItemHolder {
    public final View itemView;

    public BannerItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
