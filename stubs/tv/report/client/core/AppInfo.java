// Stand-in for the tv.report.client statistics client (not served by any registry): the app's description sent with reports.
package tv.report.client.core;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public String packageName;
    public String channel;
    public String deviceId;

    public static AppInfo getInstance() {
        return INSTANCE;
    }
}
