package com.rendalor.image;

import android.content.Context;

import androidx.annotation.NonNull;

import c.b.a.c_2;
import c.b.a.i;
import c.b.a.p.u.g_2;
import c.b.a.r.a_2;

import com.bumptech.glide.annotation.GlideModule;

import f.w;

import java.io.InputStream;

@GlideModule
public class OkHttpGlideModule extends a_2 {
    // 注册基于 OkHttp 的网络图片加载器
    @Override
    public void b(@NonNull Context context, @NonNull c_2 builder, @NonNull i registry) {

        // A fresh client is built on each call, from a builder left with its defaults.
        w.b_2 client = new w.b_2();

        registry.i(g_2.class, InputStream.class, new c.b.a.o.a.c_2.a_2(
                new w(client)));
    }
}
