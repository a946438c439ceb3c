/*
 * Shows the signed-in user's growth value toward the next level, the current level and a list of
 * growth records. onCreate fills the header from the shared user and requests the records from
 * PointsRepository on an IO thread. On the main thread the result replaces InnerAdapter's items.
 * D-pad up and down scroll the list by a fixed step.
 */
package com.rendalor.tv.ui.yobi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalor.tv.R;
import com.rendalor.tv.util.AppInitializer;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.basic.BaseAdapter;
import com.rendalor.tv.model.Growth;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.DataManager;
import com.rendalor.tv.persistence.api.PointsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class GrowthActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_yobi)
    TextView mTvYobi;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, GrowthActivity.class);
    }

    InnerAdapter adapter;
    private PointsRepository repository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth);
        ButterKnife.bind(this);

        // The repository is obtained from DataManager by passing the interface class to create.
        repository = DataManager.getInstance().create(PointsRepository.class);

        adapter = new InnerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        User user = AppInitializer.getInstance().user;

        // The header reads current/next. For example, a grow value of 120 with a next threshold of
        // 300 shows 120/300.
        mTvYobi.setText(String.format(Locale.CHINA, "%d/%d", user.getUserGrowInfo().user_grow_value, user.getUserGrowInfo().getUserGrowNextSystem()));

        // For example, level 3 shows Lv3.
        mTvLevel.setText(String.format(Locale.CHINA, "Lv%d", user.getUserLevelInfo().user_level));

        // The indicator is switched off on both the success path and the error path, so it does
        // not stay up once the request ends.
        setLoadingIndicator(true);
        repository
                .getGrowthRecords()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        List<Growth> list = (List<Growth>) data;
                        setLoadingIndicator(false);
                        // The list replaces the adapter's items outright rather than being
                        // appended, and notifyDataSetChanged rebinds every row.
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        ((Throwable) throwable).printStackTrace();
                        setLoadingIndicator(false);
                        // The error's message is shown to the user after its stack trace is
                        // printed.
                        showToast(((Throwable) throwable).getMessage());
                    }
                }).isDisposed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down move the list by 100 pixels per press. Every key, these included, is still
        // passed on to super.onKeyDown afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mRecyclerView.scrollBy(0, -100);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mRecyclerView.scrollBy(0, 100);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class InnerAdapter extends BaseAdapter<Growth> {
        @NonNull
        @Override
        public final RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_yobi, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            Growth growth = items.get(position);
            // The spacer is hidden only on the first row, so a gap appears between rows but not
            // above the list.
            myHolder.mSpaceView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // The amount color is the same for every row, whatever the sign.
            myHolder.mTvYobi.setTextColor(Color.parseColor("#FF1FBCAA"));
            // Type 0 is shown as a gain and any other type as a loss. Type 0 with grow 20 reads
            // +20, and type 1 with grow 5 reads -5.
            myHolder.mTvYobi.setText(String.format(Locale.CHINA, "%s%d", growth.type == 0 ? "+" : "-", growth.grow));
            myHolder.mTvDescribe.setText(growth.reason);
            myHolder.mTvTime.setText(growth.createTime);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_describe)
            TextView mTvDescribe;
            @BindView(R.id.tv_yobi)
            TextView mTvYobi;
            @BindView(R.id.spaceView)
            View mSpaceView;

            public ViewHolder(View inflate) {
                super(inflate);
                // Fills the four fields through
                // GrowthActivity$InnerAdapter$ViewHolder_ViewBinding. The returned Unbinder is not
                // kept.
                ButterKnife.bind(this, inflate);
            }
        }
    }
}
