/*
 * Static hooks with empty bodies that take a view plus goal data, a resource page or an error
 * message; GoalPracticeFragment routes its goal-data callback to acceptGoalData.
 */
package com.rendalor.tv.ui.practice.goal;

import com.rendalor.tv.model.PracticeResource;

/**
 * 视图回调的空实现。
 */
public final class GoalViewActions {

    public static void acceptGoalData(GoalContract.View view, GoalContract.GoalPracticeData data, String labelId, String tagString, String tagAnalyticsString) {
    }

    public static void acceptResource(GoalContract.View view, PracticeResource practiceResource, int pageNum) {
    }

    public static void showErrorMessage(GoalContract.View view, String message) {
    }
}
