package com.rendalor.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rendalor.tv.model.ClientConfig;
import com.rendalor.tv.model.MemberStyle;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.persistence.api.UserApi;

import java.util.Map;

/**
 * The build's channel and the server settings the screens share: the member-center style, the
 * calorie table and the statistics report.
 *
 * The channel comes from the application's meta-data CHANNEL (default 300009, the general
 * channel). The stores whose number is not in the code go by name: bftv, leshi, obrilor.
 */
public class Config {

    private static final String CHANNEL_DEFAULT = "300009";
    private static final String CHANNEL_XIAOMI = "300001";
    private static final String CHANNEL_HISENSE = "300004";
    private static final String CHANNEL_BFTV = "bftv";
    private static final String CHANNEL_LESHI = "leshi";
    private static final String CHANNEL_OBRILOR = "obrilor";
    /**
     * The channel under which the Dangbei pay screen books this app's orders.
     */
    private static final String DALSARIA_PAY_CHANNEL = "300054";
    private static final String KEY_CALORIE_CONFIG = "key_calorie_config";

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            return bundle == null || bundle.get(name) == null ? null : String.valueOf(bundle.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getChannelId() {
        String channel = metaData(RendaLorApplication.sApp, "CHANNEL");
        return TextUtils.isEmpty(channel) ? CHANNEL_DEFAULT : channel;
    }

    public static boolean isXiaoMiChannel() {
        return CHANNEL_XIAOMI.equals(getChannelId());
    }

    public static boolean isHisenseChannel() {
        return CHANNEL_HISENSE.equals(getChannelId());
    }

    public static boolean isBftvChannel() {
        return CHANNEL_BFTV.equals(getChannelId());
    }

    public static boolean isLeShiChannel() {
        return CHANNEL_LESHI.equals(getChannelId());
    }

    public static boolean isObrilorChannel() {
        return CHANNEL_OBRILOR.equals(getChannelId());
    }

    public static String getDalsaRiaChannel() {
        return DALSARIA_PAY_CHANNEL;
    }

    /**
     * The audio-visual licence number shown beside the Xiaomi licence badge (meta-data
     * AUDIO_VISUAL_NUMBER); empty on other channels.
     */
    public static String audioVisualNumber(Context context) {
        if (!isXiaoMiChannel()) {
            return "";
        }
        String number = metaData(context, "AUDIO_VISUAL_NUMBER");
        return number == null ? "" : number;
    }

    /**
     * Fetches the member-center style that JoinMemberActivity reads from KVDataStore.
     */
    public static void getTvAbt() {
        RendalorClient.retrofit().create(UserApi.class).getTvAbt()
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<MemberStyle>() {
                    @Override
                    public void onNext(MemberStyle memberStyle) {
                        super.onNext(memberStyle);
                        KVDataStore.getInstance().put(MemberStyle.class.getName(), memberStyle);
                    }
                });
    }

    public static void statisticReptocl(Map<String, String> map) {
        RendalorClient.retrofit().create(UserApi.class).statisticReptocl(map)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<>());
    }

    /**
     * Fetches the calorie table: calories per minute of practice, by session id.
     */
    public static void calorieConfig() {
        RendalorClient.retrofit().create(PracticeApi.class).calorieConfig()
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<Map<String, Double>>() {
                    @Override
                    public void onNext(Map<String, Double> config) {
                        super.onNext(config);
                        KVDataStore.getInstance().put(KEY_CALORIE_CONFIG, config);
                    }
                });
    }

    /**
     * Fetches the client config (CDN check page, TV video address) that ClientConfig.getConfig()
     * reads back.
     */
    public static void clientConfig() {
        RendalorClient.retrofit().create(UserApi.class).indexOnStart()
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<ClientConfig>() {
                    @Override
                    public void onNext(ClientConfig config) {
                        super.onNext(config);
                        KVDataStore.getInstance().put(ClientConfig.class.getName(), config);
                    }
                });
    }

    /**
     * Calories burnt in a session over duration milliseconds, rounded; 0 for a session missing from
     * the table, or before the table has been fetched.
     */
    public static int getCalorieForSession(String sessionId, long duration) {
        Map<String, Double> config = KVDataStore.getInstance().get(KEY_CALORIE_CONFIG,
                new TypeToken<Map<String, Double>>() {
                }.getType());
        Double perMinute = config == null ? null : config.get(sessionId);
        if (perMinute == null) {
            return 0;
        }
        return (int) Math.round(perMinute * duration / 60000d);
    }
}
