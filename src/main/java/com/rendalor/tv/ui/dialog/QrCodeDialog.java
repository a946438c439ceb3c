/*
 * Renders the given URL as a square QR bitmap and shows it in a dialog.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.util.CommonUtil;

public class QrCodeDialog extends Dialog {
    ImageView mIvQrcode;

    public QrCodeDialog(@NonNull Context context, String url) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_qr_code);
        bindView(getWindow().getDecorView());
        // The side length comes from a dimension resource in whole pixels and is used for both
        // width and height. The bitmap is produced during construction, before the dialog is
        // shown.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_300);
        Bitmap bitmap = CommonUtil.createQRImage(url, width, width);
        mIvQrcode.setImageBitmap(bitmap);
    }

    private void bindView(View root) {
        mIvQrcode = root.findViewById(R.id.iv_qrcode);
    }
}
