/*
 * Compile-time switches for showing logs and the newest session list.
 */
package com.rendalor.tv;

public class Debug {
    public static final boolean isShowLog = true;

    /** 是否显示最新版本session list**/
    public static final boolean SHOW_NEW_SESSIONLIST = true;

}
