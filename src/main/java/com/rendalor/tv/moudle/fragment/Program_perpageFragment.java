/*
 * Renders one page of up to four programs as tiles, with the third and fourth tiles below the
 * first and second, and handles remote-control keys between them. The Program array comes from the
 * fragment argument. onCreateView and onActivityResult both pass each entry to initEachView, which
 * loads the logo (reflected for the lower two tiles) and shows or hides the VIP badge. It also
 * queues a background task that merges the program's execution info from the network object and
 * the local database, then sets the status label on the UI thread. Key and focus listeners,
 * attached only to tiles that hold a program, open the detail screen and keep focus within the
 * filled tiles.
 */
package com.rendalor.tv.moudle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.ProgramDetailActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class Program_perpageFragment extends BaseFragment implements
        View.OnKeyListener, View.OnFocusChangeListener {
    private static final String tag = "Program_perpageFragment";
    private View mRoot;
    private View mFirst_layout;
    private View mSecond_layout;
    private View mThird_layout;
    private View mForth_layout;
    private DisplayImageOptions option;
    /**
     * initData replaces this with the argument array. The code reads indexes 0 to 3, so that array
     * must hold at least MAX_PROGRAM_SIZE entries, with null for each empty tile.
     */
    private Program[] mPrograms = new Program[4];
    public static final int MAX_PROGRAM_SIZE = 4;
    /**
     * Set in onKey from the id of the tile that receives the key, before the key is tested, so the
     * right-key check compares against that tile. It stays -1 until the first key arrives.
     */
    private int mCurrentIndex = -1;//记录当前焦点位置
    /**
     * Holds the index of the last non-null program plus one, not a count of non-null entries. For
     * [A, B, null, null] it is 2, and for [A, null, C, null] it is 3.
     */
    private int mProgramSize;//用以区分当前页面一共持有Program数量
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.program_perpage_layout, null);
        mFirst_layout = mRoot.findViewById(R.id.first_layout);
        mSecond_layout = mRoot.findViewById(R.id.second_layout);
        mThird_layout = mRoot.findViewById(R.id.third_layout); 
        mForth_layout = mRoot.findViewById(R.id.fourth_layout);
        initData();
        if (mPrograms != null) {
            // A logged-out user gets the literal uid "none".
            String uid = "none";
            if (LoginHelper.getInstance().isLogin()) {
                uid = LoginHelper.getInstance().getLoginUserInfo().uid;
            }
            initEachView(mFirst_layout, mPrograms[0], false, uid);
            initEachView(mSecond_layout, mPrograms[1], false, uid);
            initEachView(mThird_layout, mPrograms[2], true, uid);
            initEachView(mForth_layout, mPrograms[3], true, uid);
            // Reset before the scan so each later non-null entry overwrites the value. It stays 0
            // when every entry is null.
            mProgramSize = 0;
            for(int i = 0 ;i < mPrograms.length;i++){
               if(mPrograms[i] != null){
                   mProgramSize = i+1;
               }
            }
        }
        return mRoot;
    }

    private void initData() {
        mPrograms = (Program[]) getArgment(Constant.PROGARM_PAGE);
    }

    /**
     * Draws one tile only when its program is non-null. A null program leaves the tile untouched,
     * including its visibility and listeners. withrelect selects the reflected, listener-driven
     * image path used by the third and fourth tiles.
     */
    private void initEachView(View root, final Program program, boolean withrelect,
            String uid) {
        if (program != null) {
            root.setVisibility(View.VISIBLE);
            final ImageView img = (ImageView) root.findViewById(R.id.img);
            final TextView status = (TextView) root.findViewById(R.id.status);
            if (withrelect) {
                // The placeholder is set before loading and set again on start, failure and
                // cancel. On success, ReflectionBitmapDisplayer draws the image.
                img.setImageResource(R.drawable.program_bg);
                ImageLoader.getInstance().displayImage(program.logo, img,
                        getOption(img),new ImageLoadingListener() {
                            
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                img.setImageResource(R.drawable.program_bg);
                            }
                            
                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
                                try{
                                    img.setImageResource(R.drawable.program_bg);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                            
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                    Bitmap loadedImage) {
                            }
                            
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                try{
                                    img.setImageResource(R.drawable.program_bg);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                // Plain tiles share the cached options from getOption(), which show plan_lh while
                // loading, for an empty URI and on failure.
                ImageLoader.getInstance().displayImage(program.logo, img,getOption());
            }
            if (program != null && program.execinfo != null) {
                Logger.d(tag, "programExecinfo "
                        + program.execinfo.toString());
            } else {
                Logger.d(tag, "programExecinfo is null  "
                        + program.programId+" "+program.uid+" ");
            }
            ImageView viplogo = (ImageView) root.findViewById(R.id.vip_icon);
            // Only isVip equal to 1 shows the badge. Any other value hides it with GONE.
            if(program.isVip==1){
                viplogo.setVisibility(View.VISIBLE);
                Logger.d(tag, "showVip");
            }else{
                viplogo.setVisibility(View.GONE);
                Logger.d(tag, "hideVip");
            }
            // The execinfo is resolved off the UI thread through ProjTaskHandler because it reads
            // the database. The merged result is written back to program.execinfo. A later redraw,
            // such as the one from onActivityResult, therefore merges the database row with this
            // value instead of the original network copy.
            ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
                @Override
                public void run() {
                    final Execinfo execinfo = createExecinfo(
                            program.execinfo, program.programId);
                    program.execinfo = execinfo;
                    // The fragment can be detached by the time the task runs. getActivity() is
                    // then null, and the status label is left as it was.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        // A non-null merged execinfo marks the program as in
                                        // progress ("进行中"); a null one hides the label.
                                        if (execinfo != null) {
                                            status.setText("进行中");
                                            status.setVisibility(View.VISIBLE);
                                        } else {
                                            status.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }
            });
            // Listeners are set only on tiles that hold a program, so onKey and onFocusChange
            // never fire for empty tiles.
            root.setOnFocusChangeListener(this);
            root.setOnKeyListener(this);
            ((BaseActivity)getActivity()).resize(root, 3.2f, 2.06896551724139f);
        }
    }

    /**
     * Built on the first call and kept in the option field, so every plain tile reuses one
     * instance.
     */
    public DisplayImageOptions getOption() {
        if (option == null) {
            option =
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.plan_lh)
                            .showImageForEmptyUri(R.drawable.plan_lh)
                            .showImageOnFail(R.drawable.plan_lh)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true)
                            .displayer(new SimpleBitmapDisplayer()).build();
        }
        return option;
    }

    /**
     * Builds new options on every call with no placeholder images, which is why the caller sets
     * program_bg itself. The displayer gets a corner radius converted by dip2px from 0.
     */
    public DisplayImageOptions getOption(ImageView imageview) {
        DisplayImageOptions option =
                new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true)
                        .displayer(new ReflectionBitmapDisplayer(
                                CommonUtil.dip2px(getActivity(), 0)))
                        .build();
        return option;
    }

    /**
     * Looks up the stored row for this program, typed EXECINFO_PROGRAM, under the current uid, or
     * "none" when logged out. It returns whatever Execinfo.compareExecinfo picks from that row and
     * the network copy, and runs on the ProjTaskHandler thread.
     */
    private Execinfo createExecinfo(Execinfo efrom_net, int programid) {
        String uid = "none";
        if (LoginHelper.getInstance().isLogin()) {
            uid = LoginHelper.getInstance().getLoginUserInfo().uid;
        }
        Execinfo efrom_db = ExecinfoDao.getExecinfo(programid,
                Constant.EXECINFO_PROGRAM, uid);
        Execinfo execinfo =
                Execinfo
                        .compareExecinfo(efrom_net, efrom_db);
        if (execinfo != null) {
            Logger.d(tag, "getExecinfo "
                    + uid + " |  "
                    + execinfo.exec_id);
        }
        return execinfo;
    }

    /**
     * Wraps RoundedBitmapDisplayer so that the bitmap it rounds and shows is the output of
     * CommonUtil.createReflectedImage, not the loaded image itself.
     */
    class ReflectionBitmapDisplayer extends RoundedBitmapDisplayer {
        public ReflectionBitmapDisplayer(int cornerRadiusPixels) {
            super(cornerRadiusPixels);
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware,
                LoadedFrom loadedFrom) {
            super.display(CommonUtil.createReflectedImage(bitmap), imageAware,
                    loadedFrom);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handle = false;
        Program p = null;
        // Maps the tile id to its index and program. A view with any other id leaves p null and
        // mCurrentIndex unchanged, so only the right-key rule can apply to it.
        switch (v.getId()) {
        case R.id.first_layout:
            mCurrentIndex = 0;
            p = mPrograms[0];
            break;
        case R.id.second_layout:
            mCurrentIndex = 1;
            p = mPrograms[1];
            break;
        case R.id.third_layout:
            p = mPrograms[2];
            mCurrentIndex = 2;
            break;
        case R.id.fourth_layout:
            mCurrentIndex = 3;
            p = mPrograms[3];
            break;
        default:
            break;
        }
        // Acting only on ACTION_UP opens the detail screen once per press, even though both the
        // down and up events reach this listener. Request code 1001 routes the return through
        // onActivityResult.
        if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
                && event.getAction()==KeyEvent.ACTION_UP && p != null) {
            handle = true;
            ProgramDetailActivity.startProgramDetail(p.programId, p,
                    getActivity(), 1001);
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (mProgramSize<MAX_PROGRAM_SIZE) && (mCurrentIndex == mProgramSize-1)){//item数量不足时，在最后一个item上屏蔽右键
            handle = true;
        }
        return handle;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The first two tiles call setNeedFocus(false, 0) and the last two call setNeedFocus(true,
        // 0), both when gaining and when losing focus.
        switch (v.getId()) {
        case R.id.first_layout:
            setNeedFocus(false, 0);
            break;
        case R.id.second_layout:
            setNeedFocus(false, 0);
            break;
        case R.id.third_layout:
            setNeedFocus(true, 0);
            break;
        case R.id.fourth_layout:
            setNeedFocus(true, 0);
            break;
        default:
            break;
        }
        // The tile gets CommonUtil.scaleOut when it gains focus and scaleIn when it loses it, so
        // the two calls stay paired for each tile.
        if (hasFocus) {
            CommonUtil.scaleOut(v, getActivity());
        } else {
            CommonUtil.scaleIn(v, getActivity());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Moves focus straight up from a lower tile: third to first and fourth to second.
         // Returning true consumes the key; any other key or focus position returns false.
         if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
             if(mThird_layout.hasFocus()){
                 mFirst_layout.requestFocus();
                 return true;
             }else if(mForth_layout.hasFocus()){
                 mSecond_layout.requestFocus();
                 return true;
             }
         }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(tag, "onActivityResult ");
        // Redraws all four tiles after returning from the detail screen. This refreshes the images
        // and VIP badges and queues a new execinfo task for each program, and initEachView resizes
        // each drawn tile again.
        if (mPrograms != null) {
           String uid = "none";
           if (LoginHelper.getInstance().isLogin()) {
               uid = LoginHelper.getInstance().getLoginUserInfo().uid;
           }
           initEachView(mFirst_layout, mPrograms[0], false, uid);
           initEachView(mSecond_layout, mPrograms[1], false, uid);
           initEachView(mThird_layout, mPrograms[2], true, uid);
           initEachView(mForth_layout, mPrograms[3], true, uid);
        }
    }
}
