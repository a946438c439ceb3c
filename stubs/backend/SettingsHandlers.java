package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend, area "settings" (data: settings.json, update.json): the client settings that
 * the settings screen reads (the CDN check page), and the update server that the update SDK's
 * stand-in (com.dalsaria.update.Update) asks: it answers from update.json whether the newest
 * version listed for the package is newer than the version code sent.
 */
final class SettingsHandlers {

    private SettingsHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("settings");

        b.route("base/clientconfig/indexOnStart", call -> data.get("client_config"));

        b.route("update/check", call -> {
            JsonElement app = b.data("update").getAsJsonObject("apps").get(call.requireParam("packagename"));
            if (app == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "应用不存在");
            int code;
            try {
                code = Integer.parseInt(call.requireParam("code"));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "版本号错误");
            }
            JsonObject result = app.getAsJsonObject().deepCopy();
            result.addProperty("update", result.get("code").getAsInt() > code);
            return result;
        });
    }
}
