/*
 * Glide library module, found through the GlideModule annotation, that makes Glide fetch GlideUrl
 * images over OkHttp instead of its default network loader.
 */
package com.rendalor.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.OkHttpClient;

import java.io.InputStream;

@GlideModule
public class OkHttpGlideModule extends LibraryGlideModule {
    // 注册基于 OkHttp 的网络图片加载器
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        // replace drops earlier GlideUrl-to-InputStream loaders, so this default-configured OkHttp
        // client handles those loads.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().build()));
    }
}
