/*
 * A final ViewBinding holding no view references, implementing only the interface's required
 * getRoot method.
 */
package com.rendalor.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutExoPlayerBinding implements ViewBinding
{
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
