/*
 * Shows a session's introduction from a SessionDetail passed as the fragment argument: its
 * description plus the trainer's name, description and avatar. onCreateView reads the argument and
 * runs init only when the argument is present. init binds the views and wires the close button,
 * which finishes the hosting activity on release of Enter or the center key.
 */
package com.rendalor.tv.moudle.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.db.model.SessionDetail;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.widget.BottomScrollView;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SessionDetail_Intro extends BaseFragment implements View.OnKeyListener{
    private static final String tag = "SessionDetail_Intro";
    private View mRoot;
    private TextView mSession_detail_intro_content;
    private TextView mSession_detail_trainer_name;
    private TextView mSession_detail_trainer_content;
    private ImageView mAvator;
    private View mClose;
    private SessionDetail mSessionDetail;
    private BottomScrollView mScrollview_1;
    private BottomScrollView mScrollview_2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRoot =inflater.inflate(R.layout.session_detail_intro_layout, null) ;
        mSessionDetail = (SessionDetail) getArgment(Constant.TER_DATA);
        // Without the argument init is skipped, so every view field except mRoot stays null and
        // the close button gets no key listener.
        if(mSessionDetail != null){
           init();
        }
        // The root listener is onKey below, which always returns false, so it never consumes a
        // key.
        mRoot.setOnKeyListener(this);
        return mRoot;
    }
    private void init(){
        mScrollview_1 = (BottomScrollView) mRoot.findViewById(R.id.scrollview_1);
        mScrollview_2 = (BottomScrollView) mRoot.findViewById(R.id.scrollview_2);
        mSession_detail_intro_content = (TextView) mRoot.findViewById(R.id.session_detail_intro_content);
        mSession_detail_trainer_content = (TextView) mRoot.findViewById(R.id.session_detail_trainer_content);
        mSession_detail_trainer_name = (TextView) mRoot.findViewById(R.id.session_detail_trainer_name);
        mAvator = (ImageView) mRoot.findViewById(R.id.avator);
        mClose = mRoot.findViewById(R.id.close);
        mClose.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handle = false;
                if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
                        && event.getAction()==KeyEvent.ACTION_UP) {
                    handle = true;
                    // Acting only on ACTION_UP finishes the activity once per press, not on both
                    // the down and up events.
                    getActivity().finish();
                }
                return handle;
            }
        });
        // result and author are each checked for null. When author is null, the trainer fields and
        // avatar keep their layout contents while the description is still set.
        if(mSessionDetail.result!=null){
            mSession_detail_intro_content.setText(mSessionDetail.result.desc);
            if(mSessionDetail.result.author!=null){
                mSession_detail_trainer_name.setText(mSessionDetail.result.author.name);
                mSession_detail_trainer_content.setText(mSessionDetail.result.author.desc);
                // The avatar uses the application-wide options returned by getAvatorOption.
                ImageLoader.getInstance().displayImage(mSessionDetail.result.author.logo, 
                        mAvator, RendaLorApplication.getInstance().getAvatorOption());
            }
        }
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(tag, "onKeyDown  "+keyCode);
        // Logs the key code and leaves the handling and the return value to BaseFragment.
        return super.onKeyDown(keyCode, event);
    }
}
