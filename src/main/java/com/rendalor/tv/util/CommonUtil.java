package com.rendalor.tv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.model.ClientTime;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.ui.dialog.ClientTimeDialog;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtil {

    /**
     * SHA-1 of the certificate this app is signed with in its official release.
     */
    private static final String OFFICIAL_SIGNATURE = "YOUR_APP_SIGNATURE";

    /**
     * 0 for text that is not a whole number, including null.
     */
    public static int stringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whole minutes, rounded down.
     */
    public static int timeMillisToMinutes(long millis) {
        return (int) (millis / 60000);
    }

    /**
     * "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String generateTime(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * True when value is a list whose every element is a clazz.
     */
    public static boolean instanceofList(Object value, Class<?> clazz) {
        if (!(value instanceof List)) {
            return false;
        }
        for (Object item : (List<?>) value) {
            if (!clazz.isInstance(item)) {
                return false;
            }
        }
        return true;
    }

    public static void showToast(int resId) {
        Toast.makeText(RendaLorApplication.sApp, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A black-on-white QR code of content, or null when it cannot be drawn (such as a size of 0).
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server whether this device's clock is right, and if not tells the user to set it;
     * the answer is dropped once transformer ends.
     */
    public static void checkClientTime(LifecycleTransformer<ClientTime> transformer, Context context) {
        RendalorClient.retrofit().create(UserApi.class)
                .checkClientTime(System.currentTimeMillis() / 1000)
                .compose(RxScheduler.applyGlobalSchedulers(transformer))
                .subscribe(new HttpSubscriber<ClientTime>() {
                    @Override
                    public void onNext(ClientTime clientTime) {
                        super.onNext(clientTime);
                        if (!clientTime.checkResult) {
                            new ClientTimeDialog(context).show();
                        }
                    }
                });
    }

    /**
     * The MAC address of the wired, else the wireless network interface; empty when neither
     * has one.
     */
    public static String getMac() {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if (!name.equals(networkInterface.getName()) || address == null || address.length == 0) {
                        continue;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : address) {
                        if (builder.length() > 0) {
                            builder.append(':');
                        }
                        builder.append(String.format("%02x", b & 0xff));
                    }
                    return builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * This device's Android id; empty when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getHardwareId() {
        String id = Settings.Secure.getString(RendaLorApplication.sApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * SHA-1 of the certificate the installed app is signed with, as upper-case hex; empty when it
     * cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getDigestSignature(Context context) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True for any signature other than the official release's.
     */
    public static boolean isIllegalSignature(String signature) {
        return !OFFICIAL_SIGNATURE.equals(signature);
    }
}
