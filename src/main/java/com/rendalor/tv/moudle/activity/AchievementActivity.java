/*
 * Shows a logged-in user's practice achievements: a count of completed programs, a count of
 * completed sessions, and a list of achievement entries. onCreate builds the views and, if a user
 * is logged in, passes their sid to loadData; otherwise it opens the login page and loads nothing.
 * loadData queues two independent network tasks. Each task's listener parses its JSON reply into
 * activity fields and then posts a UI refresh through runOnUiThread. List data reaches the
 * ListView through the inner Adapter, which keeps its own copy of the activity's list.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.model.AchieveItem;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.GetFinishedTotalTask;
import com.rendalor.tv.netrequest.GetUserAchievementTask;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementActivity extends BaseActivity {

    protected static final String tag = "AchievementActivity";

    private ListView mListview;
    private TextView mCompelete_program_num;
    private TextView mCompelete_session_num;
    private OtherPageManager mOtherPageManager;
    private Adapter mAdapter;
    /**
     * Filled by the achievement task's listener and copied into mAdapter by
     * refreshAchievementList.
     */
    private ArrayList<AchieveItem> mAchieveMentDatalist = new ArrayList<AchieveItem>();

    /**
     * Set from the "programs" and "sessions" fields of the totals reply and shown by
     * refreshAchievementNums.
     */
    private int mProgramNums;
    private int mSessionNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.achievement_layout);

        mCompelete_program_num = (TextView) findViewById(R.id.compelete_program_num);
        mCompelete_session_num = (TextView) findViewById(R.id.compelete_session_num);

        mListview = (ListView) findViewById(R.id.list);
        // A ColorDrawable with color 0 is fully transparent, so selecting or focusing a row draws
        // no highlight.
        mListview.setSelector(new ColorDrawable(0));
        mOtherPageManager = new OtherPageManager(this, R.id.list);
        mOtherPageManager.needBg(false);
        mAdapter = new Adapter(this);
        mListview.setAdapter(mAdapter);

        // When no one is logged in, neither task is queued, so the counters and the list keep
        // their layout defaults.
        if (LoginHelper.getInstance().isLogin()) {
            String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
            loadData(sid);
        } else {
            LoginHelper.getInstance().goLoginPage(this);
        }
    }

    /**
     * Both tasks receive the same sid, and each one updates only its own views, so the code does
     * not depend on which reply arrives first.
     */
    private void loadData(String sid) {
        GetFinishedTotalTask getFinishedTotalTask = new GetFinishedTotalTask(new ProjJSONNetTaskListener() {

            @Override
            public void onConnectionRecieveData(ProjProtocolTask task, String response, long contentLength) {
                Logger.d(tag, " onConnectionRecieveData " + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json != null) {
                            // Only status 1 counts as success. optInt returns 0 when the key is
                            // absent, so a reply without "status" takes the toast branch, where
                            // optString yields "" if "error_desc" is missing.
                            if (json.optInt("status") == 1) {
                                JSONObject jsonresult = json.optJSONObject("result");
                                if (jsonresult != null) {
                                    // optInt defaults to 0, so a missing count is displayed as
                                    // "0".
                                    mSessionNums = jsonresult.optInt("sessions");
                                    mProgramNums = jsonresult.optInt("programs");
                                    if (AchievementActivity.this != null) {
                                        // The TextViews are only changed inside this posted
                                        // Runnable, not directly in the callback.
                                        AchievementActivity.this.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                refreshAchievementNums();
                                            }
                                        });
                                    }
                                }

                            } else {
                                String desc = json.optString("error_desc");
                                CommonUtil.showToast(desc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onConnectionError(ProjProtocolTask task, Exception e) {
                // A failed totals request is only logged, and the counters keep whatever they last
                // showed.
                e.printStackTrace();
                Logger.d(tag, "error " + e);
            }
        }, sid);

        // 获取成就列表
        GetUserAchievementTask getUserAchievementTask = new GetUserAchievementTask(
                new ProjJSONNetTaskListener() {

                    @Override
                    public void onConnectionRecieveData(ProjProtocolTask task, String response, long contentLength) {
                        Logger.d(tag, " onConnectionRecieveData " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json != null) {
                                    if (json.optInt("status") == 1) {

                                        // For a failed status this block is skipped, so the
                                        // previous list is neither cleared nor refreshed.
                                        JSONArray jsonresult = json.optJSONArray("result");
                                        // Clearing before refilling makes each reply replace the
                                        // entries rather than append to them.
                                        mAchieveMentDatalist.clear();
                                        // The null check is part of the loop condition, so a reply
                                        // without a "result" array leaves the list empty, and the
                                        // refresh then shows the empty page.
                                        for (int i = 0; jsonresult != null
                                                && i < jsonresult.length(); i++) {
                                            JSONObject jo = jsonresult.optJSONObject(i);
                                            if (jo != null) {

                                                // Gson fills AchieveItem's fields from the JSON keys
                                                // with matching names. Entries that are not objects
                                                // are skipped by the jo null check.
                                                Gson gson = new Gson();
                                                AchieveItem item = gson.fromJson(jo.toString(),
                                                        AchieveItem.class);
                                                mAchieveMentDatalist.add(item);
                                            }
                                        }
                                        if (AchievementActivity.this != null) {
                                            AchievementActivity.this.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    refreshAchievementList();

                                                }
                                            });
                                        }

                                    } else {
                                        String desc = json.optString("error_desc");
                                        CommonUtil.showToast(desc);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onConnectionError(ProjProtocolTask task, Exception e) {
                        e.printStackTrace();
                        Logger.d(tag, "error " + e);
                        // Even on failure the list is refreshed, so with nothing loaded the user
                        // sees the empty-page message rather than a blank screen.
                        AchievementActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                refreshAchievementList();
                            }
                        });
                    }
                }, sid);

        ProjTaskHandler.getInstance().addTask(getFinishedTotalTask);
        ProjTaskHandler.getInstance().addTask(getUserAchievementTask);

    }

    /**
     * Chooses between the empty page and the list, then passes the data to the adapter. For
     * example, zero entries show "暂无练习纪录" over the list area.
     */
    private void refreshAchievementList() {
        if (mAchieveMentDatalist == null || mAchieveMentDatalist.size() == 0) {
            mOtherPageManager.showEmptyPage("暂无练习纪录");
        } else {
            mOtherPageManager.hideEmptyPage();
        }

        // setList stores a clone, so a later clear() of mAchieveMentDatalist does not change the
        // rows on screen until this method runs again.
        mAdapter.setList(mAchieveMentDatalist);
        mAdapter.notifyDataSetChanged();
    }

    private void refreshAchievementNums() {

        // Concatenating with "" passes a String to setText. An int argument would be treated as a
        // string resource id.
        mCompelete_program_num.setText("" + mProgramNums);
        mCompelete_session_num.setText("" + mSessionNums);

    }

    /**
     * Backs the ListView with its own list, which starts empty, so getCount is 0 until the first
     * setList call.
     */
    class Adapter extends BaseAdapter {

        private ArrayList<AchieveItem> list = new ArrayList<AchieveItem>();
        private Context mContext;

        public Adapter(Context context) {
            mContext = context;
        }

        public void setList(ArrayList<AchieveItem> newList) {
            // clone() copies the ArrayList but not the AchieveItem objects, so both lists share
            // the same items.
            list = (ArrayList<AchieveItem>) newList.clone();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and a new row is inflated only when there is
            // none to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.achievement_item, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView content = ViewHolder.get(convertView, R.id.content);

            // position is below getCount, which is list.size(), so get() stays in range.
            AchieveItem item = list.get(position);
            if (item != null) {
                title.setText(item.title);
                // The second line shows the creation time and the device description that
                // CommonUtil derives from the terminal value, joined by "-".
                content.setText(item.createtime + "-"
                        + CommonUtil.getDeviceInfo(item.terminal));
            }
            return convertView;
        }

    }
}
