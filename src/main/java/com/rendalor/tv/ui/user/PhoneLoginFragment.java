/*
 * Phone-and-password login form with an optional image captcha. The host activity, as
 * LoginInteractionListener, supplies the initial phone, password and captcha through arguments. It
 * receives refreshLogin with the space-stripped inputs on every edit, and phoneLogin once
 * submitLogin's checks pass. showVerCode may be called at any time to show or hide the captcha
 * row. It stores the code in the arguments so it survives recreation, and rewires D-pad focus
 * order around the row. Focus on an input highlights and enlarges its surrounding row.
 */
package com.rendalor.tv.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.databinding.FragmentPhoneLoginBinding;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.VerCodeUtil;
import com.rendalor.tv.widget.PhoneNumberFormattingTextWatcher;

public class PhoneLoginFragment extends BaseFragment implements View.OnFocusChangeListener {
    private LoginInteractionListener mInteractionListener;
    private FragmentPhoneLoginBinding mBinding;
    private String mPhone;
    private String mPassword;
    private String mVerCode;

    /**
     * These keys must match those read in onCreate and updated by showVerCode.
     */
    public static PhoneLoginFragment newInstance(String phone, String password, String verCode) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("password", password);
        bundle.putString("verCode", verCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        mPhone = bundle.getString("phone");
        mPassword = bundle.getString("password");
        mVerCode = bundle.getString("verCode");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LoginInteractionListener, or this cast throws
        // ClassCastException.
        mInteractionListener = (LoginInteractionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_login, container, false);
        mBinding = FragmentPhoneLoginBinding.bind(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showVerCode runs again here, now that mBinding exists; an earlier call could only store
        // the code.
        showVerCode(mVerCode);
        // Added before setText, so the preset number also passes through the formatter; spaces are
        // stripped wherever the number is read.
        mBinding.edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher(mBinding.edtPhone));
        mBinding.edtPhone.setText(mPhone);
        mBinding.edtPassword.setText(mPassword);
        mBinding.llLogin.setOnFocusChangeListener(this);
        mBinding.edtPhone.setOnFocusChangeListener(this);
        mBinding.edtPassword.setOnFocusChangeListener(this);
        mBinding.edtVerCode.setOnFocusChangeListener(this);
        // Both watchers are added after the preset setText calls, so the initial values do not
        // trigger refreshLogin. Each sends the current space-stripped pair of both fields,
        // whichever field changed.
        mBinding.edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mBinding.edtPhone.getText().toString().replace(" ", "");
                String password = mBinding.edtPassword.getText().toString().replace(" ", "");
                mInteractionListener.refreshLogin(phone, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mBinding.edtPhone.getText().toString().replace(" ", "");
                String password = mBinding.edtPassword.getText().toString().replace(" ", "");
                mInteractionListener.refreshLogin(phone, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.llLogin.setOnClickListener(this::submitLogin);
    }

    public static void onLoginButtonClick(PhoneLoginFragment fragment, View view) {
        fragment.submitLogin(view);
    }

    /**
     * Checks phone, then password, then captcha, and stops at the first failure with a single
     * toast. Only after all pass is the keyboard hidden and the host asked to log in.
     */
    private void submitLogin(View view) {
        String phone = mBinding.edtPhone.getText().toString().replace(" ", "");
        String password = mBinding.edtPassword.getText().toString().replace(" ", "");
        String verCode = mBinding.edtVerCode.getText().toString().replace(" ", "");
        if (phoneUnavailable(phone)) {
            return;
        }
        if (passwordUnavailable(password)) {
            return;
        }
        if (verCodeUnavailable(verCode)) {
            return;
        }
        hideKeyboard(mBinding.edtPassword);
        mInteractionListener.phoneLogin(phone, password, verCode);
    }

    private boolean passwordUnavailable(String password) {
        // Checked after spaces are removed, so a password of only spaces counts as empty.
        if (0 == password.length()) {
            showToast("请输入密码");
            return true;
        }
        return false;
    }

    private boolean phoneUnavailable(String phone) {
        // Requires exactly 11 characters after spaces are removed; for example, a 13-character
        // entry with two spaces passes. The characters are not checked to be digits.
        if (0 == phone.length()) {
            showToast("请输入手机号");
            return true;
        }
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
            return true;
        }
        return false;
    }

    private boolean verCodeUnavailable(String verCode) {
        // The captcha is required only while its row is visible, and must then be exactly four
        // characters.
        if (View.VISIBLE == mBinding.llVerCode.getVisibility() && verCode.length() != 4) {
            showToast("请输入验证码");
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each edit text is mapped to its enclosing row, so the row gets the stroked background
        // and enlargement; the login button is styled itself.
        View target = v;
        if (v == mBinding.edtPhone) {
            target = mBinding.llPhoneNumber;
        } else if (v == mBinding.edtPassword) {
            target = mBinding.llPassword;
        } else if (v == mBinding.edtVerCode) {
            target = mBinding.llVerCode;
        }
        if (hasFocus) {
            target.setBackgroundResource(R.drawable.shape_white10_strok_4);
            UiUtils.enlarge(target);
        } else {
            target.setBackgroundResource(R.drawable.shape_white10_no_stroke);
            UiUtils.narrow(target);
        }
    }

    /**
     * Stores the code in the field and the arguments first, so onActivityCreated can show it if
     * the view does not exist yet. A null or empty code hides the row.
     */
    public void showVerCode(String verCode) {
        mVerCode = verCode;
        if (null != getArguments()) {
            getArguments().putString("verCode", verCode);
        }
        if (null == mBinding) {
            return;
        }
        if (!TextUtils.isEmpty(verCode)) {
            mBinding.llVerCode.setVisibility(View.VISIBLE);
            // Renders the code text to a bitmap shown beside the input.
            Bitmap bitmap = VerCodeUtil.getInstance().createBitmap(verCode);
            mBinding.ivVerCode.setImageBitmap(bitmap);
        } else {
            mBinding.llVerCode.setVisibility(View.GONE);
        }
        refreshNextFocus();
    }

    /**
     * When the captcha row is visible, the captcha field sits between password and login in D-pad
     * order; otherwise password and login link directly. This must run after every change to the
     * row's visibility.
     */
    private void refreshNextFocus() {
        if (mBinding.llVerCode.getVisibility() == View.VISIBLE) {
            mBinding.edtPassword.setNextFocusDownId(mBinding.edtVerCode.getId());
            mBinding.edtPassword.setNextFocusForwardId(mBinding.edtVerCode.getId());
            mBinding.llLogin.setNextFocusUpId(mBinding.edtVerCode.getId());
        } else {
            mBinding.edtPassword.setNextFocusDownId(mBinding.llLogin.getId());
            mBinding.edtPassword.setNextFocusForwardId(mBinding.llLogin.getId());
            mBinding.llLogin.setNextFocusUpId(mBinding.edtPassword.getId());
        }
    }
}
