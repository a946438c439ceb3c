package com.rendalor.tv.ui.practice.category;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.Category;

public interface CategoryContract {
    interface View extends BaseView {

        void acceptData(Category category);

        void showError(String msg);

    }

    interface Presenter extends BasePresenter {

        /**
         * When `cache` is true, the cached copy is emitted before the network result.
         */
        void categoryDetail(Category category, boolean cache);
    }
}
