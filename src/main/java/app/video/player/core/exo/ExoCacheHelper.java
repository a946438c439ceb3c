/*
 * Builds a new factory on each call: reads are served from PlayerUtil's download cache, misses go
 * to an upstream built over AppStartup's shared HTTP factory, and after a cache error the read
 * skips the cache and goes upstream.
 */
package app.video.player.core.exo;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.rendalor.cn.media.exo.util.PlayerUtil;

import app.media.data.startup.AppStartup;

/**
 * Data sources of the Exo player view: reads go through the shared download cache of PlayerUtil.
 */
public final class ExoCacheHelper {

    private ExoCacheHelper() {
    }

    public static DataSource.Factory getDataSourceFactory(Context context) {
        // The cache and the upstream are built over the application context, so neither holds on
        // to a short-lived caller such as an activity.
        Context applicationContext = context.getApplicationContext();
        return new CacheDataSource.Factory()
                .setCache(PlayerUtil.DownloadCacheHolder.getDownloadCache(applicationContext))
                .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(applicationContext,
                        AppStartup.getBaseDataSourceFactory(applicationContext)))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }
}
