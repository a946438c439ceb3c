/*
 * Builds and caches one shared OkHttpClient.Builder and one Retrofit instance, each created lazily
 * with double-checked locking on the class monitor and cleared together by reset(). retrofit()
 * builds its client from clientBuilder(), so the interceptors and timeouts set there apply to
 * every request it makes, and its base URL comes from the application's appUrl(). The static page
 * URLs are computed at class initialization, so RendaLorApplication.sApp must be set before this
 * class is first touched.
 */
package com.rendalor.tv.persistence;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.persistence.converter.RendalorConverterFactory;
import com.rendalor.tv.persistence.interceptor.HeaderInterceptor;
import com.rendalor.tv.persistence.interceptor.LogInterceptor;
import com.rendalor.tv.persistence.interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RendalorClient {

    /**
     * In the test environment an extra path segment goes before the page name; these values are
     * fixed once computed and are not recomputed by reset().
     */
    public final static String MEMBERS_DECLARE_URL = webFlagUrl() + (isTestEnv() ? "front_end_all/pc_online/" : "") + "tvTreaty.html";

    public final static String REGISTER_DECLARE_URL = webFlagUrl() + (isTestEnv() ? "front_end_all/h2/staticPage/tvPrivacy/" : "") + "TVUserServiceAgreement.html";
    public final static String REGISTER_PRIVACY_URL = webFlagUrl() + (isTestEnv() ? "front_end_all/h2/staticPage/tvPrivacy/" : "") + "TVUserPrivacyAgreement.html";

    public final static String IGNORE_UID = "IGNORE_UID";

    private static volatile OkHttpClient.Builder mClientBuilder;
    private static volatile Retrofit mRetrofit;

    /**
     * Interceptors run in the order added: header, then sign, then log. Connect, read and write
     * timeouts are each 10 seconds, and connection failures are retried.
     */
    public static OkHttpClient.Builder clientBuilder() {

        OkHttpClient.Builder builder = mClientBuilder;
        if (builder == null) {
            synchronized (RendalorClient.class) {
                builder = mClientBuilder;
                if (builder == null) {
                    mClientBuilder = builder = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor())
                            .addInterceptor(new SignInterceptor())
                            .addInterceptor(new LogInterceptor())
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);
                }
            }
        }
        return builder;
    }

    /**
     * Clears both cached objects so the next call rebuilds them from the current appUrl(); objects
     * already handed out keep their old settings.
     */
    public static synchronized void reset() {

        mClientBuilder = null;
        mRetrofit = null;
    }

    public static Retrofit retrofit() {

        // Reading the volatile field into a local costs one volatile read on the common path, and
        // the second check inside the lock stops two threads from building separate instances.
        Retrofit retrofit = mRetrofit;
        if (retrofit == null) {
            synchronized (RendalorClient.class) {
                retrofit = mRetrofit;
                if (retrofit == null) {
                    mRetrofit = retrofit = new Retrofit.Builder()
                            .baseUrl(appUrl())
                            .addConverterFactory(RendalorConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(clientBuilder().build()).build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Derives a new Retrofit from the shared one with only the base URL replaced, reusing its
     * converter, call adapter and client; each call builds a new, uncached instance.
     */
    public static Retrofit retrofit(String baseUrl) {

        if (mRetrofit == null) {
            retrofit();
        }
        return retrofit().newBuilder().baseUrl(baseUrl).build();
    }

    public static String appGoUrl() {
        return RendaLorApplication.sApp.appGoUrl();
    }

    public static String appUrl() {
        return RendaLorApplication.sApp.appUrl();
    }

    public static boolean isCourseEnv() {
        return RendaLorApplication.sApp.isCourseEnv();
    }

    public static boolean isTestEnv() {
        // Decided by the prefix of appUrl(), so the result follows whatever the application
        // returns at call time.
        return appUrl().startsWith("https://o2oqa");
    }

    public static String webFlagUrl() {
        return RendaLorApplication.sApp.webFlagUrl();
    }
}
