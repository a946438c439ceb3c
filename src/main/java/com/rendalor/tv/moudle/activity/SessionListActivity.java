/*
 * Shows course sessions on a TV screen, either as one tab per category or as a single recommended
 * list, chosen by an intent extra read in onCreate. Each loader first parses a cached JSON copy
 * through loadCache, then queues a network task; a reply with status 1 is saved back to the cache,
 * and every parsable reply is parsed. The parse methods fill mDataList, then use runOnUiThread to
 * rebuild one SessionListContainer per entry plus its tab. Tab changes and key presses both go
 * through mCurrentPos to reach the container shown in mContainer.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.LocalHashMap;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.db.model.SessionCategaryItem;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.container.SessionListContainer;
import com.rendalor.tv.netrequest.AllSessionTask;
import com.rendalor.tv.netrequest.RecommendSessionTask;
import com.rendalor.tv.widget.TabGroup;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of its own TabGroup, so a tab change swaps the container shown.
 */
public class SessionListActivity extends BaseActivity implements TabGroup.OnTabChangedListener{
    public static final String tag = "SessionListActivity";
    /* 界面显示的类型 0 全部课程 1 推荐课程 */
    public int mSessionType = 0;
    /**
     * One entry per category in all-session mode, or a single entry with a null categary in
     * recommend mode; index i matches tab i and container i.
     */
    private ArrayList<SessionCategaryItem> mDataList = new ArrayList<SessionCategaryItem>();
    /* tab  按钮组*/
    private TabGroup mTabGroup;
    /**
     * Rebuilt from mDataList on every parse, so a cache parse followed by a network parse leaves
     * only the second set of containers.
     */
    private ArrayList<BaseContainer> mContainerList = new ArrayList<BaseContainer>();
    private FrameLayout mContainer;
    private OtherPageManager mOtherPagerManager;
    private View mTabLayout;
    /**
     * Index of the selected tab and container; it starts at 0 and is changed only by
     * onTabSelectionChanged.
     */
    private int mCurrentPos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_list_layout);
        initUi();
        // A missing extra falls back to the all-session mode. A value that matches neither
        // constant starts no load, so the loading page shown below stays up.
        mSessionType = getIntent().getIntExtra(Constant.SESSION_TYPE, Constant.SESSION_ALL);
        if (mSessionType == Constant.SESSION_ALL) {
            loadAllSessionData();
        } else if (mSessionType == Constant.SESSION_RECOMMEND) {
            loadRecommendSessionData();
            // The tab bar is hidden in recommend mode until parseRecommendSessionJson shows it
            // again with its single fixed title.
            mTabGroup.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }
        // Each loader callback hides this loading page 500 ms after data arrives, using a delayed
        // post on the main looper.
        mOtherPagerManager = new OtherPageManager(this, R.id.main_layout);
        mOtherPagerManager.showLoading();
    }


    /**
     * Binds the views used by the parse and tab methods and makes this activity the tab listener.
     */
    private void initUi() {
        mTabGroup = (TabGroup) findViewById(R.id.tab);
        mTabLayout = findViewById(R.id.tab_layout);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mTabGroup.setOnTabChangedListener(this);
    }

    /**
     * 加载所有课程数据
     */
    private void loadAllSessionData() {
        // The cached copy under "allsession" is parsed first so the screen fills before the
        // network reply. The later network parse clears and rebuilds the same lists.
        loadCache(new LocalHashMap.LoadListener() {
            @Override
            public void onLoadSuccess(String json) {
                try {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOtherPagerManager.hideLoading();
                        }
                    }, 500);
                    parseAllSessionJson(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFialed(String msg, int code) {
            }
        },"allsession");
        // A logged-out user sends an empty sid with the request.
        String sid = "";
        if (LoginHelper.getInstance().isLogin()) {
            sid = LoginHelper.getInstance().getLoginUserInfo().sid;
        }
        AllSessionTask task = new AllSessionTask(new ProjJSONNetTaskListener() {
            @Override
            public void onConnectionRecieveData(ProjProtocolTask task, String result, long datalen) {
                Logger.d(tag, "getAllSession " + result);
                if (this != null) {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOtherPagerManager.hideLoading();
                        }
                    }, 500);
                }
                // An empty reply only shows a toast. No error page appears, but the loading page
                // is still hidden by the delayed post above.
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast("数据加载失败");
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        if(json != null){
                            // Only a response that parses as JSON and has status 1 is cached, so
                            // a reply with any other status leaves the cached copy as it was.
                            if (json.optInt("status") == 1) {
                                saveCache("allsession",json);
                            }
                            // A reply whose status is not 1 is still parsed, so
                            // parseAllSessionJson shows its error_desc as a toast.
                            parseAllSessionJson(json);
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse as JSON shows the network error page, posted
                        // to the UI thread.
                        if (this != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOtherPagerManager.showNetError();
                                }
                            });
                        }
                        e.printStackTrace();
                        Logger.d(tag, "error " + e);
                    }
                }
            }
            @Override
            public void onConnectionError(ProjProtocolTask task, Exception e) {
                e.printStackTrace();
                Logger.d(tag," Exception " + e);
                if (this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error page appears only when no cached "allsession" copy exists,
                            // so a list already filled from the cache stays visible when the
                            // network fails.
                            if(mLocalCache == null || mLocalCache.get("allsession") == null){
                                mOtherPagerManager.showNetError();
                            }
                        }
                    });
                }
            }
        }, sid);
        // The task is queued on the shared ProjTaskHandler, and its reply comes back through the
        // listener above.
        ProjTaskHandler.getInstance().addTask(task);
    }

    /**
     * 加载推荐数据
     */
    private void loadRecommendSessionData() {
        // Follows the same cache-then-network sequence as loadAllSessionData, using the
        // "recommendsession" cache key and parseRecommendSessionJson.
        loadCache(new LocalHashMap.LoadListener() {
            @Override
            public void onLoadSuccess(String json) {
                try {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOtherPagerManager.hideLoading();
                        }
                    }, 500);
                    parseRecommendSessionJson(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFialed(String msg, int code) {
            }
        },"recommendsession");
        String sid = "";
        if (LoginHelper.getInstance().isLogin()) {
            sid = LoginHelper.getInstance().getLoginUserInfo().sid;
        }
        RecommendSessionTask task = new RecommendSessionTask(new ProjJSONNetTaskListener() {
            @Override
            public void onConnectionRecieveData(ProjProtocolTask task, String result, long datalen) {
                if (this != null) {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOtherPagerManager.hideLoading();
                        }
                    }, 500);
                }
                Logger.d(tag, "getRecommendSession  " + result);
                if (TextUtils.isEmpty(result)) {
                    CommonUtil.showToast("数据加载失败");
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        if(json != null){
                            if (json.optInt("status") == 1) {
                                saveCache("recommendsession",json);
                            }
                            parseRecommendSessionJson(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d(tag, "error " + e);
                        if (this != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOtherPagerManager.showNetError();
                                }
                            });
                        }
                    }
                }
            }
            @Override
            public void onConnectionError(ProjProtocolTask task, Exception e) {
                e.printStackTrace();
                Logger.d(tag, "error " + e);
                if (this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mLocalCache == null || mLocalCache.get("recommendsession") == null) {
                                mOtherPagerManager.showNetError();
                            }
                        }
                    });
                }
            }
        }, sid);
        ProjTaskHandler.getInstance().addTask(task);
    }


    /**
     * On status 1, each object in result.list is turned by Gson into a SessionCategaryItem.
     * Entries that are not objects are skipped, so the tab indices follow only the kept entries.
     */
    private void parseAllSessionJson(JSONObject json) {
        if (json.optInt("status") == 1) {
            JSONObject jsonresult = json.optJSONObject("result");
            if (jsonresult != null) {
                JSONArray jsonlist = jsonresult.optJSONArray("list");
                // Clearing first means that a missing list leaves mDataList empty, which leads to
                // the empty page below. It also keeps a second parse from duplicating categories.
                mDataList.clear();
                for (int i = 0; jsonlist != null && i < jsonlist.length(); i++) {
                    JSONObject jsonitem = jsonlist.optJSONObject(i);
                    if (jsonitem != null) {
                        Gson gson = new Gson();
                        SessionCategaryItem item = gson.fromJson(jsonitem.toString(), SessionCategaryItem.class);
                        mDataList.add(item);
                    }
                }
                // The view work is posted to the UI thread because this method can be called from
                // the network listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mTabGroup.removeAllViews();
                            mContainerList.clear();
                            // Each category gets a container holding its session array and its
                            // index, then a tab titled from the same entry. For example, three
                            // categories give three containers and three tabs at positions 0 to 2.
                            for (int i = 0; i < mDataList.size(); i++) {
                                SessionListContainer c = new SessionListContainer(SessionListActivity.this);
                                c.addArgment(Constant.SESSION_LIST_CONTAINER_DATA, mDataList.get(i).list);
                                mContainerList.add(c);
                                c.currentPos = i;
                                c.oncreate();
                                mTabGroup.addView(createTab(i));
                            }
                            try {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                mTabGroup.setLayoutParams(layoutParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // In this mode, selecting tab 0 is the only step that can put a
                            // container on screen. Unlike the recommend parse, this method never
                            // adds a view to mContainer itself.
                            mTabGroup.forceSetCurrentTab(0);
                            if (mDataList == null || mDataList.size() == 0) {
                                mOtherPagerManager.showEmptyPage("暂无数据");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // When status is not 1, only the server's error_desc is shown as a toast, and the
            // existing tabs and containers are left as they were.
            String error_desc = json.optString("error_desc");
            CommonUtil.showToast(error_desc);
        }
    }

    /**
     * On status 1, all sessions are wrapped in one SessionCategaryItem with a null category. The
     * array length equals the JSON list length, so entries that are not objects stay null in the
     * array.
     */
    private void parseRecommendSessionJson(JSONObject json) {
        if (json.optInt("status") == 1) {
            JSONObject jsonresult = json.optJSONObject("result");
            if (jsonresult != null) {
                JSONArray jsonlist = jsonresult.optJSONArray("list");
                // A missing or empty list leaves mDataList as it was, unlike the all-session
                // parse. The rebuild below then reuses the earlier data, or builds nothing.
                if (jsonlist != null && jsonlist.length() > 0) {
                    mDataList.clear();
                    SessionCategaryItem item = new SessionCategaryItem();
                    item.categary = null;
                    item.list = new Session[jsonlist.length()];
                    mDataList.add(item);
                    for (int i = 0; i < jsonlist.length(); i++) {
                        JSONObject jsonitem = jsonlist.optJSONObject(i);
                        if (jsonitem != null) {
                            Gson gson = new Gson();
                            Session session = gson.fromJson(jsonitem.toString(), Session.class);
                            item.list[i] = session;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTabGroup.removeAllViews();
                        mContainerList.clear();
                        for (int i = 0; i < mDataList.size(); i++) {
                            SessionCategaryItem item = mDataList.get(i);
                            if (item != null) {
                                SessionListContainer c = new SessionListContainer(SessionListActivity.this);
                                c.addArgment(Constant.SESSION_LIST_CONTAINER_DATA, mDataList.get(i).list);
                                mContainerList.add(c);
                                c.currentPos = i;
                                c.oncreate();
                            }
                        }
                        // Shows the tab bar again after onCreate hid it, now that data has
                        // arrived.
                        mTabGroup.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.VISIBLE);
                        try {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            mTabGroup.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Adds a single fixed-title tab rather than one tab per category, with tab
                        // animation turned off.
                        mTabGroup.addView(createTab("热门课程"));
                        mTabGroup.needAnimation(false);
                        // Container 0 is added here directly, because no tab selection happens in
                        // this mode.
                        mContainer.removeAllViews();
                        if (mContainerList.size() > 0) {
                            mContainer.addView(mContainerList.get(0).getView());
                        }
                    }
                });
            }
        } else {
            String error_desc = json.optString("error_desc");
            CommonUtil.showToast(error_desc);
        }
    }


    /**
     * Takes its title from mDataList, so it must be called after mDataList is filled and with a
     * position inside it. A null entry keeps the layout's default text.
     */
    private View createTab(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.session_tab_layout, null);
        TextView text = (TextView) view.findViewById(R.id.title);
        SessionCategaryItem item = mDataList.get(position);
        if (item != null) {
            text.setText(item.categary);
        }
        Logger.d(tag, "createTab " + position + "  view " + view);
        return view;
    }

    /**
     * Clears both backgrounds and uses gray text, so the tab reads as a plain heading rather than
     * a selectable tab.
     */
    private View createTab(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.session_tab_layout, null);
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(title);
        view.setBackgroundResource(0);
        text.setBackgroundResource(0);
        text.setTextColor(getResources().getColor(R.color.common_gray));
        Logger.d(tag, "createTab " + title + "  view " + view);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(tag, "onkeyDown  " + keyCode);
        // Posted so the current tab is marked selected again after this key has been handled. This
        // keeps it highlighted when focus is inside the content.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(mTabGroup.getChildCount() > mCurrentPos) {
                    mTabGroup.getChildAt(mCurrentPos).setSelected(true);
                }
            }
        });
        boolean isdown = false;
        // When no view in the tab bar has focus, the key goes first to the current container. If
        // the container consumes it, handling stops there.
        if (mTabGroup.findFocus() == null) {
            BaseContainer container = null;
            if (mContainerList.size() > mCurrentPos) {
                container = mContainerList.get(mCurrentPos);
            }
            if (container != null) {
                isdown = container.onKeyDown(keyCode, event);
                if (isdown) {
                    return isdown;
                }
            }
        }
        // An unconsumed DPAD_UP returns focus to the tab bar by re-forcing the current tab, but
        // only when the container reports isNeedFocus(0) as false. Every other key goes to the
        // base activity.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mContainerList.size() > mCurrentPos && !mContainerList.get(mCurrentPos).isNeedFocus(0) && mTabGroup.findFocus() == null) {
            mTabGroup.forceSetCurrentTab(mCurrentPos);
            isdown = true;
        } else {
            isdown = super.onKeyDown(keyCode, event);
        }
        return isdown;
    }


    @Override
    public void onTabSelectionChanged(int lastPosition, int currentPosition) {
        Logger.stackTrace(tag, "onTabSelectionChanged " + currentPosition);
        mCurrentPos = currentPosition;
        mContainer.removeAllViews();
        mContainer.addView(mContainerList.get(currentPosition).getView());
        mContainerList.get(currentPosition).onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(int i = 0; mContainerList != null && i < mContainerList.size(); i ++) {
             mContainerList.get(i).onRefresh();
        }
        try {
            mContainerList.get(mCurrentPos).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
