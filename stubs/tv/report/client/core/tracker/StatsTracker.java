// Stand-in for the tv.report.client statistics client (not served by any registry): its statistics server can't be
// had here, so reporting only notes that it started, and sends nothing.
package tv.report.client.core.tracker;

import android.util.Log;

public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();
    private String deviceId;

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void startReport(String deviceId) {
        this.deviceId = deviceId;
        Log.i("StatsTracker", "reporting for " + deviceId + " (nothing is sent)");
    }
}
