package com.rendalor.tv.ui.practice.goal;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.PracticeResource;

import java.util.ArrayList;
import java.util.List;

public interface GoalContract {
    interface Presenter extends BasePresenter {
        void goalDetail(GoalForm.Goal goalInfo, boolean include);
    }

    interface View extends BaseView {
        void acceptData(PracticeResource resource, int i);

        void acceptData(GoalPracticeData goalPracticeData, String firstText, String secondText, String thirdText);

        void showError(String message);
    }

    class GoalPracticeData {
        public List<FilterForm.Filter> filterList;
        public PracticeResource practiceResource;
        public boolean remote;

        /**
         * Creates the list lazily so callers never get null. The same list is kept afterwards, so
         * items added through the returned list are stored.
         */
        public List<FilterForm.Filter> getFilterList() {
            if (this.filterList == null) {
                this.filterList = new ArrayList<>();
            }
            return this.filterList;
        }
    }
}
