package com.rendalor.tv.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.rendalor.tv.RendaLorApplication;

/**
 * Short toasts on the application context, for callers that have no screen at hand (the older pay
 * providers). A resource text goes through CommonUtil.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        CommonUtil.showToast(resId);
    }

    /**
     * An empty text shows nothing.
     */
    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(RendaLorApplication.sApp, text, Toast.LENGTH_SHORT).show();
    }
}
