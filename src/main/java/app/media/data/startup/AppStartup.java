package app.media.data.startup;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Process-wide data source factories of the players. PlayerUtil builds the cached factory once and
 * keeps it here.
 */
public final class AppStartup {

    /**
     * Set by the first player built; read and written under the lock on AppStartup.class.
     */
    public static DataSource.Factory cacheDataSourceFactory;

    private static DataSource.Factory baseDataSourceFactory;

    private AppStartup() {
    }

    /**
     * The network source under the cache, created on first use.
     */
    public static synchronized DataSource.Factory getBaseDataSourceFactory(Context context) {
        if (baseDataSourceFactory == null) {
            baseDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        }
        return baseDataSourceFactory;
    }
}
