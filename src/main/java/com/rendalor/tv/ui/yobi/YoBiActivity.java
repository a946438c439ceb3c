/*
 * Shows the user's YoBi point balance and a list of point records. onCreate puts the shared user's
 * points in the header and requests records from PointsRepository with pageIndex, off the main
 * thread. On the main thread the returned list replaces InnerAdapter's items. D-pad up and down
 * scroll the list, and each row shows a signed point amount with its reason and time.
 */
package com.rendalor.tv.ui.yobi;

import android.content.Context;
import android.content.Intent;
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
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.YoBi;
import com.rendalor.tv.persistence.DataManager;
import com.rendalor.tv.persistence.api.PointsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class YoBiActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_yobi)
    TextView mTvYobi;

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, YoBiActivity.class);
    }

    InnerAdapter adapter;
    private PointsRepository repository;
    /**
     * Starts at 1 and is advanced only after a successful load, so a failed request leaves it at
     * 1.
     */
    int pageIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yobi);
        ButterKnife.bind(this);

        repository = DataManager.getInstance().create(PointsRepository.class);

        adapter = new InnerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        User user = AppInitializer.getInstance().user;

        // String.valueOf prints the raw points value with no grouping or unit.
        mTvYobi.setText(String.valueOf(user.points));

        setLoadingIndicator(true);
        // The 200 and the current pageIndex are passed unchanged to getYoBiRecords.
        repository
                .getYoBiRecords(200, pageIndex)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        List<YoBi> list = (List<YoBi>) data;
                        setLoadingIndicator(false);
                        // After the first successful load pageIndex goes from 1 to 2.
                        pageIndex++;
                        // The list replaces the adapter's items instead of being appended, and
                        // every row is rebound.
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        ((Throwable) throwable).printStackTrace();
                        // The indicator is cleared on this error path as well as on the success
                        // path.
                        setLoadingIndicator(false);
                        showToast(((Throwable) throwable).getMessage());
                    }
                }).isDisposed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press scrolls by the same 100 pixels as on the growth screen, and every key still
        // reaches super.onKeyDown.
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

    public class InnerAdapter extends BaseAdapter<YoBi> {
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
            YoBi yoBi = items.get(position);
            // The spacer is hidden only on the first row, so gaps appear between rows but not
            // above the list.
            myHolder.mSpaceView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // Type 0 is a gain and any other type a loss. Type 0 with point 50 reads +50, and type
            // 2 with point 10 reads -10.
            myHolder.mTvYobi.setText(String.format(Locale.CHINA, "%s%d", yoBi.type == 0 ? "+" : "-", yoBi.point));
            myHolder.mTvDescribe.setText(yoBi.reason);
            myHolder.mTvTime.setText(yoBi.createTime);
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
                // Fills the four fields through YoBiActivity$InnerAdapter$ViewHolder_ViewBinding.
                // The returned Unbinder is not kept.
                ButterKnife.bind(this, inflate);
            }
        }
    }
}
