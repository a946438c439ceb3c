/*
 * Contract a view offers its presenter: Rx lifecycle binding, a context, and the loading-dialog
 * and toast helpers.
 */
package com.rendalor.tv.basic;

import android.content.Context;

import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.ui.dialog.LoadDialog;

public interface BaseView {

    <E> LifecycleTransformer<E> bindUntilEvent();

    Context getContext();

    void setLoadingIndicator(boolean active);

    LoadDialog showLoadingDialog(int resid);

    LoadDialog showLoadingDialog(String title);

    void showToast(String msg);
}
