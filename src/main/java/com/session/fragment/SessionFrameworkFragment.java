/*
 * Shows four category tiles that each open SessionActivity, with a loading or error panel shown in
 * their place while no sessions are stored locally. onActivityCreated wires the tile clicks, sets
 * the initial panel through updateLoad(false) and starts a background sync. The sync compares the
 * server version with the local one. If the server version is newer, it downloads the list,
 * updates the database and stores the new version. The task's state field carries the outcome from
 * the background step to the post-UI step, where -1 shows the error panel with a retry action.
 */
package com.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rendalor.common.BasicTrackFragment;
import com.rendalor.tv.R;
import com.net.tool.BgkTaskMange;
import com.net.tool.PostTask;
import com.session.data.SessionManage;

public class SessionFrameworkFragment extends BasicTrackFragment implements
        View.OnClickListener {
    SessionManage mSessionManage;
    View mSessionView;
    View mLoadingFrame;
    ViewGroup mRootview;
    PostTask mSyncSessionListTask;
    Activity mActivity;
    FrameLayout mBodysilm, mSiteBuilding, mAdvancedskills, mAllSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootview = (ViewGroup) inflater.inflate(R.layout.sessionframe_layout,
                null);
        mSessionView = mRootview.findViewById(R.id.session_frame);
        mLoadingFrame = mRootview.findViewById(R.id.loading_frame);
        return mRootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mBodysilm = (FrameLayout) mRootview.findViewById(R.id.session_bodyslim);
        mSiteBuilding = (FrameLayout) mRootview
                .findViewById(R.id.session_sitebuilding);
        mAdvancedskills = (FrameLayout) mRootview
                .findViewById(R.id.session_advancedskills);
        mAllSession = (FrameLayout) mRootview.findViewById(R.id.session_all);
        mBodysilm.setOnClickListener(this);
        mSiteBuilding.setOnClickListener(this);
        mAdvancedskills.setOnClickListener(this);
        mAllSession.setOnClickListener(this);
        mSessionManage = SessionManage.getInstence(getActivity());
        updateLoad(false);
        syncSessionList();
    }

    /**
     * The content is shown whenever getAllPlugs is non-empty, whatever fail is. For example, a
     * failed sync with sessions already stored still shows the tiles. Only when nothing is stored
     * does fail choose between the error view and the loading view.
     */
    private void updateLoad(boolean fail) {
        View loadError = mLoadingFrame.findViewById(R.id.loading_error);
        View mloadFrame = mLoadingFrame.findViewById(R.id.loadinglayout);
        if (mSessionManage.getAllPlugs().length > 0) {
            mSessionView.setVisibility(View.VISIBLE);
            mLoadingFrame.setVisibility(View.GONE);
        } else {
            mSessionView.setVisibility(View.GONE);
            mLoadingFrame.setVisibility(View.VISIBLE);
            if (fail) {
                loadError.setVisibility(View.VISIBLE);
                mloadFrame.setVisibility(View.GONE);
                // Each tap on the error view starts a new sync task through syncSessionList.
                loadError.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        syncSessionList();
                    }
                });
            } else {
                loadError.setVisibility(View.GONE);
                mloadFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tile passes a Chinese title, an English title and a type that SessionActivity matches
     * against session_tapy. For example, Body Slim sends "Weight Loss" and All Courses sends
     * "all". A view matching no tile launches the activity with no extras, and the type then falls
     * back to "all".
     */
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(mActivity, SessionActivity.class);
        if (v.equals(mBodysilm)) {
            intent.putExtra("title", "瘦身塑形");
            intent.putExtra("titleEn", "Body Slim");
            intent.putExtra("type", "Weight Loss");
        } else if (v.equals(mSiteBuilding)) {
            intent.putExtra("title", "部位打造");
            intent.putExtra("titleEn", "Site Building");
            intent.putExtra("type", "Body Part");
        } else if (v.equals(mAdvancedskills)) {
            intent.putExtra("title", "进阶技能");
            intent.putExtra("titleEn", "Advanced Skills");
            intent.putExtra("type", "Yoga Skills");
        } else if (v.equals(mAllSession)) {
            intent.putExtra("title", "全部课程");
            intent.putExtra("titleEn", "All Courses");
            intent.putExtra("type", "all");
        }

        startActivity(intent);
    }

    private void syncSessionList() {
        mSyncSessionListTask = new PostTask() {
            // Result of the background step: 1 means updated, 0 means already current and -1 means
            // an exception. It is written in gbkDo and read in gbkPostUI.
            int state = 0;

            @Override
            public void asyncCommend() {
                mSessionManage.stopDownloadSist();
            }

            @Override
            public void gbkDo() {
                // The lock is the SessionFragment class object, so overlapping sync runs that use
                // this lock cannot check and download at the same time.
                synchronized (SessionFragment.class) {
                    try {
                        int sc = mSessionManage.getServerVode();
                        Log.d("SessionFragments", "getServerVodesc=" + sc);
                        Log.d("SessionFragments",
                                "getLocalVode()=" + mSessionManage.getLocalVode());
                        // For example, server 5 and local 3 leads to a download, updateSLite,
                        // setLocalVode(5) and state 1, while server 3 and local 3 gives state 0.
                        // The new version is stored only after both steps return, so an exception
                        // leaves the old version and a later run tries again.
                        if (sc > mSessionManage.getLocalVode()) {
                            mSessionManage.downloadSist();
                            Log.d("SessionFragments",
                                    getString(R.string.download_data_end));
                            mSessionManage.updateSLite();
                            Log.d("SessionFragments",
                                    getString(R.string.download_data_end));
                            mSessionManage.setLocalVode(sc);
                            state = 1;
                        } else {
                            state = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        state = -1;
                    }
                }

            }

            @Override
            public void gbkPrevUI() {
                updateLoad(false);
            }

            @Override
            public void gbkPostUI() {
                // Only an exception, state -1, shows the error panel. States 0 and 1 show the
                // content or the loading view, depending on what is stored.
                updateLoad(state == -1);

            }

        };
        BgkTaskMange.getInstance().executePostTask(mSyncSessionListTask);
    }
}
