/*
 * Declares paired view and presenter interfaces for the program and session detail screens. Each
 * presenter has a detail(String id) request, and each view has an acceptDetail method taking the
 * matching Plan or Session.
 */
package com.rendalor.tv.ui.practice.detail;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.Session;

import java.util.Map;

public interface DetailContract {

    interface ProgramView extends BaseView {
        void acceptDetail(Plan detail);
        void acceptOption(int type);
    }

    interface ProgramPresenter extends BasePresenter {
        void detail(String id);
        void removeProgram(Plan plan);
        /**
         * The `type` value is passed along with the logged action map.
         */
        void userActionLog(Map<String, String> map, int type);
    }

    interface SessionView extends BaseView {
        void acceptJoinSession();
        void acceptDetail(Session detail);
    }

    interface SessionPresenter extends BasePresenter {
        void detail(String id);
        void setSessionSchedule(Session session);
    }

}
