/*
 * Shows one page of sessions as a grid of cells on a TV screen. The session array comes from the
 * fragment arguments, is filtered into mSessionList and handed as a copy to GridAdapter. Each cell
 * is sized from the screen width, loads its logo image and queues a background database task that
 * posts play progress back on the UI thread. The grid reports focus changes with edge flags;
 * onKeyDown uses those flags to swallow left or right presses at an edge, and onActivityResult
 * invalidates the adapter so progress is fetched again.
 */
package com.rendalor.tv.moudle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.SessionDetailActivity;
import com.rendalor.tv.moudle.activity.SessionListActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.container.SessionListContainer;
import com.rendalor.tv.widget.GridLayout;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class SessionListPrePageFragment extends BaseFragment implements GridLayout.OnItemFocusListener {
    private GridLayout mGridView;
    private GridAdapter mAdapter;
    private View mRoot;

    /**
     * Holds only the non-null sessions from the arguments; the adapter keeps its own clone of this
     * list.
     */
    private ArrayList<Session> mSessionList = new ArrayList<Session>();

    public static final int SESSION_SIZE = 8;
    private static final String tag="SessionListPrePageFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.session_list_page_layout, null);

        mGridView = (GridLayout) mRoot.findViewById(R.id.session_grid);
        mAdapter = new GridAdapter(getActivity());

        mGridView.setAdapter(mAdapter);
        // Needs mAdapter to exist already, because initData passes it the list and notifies it.
        initData();
        mGridView.setonItemFocusedListener(this);

        // The first cell gets initial focus only when the host is a SessionListActivity showing
        // the recommend type.
        if(getActivity() instanceof SessionListActivity&&((SessionListActivity)getActivity()).mSessionType==Constant.SESSION_RECOMMEND){
            mGridView.getChildAt(0).requestFocus();
        }

        return mRoot;
    }

    private void initData() {
        // A missing item or a null sessions array gives an empty list. Null entries are skipped,
        // so positions close up: for example [a, null, b] becomes [a, b].
        SessionListContainer.Item item = (SessionListContainer.Item) getArgment(Constant.SESSION_LIST_FRAGMENT_DATA);
        for (int i = 0; item != null && item.sessions != null
                && i < item.sessions.length; i++) {
            if (item.sessions[i] != null) {
                mSessionList.add(item.sessions[i]);
            }
        }
        Logger.d("zxc","setlist "+mSessionList.size());
        mAdapter.setList(mSessionList);
        mAdapter.notifyDataSetChanged();
    }

    class GridAdapter extends BaseAdapter implements View.OnFocusChangeListener {
        private Context mContext;
        private ArrayList<Session> list = new ArrayList<Session>();

        public GridAdapter(Context context) {
            mContext = context;
        }

        public void setList(ArrayList<Session> list) {
            // The clone is shallow, so later changes to the fragment's list do not reach the
            // adapter, but the Session objects are shared.
            this.list = (ArrayList<Session>) list.clone();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the Session at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.session_list_page_item_layout, null);
            }
            convertView.setFocusable(true);
            Logger.d(tag," getview   id == "+convertView.getId());
            final ImageView img = ViewHolder.get(convertView, R.id.img);
            final View viplogo=ViewHolder.get(convertView, R.id.vip_icon);
            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            final View floatlayer=ViewHolder.get(convertView,R.id.float_layer);
            final TextView totaltime=ViewHolder.get(convertView,R.id.totaltime);
            final TextView currenttime=ViewHolder.get(convertView,R.id.currenttime);
            // Text sizes are the screen width divided by a rate, and setTextSize reads them as sp.
            // On a 1920-wide screen the title is 1920/160 = 12, desc is about 11, and both times
            // are 12.5.
            resizetextsize(title, 160);
            resizetextsize(desc, 174.54545f);
            resizetextsize(totaltime,153.6f);
            resizetextsize(currenttime,153.6f);

            View layout = ViewHolder.get(convertView, R.id.layout);
            // Width is the screen width divided by the rate; with a height ratio of 1 the view is
            // square. At 1920, layout is 300x300 and img is about 210x210.
            resize(layout, 6.4f, 1);
            resize(img, 9.142858f, 1);
            final Session s = list.get(position);
            // A null entry leaves the cell INVISIBLE, so it keeps its space in the grid but shows
            // nothing.
            if (s != null) {
                ImageLoader.getInstance().displayImage(s.logo, img, RendaLorApplication.getInstance().getOption(R.drawable.session_xq, R.drawable.session_xq, R.drawable.session_xq));
                viplogo.setVisibility(s.isVip==1?View.VISIBLE:View.GONE);
                title.setText(s.title);
                desc.setText(s.downloads + "人正在练习");
                convertView.setVisibility(View.VISIBLE);

                // Load the play progress off the UI thread, then show it on the item
                ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
                    @Override
                    public void run() {
                        // When no user is logged in, the lookup is keyed under the literal uid
                        // "none".
                        String uid = "none";
                        if (LoginHelper.getInstance().isLogin()) {
                            uid = LoginHelper.getInstance().getLoginUserInfo().uid;
                        }
                        final Execinfo edb = ExecinfoDao.getExecinfo(s.sessionId,
                                Constant.EXECINFO_SESSION, uid);
                        // The record shown is whatever Execinfo.compareExecinfo returns for the
                        // stored copy and the copy carried by the session.
                        final Execinfo execinfo = Execinfo.compareExecinfo(edb, s.execinfo);
                        // The task may run after the fragment has left its activity; the UI update
                        // is then skipped.
                        if (SessionListPrePageFragment.this.getActivity() != null) {
                            SessionListPrePageFragment.this.getActivity()
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The progress overlay appears only when both the
                                            // total and the played value are nonzero; otherwise it
                                            // is hidden.
                                            if (execinfo != null
                                                    && execinfo.totalsecond != 0
                                                    && execinfo.second != 0) {
                                                floatlayer.setVisibility(View.VISIBLE);
                                                // getMinutes divides by 60000, so totalsecond is
                                                // treated as milliseconds: 150000 shows as 2分钟.
                                                totaltime
                                                        .setText(
                                                                getMinutes(execinfo.totalsecond)
                                                                        + "分钟"
                                                        );
                                                // formatTime formats the int as epoch milliseconds
                                                // in GMT with the pattern mm:ss, so 75000 shows as
                                                // 01:15. Hours are dropped, so 3675000 also shows as
                                                // 01:15.
                                                currenttime.setText("播放至"
                                                        + formatTime(execinfo.second));
                                            } else {
                                                floatlayer.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                        }
                    }
                });
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }

            convertView.setFocusable(true);
            // Opens the detail screen on ACTION_UP of center or enter, with request code 1001. It
            // returns false, so the key event is not consumed here.
            convertView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            SessionDetailActivity.startSessionDetail(s.sessionId, s, getActivity(), 0x3e9);
                        }
                    }

                    return false;
                }
            });


            return convertView;
        }

        private int getMinutes(int timemillons) {
            return timemillons / 60000;
        }

        private String formatTime(int second) {
            SimpleDateFormat dateformat = new SimpleDateFormat("mm:ss");
            dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));

            return dateformat.format(second);

        }


        /**
         * Needs existing layout params, and the host activity must be a BaseActivity for the
         * screen-width cast.
         */
        private void resize(View view, float widthrate, float whrate) {
            android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = (int) (((BaseActivity) getActivity()).getScreenWidth()
                    / widthrate);
            lp.height = (int) (lp.width / whrate);
            view.setLayoutParams(lp);
        }

        private void resizetextsize(TextView textview, float sizerate) {
            float size = (((BaseActivity) getActivity()).getScreenWidth()
                    / sizerate);
            textview.setTextSize(size);
        }

        /**
         * Enlarges the view with scaleOut when it gains focus and shrinks it back with scaleIn
         * when it loses focus.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.d(tag,"onFocusChange  "+v+"  hasFocus  "+hasFocus);
            if (hasFocus) {
                CommonUtil.scaleOut(v, getActivity());
            } else {
                CommonUtil.scaleIn(v, getActivity());
            }

        }



    }

    /**
     * Set from the edge flags of the last onItemFocused call and read by onKeyDown.
     */
    private boolean mIsRight=false;
    private boolean mIsLeft=false;

    // At the left or right edge of the grid the key is consumed with a click sound
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true and plays a click only for a left press at the left edge or a right press
        // at the right edge. Any other key clears both flags and returns false, so the host
        // handles it as usual.
        if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&mIsLeft){
            mRoot.playSoundEffect(SoundEffectConstants.CLICK);
        }else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&&mIsRight){
            mRoot.playSoundEffect(SoundEffectConstants.CLICK);
        }else{
            mIsLeft=false;
            mIsRight=false;
            return false;
        }
        return true;
    }

    @Override
    public void onItemFocused(int position, View view, boolean hasfocus, boolean isleft, boolean isright) {
        mIsRight=isright;
        mIsLeft=isleft;


        if (hasfocus) {
            // Positions 0 to 3 call setNeedFocus(false, 0) and later positions call
            // setNeedFocus(true, 0).
            if (position <= 3) {
                setNeedFocus(false, 0);
            } else {
                setNeedFocus(true, 0);
            }
            CommonUtil.scaleOut(view, getActivity());
        } else {
            CommonUtil.scaleIn(view, getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code. It tells the grid its data is invalid, so rebuilt cells run
        // getView again and queue a new progress lookup, which shows progress made on the detail
        // screen.
        mAdapter.notifyDataSetInvalidated();
    }
}
