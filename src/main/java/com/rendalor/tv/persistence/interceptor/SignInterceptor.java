/*
 * Adds a time stamp and an MD5 signature to every outgoing request before it is sent. The signed
 * text holds the URL's query pairs, time included, and the fields of a form body, but not the sign
 * itself, which is appended last. The receiving side can then rebuild the same string and compare.
 */
package com.rendalor.tv.persistence.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request. It adds the query parameter time (Unix seconds), then the query parameter
 * sign: the lower-case hex MD5 of every query and form parameter as decoded name=value pairs,
 * sorted, joined with "&".
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // setQueryParameter replaces any time already in the URL, so it appears once and is part
        // of the signed pairs. Integer division drops the milliseconds: 12,345 ms gives "12".
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000))
                .build();
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            // queryParameterValue is decoded and is null for a bare name such as "?a", which is
            // signed as "a=".
            pairs.add(url.queryParameterName(i) + "=" + nullToEmpty(url.queryParameterValue(i)));
        }
        // Only form bodies are signed; any other body (JSON, multipart) adds nothing to the pairs.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                pairs.add(form.name(i) + "=" + form.value(i));
            }
        }
        url = url.newBuilder().addQueryParameter("sign", sign(pairs)).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static String sign(List<String> pairs) {
        List<String> sorted = new ArrayList<>(pairs);
        // Whole "name=value" strings are sorted, so request order does not matter: "b=1" and "a=2"
        // give "a=2&b=1".
        Collections.sort(sorted);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(TextUtils.join("&", sorted).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0 to 255 and %02x pads to two digits (0x0a gives "0a"), so the
                // 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
