// STAND-IN for the update SDK's entry point. The SDK's own update server can't be had (and the copy's answers are
// hidden, DesCipher), so startUpdate asks the update server's stand-in on this machine, at the address in the system
// property rendalor.host (default http://127.0.0.1:8080): GET update/check with the app key, package, version code
// and channel, signed as that server wants (backend.SettingsHandlers, answering from backend/data/update.json). The
// answer reaches UpdateCallback.whetherUpdate on the main thread; an unreachable server or a refusal counts as "no
// update". Nothing is downloaded, shown or installed.
package com.dalsaria.update;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.update.util.DbLogger;
import com.dalsaria.update.util.PackageUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Update {
    /** What the last reachability check of the update host said; "" before any. */
    public static String pingHost = "";
    private static Update sInstance;

    private final Context context;
    private final String appKey;
    private String channel;
    private UpdateCallback updateCallback;
    private InstallCallback installCallback;

    /**
     * The newest Update made is the one that getInstance returns.
     */
    public Update(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        sInstance = this;
    }

    public static Update getInstance() {
        return sInstance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /** The device model, as reported with the statistics. */
    public String getMode() {
        return Build.MODEL;
    }

    /**
     * Checks for an update of this app; the answer reaches the UpdateCallback set by then.
     */
    public void startUpdate(boolean auto) {
        new Thread(() -> {
            boolean update = false;
            try {
                JSONObject answer = new JSONObject(check());
                update = answer.optInt("error_code", -1) == 0 && answer.getJSONObject("result").optBoolean("update");
                DbLogger.logDebug("check " + context.getPackageName() + " (" + channel + "): " + answer);
            } catch (Exception e) {
                DbLogger.logError("check " + context.getPackageName() + " failed: " + e);
            }
            boolean answer = update;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (updateCallback != null) {
                    updateCallback.whetherUpdate(answer);
                }
            });
        }).start();
    }

    private String check() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("appkey", appKey);
        params.put("packagename", context.getPackageName());
        params.put("code", String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())));
        params.put("channel", String.valueOf(channel));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        String host = System.getProperty("rendalor.host", "http://127.0.0.1:8080");
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/update/check?" + query + "sign=" + sign).openConnection();
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        try (InputStream in = connection.getResponseCode() == HttpURLConnection.HTTP_OK
                ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public void setUpdateLisener(UpdateCallback callback) {
        this.updateCallback = callback;
    }

    public void setInstallLinsener(InstallCallback callback) {
        this.installCallback = callback;
    }

    public void installSucess() {
        if (installCallback != null) {
            installCallback.installSucess();
        }
    }

    public void installFail() {
        if (installCallback != null) {
            installCallback.installFail();
        }
    }

    public interface UpdateCallback {
        /** Whether an update is available. */
        void whetherUpdate(boolean update);

        void onUpdateDialogShow();

        void onUpdateDialogDismiss();
    }

    public interface InstallCallback {
        void installSucess();

        void installFail();
    }
}
