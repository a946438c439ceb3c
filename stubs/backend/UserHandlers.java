package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend, area "user" (data: users.json): the start's client config, guest ids, the
 * anonymous (guest) login, the user record and its properties, and the statistics reports.
 * The sign-in side is a plain stand-in: phone accounts with their passwords and properties (phone_accounts), the
 * image verification codes that a phone login needs, the WeChat and app login QR codes and the
 * task config of a logged-in user. A QR code counts as scanned once a phone confirms it: the phone
 * calls {@value #CONFIRM_PATH} with qr_string and the mobile of its account; each issued code
 * prints that call as a curl command on standard error.
 */
final class UserHandlers {

    private static final int ACCOUNT_TYPE_PHONE = 1;
    private static final int ACCOUNT_TYPE_ANONYMOUS = 14;
    private static final int QR_TYPE_APP = 1;
    private static final int QR_TYPE_WECHAT = 2;
    /** the code the login screen shows in a dialog (wrong account or password) */
    private static final int ERROR_ACCOUNT = 50036;
    private static final int ERROR_VERCODE = 50037;
    private static final int ERROR_QR_EXPIRED = 50038;
    private static final String CONFIRM_PATH = "user/Qrcode/confirmByPhone";

    /** An issued login QR code: the device it was shown on, its end, the account that confirmed it. */
    private static final class QrLogin {
        final int type;
        final String anonymousId;
        final long expires;
        volatile Backend.Account confirmed;

        QrLogin(int type, String anonymousId, long expires) {
            this.type = type;
            this.anonymousId = anonymousId;
            this.expires = expires;
        }
    }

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

        JsonObject signIn = data.getAsJsonObject("sign_in");
        // phone accounts by mobile, made on first use; login QR codes by qr_string
        Map<String, Backend.Account> phones = new ConcurrentHashMap<>();
        Map<String, QrLogin> qrCodes = new ConcurrentHashMap<>();
        SecureRandom random = new SecureRandom();

        b.route("user/user/getVerificationCode", call -> {
            // the code is kept in the account's state (image_vercode, image_vercode_expires)
            Backend.Account account = phoneAccount(b, data, phones, call.requireParam("username"));
            String code = String.format("%04d", random.nextInt(10000));
            if (account != null) {
                account.state.addProperty("image_vercode", code);
                account.state.addProperty("image_vercode_expires", System.currentTimeMillis() + signIn.get("vercode_seconds").getAsLong() * 1000);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", 1);
            result.addProperty("code", code);
            return result;
        });

        b.route("user/Qrcode/getUserQrCode", call -> issueQrCode(b, data, qrCodes, call, QR_TYPE_APP));
        b.route("user/Wqrcode/getUserQrCode", call -> issueQrCode(b, data, qrCodes, call, QR_TYPE_WECHAT));
        b.route("user/Qrcode/checkUserQrCodeByTv", call -> checkQrCode(b, qrCodes, call, QR_TYPE_APP));
        b.route("user/Wqrcode/checkUserQrCode", call -> checkQrCode(b, qrCodes, call, QR_TYPE_WECHAT));

        // the phone that scanned a code confirms the login for its account
        b.route(CONFIRM_PATH, call -> {
            QrLogin qr = liveQrCode(qrCodes, call.requireParam("qr_string"));
            Backend.Account account = phoneAccount(b, data, phones, call.requireParam("mobile"));
            if (account == null) throw new Backend.ApiError(ERROR_ACCOUNT, "账号不存在");
            qr.confirmed = account;
            return "已确认登录";
        });

        b.route("user/user/taskconf", call -> {
            call.requireAccount();
            return data.get("task_config").deepCopy();
        });

        b.route("user/login", call -> {
            if (call.intParam("accountType", -1) == ACCOUNT_TYPE_PHONE) {
                String mobile = call.requireParam("username");
                Backend.Account account = phoneAccount(b, data, phones, mobile);
                if (account == null) throw new Backend.ApiError(ERROR_ACCOUNT, "手机号或密码错误");
                JsonElement code = account.state.get("image_vercode");
                String typed = call.param("image_vercode", "");
                if (code == null || typed.isEmpty()) throw new Backend.ApiError(ERROR_VERCODE, "请输入验证码");
                if (account.state.get("image_vercode_expires").getAsLong() < System.currentTimeMillis()) {
                    throw new Backend.ApiError(ERROR_VERCODE, "验证码已过期");
                }
                if (!code.getAsString().equals(typed)) throw new Backend.ApiError(ERROR_VERCODE, "验证码错误");
                if (!call.param("password", "").equals(phoneEntry(data, mobile).get("password").getAsString())) {
                    throw new Backend.ApiError(ERROR_ACCOUNT, "手机号或密码错误");
                }
                account.state.remove("image_vercode");
                return b.login(account);
            }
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
            addProperties(account, data.getAsJsonObject("guest_properties"));
            return account;
        });
    }

    /** The account of a mobile listed in phone_accounts (made on first use), or null. */
    private static Backend.Account phoneAccount(Backend b, JsonObject data, Map<String, Backend.Account> phones, String mobile) {
        JsonObject entry = phoneEntry(data, mobile);
        if (entry == null) return null;
        return phones.computeIfAbsent(mobile, m -> {
            Backend.Account account = b.newAccount(entry.getAsJsonObject("user"));
            account.user.addProperty("mobile", m);
            account.user.addProperty("accountType", ACCOUNT_TYPE_PHONE);
            account.user.addProperty("createTime", System.currentTimeMillis() / 1000);
            addProperties(account, data.getAsJsonObject("guest_properties"));
            // the account's own properties (phone_accounts[].properties) in place of the defaults
            if (entry.has("properties")) addProperties(account, entry.getAsJsonObject("properties"));
            return account;
        });
    }

    private static void addProperties(Backend.Account account, JsonObject properties) {
        for (String name : properties.keySet()) account.properties.add(name, properties.get(name).deepCopy());
    }

    private static JsonObject phoneEntry(JsonObject data, String mobile) {
        for (JsonElement entry : data.getAsJsonArray("phone_accounts")) {
            if (entry.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return entry.getAsJsonObject();
        }
        return null;
    }

    /** A new code of a type for the asking device; the device's earlier codes of that type expire. */
    private static JsonObject issueQrCode(Backend b, JsonObject data, Map<String, QrLogin> qrCodes, Backend.Call call, int type)
            throws Backend.ApiError {
        String anonymousId = call.requireParam("anonymous_id");
        qrCodes.values().removeIf(qr -> qr.type == type && qr.anonymousId.equals(anonymousId));
        String qrString = UUID.randomUUID().toString().replace("-", "");
        JsonObject signIn = data.getAsJsonObject("sign_in");
        qrCodes.put(qrString, new QrLogin(type, anonymousId, System.currentTimeMillis() + signIn.get("qr_seconds").getAsLong() * 1000));
        JsonObject result = new JsonObject();
        result.addProperty("qr_url", type == QR_TYPE_WECHAT ? signIn.get("wechat_qr_image").getAsString() : "");
        result.addProperty("is_online", true);
        result.addProperty("qr_type", type);
        result.addProperty("qr_string", qrString);
        String mobile = data.getAsJsonArray("phone_accounts").get(0).getAsJsonObject().get("mobile").getAsString();
        String query = "mobile=" + mobile + "&qr_string=" + qrString + "&time=1";
        System.err.println("backend: " + (type == QR_TYPE_WECHAT ? "WeChat" : "app") + " login QR code issued; scan it as a phone would: curl '"
                + b.url() + "/" + CONFIRM_PATH + "?" + query + "&sign=" + Backend.md5(query) + "'");
        return result;
    }

    /** The user once a phone confirmed the code (with a fresh token), before that an empty record. */
    private static JsonObject checkQrCode(Backend b, Map<String, QrLogin> qrCodes, Backend.Call call, int type) throws Backend.ApiError {
        String qrString = call.requireParam("qr_string");
        QrLogin qr = liveQrCode(qrCodes, qrString);
        if (qr.type != type || !qr.anonymousId.equals(call.param("anonymous_id"))) {
            throw new Backend.ApiError(ERROR_QR_EXPIRED, "二维码已失效，请刷新二维码");
        }
        if (qr.confirmed == null) return new JsonObject();
        qrCodes.remove(qrString);
        return b.login(qr.confirmed);
    }

    private static QrLogin liveQrCode(Map<String, QrLogin> qrCodes, String qrString) throws Backend.ApiError {
        QrLogin qr = qrCodes.get(qrString);
        if (qr == null || qr.expires < System.currentTimeMillis()) {
            throw new Backend.ApiError(ERROR_QR_EXPIRED, "二维码已失效，请刷新二维码");
        }
        return qr;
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
