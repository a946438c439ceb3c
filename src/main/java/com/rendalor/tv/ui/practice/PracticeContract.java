/*
 * Groups the presenter and view contracts for the practice screens: presenters are asked for data
 * through getData or kolIndex, and their views receive it as AllPracticeData or KolPracticeData,
 * or get a message through showError. MineLogin and GotoTop have no fields; AllPracticeAdapter
 * tells list entries apart by their class alone.
 */
package com.rendalor.tv.ui.practice;

import android.text.TextUtils;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.KolPractice;
import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.model.UserGuide;

import java.util.ArrayList;
import java.util.List;

public interface PracticeContract {

    class MineLogin {
    }

    class GotoTop {
    }

    class AllPracticeData {
        public List<Category> indexList;
        public List<Object> minePracticeList;
        public BannerForm bannerForm;
        public GiftActive giftActive;
        public UserGuide userGuide;
        public GoalForm goalForm;
        public ObsessionDetail obsessionDetail;
        public BannerForm intersperseAdvert;

        /**
         * Returns a new empty list when unset, so callers can iterate without a null check; adding
         * to that returned list does not store it back in indexList.
         */
        public List<Category> getIndexList() {
            return indexList == null ? new ArrayList<>() : indexList;
        }

        public List<Object> getMinePracticeList() {
            return minePracticeList == null ? new ArrayList<>() : minePracticeList;
        }


        /**
         * These availability checks need both the object and its content: a non-empty goal list, a
         * non-empty day list, or guideButton text that TextUtils does not count as empty (null and
         * "" both fail).
         */
        public boolean goalAvailable() {
            return goalForm != null && !goalForm.getGoalList().isEmpty();
        }

        public boolean obsessionAvailable() {
            return obsessionDetail != null && !obsessionDetail.getDayList().isEmpty();
        }

        public boolean userGuideAvailable() {
            return userGuide != null && !TextUtils.isEmpty(userGuide.guideButton);
        }
    }

    class KolPracticeData {
        public KolPractice kolPractice;
        public BannerForm intersperseAdvert;
    }

    interface AllPracticePresenter extends BasePresenter {
        void getData(boolean hasCache);
    }

    interface AllPracticeView extends BaseView {
        void acceptData(AllPracticeData practiceData);

        void showError(String message);

        void intelligenceRetry(String message);
    }

    interface KolPresenter extends BasePresenter {
        void kolIndex(boolean pullToRefresh);
    }

    interface KolView extends BaseView {
        void acceptData(KolPracticeData practiceData);

        void showError(String message);
    }
}
