/*
 * Shared keys and codes for the app: string keys for passing values between screens, integer
 * request and result codes, session and collect type selectors, and a directory path on external
 * storage. STAT_PATH is built once, when the class is first loaded, from the external storage root
 * plus a fixed folder name that ends in a slash, so file names appended to it land inside that
 * folder.
 */
package com.rendalor.tv;

import android.os.Environment;

public class Constant {
    public static final String STAT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/dailyoga_tv/";
    public static final String PAGE_TYPE = "page_type";
    public static final String SELECT_TAB = "select_tab";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String SESSION_TYPE = "SESSION_TYPE";
    public static final String WEB_URL = "WEB_URL";
    public static final String CLASSNAME = "CLASSNAME";
    public static final String TER_DATA = "TER_DATA";
    public static final String MINE_CONTAINER = "mine_container";
    public static final String SESSION_LIST_CONTAINER_DATA = "SESSION_LIST_CONTAINER_DATA";
    public static final String SESSION_LIST_FRAGMENT_DATA = "SESSION_LIST_FRAGMENT_DATA";
    public static final String VIP_LIST_FRAGMENT_DATA = "VIP_LIST_FRAGMENT_DATA";
    public static final String PROGARM_PAGE = "PROGARM_PAGE";
    public static final String PROGARM_ID = "PROGARM_ID";
    public static final String PROGARM_TASKLIST = "PROGARM_TASKLIST";
    /**
     * Request and result codes for opening the VIP page; 0x00000a and 0x00000b are 10 and 11 in
     * decimal.
     */
    public static final int OPEN_VIP_REQUESTCODE = 0x00000a;
    public static final int OPEN_VIP_RESULTCODE = 0x00000b;
    public static final String PLAY_POSITION = "PLAY_POSITION";
    public static final String PLAY_TOTAL_TIME = "PLAY_TOTAL_TIME";
    public static final String PLAY_CURRENT_TIME = "PLAY_CURRENT_TIME";
    public static final String PLAY_FINISHED = "PLAY_FINISHED";
    public static final String SESSION = "SESSION";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final int SESSION_ALL = 0;//全部动作
    public static final int SESSION_RECOMMEND = 1;//推荐动作
    /**
     * PLAY_REQUEST, NEED_REFRESH and SESSION_FINISHED all equal 0x0003e9 (1001), while
     * PROGRAM_FINISHED is 1002, so a check against any one of the three also matches the other
     * two.
     */
    public static final int PLAY_REQUEST = 0x0003e9;
    public static final int PROGRAM_FINISHED = 0x0003ea;
    public static final int NEED_REFRESH = 0x0003e9;
    public static final int SESSION_FINISHED = 0x0003e9;
    /**
     * The EXECINFO values start at 1, unlike the SESSION and COLLECT_TYPE pairs, which start at 0.
     */
    public static final int EXECINFO_SESSION = 1;
    public static final int EXECINFO_PROGRAM = 2;
    public static final String ID = "id";
    public static final int COLLECT_TYPE_COLLECT = 0;
    public static final int COLLECT_TYPE_PARTICE = 1;
    public static final String COLLECT_TYPE = "COLLECT_TYPE";
    public static final String XM = "xiao_mi";


    /**
     * 小米push
     **/
    public static final String XM_APPID = "YOUR_XM_APP_ID";
    public static final String XM_APPKEY = "YOUR_XM_APP_KEY";
}
