package com.rendalor.tv.widget;

public class DispatchKeyEvent {
    /**
     * 按键事件限制时间
     * 0是没有限制
     * 300是限制300ms内的快速连点事件
     */
    public static final int DISPATCH_KEY_EVENT_LIMIT_FAST_TIME = 0;
    public static final int DISPATCH_KEY_EVENT_LIMIT_SLOW_TIME = 300;

    public int keyCode;
    public long time;

    /**
     * True only for the same key code within limitTime ms of the stored press. With a limit of 0 it is
     * never true unless the clock went back.
     */
    public boolean satisfyLimitTime(int keyCode, long limitTime) {
        if (this.keyCode == keyCode) {
            return System.currentTimeMillis() - this.time < limitTime;
        }
        return false;
    }
}
