package com.rendalor.cn.media.exo.util;

import android.content.Context;
import android.net.Uri;

import app.core.base.util.Checks;
import c.f.a.a.e3.f_2;
import c.f.a.a.i3.a0;
import c.f.a.a.k1;
import c.f.a.a.k3.p;
import c.f.a.a.l1;
import c.f.a.a.m3.r;
import c.f.a.a.m3.r0.o;
import c.f.a.a.m3.x;
import c.f.a.a.n3.n;
import c.f.a.a.r2;
import c.f.a.a.w1;
import c.f.b.b.n0;
import c.f.b.b.o0;
import c.f.b.b.s;
import c.f.b.b.u;

import app.media.data.startup.AppStartup;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.File;
import java.util.Collections;
import java.util.List;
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
    public static r2 createPlayer(Context context) {

        p trackSelector = new p(context);


        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext());
        renderersFactory.c_4 = 2;

        // 带缓存的数据源工厂，全局只创建一次
        r.a_2 cacheDataSourceFactory;
        // The factory is kept on AppStartup and built only once. Locking on AppStartup.class makes
        // concurrent first calls share one instance over the same download cache.
        synchronized (AppStartup.class) {
            if (AppStartup.cacheDataSourceFactory == null) {
                Context applicationContext = context.getApplicationContext();
                x upstreamFactory = new x(applicationContext, AppStartup.getBaseDataSourceFactory(applicationContext));
                c.f.a.a.m3.r0.b_2 downloadCache = DownloadCacheHolder.getDownloadCache(applicationContext);
                CacheDataSource.c_2 factory = new CacheDataSource.c_2();
                factory.a = downloadCache;
                factory.f = upstreamFactory;
                factory.c_4 = null;
                factory.e = true;
                factory.g = 3;
                AppStartup.cacheDataSourceFactory = factory;
            }
            // This is read inside the lock, so every caller gets the instance stored by whichever
            // call created it.
            cacheDataSourceFactory = AppStartup.cacheDataSourceFactory;
        }


        final a0 cacheSourceFactory = new a0(cacheDataSourceFactory,
                new f_2());

        k1 builder = new k1(context, renderersFactory);

        // Each of these checks fails once builder.q is true. q is set only after both suppliers
        // are assigned, so this builder is configured exactly once before the player is built.
        Checks.checkState(!builder.q);
        // The supplier returns the same cacheSourceFactory on every call.
        builder.d = () -> cacheSourceFactory;
        Checks.checkState(!builder.q);
        builder.e = () -> trackSelector;
        Checks.checkState(!builder.q);
        builder.q = true;
        r2 player = new r2(builder);
        // eventLogger is built on the same trackSelector that was handed to the builder.
        n eventLogger = new n(trackSelector);
        player.c.b();
        l1 internalPlayer = player.b;
        internalPlayer.s_2.y(eventLogger);


        return player;
    }


    public static w1 createMediaItem(Context context, Uri uri, Map<String, String> headers) {
        w1.d_2.a_2 clippingConfiguration = new w1.d_2.a_2();
        w1.f_2.a_2 drmConfiguration = new w1.f_2.a_2(null);
        List subtitleConfigurationsx = Collections.emptyList();
        s<Object> imaAdTagLocationsx = n0.d;
        w1.g_2.a_2 subtitleConfiguration = new w1.g_2.a_2();
        // A null headers map is replaced with o0.e, so u.a always receives a non-null argument.
        drmConfiguration.c_4 = u.a(headers != null ? headers : o0.e);

        // If drmConfiguration.b is set, drmConfiguration.a must be set too.
        Checks.checkState(drmConfiguration.b == null || drmConfiguration.a != null);

        w1.i mediaItemPlaylist = null;
        // With a null uri, the item is built without this configuration.
        if (uri != null) {
            // w1.f_2 is created only when drmConfiguration.a is non-null.
            mediaItemPlaylist = new w1.i(uri, null, drmConfiguration.a != null ? new w1.f_2(drmConfiguration, null) : null, null, subtitleConfigurationsx, null, imaAdTagLocationsx, null, null);
        }
        String mediaIdx = "";
        MediaMetadata mediaMetadataFor = MediaMetadata.b;
        return new w1(mediaIdx, clippingConfiguration.a(), mediaItemPlaylist, subtitleConfiguration.a(), mediaMetadataFor, null);
    }

    public static class DownloadCacheHolder {
        public static c.f.a.a.m3.r0.b_2 downloadCache;
        /**
         * A cacheDir assigned before the first getDownloadCache call decides where the cache
         * lives.
         */
        public static File cacheDir;

        /**
         * 获取下载缓存，首次调用时创建
         *
         * @param context ApplicationContext
         */
        public static synchronized c.f.a.a.m3.r0.b_2 getDownloadCache(Context context) {
            // The cache is created once, on the first call. Later calls return it no matter which
            // context they pass.
            if (null == downloadCache) {
                File downloadDirectory;
                synchronized (DownloadCacheHolder.class) {
                    if (null == cacheDir) {
                        // getExternalFilesDir returns null when shared storage is unavailable, so
                        // the internal files directory is used instead.
                        cacheDir = context.getExternalFilesDir(null);
                        if (null == cacheDir) {
                            cacheDir = context.getFilesDir();
                        }
                    }
                    downloadDirectory = cacheDir;
                }
                File downloadContentDirectory = new File(downloadDirectory, "exo_downloads");

                Object keyProvider = c.f.a.a.m3.r0.r.a;
                o cacheEvictor = new o();
                c.f.a.a.b3.b_2 databaseProvider;
                // The database provider is shared through DatabaseProviderHolder and created on
                // first use.
                synchronized (DatabaseProviderHolder.class) {
                    if (null == DatabaseProviderHolder.databaseProvider) {
                        DatabaseProviderHolder.databaseProvider = new c.f.a.a.b3.c_2(context);
                    }
                    databaseProvider = DatabaseProviderHolder.databaseProvider;
                }
                downloadCache = new c.f.a.a.m3.r0.r(downloadContentDirectory, cacheEvictor, databaseProvider);
            }
            return downloadCache;
        }
    }

    public static class DatabaseProviderHolder {
        public static c.f.a.a.b3.b_2 databaseProvider;
    }
}
