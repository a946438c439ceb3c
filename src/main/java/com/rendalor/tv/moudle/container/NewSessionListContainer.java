/*
 * Shows a horizontal gallery of session cards for a TV remote, each a third of the screen wide,
 * with a page indicator that follows the selected card. The layout is inflated in the constructor.
 * oncreate builds the adapter and listeners, then posts loadData, which fills the adapter from the
 * Session array passed as an argument. onRefresh needs oncreate to have run first, because
 * mAdapter stays null until then. Each card loads its saved playback progress on a background task
 * and shows it on the UI thread. Pressing center or Enter on a card opens the session detail
 * screen with request code 1001.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.SessionDetailActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.widget.FlowIndicator;
import com.rendalor.tv.widget.GalleryFlow;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class NewSessionListContainer extends BaseContainer implements View.OnKeyListener {
    public static final String tag = "NewSessionListContainer";

    private View mRoot = null;

    private GalleryFlow mGalleryFlow;
    private FlowIndicator mFlowIndicator;

    private SessionListAdapter mAdapter;
    /**
     * Holds the array read from the container argument; loadData copies its elements into the
     * adapter's list.
     */
    private Session[] mSessionList;

    /**
     * Public and set from outside; only getView reads it, sending a stat event for values 0 to 3
     * and none for any other value.
     */
    public int currentPos;

    public NewSessionListContainer(BaseActivity activity) {
        super(activity);
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.newsession_list_container_layout, null);
    }

    @Override
    public void onRefresh() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the views right away, but loadData is posted with zero delay to this thread's looper,
     * so the data arrives in a later message.
     */
    public void oncreate() {
        Logger.d(tag, " NewSessionListContainer oncreateView ");
        initUi(mRoot);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadData();
            }
        }, 0);
    }

    private void loadData() {
        // The argument must hold a non-null Session array, because the loop below dereferences it.
        mSessionList = (Session[]) getArgment(Constant.SESSION_LIST_CONTAINER_DATA);
        ArrayList<Session> list = new ArrayList<Session>();
        for (Session session : mSessionList) {
            list.add(session);
        }
        // The adapter keeps this list reference as is and drops its previous list.
        mAdapter.setlist(list);
        // The indicator is sized again here because initUi sized it while the adapter was still
        // empty.
        mFlowIndicator.setSize(list.size());
        mAdapter.notifyDataSetChanged();
    }

    private void initUi(View root) {
        mFlowIndicator = (FlowIndicator) root.findViewById(R.id.flowindicator);
        mGalleryFlow = (GalleryFlow) root.findViewById(R.id.galleryflow);

        mAdapter = new SessionListAdapter();
        mGalleryFlow.setAdapter(mAdapter);

        mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                mFlowIndicator.setCurrent(position);
                // Gives the selected card layout and focus 100 ms later on the main thread, so
                // that card's own key and focus listeners set in getView receive the remote's
                // keys.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        view.requestLayout();
                        view.requestFocus();

                    }
                }, 100);

                Logger.d(tag, "onItemSelected " + position + "  view  " + view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter is still empty at this point because loadData runs from a posted message.
        // loadData updates the indicator size once the list is set.
        mFlowIndicator.setSize(mAdapter.getCount());
        mFlowIndicator.setCurrent(mGalleryFlow.getSelectedItemPosition());

    }

    /**
     * Integer division truncates, for example 150000 gives 2.
     */
    private int getMinutes(int timemillons) {
        return timemillons / 60000;
    }

    /**
     * DateFormat.format of an Integer reads it as milliseconds since the epoch, and UTC keeps the
     * offset at zero. 83000 gives "01:23". Only minutes and seconds are printed, so an hour or
     * more wraps: 3723000 gives "02:03".
     */
    private String formatTime(int second) {
        SimpleDateFormat dateformat = new SimpleDateFormat("mm:ss");
        dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateformat.format(second);
    }

    @Override
    public View getView() {
        Logger.d("SessionListActivity", "getView " + currentPos);
        // Each tab position sends its own stat event each time the view is fetched.
        switch (currentPos) {
            case 0:
                Stat.stat(getActivity(), "TV015");
                break;
            case 1:
                Stat.stat(getActivity(), "TV017");
                break;
            case 2:
                Stat.stat(getActivity(), "TV019");
                break;
            case 3:
                Stat.stat(getActivity(), "TV021");
                break;
        }
        return mRoot;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(tag, "onKeyDown  " + keyCode);
        // Every key clears the need-focus flag, and returning false leaves the key unconsumed for
        // other handlers.
        setNeedFocus(false, 0);
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.d(tag, "onKey " + keyCode);
        return false;
    }

    /**
     * Supplies one card per Session, and the outer class's gallery and indicator read its count.
     */
    class SessionListAdapter extends BaseAdapter {
        private ArrayList<Session> sessionlist = new ArrayList<Session>();

        public void setlist(ArrayList<Session> list) {
            this.sessionlist = list;
        }

        @Override
        public int getCount() {
            return sessionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return sessionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.newsession_list_page_item_layout, null);
            }

            Logger.d(tag, " getview   id == " + convertView.getId() + "  " + convertView);

            ImageView img = ViewHolder.get(convertView, R.id.img);
            View viplogo = ViewHolder.get(convertView, R.id.vip_icon);
            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            final View floatlayer = ViewHolder.get(convertView, R.id.float_layer);
            final TextView totaltime = ViewHolder.get(convertView, R.id.totaltime);
            final TextView currenttime = ViewHolder.get(convertView, R.id.currenttime);

            // Each card takes a third of the screen width, for example 1920 gives 640, so three
            // cards fit across the gallery.
            int width = (int) getActivity().getScreenWidth();
            Gallery.LayoutParams lp = new Gallery.LayoutParams(width / 3, Gallery.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(lp);

            ViewHolder.get(convertView, R.id.layout);
            final Session s = sessionlist.get(position);
            // A null entry keeps its slot in the gallery but is made invisible, and it starts no
            // progress lookup.
            if (s != null) {

                ImageLoader.getInstance().displayImage(s.logo, img, RendaLorApplication.getInstance().getOption(R.drawable.session_xq, R.drawable.session_xq, R.drawable.session_xq));
                viplogo.setVisibility(s.isVip == 1 ? View.VISIBLE : View.GONE);

                title.setText(s.title);
                desc.setText(s.downloads + "人正在练习");
                convertView.setVisibility(View.VISIBLE);
                // Runs off the UI thread through the task handler and reconciles the locally
                // stored progress with the progress carried by the session.
                ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
                    @Override
                    public void run() {

                        Execinfo e = null;

                        // Logged-out users look up progress under the literal uid "none".
                        String uid = "none";
                        if (LoginHelper.getInstance().isLogin()) {

                            uid = LoginHelper.getInstance().getLoginUserInfo().uid;
                        }

                        Execinfo edb = ExecinfoDao.getExecinfo(s.sessionId, Constant.EXECINFO_SESSION, uid);

                        e = Execinfo.compareExecinfo(edb, s.execinfo);
                        // The activity may be gone by the time the task finishes, so no UI update
                        // is posted then.
                        if (getActivity() != null) {
                            final Execinfo ee = e;
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The overlay shows only when both the total and the played
                                    // position are non-zero. Otherwise it is hidden explicitly,
                                    // since a recycled card could still show the previous
                                    // session's overlay.
                                    if (ee != null && ee.totalsecond != 0 && ee.second != 0) {
                                        floatlayer.setVisibility(View.VISIBLE);
                                        totaltime.setText(getMinutes(ee.totalsecond) + "分钟");
                                        currenttime.setText("播放至" + formatTime(ee.second));
                                    } else
                                        floatlayer.setVisibility(View.GONE);

                                }
                            });
                        }

                    }
                });

            } else {
                convertView.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every getView so that they capture this position's
            // session and replace those left on a recycled view.
            convertView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Logger.d(tag, "onkey " + keyCode);

                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Only ACTION_UP opens the detail screen, so one press starts it once. The
                        // method still returns false, so the key is not consumed.
                        if (event.getAction() == KeyEvent.ACTION_UP)
                            SessionDetailActivity.startSessionDetail(s.sessionId, s, getActivity(), 1001);

                    }
                    return false;
                }
            });
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Gaining focus clears the container's need-focus flag, the same way
                        // onKeyDown does.
                        setNeedFocus(false, 0);
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 0);
                    Logger.d(tag, "onFocuschanged " + hashCode() + "  " + v);
                }
            });

            return convertView;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
