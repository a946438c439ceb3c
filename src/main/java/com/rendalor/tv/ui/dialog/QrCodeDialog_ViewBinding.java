/*
 * Stores the iv_qrcode ImageView found under a root view in QrCodeDialog's mIvQrcode field, and
 * unbind nulls that field and the target.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class QrCodeDialog_ViewBinding implements Unbinder {
    public QrCodeDialog target;

    @UiThread
    public QrCodeDialog_ViewBinding(QrCodeDialog target, View source) {
        this.target = target;

        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeDialog target = this.target;
        // Once unbind has run, target is null and any further call throws instead of touching the
        // dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvQrcode = null;
    }
}
