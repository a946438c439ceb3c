package com.rendalor.tv.util;

import android.graphics.Bitmap;

/**
 * QR codes of the older login screen, drawn by CommonUtil.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        return CommonUtil.createQRImage(content, width, height);
    }
}
