/*
 * Shows an introduction text passed in the fragment arguments, with a close view that finishes the
 * host activity when enter or center is released on it. When the argument is missing, init is
 * skipped, so no views are looked up, the text stays as the layout left it and the close view gets
 * no key listener.
 */
package com.rendalor.tv.moudle.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.widget.BottomScrollView;

public class ProgramDetail_Intro extends BaseFragment {
    private static final String tag = "ProgramDetail_Intro";
    private View mRoot;
    private BottomScrollView mScrollview_1;
    private TextView mSession_detail_intro_content;
    private View mClose;
    private String mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.program_detail_intro_layout, null);
        mContent = (String) getArgment(Constant.TER_DATA);
        if (mContent != null) {
            init();
        }
        return mRoot;
    }

    private void init() {

        mScrollview_1 = (BottomScrollView) mRoot.findViewById(R.id.scrollview_1);
        mSession_detail_intro_content = (TextView) mRoot.findViewById(R.id.session_detail_intro_content);
        mClose = mRoot.findViewById(R.id.close);
        mClose.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of these keys finishes the activity and is consumed; other keys
                // and key-down events return false so they continue to default handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        if (mContent != null) {
            mSession_detail_intro_content.setText(mContent);
        }
    }

}
