package com.rendalor.tv.util;

import android.graphics.Bitmap;

/**
 * QR codes of the older pay screen, drawn by CommonUtil.
 */
public final class PackageChecker {

    private PackageChecker() {
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        return CommonUtil.createQRImage(content, width, height);
    }
}
