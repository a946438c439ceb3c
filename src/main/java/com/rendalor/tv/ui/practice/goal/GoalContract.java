/*
 * Contract for the goal practice screen: the presenter loads goal detail, with a cache flag, and
 * the view receives paged practice resources, combined goal data with label and tag strings, or an
 * error message.
 */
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
        void goalDetail(GoalForm.Goal goal, boolean cache);
    }

    /**
     * A view that does not show one of these does nothing for it by default (GoalViewActions).
     */
    interface View extends BaseView {
        default void acceptData(PracticeResource resource, int pageNum) {
            GoalViewActions.acceptResource(this, resource, pageNum);
        }

        default void acceptData(GoalPracticeData goalPracticeData, String labelId, String tagString, String tagAnalyticsString) {
            GoalViewActions.acceptGoalData(this, goalPracticeData, labelId, tagString, tagAnalyticsString);
        }

        default void showError(String message) {
            GoalViewActions.showErrorMessage(this, message);
        }
    }

    class GoalPracticeData {
        public List<FilterForm.Filter> filterList;
        public PracticeResource practiceResource;
        public boolean remote;

        /**
         * Lazily creates and stores an empty list, so callers always get a non-null list they can
         * add to, and later reads see that same instance.
         */
        public List<FilterForm.Filter> getFilterList() {
            if (this.filterList == null) {
                this.filterList = new ArrayList<>();
            }
            return this.filterList;
        }
    }
}
