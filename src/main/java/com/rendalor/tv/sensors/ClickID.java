/*
 * Integer identifiers for click events, kept as constants on an annotation type.
 */
package com.rendalor.tv.sensors;

/**
 * Values share the 3000xx range with PageID, so 300001 appears in both; an int alone does not tell
 * which set it came from.
 */
public @interface ClickID {
    int SESSION_DETAIL_VIP = 300000;
    int PROGRAM_DETAIL_VIP = 300001;
    int MAIN_VIP = 300006;
    int PROGRAM_KOL_DETAIL_VIP = 300005;
    int ALL_PRACTICE_TAB_ITEM = 300007;
    int MINE_TAB_VIP = 300009;
    int KOL_TAB_ITEM = 300008;
    int ALL_PRACTICE_GOAL_ITEM = 300010;
    int KOL_TAB_CATEGORY_ITEM = 300011;
    int FREE_PLAY_BUTTON = 300012;
    int GIFT_ACTIVE_BUTTON = 300013;
    int LAUNCH_PRIVACY_POLICY_DIALOG_BUTTON = 300014;
    int LOGIN_PRIVACY_POLICY_DIALOG_BUTTON = 300015;
    int LAUNCH_PRIVACY_POLICY_DIALOG_WARNING_BUTTON = 300016;
    int DYNAMIC_TAB_ITEM = 300017;
    int CREATE_PROGRAM_SCHEME = 300018;
    int PROGRAM_SCHEME_RETRY = 300019;
    int EXIT_ON_BOARDING = 300020;
}
