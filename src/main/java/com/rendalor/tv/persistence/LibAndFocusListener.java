/*
 * One object implementing two unrelated callbacks: MMKV native library loading goes through
 * ReLinker, and focus search for a FocusableRecyclerView is handed to
 * GiftActiveHolder.focusSearch.
 */
package com.rendalor.tv.persistence;

import android.content.Context;
import android.view.View;

import com.rendalor.tv.ui.practice.all.GiftActiveHolder;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

public final class LibAndFocusListener implements MMKV.LibLoader, FocusableRecyclerView.OnNextFocusViewListener {
    /**
     * Cast on every call, so it must be a Context when loadLibrary runs and a
     * FocusableRecyclerView when getNextFocusView runs, otherwise a ClassCastException is thrown.
     */
    public final Object host;

    public LibAndFocusListener(Object host) {
        this.host = host;
    }

    @Override // com.rendalor.tv.widget.FocusableRecyclerView.OnNextFocusViewListener
    public final View getNextFocusView(View view, int direction) {
        return GiftActiveHolder.focusSearch((FocusableRecyclerView) host, view, direction);
    }

    @Override // com.tencent.mmkv.MMKV.LibLoader
    public final void loadLibrary(String libName) {
        ReLinker.loadLibrary((Context) host, libName);
    }
}
