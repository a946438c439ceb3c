/*
 * Fragment form of the session grid that, by default, lists every visible session with no category
 * filter. onCreateView inflates the root view, and onActivityCreated drops any earlier receiver
 * and download helper, creates new ones for the current activity, builds the cursor and adapter
 * through updateView, and registers the receiver. updateView gets its rows from the protected
 * initCursor, and mCursor, gridView and _rootView are protected, so a subclass can override
 * initCursor to change the rows while reusing the adapter and click handling. The install and
 * uninstall broadcast and the BownloadUpdate callback both requery mCursor and notify the adapter.
 */
package com.session.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rendalor.common.BasicTrackFragment;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.ServerRootURLConfigure;
import com.net.view.BownloadUpdate;
import com.session.data.SessionManage;
import com.session.model.CompatibleSession;

public class SessionFragment extends BasicTrackFragment {

    protected Activity mActivity;
    protected Cursor mCursor;
    BroadcastReceiver _updateReceiver;
    CursorAdapter mCursorAdapter;
    BownloadUpdate mBownloadUpdate;
    SessionManage _sessionManage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root is kept in _rootView because updateView later finds the grid inside it rather
        // than through the activity.
        _rootView = (ViewGroup) inflater.inflate(
                R.layout.session_list, null);
        return _rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this runs again on the same instance, the previous receiver and download helper are
        // released first, so only one of each stays active.
        unregisteReceiver();
        if (mBownloadUpdate != null)
            mBownloadUpdate.release();
        mActivity = getActivity();
        mBownloadUpdate = new BownloadUpdate(mActivity) {
            public void notiUpdateView() {
                SessionFragment.this.notiUpdateView();
            }
        };

        _sessionManage = SessionManage.getInstence(mActivity);
        updateView();

        registReceiver();
    }


    protected void updateView(){
        new CompatibleSession(mActivity).compatibleVisable();
        if (mCursor != null)
            mCursor.close();
        // initCursor must assign mCursor here, because the adapter created below wraps whatever
        // cursor this leaves in the field.
        initCursor();
        mURl = ServerRootURLConfigure.getServerRootURLConfigure(mActivity)
                .getSessionRootURL() + "yoga_icon/tv_";
        gridView = (GridView) _rootView.findViewById(R.id.gridView1);

        class SessionAdapter extends CursorAdapter {

            public SessionAdapter(Context context, Cursor c) {
                super(context, c);
            }

            private void updateSessionIcon(RecyclingImageView sessionIcon,
                    String session_pkg) {
                new YogaImageLoader(mActivity).downLoad(mURl + session_pkg
                        + ".png", sessionIcon, 400, 400, R.drawable.defult_icon);
            }

            /**
             * Returns {package, title} for a position and restores the cursor's previous position
             * afterwards.
             */
            @Override
            public String[] getItem(int position) {
                String[] datas = new String[2];
                int temp = getCursor().getPosition();
                getCursor().moveToPosition(position);
                datas[0] = getCursor().getString(1);
                datas[1] = getCursor().getString(2);
                getCursor().moveToPosition(temp);
                return datas;
            }



            @Override
            public void bindView(View view, Context arg1, Cursor cursor) {
                TextView textView = (TextView) view
                        .findViewById(R.id.session_title);
                textView.setText(cursor.getString(2));
                RecyclingImageView _iv = (RecyclingImageView) view
                        .findViewById(R.id.session_icon);
                updateSessionIcon(_iv, cursor.getString(1));
            }

            @Override
            public View newView(Context arg0, Cursor arg1, ViewGroup arg2) {
                return creatView();
            }

            private View creatView() {
                return mActivity.getLayoutInflater().inflate(
                        R.layout.session, null, true);
            }
        }

        mCursorAdapter = new SessionAdapter(mActivity, mCursor);
        gridView.setAdapter(mCursorAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Unlike the activity version, this forwards only the session title extra, with no
                // screen title extras.
                int temp = mCursor.getPosition();
                mCursor.moveToPosition(position);
                final String session_pkg = mCursor.getString(1);
                final Intent intent = new Intent();
                intent.setAction("com.dalyyoga.session");
                intent.addCategory("com.rendalor.tv");
                intent.setData(Uri.parse("session://session?id=" + session_pkg));
                intent.putExtra("sessionTitle", mCursor.getString(2));
                mActivity.startActivityForResult(intent, 11);
                mCursor.moveToPosition(temp);
            }
        });

        gridView.clearFocus();
        System.gc();
    }
    String mURl;
    protected GridView gridView;
    protected ViewGroup _rootView;
    /**
     * The query keeps the column order the adapter relies on (1 = package, 2 = title) and selects
     * only rows whose session_visble is "1".
     */
    protected void initCursor(){
        mCursor = SessionManage.getInstence(mActivity)
                .getDatabaseInstence()
                .query("SessionTable",
                        new String[] { "_id", "session_pakage",
                                "session_title", "session_icon",
                                "session_period", "session_ic", "session_vc",
                                "session_permission", "session_url" },
                        "session_visble=?", new String[] { "1" }, null, null,
                        "session_tapy asc");
    }

    @Override
    public void onStart() {
        isRunning = true;
        super.onStart();
        if (mCursorAdapter != null)
            mCursorAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the cursor and unregisters the receiver before releasing the download helper and
     * handing off to the superclass.
     */
    @Override
    public void onDestroy() {
        if (mCursor != null)
            mCursor.close();
        isRunning = false;
        unregisteReceiver();
        System.gc();
        mBownloadUpdate.release();
        super.onDestroy();

    }

    Boolean isRunning = true;

    private void registReceiver() {
        _updateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("SessionListActivity", intent.getAction());
                // A local version of -1 clears the whole SessionTable before visibility is
                // recomputed and the cursor is requeried.
                if (_sessionManage.getLocalVode() == -1)
                    _sessionManage.getDatabaseInstence().delete("SessionTable",
                            null, null);
                new CompatibleSession(mActivity).compatibleVisable();
                if (mCursor == null || mCursorAdapter == null)
                    return;
                if (mCursor != null && mCursorAdapter != null) {
                    mCursor.requery();
                    mCursorAdapter.notifyDataSetChanged();
                }

            }
        };
        IntentFilter _intentFilter = new IntentFilter();
        _intentFilter.addAction("install_session");
        _intentFilter.addAction("uninstall_session");
        mActivity.registerReceiver(_updateReceiver, _intentFilter);
    }

    /**
     * Clearing the field makes repeat calls, such as the one at the start of onActivityCreated, a
     * no-op once the receiver is gone.
     */
    private void unregisteReceiver() {
        if (_updateReceiver != null) {
            mActivity.unregisterReceiver(_updateReceiver);
            _updateReceiver = null;
        }
    }

    class Headers {
        String mTitles;
        int mChildCount;
    }

    /**
     * Callback from the download helper. It does nothing until updateView has created both the
     * cursor and the adapter.
     */
    public void notiUpdateView() {
        if (mCursor != null && mCursorAdapter != null) {
            mCursor.requery();
            mCursorAdapter.notifyDataSetChanged();
        }
    }

}
