/*
 * Sends two kinds of statistics: reportError logs and posts details of a failed request, and
 * reportUpdate logs and posts the app, device and UpdateInfo fields for an update event. Both
 * gather values through PackageUtils, the Update singleton and DeviceUtils, put them into a
 * HashMap and pass it to HttpUtils.post. The log text and the posted map are built separately, so
 * several lookups run twice per report.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.os.Build;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.http.HttpUtils;

import java.util.HashMap;

import text.KeyPrefixFactory;

public class StatisticsReporter {

    public static void reportError(Context context, String url, int code, String response) {
        // A null context returns silently, before any lookup would dereference it.
        if (null == context) {
            return;
        }
        StringBuilder sb = KeyPrefixFactory.create("错误统计 应用名:");
        sb.append(PackageUtils.getAppName(context));
        sb.append("\nurl:").append(url);
        sb.append("\nmsg:response.code():").append(code).append(", response:")
                .append(response).append("");
        sb.append(Update.pingHost);
        sb.append("\nvname:").append(PackageUtils.getVersionName(context));
        sb.append("\npackagename:").append(context.getPackageName());
        sb.append("\nchanel:").append(Update.getInstance().getChannel());

        DbLogger.logError(sb.toString());

        // The raw HashMap takes mixed value types; devid is gathered only for the posted map, not
        // for the log text.
        HashMap params = new HashMap<>();
        params.put("url", url);
        params.put("msg", "response.code():" + code + ", response:" + response);
        params.put("", Update.pingHost);
        params.put("vname", PackageUtils.getVersionName(context));
        params.put("packagename", context.getPackageName());
        params.put("chanel", Update.getInstance().getChannel());
        params.put("devid", DeviceUtils.getDeviceIdByHardware(context));
        HttpUtils.post("http://api.stats.example/api/down/down_analysis.php", params);
    }

    public static void reportUpdate(Context context, UpdateInfo ui, int operate, Boolean downLoadNum) {
        // Everything sits inside a catch-all, so a null ui, a failing lookup or a failing post
        // only prints a stack trace and never reaches the caller.
        try {
            DbLogger.logError(""
                    + PackageUtils.getAppName(context) + ""
                    + context.getPackageName() + ""
                    + PackageUtils.getVersionName(context)
                    + "\ncod:" + PackageUtils.getVersionCode(context, context.getPackageName())
                    + "\nchannel:" + Update.getInstance().getChannel()
                    + "\nupatetype:" + ui.getUpdateType()
                    + "\nisupdate:" + ui.getIsUpdate()
                    + "\nsynchro:" + ui.getSynchro() + ""
                    + ui.getUpdateType()
                    + "\n提示去示例市场更新:" + ui.getIsUpdate()
                    + "" + PackageUtils.getLocalIp()
                    + "\nmac:" + PackageUtils.getMacAddress(context)
                    + "");

            HashMap params = new HashMap<>();
            params.put("appname", PackageUtils.getAppName(context));
            params.put("packagename", context.getPackageName());
            params.put("version", PackageUtils.getVersionName(context));
            // appcode is an int, -1 when the lookup fails, and is boxed into the map.
            params.put("appcode", PackageUtils.getVersionCode(context, context.getPackageName()));
            params.put("channel", Update.getInstance().getChannel());
            params.put("upatetype", ui.getUpdateType());
            params.put("isupdate", ui.getIsUpdate());
            params.put("synchro", ui.getSynchro());
            params.put("", PackageUtils.getLocalIp());
            params.put("mac", PackageUtils.getMacAddress(context));
            params.put("sdk", "2.2.3");
            params.put("mmkey", HashUtils.hash(context.getPackageName() + ""));
            params.put("model", Update.getInstance().getMode());
            params.put("brand", DeviceUtils.getDeviceBrand());
            params.put("manufacturer", android.os.Build.MANUFACTURER);
            // operate is sent only when it is non-zero, so 0 means no operation code.
            if (operate != 0) {
                params.put("operate", operate);
            }
            // downLoadNum is a Boolean that gets unboxed here, so null throws
            // NullPointerException, which the outer catch swallows, and no report is posted.
            if (downLoadNum) {
                params.put("downnum", "success");
            }
            HttpUtils.post("", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
