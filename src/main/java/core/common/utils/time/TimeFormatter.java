package core.common.utils.time;

import com.rendalor.tv.util.CommonUtil;

/**
 * Play times on screen, as CommonUtil.generateTime writes them.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String format(long millis) {
        return CommonUtil.generateTime(millis);
    }
}
