/*
 * Shows a grid of visible sessions read from the SessionTable database table, optionally limited
 * to the category passed in by the launching intent, and opens a session screen when an item is
 * tapped. onCreate reads the title and category extras, then updateView queries the table into
 * mCursor and binds it to the grid through a local CursorAdapter that loads each icon from a
 * server URL built from the package column. The same cursor is read by the adapter and the click
 * listener, and it is refreshed from two places: a broadcast receiver for install and uninstall
 * actions, and the BownloadUpdate callback. Both requery the cursor and then notify the adapter.
 * onDestroy closes the cursor, unregisters the receiver and releases the download helper.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.ServerRootURLConfigure;
import com.net.view.BownloadUpdate;
import com.session.data.SessionManage;
import com.session.model.CompatibleSession;

public class SessionActivity extends BasicActivity {

    Activity mActivity;
    Cursor mCursor;
    BroadcastReceiver _updateReceiver;
    CursorAdapter mCursorAdapter;
    String mURl;
    TextView tvTitle;
    TextView tvTitleEn;
    Intent intent;
    BownloadUpdate mBownloadUpdate;
    SessionManage _sessionManage;
    /**
     * Category value matched against the session_tapy column; the value "all" turns the filter
     * off.
     */
    String type = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_list_tv);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitleEn = (TextView) findViewById(R.id.title_en);
        intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        tvTitleEn.setText(intent.getStringExtra("titleEn"));
        // When the extra is absent, type falls back to "all" so every visible session is listed.
        type = intent.getStringExtra("type");
        if (type == null)
            type = "all";
        mActivity = this;
        // The anonymous BownloadUpdate subclass forwards its notiUpdateView callback to this
        // activity's notiUpdateView, so that callback requeries the current cursor.
        mBownloadUpdate = new BownloadUpdate(mActivity) {
            public void notiUpdateView() {
                SessionActivity.this.notiUpdateView();
            }
        };

        _sessionManage = SessionManage.getInstence(mActivity);
        // The cursor and adapter are built before the receiver is registered, so any broadcast
        // handled after this finds both set and requeries instead of returning early.
        updateView();

        registReceiver();

    }

    /**
     * Rebuilds the cursor, adapter and click handler from scratch. compatibleVisable runs before
     * the query, so whatever it writes to the table is seen by the new cursor. Any earlier cursor
     * is closed first so it is not left open when this is called again.
     */
    private void updateView() {
        new CompatibleSession(mActivity).compatibleVisable();
        if (mCursor != null)
            mCursor.close();
        String where = "session_visble=?";
        String[] whereArgs = new String[] { "1" };
        // restrict to the selected category unless all sessions are shown
        if (!"all".equals(type)) {
            where += " and session_tapy=?";
            // For example, with type "Weight Loss" the selection becomes "session_visble=? and
            // session_tapy=?" with args {"1", "Weight Loss"}. The array is replaced rather than
            // extended so its order matches the two placeholders.
            whereArgs = new String[] { "1", String.valueOf(type) };
        }
        // The column order fixes the indices used below: 1 is session_pakage (icon name and
        // session id) and 2 is session_title. Rows are sorted by session_tapy ascending.
        mCursor = SessionManage
                .getInstence(mActivity)
                .getDatabaseInstence()
                .query("SessionTable",
                        new String[] { "_id", "session_pakage",
                                "session_title", "session_icon",
                                "session_period", "session_ic", "session_vc",
                                "session_permission", "session_url" },
                        where, whereArgs, null, null,
                        "session_tapy asc");
        // Icon base URL. A row with package p gets its icon from the session root URL plus
        // "yoga_icon/tv_p.png".
        mURl = ServerRootURLConfigure.getServerRootURLConfigure(mActivity)
                .getSessionRootURL() + "yoga_icon/tv_";
        GridView gridView = (GridView) findViewById(R.id.gridView1);

        // The local adapter class reads mActivity and mURl from the enclosing activity, so icons
        // always use the URL computed just above.
        class SessionAdapter extends CursorAdapter {

            public SessionAdapter(Context context, Cursor c) {
                super(context, c);
            }

            /**
             * Creates a new YogaImageLoader on every bind and passes it the full icon URL, the
             * target view, 400, 400 and the defult_icon drawable.
             */
            private void updateSessionIcon(RecyclingImageView sessionIcon,
                    String session_pkg) {
                new YogaImageLoader(mActivity).downLoad(mURl + session_pkg
                        + ".png", sessionIcon, 400, 400, R.drawable.defult_icon);
            }

            /**
             * Returns {package, title} for a position. It saves and restores the cursor's current
             * position, so reading a row here does not move the cursor for other code using it.
             */
            public String[] getItem(int position){
                String[] datas = new String[2];
                int temp = getCursor().getPosition();
                getCursor().moveToPosition(position);
                datas[0] = getCursor().getString(1);
                datas[1] = getCursor().getString(2);
                getCursor().moveToPosition(temp);
                return datas;
            }

            /**
             * The adapter positions the cursor on the row before calling this, so the reads of
             * columns 2 and 1 refer to that row.
             */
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

            /**
             * With a null root, LayoutInflater ignores the attachToRoot flag and returns the
             * inflated session layout itself.
             */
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
                // mCursor is moved to the tapped position to read the package and title, then
                // restored, so adapter code that relies on its position is not disturbed.
                int temp = mCursor.getPosition();
                mCursor.moveToPosition(position);
                final String session_pkg = mCursor.getString(1);
                final Intent intent = new Intent();
                intent.setAction("com.dalyyoga.session");
                intent.addCategory("com.rendalor.tv");
                intent.setData(Uri.parse("session://session?id=" + session_pkg));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("titleEn", getIntent().getStringExtra("titleEn"));
                intent.putExtra("sessionTitle", mCursor.getString(2));
                mActivity.startActivityForResult(intent, 11);
                mCursor.moveToPosition(temp);
            }
        });

        System.gc();
    }


    /**
     * Notifying the adapter here rebinds the visible cells each time the activity starts again,
     * for example when it returns from the session screen.
     */
    @Override
    public void onStart() {
        isRunning = true;
        super.onStart();
        if (mCursorAdapter != null)
            mCursorAdapter.notifyDataSetChanged();
    }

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
                // When getLocalVode returns -1, every SessionTable row is deleted before
                // visibility is recomputed, and the requery that follows then finds no rows.
                if (_sessionManage.getLocalVode() == -1)
                    _sessionManage.getDatabaseInstence().delete("SessionTable",
                            null, null);
                new CompatibleSession(mActivity).compatibleVisable();
                // This returns early if the cursor or adapter has not been built yet. Otherwise
                // requery reruns the same selection, so the category filter still applies.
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
     * Clearing the field makes a second call a no-op, so the same receiver is never unregistered
     * twice.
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
     * Requeries and redraws only once updateView has built both the cursor and the adapter. Until
     * then, calls do nothing.
     */
    public void notiUpdateView() {
        if (mCursor != null && mCursorAdapter != null) {
            mCursor.requery();
            mCursorAdapter.notifyDataSetChanged();
        }
    }

}
