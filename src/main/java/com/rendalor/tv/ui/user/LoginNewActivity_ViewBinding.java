/*
 * Binds twenty-one view fields of a LoginNewActivity from a source View and releases them in
 * unbind(). Each constructor line passes a.a the source, an R.id value, a label naming the field,
 * and the class that field must hold, then stores the result straight into the activity. The
 * fields mix plain widgets with the custom Attribute* widgets, two EditTexts and two
 * ConstraintLayout Groups. unbind() nulls the same fields in the same order and can succeed only
 * once.
 */
package com.rendalor.tv.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeImageView;
import com.rendalor.ui.widget.AttributeLinearLayout;
import com.rendalor.ui.widget.AttributeTextView;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held from the constructor until unbind(); its null state also records that
   * unbinding has happened.
   */
  public LoginNewActivity target;

  /**
   * Marked to run on the main thread because it reads from views. Fields are written one line at a
   * time, so if a.a throws partway, the earlier fields stay set and the later ones stay
   * unassigned.
   */
  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    target.mClWechat = a.a(source, R.id.clWechat, "field 'mClWechat'", ConstraintLayout.class);
    target.mClAppQrCode = a.a(source, R.id.clAppQrCode, "field 'mClAppQrCode'", ConstraintLayout.class);
    target.mClPhoneNumber = a.a(source, R.id.clPhoneNumber, "field 'mClPhoneNumber'", ConstraintLayout.class);
    target.mLlPhoneNumber = a.a(source, R.id.llPhoneNumber, "field 'mLlPhoneNumber'", AttributeLinearLayout.class);
    target.mLlPassword = a.a(source, R.id.llPassword, "field 'mLlPassword'", AttributeLinearLayout.class);
    // The class argument here is AttributeTextView, so this field's declared type in
    // LoginNewActivity must accept that class; changing the layout's widget type means changing
    // both sides.
    target.mLlLogin = a.a(source, R.id.llLogin, "field 'mLlLogin'", AttributeTextView.class);
    target.mEdtPhone = a.a(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
    target.mEdtPassword = a.a(source, R.id.edtPassword, "field 'mEdtPassword'", EditText.class);
    // Group is a ConstraintLayout helper that sets visibility for every view it references, so
    // these two fields can show or hide whole sets of views in one call.
    target.mGpPhone = a.a(source, R.id.gpPhone, "field 'mGpPhone'", Group.class);
    target.mGpQr = a.a(source, R.id.gpQr, "field 'mGpQr'", Group.class);
    target.mIvQrCode = a.a(source, R.id.ivQrCode, "field 'mIvQrCode'", AttributeImageView.class);
    target.mIvQrCodeLogo = a.a(source, R.id.ivQrCodeLogo, "field 'mIvQrCodeLogo'", ImageView.class);
    target.mTvRecommend = a.a(source, R.id.tvRecommend, "field 'mTvRecommend'", TextView.class);
    target.mTvLoginTips = a.a(source, R.id.tvLoginTips, "field 'mTvLoginTips'", TextView.class);
    target.mIvScanLine = a.a(source, R.id.ivScanLine, "field 'mIvScanLine'", ImageView.class);
    target.mIvPassword = a.a(source, R.id.ivPassword, "field 'mIvPassword'", ImageView.class);
    target.mIvPhoneAccount = a.a(source, R.id.ivPhoneAccount, "field 'mIvPhoneAccount'", ImageView.class);
    target.mLlFail = a.a(source, R.id.llFail, "field 'mLlFail'", LinearLayout.class);
    target.mIvFail = a.a(source, R.id.ivFail, "field 'mIvFail'", ImageView.class);
    target.mIvLoading = a.a(source, R.id.ivLoading, "field 'mIvLoading'", ImageView.class);
    target.mLlLoading = a.a(source, R.id.llLoading, "field 'mLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClWechat = null;
    target.mClAppQrCode = null;
    target.mClPhoneNumber = null;
    target.mLlPhoneNumber = null;
    target.mLlPassword = null;
    target.mLlLogin = null;
    target.mEdtPhone = null;
    target.mEdtPassword = null;
    target.mGpPhone = null;
    target.mGpQr = null;
    target.mIvQrCode = null;
    target.mIvQrCodeLogo = null;
    target.mTvRecommend = null;
    target.mTvLoginTips = null;
    target.mIvScanLine = null;
    target.mIvPassword = null;
    target.mIvPhoneAccount = null;
    target.mLlFail = null;
    target.mIvFail = null;
    target.mIvLoading = null;
    target.mLlLoading = null;
  }
}
