/*
 * Puts the image_view ImageView from a root view into ImageDialog's mImageView field and, on
 * unbind, nulls that field and the target.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class ImageDialog_ViewBinding implements Unbinder {
    public ImageDialog target;

    @UiThread
    public ImageDialog_ViewBinding(ImageDialog target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDialog target = this.target;
        // unbind works only once: after target is null, calling it again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
