/*
 * Integer page identifiers, kept as constants on an annotation type that marks page-id parameters
 * in OperationAnalytics.
 */
package com.rendalor.tv.sensors;

public @interface PageID {
    int ALL_PRACTICE = 300001;
    int MINE = 300002;
    int CATEGORY_PRACTICE = 300003;
    int SESSION_DETAIL = 300004;
    int PROGRAM_DETAIL = 300005;
    int JOIN_MEMBER = 300006;
    int PROGRAM_KOL_DETAIL = 300007;
    int KOL_TAB = 300008;
    int FREE_PLAY = 300009;
    int GIFT_ACTIVE = 300010;
    int LAUNCH_PRIVACY_POLICY_DIALOG = 300011;
    int LOGIN = 300012;
    int LOGIN_PRIVACY_POLICY = 300013;
    int LAUNCH_PRIVACY_POLICY_DIALOG_WARNING = 300014;
    int DYNAMIC_TAB = 300015;
    int RETAIN_ON_BOARDING = 300017;
}
