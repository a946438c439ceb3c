/*
 * Builds one page of up to SESSION_SIZE session tiles in a horizontal container from a
 * SessionListContainer.Item passed in the fragment arguments. initData copies the non-null
 * sessions, then createItem and initItem inflate each tile, size it to an equal share of the
 * screen width left after the two arrow margins, and fill its image, VIP badge, title and practice
 * count. For each tile a ProjDBTask looks up the saved execution record and posts back to the UI
 * thread to show or hide a progress overlay. Tiles open the session detail on enter or center,
 * scale on focus, and are rebound by refreshAllItem in onActivityResult.
 */
package com.rendalor.tv.moudle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewSessionListPrePageFragment extends BaseFragment {
    private static final String tag = "NewSessionListPrePageFragment";
    private View mRoot;
    /**
     * Tiles per page; it sets each tile's share of the width and decides when the right key is
     * held back on a short page.
     */
    public static final int SESSION_SIZE = 4;
    private ArrayList<Session> mSessionList = new ArrayList<Session>();
    private LinearLayout mItemContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.newsession_list_page_layout, null);
        mItemContainer = (LinearLayout) mRoot.findViewById(R.id.item_container);
        initData();
        if (getActivity() instanceof SessionListActivity
                && ((SessionListActivity) getActivity()).mSessionType == Constant.SESSION_RECOMMEND) {
            try {
                // On an empty page getChildAt(0) returns null and requestFocus throws, which the
                // catch absorbs.
                mItemContainer.getChildAt(0).requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mRoot;
    }

    private void initData() {
        SessionListContainer.Item item = (SessionListContainer.Item) getArgment(Constant.SESSION_LIST_FRAGMENT_DATA);
        // Null entries are skipped, so positions stay compact: sessions {a, null, b} give tiles
        // for a and b at positions 0 and 1.
        if (item != null && item.sessions != null) {
            for (int i = 0; i < item.sessions.length; i++) {
                Session s = item.sessions[i];
                if (s != null) {
                    mSessionList.add(s);
                }
            }
        }

        Logger.d(tag, "setlist " + mSessionList.size());
        // Clearing first keeps exactly one tile per entry of mSessionList, which refreshAllItem
        // relies on when it indexes children and sessions together.
        mItemContainer.removeAllViews();
        for (int i = 0; i < mSessionList.size(); i++) {
            mItemContainer.addView(createItem(i));
        }
    }

    private void initItem(final Session s, View itemview, final int position) {
        ImageView img = ViewHolder.get(itemview, R.id.img);
        View viplogo = ViewHolder.get(itemview, R.id.vip_icon);
        TextView title = ViewHolder.get(itemview, R.id.title);
        TextView desc = ViewHolder.get(itemview, R.id.desc);
        final View floatlayer = ViewHolder.get(itemview, R.id.float_layer);
        final TextView totaltime = ViewHolder.get(itemview, R.id.totaltime);
        final TextView currenttime = ViewHolder.get(itemview, R.id.currenttime);
        ViewHolder.get(itemview, R.id.layout);
        // Example: a 1920-pixel screen with 60-pixel arrows leaves 1920 - 120 = 1800 pixels, so
        // each of the four tiles is 450 wide.
        int width = (int) (((BaseActivity) getActivity()).getScreenWidth() - getActivity()
                .getResources().getDimensionPixelSize(R.dimen.newsession_list_arrow_width) * 2);
        LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(width / SESSION_SIZE,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemview.setLayoutParams(itemlp);
        if (s != null) {
            ImageLoader.getInstance().displayImage(s.logo, img,
                    RendaLorApplication.getInstance().getOption(R.drawable.session_xq, R.drawable.session_xq, R.drawable.session_xq));
            // Only isVip == 1 shows the badge; any other value removes it from layout with GONE.
            viplogo.setVisibility(s.isVip == 1 ? View.VISIBLE : View.GONE);
            title.setText(s.title);
            desc.setText(s.downloads + "人正在练习");
            itemview.setVisibility(View.VISIBLE);
            // The record lookup is queued on ProjTaskHandler and its result is applied with
            // runOnUiThread; a guest user is looked up under the uid "none".
            ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

                @Override
                public void run() {
                    String uid = "none";
                    if (LoginHelper.getInstance().isLogin()) {
                        uid = LoginHelper.getInstance().getLoginUserInfo().uid;
                    }

                    Execinfo edb = ExecinfoDao.getExecinfo(s.sessionId, Constant.EXECINFO_SESSION, uid);
                    final Execinfo execinfo = Execinfo.compareExecinfo(edb, s.execinfo);
                    // The fragment may be detached by the time the task finishes; a null activity
                    // skips the overlay update.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The overlay is hidden when there is no record or when either the
                                // total or the played seconds is zero.
                                if (execinfo == null || execinfo.totalsecond == 0 || execinfo.second == 0) {
                                    floatlayer.setVisibility(View.GONE);
                                } else {
                                    floatlayer.setVisibility(View.VISIBLE);
                                    totaltime.setText(execinfo.sessiontitle);
                                    currenttime.setText("播放至" + formatTime(execinfo.second));
                                }
                            }
                        });
                    }

                }
            });
        } else {
            itemview.setVisibility(View.INVISIBLE);
        }
        // Enter or center release starts the session detail with request code 1001 and still
        // returns false. On a page with fewer than SESSION_SIZE tiles, right on the last tile is
        // consumed: with 3 tiles, right on position 2 returns true.
        itemview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.d(tag, "onkey " + keyCode);
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                        && event.getAction() == KeyEvent.ACTION_UP) {

                    SessionDetailActivity.startSessionDetail(s.sessionId, s,
                            NewSessionListPrePageFragment.this.getActivity(), 1001);

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mSessionList != null
                        && mSessionList.size() < SESSION_SIZE
                        && position == mSessionList.size() - 1) {
                    return true;
                }
                return false;
            }
        });
        itemview.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setNeedFocus(false, 0);
                }
                if (hasFocus) {
                    // The focused tile is scaled up and scaled back when it loses focus.
                    CommonUtil.scaleOut(v, getActivity());
                } else {
                    CommonUtil.scaleIn(v, getActivity());
                }
                Logger.d(tag, "onFocuschanged " + hashCode() + "  " + v);
            }
        });
    }

    private View createItem(int position) {
        View itemview = LayoutInflater.from(getActivity()).inflate(
                R.layout.newsession_list_page_item_layout, null);
        Logger.d(tag,
                " getview   id == " + itemview.getId() + "  " + itemview);

        initItem(mSessionList.get(position), itemview, position);
        return itemview;

    }

    /**
     * Rebinds each existing tile in place, which reruns the record lookup so the overlay reflects
     * the latest progress; the setOn listener calls replace the earlier listeners.
     */
    private void refreshAllItem() {
        for (int i = 0; i < mItemContainer.getChildCount(); i++) {
            initItem(mSessionList.get(i),
                    mItemContainer.getChildAt(i), i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @SuppressWarnings("unused")
    private int getMinutes(int timemillons) {
        Time time = new Time();
        time.set(timemillons);
        return time.minute;

    }

    private String formatTime(int second) {
        // UTC keeps the device's zone offset from shifting the minutes; hours are not shown, so mm
        // wraps past 59.
        SimpleDateFormat dateformat = new SimpleDateFormat("mm:ss");
        dateformat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return dateformat.format(second);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshAllItem();
    }
}
