/*
 * Builds ExoPlayer instances that read all media through one shared on-disk cache, and builds
 * media items from a URI. createPlayer takes the cache-backed data source factory from a static
 * field on AppStartup, creating it on first use over the SimpleCache that DownloadCacheHolder
 * opens lazily.
 */
package com.rendalor.cn.media.exo.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.MediaItem;

import app.media.data.startup.AppStartup;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.File;
import java.util.Map;

/**
 * 播放器工具类，创建加入缓存的播放器
 *
 */
public final class PlayerUtil {

    private static final String TAG = "PlayerUtil";

    private PlayerUtil() {
    }

    /**
     * 创建一个 exoplayer 实例
     *
     * @param context Context
     * @return 播放器实例
     */
    public static SimpleExoPlayer createPlayer(Context context) {

        // Also given to the EventLogger so its logs show track mapping.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);


        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext());
        // Extension renderers, when bundled, are tried before platform decoders.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        // 带缓存的数据源工厂，全局只创建一次
        DataSource.Factory cacheDataSourceFactory;
        // The class lock makes concurrent first calls create one factory; later calls reuse it.
        synchronized (AppStartup.class) {
            if (AppStartup.cacheDataSourceFactory == null) {
                Context applicationContext = context.getApplicationContext();
                // Local schemes such as file, asset and content are served directly; http and
                // other URIs go to the base factory.
                DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(applicationContext, AppStartup.getBaseDataSourceFactory(applicationContext));
                Cache downloadCache = DownloadCacheHolder.getDownloadCache(applicationContext);
                CacheDataSource.Factory factory = new CacheDataSource.Factory();
                factory.setCache(downloadCache);
                factory.setUpstreamDataSourceFactory(upstreamFactory);
                // A null sink factory disables cache writes, so only already-cached data is read
                // from disk.
                factory.setCacheWriteDataSinkFactory(null);
                // Wait when the cache key is locked instead of reading upstream, and go upstream
                // if a cache read fails.
                factory.setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                AppStartup.cacheDataSourceFactory = factory;
            }
            cacheDataSourceFactory = AppStartup.cacheDataSourceFactory;
        }


        // Each media source the player creates reads through the cache factory.
        final DefaultMediaSourceFactory cacheSourceFactory = new DefaultMediaSourceFactory(cacheDataSourceFactory,
                new DefaultExtractorsFactory());

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context, renderersFactory);

        // The builder hands the same cacheSourceFactory to the player.
        builder.setMediaSourceFactory(cacheSourceFactory);
        builder.setTrackSelector(trackSelector);
        SimpleExoPlayer player = builder.build();
        EventLogger eventLogger = new EventLogger(trackSelector);
        // Logs playback events and errors to logcat.
        player.addAnalyticsListener(eventLogger);


        return player;
    }


    /**
     * These headers go only to DRM license requests, not to media requests.
     */
    public static MediaItem createMediaItem(Context context, Uri uri, Map<String, String> headers) {
        MediaItem.Builder builder = new MediaItem.Builder();
        // A null headers map is replaced with an empty one.
        builder.setDrmLicenseRequestHeaders(headers);
        // With a null uri, the item is built without a local configuration.
        builder.setUri(uri);
        return builder.build();
    }

    /**
     * Keeps the process-wide cache and its directory in public static fields, created lazily.
     */
    public static class DownloadCacheHolder {
        public static Cache downloadCache;
        public static File cacheDir;

        /**
         * 获取下载缓存，首次调用时创建
         *
         * @param context ApplicationContext
         */
        public static synchronized Cache getDownloadCache(Context context) {
            if (null == downloadCache) {
                File downloadDirectory;
                synchronized (DownloadCacheHolder.class) {
                    if (null == cacheDir) {
                        // External app storage is null when unavailable, so internal storage is
                        // the fallback; the choice is kept in cacheDir.
                        cacheDir = context.getExternalFilesDir(null);
                        if (null == cacheDir) {
                            cacheDir = context.getFilesDir();
                        }
                    }
                    downloadDirectory = cacheDir;
                }
                File downloadContentDirectory = new File(downloadDirectory, "exo_downloads");

                // Nothing is evicted by size, so the directory can grow without bound.
                NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();
                DatabaseProvider databaseProvider;
                synchronized (DatabaseProviderHolder.class) {
                    if (null == DatabaseProviderHolder.databaseProvider) {
                        // Stores the cache index in SQLite; shared via DatabaseProviderHolder.
                        DatabaseProviderHolder.databaseProvider = new StandaloneDatabaseProvider(context);
                    }
                    databaseProvider = DatabaseProviderHolder.databaseProvider;
                }
                // SimpleCache allows one instance per directory at a time, so it is created once
                // and kept.
                downloadCache = new SimpleCache(downloadContentDirectory, cacheEvictor, databaseProvider);
            }
            return downloadCache;
        }
    }

    public static class DatabaseProviderHolder {
        public static DatabaseProvider databaseProvider;
    }
}
