/*
 * Shows a category's banner, title, description and items in rows of four, loaded by a
 * CategoryPresenter created in onCreate. The first load asks for the cached copy and then the
 * network, so acceptData can run twice. Loading and error placeholders are held back once the
 * adapter has rows, so cached content stays visible. Retry reloads without cache.
 */
package com.rendalor.tv.ui.practice.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.DialogClickRouter;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class CategoryPracticeActivity extends BaseActivity implements CategoryContract.View {

    private Category mCategory;

    private ImageView mImageView;
    private TextView mTvTitle;
    private TextView mTvDescribe;
    private FocusableRecyclerView mRecyclerView;
    private PlaceHolderView mPlaceHolderView;

    private CategoryPracticeAdapter mAdapter;
    private CategoryPresenter mPresenter;

    private void bindView(View view) {
        mImageView = view.findViewById(R.id.imageView);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDescribe = view.findViewById(R.id.tv_describe);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
    }

    /**
     * The Category goes in as a serializable extra under the same key that onCreate reads back.
     */
    public static Intent createIntent(Context context, Category category) {
        Intent intent = new Intent(context, CategoryPracticeActivity.class);
        intent.putExtra("Category", category);
        return intent;
    }

    @Override
    public void acceptData(Category category) {
        mTvTitle.setText(category.category_title);
        mTvDescribe.setText(category.category_desc);
        //图片
        ImageRequest request = ImageLoader.with(this);
        request.placeholder(R.drawable.bg);
        request.load(category.category_banner);
        request.into(mImageView);
        //数据
        List<Category> data = new ArrayList<>();
        int count = category.getCategoryList().size();
        int i = 0;
        // 每 4 个分为一行
        do {
            List<Object> categoryList = category.getCategoryList().subList(i, Math.min(
                    i + 4, count));
            Category mock = new Category();
            mock.category_id = String.valueOf(i);
            mock.category_list = categoryList;
            data.add(mock);
            i = i + categoryList.size();
        } while (i < category.getCategoryList().size());
        mAdapter.refresh(new ArrayList<>(data));

        // Focus moves to the list 200 ms later through the static helper, which returns without
        // effect if the list view was never bound.
        mRecyclerView.postDelayed(() -> requestRecyclerFocus(this), 200);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_practice);
        bindView(getWindow().getDecorView());

        mCategory = (Category) getIntent().getSerializableExtra("Category");
        // Without a category the activity finishes before the presenter and adapter exist, and
        // onResume's null check relies on this early return to skip analytics.
        if (mCategory == null) {
            finish();
            return;
        }
        mPresenter   = new CategoryPresenter(this);
        mPlaceHolderView.setOnRetryClickListener(new DialogClickRouter(this, 5));
        mAdapter                      = new CategoryPracticeAdapter();
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The first load passes true, so any cached copy is shown before the network result.
        mPresenter.categoryDetail(mCategory, true);
    }

    public static void requestRecyclerFocus(CategoryPracticeActivity activity) {
        if (activity.mRecyclerView == null) {
            return;
        }
        activity.mRecyclerView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCategory == null) {
            return;
        }
        SensorsAnalytics.pageviewGeneral(PageID.CATEGORY_PRACTICE, mCategory.category_title);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // While rows already show, a new load does not cover them with the loading view.
        if (active) {
            if (mAdapter.getItemCount() > 0) {
                return;
            }
            mPlaceHolderView.showLoading();
        } else {
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String msg) {
        // Errors replace the screen only when nothing has been shown, for example when the network
        // fails after a cached copy has loaded.
        if (mAdapter.getItemCount() > 0) {
            return;
        }
        mPlaceHolderView.showError(msg);
    }

    public static void onRetryClick(CategoryPracticeActivity activity, View v) {
        // Reloads with cache false, so only the network result is emitted.
        activity.mPresenter.categoryDetail(activity.mCategory, false);
    }

}
