/*
 * Shows a login QR code in one of two modes: with the wechat flag set, a remote image loaded
 * through the image loader with rounded corners, otherwise a code generated locally from the URL.
 * The URL and flag come from the arguments in onCreate, the binding is made in onCreateView, and
 * onActivityCreated builds the animators before the first showQrCode call, because the state
 * helpers use them. Three UI states switch between a spinning loading icon, a looping scan line
 * and a failure panel. The failure button asks the host activity, which must implement
 * LoginInteractionListener, to refresh the code.
 */
package com.rendalor.tv.ui.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.databinding.FragmentQrCodeBinding;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.ui.widget.AttributeImageView;

import com.bumptech.glide.load.Transformation;

import imageloader.ImageLoader;
import imageloader.ImageOptions;
import imageloader.ImageRequest;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import glideloader.BorderTransformation;
import glideloader.GlideRequestListener;

public class QrCodeFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Null until onCreateView; while it is null, showQrCode only stores its arguments and returns.
     */
    private FragmentQrCodeBinding mBinding;
    /**
     * Filled from the arguments in onCreate and replaced on each showQrCode call; onRefreshClicked
     * passes mWechat back to the listener.
     */
    private String mUrl;
    private boolean mWechat;

    private AnimatorSet mScanAnimator;
    private ObjectAnimator mLoadingAnimator;

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * LoginInteractionListener fails there with a ClassCastException.
     */
    private LoginInteractionListener mInteractionListener;

    /**
     * Must run before any setLoading or setScanning call, since both use the animators without a
     * null check. The AnimatorSet's 3500 ms duration is applied to its child, so each pass of the
     * scan line from its current offset down to dp_700 takes 3.5 s and then jumps back to the
     * start.
     */
    private void initAnimation() {
        // 扫描线动画
        View scan = mBinding.ivScanLine;
        float startY = scan.getTranslationY();
        float endY = getResources().getDimension(R.dimen.dp_700);
        ValueAnimator anim = ObjectAnimator.ofFloat(scan, "translationY", startY, endY);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        mScanAnimator = new AnimatorSet();
        mScanAnimator.playTogether(anim);
        mScanAnimator.setDuration(3500);
        // 转圈动画
        mLoadingAnimator = ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f);
        mLoadingAnimator.setDuration(2000);
        // With linear timing the 0 to 360 degree turn restarts at the same speed, so the spin
        // shows no pause between repeats.
        mLoadingAnimator.setInterpolator(new LinearInterpolator());
        mLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mLoadingAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * The values go into the arguments bundle so they survive fragment recreation and are read
     * back in onCreate.
     */
    public static QrCodeFragment newInstance(String url, boolean wechat) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("wechat", wechat);
        fragment.setArguments(args);
        return fragment;
    }

    private void setLoading(boolean loading) {
        if (loading) {
            // Repeated loading requests are no-ops while the spinner runs, so it does not jump
            // back to 0 degrees.
            if (mLoadingAnimator.isStarted()) return;
            mBinding.ivLoading.setVisibility(View.VISIBLE);
            mLoadingAnimator.start();
        } else {
            mBinding.ivLoading.setVisibility(View.GONE);
            mLoadingAnimator.cancel();
        }
    }

    /**
     * As with setLoading, the isStarted guard keeps a second start request from resetting the scan
     * line mid-sweep.
     */
    private void setScanning(boolean scanning) {
        if (scanning) {
            if (mScanAnimator.isStarted()) return;
            mScanAnimator.start();
            mBinding.ivScanLine.setVisibility(View.VISIBLE);
        } else {
            mScanAnimator.cancel();
            mBinding.ivScanLine.setVisibility(View.GONE);
        }
    }

    private void showFailUi() {
        mBinding.llFail.setVisibility(View.VISIBLE);
        setLoading(false);
        setScanning(false);
        // The tip text is cleared, but the logo image is left as it was.
        mBinding.tvLoginTips.setText("");
    }

    private void showLoadingUi() {
        mBinding.llFail.setVisibility(View.GONE);
        setLoading(true);
        setScanning(false);
    }

    private void showSuccessUi() {
        mBinding.llFail.setVisibility(View.GONE);
        setLoading(false);
        setScanning(true);
    }

    public boolean isWechat() {
        return mWechat;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAnimation();
        // The failure icon grows when it takes focus and shrinks when it loses it, through
        // onFocusChange.
        mBinding.ivFail.setOnFocusChangeListener(this);
        mBinding.ivFail.setOnClickListener(view -> onRefreshClicked(view));
        showQrCode(mUrl, mWechat);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInteractionListener = (LoginInteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mUrl stays null and the first showQrCode shows the failure UI.
        if (bundle == null) return;
        mUrl = bundle.getString("url");
        mWechat = bundle.getBoolean("wechat");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);
        mBinding = FragmentQrCodeBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mScanAnimator != null) mScanAnimator.cancel();
        if (mLoadingAnimator != null) mLoadingAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    /**
     * Can be called before the view exists; the values are kept and shown when onActivityCreated
     * calls this again. A null or empty URL leads to the failure UI in both modes.
     */
    public void showQrCode(String url, boolean wechat) {
        mUrl = url;
        mWechat = wechat;
        if (mBinding == null) return;
        if (wechat) {
            if (TextUtils.isEmpty(mUrl)) {
                showFailUi();
                return;
            }
            // The loading state stays until the callback reports that the image is ready or that
            // it failed.
            showLoadingUi();
            ImageRequest glideLoader = ImageLoader.with(this);
            glideLoader.load(mUrl);
            // The dimension is rounded to whole pixels, for example 17.6 px becomes a radius of
            // 18.
            int radius = Math.round(getContext().getResources().getDimension(R.dimen.dp_12));
            glideLoader.options.radius = radius;
            AttributeImageView ivQrCode = mBinding.ivQrCode;
            ImageLoader.Callback callback = new ImageLoader.Callback() {
                @Override
                public void onResourceReady() {
                    showSuccessUi();
                    mBinding.ivQrLogo.setImageResource(R.drawable.ic_wechat_logo);
                    mBinding.tvLoginTips.setText(getResources().getString(R.string.wechat_login_tips));
                }

                @Override
                public void onLoadFailed() {
                    showFailUi();
                }
            };
            // The load is issued only when the loader has a request builder and the image view is
            // bound.
            if (glideLoader.requestBuilder != null && ivQrCode != null) {
                ImageOptions options = glideLoader.options;
                int placeholder = options.placeholder;
                int cornerRadius = options.radius;
                boolean circle = options.circle;
                float borderWidth = options.borderWidth;
                int borderColor = options.borderColor;
                // 按视图、圆形/圆角、描边的顺序组合变换
                ArrayList<Transformation<Bitmap>> transformationList = new ArrayList<>();
                Transformation<Bitmap> viewTransformation = ImageRequest.getScaleTypeTransformation(ivQrCode);
                if (viewTransformation != null) {
                    transformationList.add(viewTransformation);
                }
                // A circle crop takes precedence over the corner radius, which is applied only
                // when it is above zero. For example, circle false, radius 18 and border width 0
                // give the list [scale-type transform if any, RoundedCorners(18)].
                if (circle) {
                    transformationList.add(new CircleCrop());
                } else if (cornerRadius > 0) {
                    transformationList.add(new RoundedCorners(cornerRadius));
                }
                // A border is added only when both width and color are nonzero.
                if (borderWidth != 0.0F && borderColor != 0) {
                    transformationList.add(new BorderTransformation(borderWidth, borderColor));
                }
                // The list is copied into a typed array because transform takes a varargs array of
                // transformations.
                Transformation<Bitmap>[] transformations = new Transformation[transformationList.size()];
                transformationList.toArray(transformations);
                // dontAnimate shows the bitmap without a fade, and the listener routes the result
                // to the callback above.
                glideLoader.requestBuilder.transform(transformations).placeholder(placeholder).dontAnimate()
                        .listener(new GlideRequestListener(callback)).into(ivQrCode);
            }
            // The remote image fills the view, while the locally drawn code gets dp_14 padding on
            // each side.
            mBinding.ivQrCode.setPadding(0, 0, 0, 0);
        } else {
            if (TextUtils.isEmpty(mUrl)) {
                showFailUi();
                return;
            }
            showSuccessUi();
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_14);
            mBinding.ivQrCode.setPadding(padding, padding, padding, padding);
            // The code is drawn as a dp_310 by dp_310 bitmap.
            Bitmap qrCode = CommonUtil.createQRImage(mUrl, getResources().getDimensionPixelOffset(R.dimen.dp_310), getResources().getDimensionPixelOffset(R.dimen.dp_310));
            mBinding.ivQrCode.setImageBitmap(qrCode);
            mBinding.ivQrLogo.setImageResource(R.drawable.ic_app_logo);
            mBinding.tvLoginTips.setText(getResources().getString(R.string.app_login_tips));
        }
    }

    /**
     * Static entry point that triggers the same refresh as the failure button.
     */
    public static void onRefreshClick(QrCodeFragment fragment, View view) {
        fragment.onRefreshClicked(view);
    }

    /**
     * The refresh request carries the current mode flag, so the host refreshes the same kind of
     * code.
     */
    private void onRefreshClicked(View view) {
        mInteractionListener.refreshQrCode(mWechat);
    }
}
