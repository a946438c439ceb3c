package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend, area "user" (data: users.json): the start's client config, guest ids, the
 * anonymous (guest) login, the user record and its properties, and the statistics reports.
 */
final class UserHandlers {

    private static final int ACCOUNT_TYPE_ANONYMOUS = 14;

    private UserHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("users");
        // guest account by the device's anonymous id
        Map<String, Backend.Account> guests = new ConcurrentHashMap<>();

        b.route("base/Clientconfig/getTvObConfig", call -> data.get("ob_config"));

        b.route("user/getGuestId", call -> {
            Backend.Account guest = guest(b, data, guests, call.requireParam("anonymous_id"));
            JsonObject result = new JsonObject();
            result.addProperty("userId", guest.uid);
            return result;
        });

        b.route("user/login", call -> {
            if (call.intParam("accountType", -1) != ACCOUNT_TYPE_ANONYMOUS) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "不支持的登录方式");
            }
            String anonymousId = call.requireParam("anonymous_id");
            JsonObject aes = data.getAsJsonObject("anonymous_login");
            // the encrypted fields must hold the plain ones
            if (!anonymousId.equals(decrypt(call.param("username"), aes))
                    || !call.param("anonymous_id_hardware", "").equals(decrypt(call.param("username_hardware"), aes))) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            }
            return b.login(guest(b, data, guests, anonymousId));
        });

        b.route("user/getmeinfo", call -> call.requireAccount().user);

        b.route("User/User/getUserProperties", call -> {
            Backend.Account account = call.requireAccount();
            JsonObject result = new JsonObject();
            for (String name : call.param("properties", "").split(",")) {
                if (name.isEmpty()) continue;
                JsonElement value = account.properties.get(name);
                result.add(name, value != null ? value : new JsonArray());
            }
            return result;
        });

        b.route("statistic/reptocl", call -> {
            Map<String, String> report = new LinkedHashMap<>(call.query);
            report.remove("time");
            report.remove("sign");
            b.reports.add(report);
            return "";
        });
    }

    /** The guest account of a device, made on its first request. */
    private static Backend.Account guest(Backend b, JsonObject data, Map<String, Backend.Account> guests, String anonymousId) {
        return guests.computeIfAbsent(anonymousId, id -> {
            Backend.Account account = b.newAccount(data.getAsJsonObject("guest"));
            account.user.addProperty("accountType", ACCOUNT_TYPE_ANONYMOUS);
            account.user.addProperty("createTime", System.currentTimeMillis() / 1000);
            JsonObject properties = data.getAsJsonObject("guest_properties");
            for (String name : properties.keySet()) account.properties.add(name, properties.get(name).deepCopy());
            return account;
        });
    }

    /** AES/CBC/PKCS5 with the UTF-8 key and IV cut or zero-padded to 16 bytes, Base64 text; null if unreadable. */
    static String decrypt(String text, JsonObject aes) {
        if (text == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(block(aes.get("key").getAsString()), "AES"),
                    new IvParameterSpec(block(aes.get("iv").getAsString())));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] block(String value) {
        return Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), 16);
    }
}
