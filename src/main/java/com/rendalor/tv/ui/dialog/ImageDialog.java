/*
 * Shows a single banner image in a dialog, loading it with rounded corners and a placeholder, and
 * reports an exposure event once it is built. Remote-control keys drive it. Down closes it. Enter
 * or center reports a click and hands the banner's routing to UiUtils.router, and the dialog
 * closes only when that call returns false. The Context passed in is kept because the click path
 * casts it to FragmentActivity.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.sensors.OperationAnalytics;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.util.UiUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class ImageDialog extends Dialog {
    private BannerForm.Banner mBanner;
    private ImageView mImageView;
    private Context mContext;

    public ImageDialog(@NonNull Context context, BannerForm.Banner banner) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_image);
        // Views are bound from the decor view right after setContentView, so mImageView exists
        // before the image request below targets it.
        bindView(getWindow().getDecorView());
        mContext = context;
        mBanner = banner;
        // The options are set before into(), which starts the load.
        ImageRequest request = ImageLoader.with(getContext());
        int radius = getContext().getResources().getDimensionPixelOffset(R.dimen.view_radius);
        request.options.radius = radius;
        request.load(banner.image);
        request.options.placeholder = R.drawable.shape_default;
        request.into(mImageView);
        //曝光上报
        OperationAnalytics.viewOperationTips(PageID.ALL_PRACTICE, banner.id);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dismiss();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mBanner != null) {
                    //点击上报
                    OperationAnalytics.clickOperationTips(PageID.ALL_PRACTICE, mBanner.id);
                    // The cast needs the dialog to be created with a FragmentActivity context, or
                    // a ClassCastException is thrown here. A true return from router leaves the
                    // dialog open.
                    if (!UiUtils.router((FragmentActivity) mContext, mBanner.getRouting(Source.ALL_PRACTICE_DIALOG, String.valueOf(mBanner.id)))) {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindView(View root) {
        mImageView = root.findViewById(R.id.imageView);
    }
}
