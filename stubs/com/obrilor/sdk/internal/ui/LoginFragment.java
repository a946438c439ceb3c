// Stand-in for the SDK's login screen: the sign-in service behind it can't be had here (see SessionManager), so it
// only says so; back closes it as a cancelled login.
package com.obrilor.sdk.internal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class LoginFragment extends Fragment {
    private final String phone;

    /**
     * @param phone the account to show, or null
     */
    public LoginFragment(String phone) {
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(TextUtils.isEmpty(phone) ? "登录服务不可用" : phone + "\n登录服务不可用");
        return view;
    }
}
