/*
 * A final ViewBinding with no fields; its only member is the getRoot accessor the interface
 * requires.
 */
package com.rendalor.cn.player.exo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExoPlayerUiViewBinding implements ViewBinding
{
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
