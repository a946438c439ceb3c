package bannerutil;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all take the same time, set in duration (ms), whatever the caller asks.
 */
public class FixedSpeedScroller extends Scroller {
    public int duration = 800;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
