/*
 * Writes two debug lines per call to the log tag RendalorClient: the method and URL before the
 * request is sent on, then the status code, URL and start of the body once the answer is back.
 */
package com.rendalor.tv.persistence.interceptor;

import com.rendalor.plugin.droidassist.LogTransform;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request as it is sent (after the header and sign steps) and the answer's status and
 * body.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "RendalorClient";
    /**
     * peekBody copies at most this many bytes (64 × 1024 = 65,536) and leaves the body unread, so
     * the caller still gets the whole answer; a longer body is logged cut short.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogTransform.d("com.rendalor.tv.persistence.interceptor.LogInterceptor.intercept(okhttp3.Interceptor$Chain)",
                TAG, request.method() + " " + request.url());
        // The answer logged below is the one returned unchanged to the caller.
        Response response = chain.proceed(request);
        LogTransform.d("com.rendalor.tv.persistence.interceptor.LogInterceptor.intercept(okhttp3.Interceptor$Chain)",
                TAG, response.code() + " " + request.url() + " " + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
