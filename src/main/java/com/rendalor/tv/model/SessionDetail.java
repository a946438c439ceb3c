/*
 * Serializable session record with teaching text, source, membership levels, intensity options,
 * counters and flags. Helpers pick a background drawable from the session id, join intensity
 * durations into one label, and answer the availability and meditation checks.
 */
package com.rendalor.tv.model;

import androidx.annotation.DrawableRes;

import com.rendalor.tv.R;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@Deprecated
public class SessionDetail implements Serializable {
    private static final long serialVersionUID = -4059016710451612807L;

    //体式Id
    public String sessionId;

    public String desc_teach;
    //锁定图
    public String logo_cover;

    //体位介绍
    public String desc;

    //视频源类型
    public int source_type;
    //视频播放时间信息
    public int free_duration;

    public String desc_source;

    //   最低会员type，1，免费， 2 普通会员
    public int member_level;
    public int member_level_low;
    // 内容真正免费的会员等级，只有列表最后一项仍要弹升级会员弹窗
    public int[] member_level_free;
    //专业强度
    public List<Intensity> intensity;

    //内容描述
    public String action_effect;

    //标题
    public String title;

    //是否有背景音
    public boolean hadBgm;

    //练习方式
    public String practiceType;

    // 用户id
    public String user_id;

    // 消耗卡路里
    public int calorie;

    // 内容类型
    public int content_type;

    // 练习总数
    public int practice_times;

    // 是否练习
    public boolean is_first_train;

    public int isVip;

    private int status;
    public boolean is_first_tarin_action;
    public int fans;
    public int downloads;
    public int collects;
    public String effect_desc;
    public boolean hasBgMusic;
    public String tvDescription;

    /**
     * Four background drawables, indexed by getBackgroundRes.
     */
    public static final int[] BG = {R.drawable.session_bg1,
            R.drawable.session_bg2, R.drawable.session_bg3, R.drawable.session_bg4};

    /**
     * Uses the last decimal digit of the numeric id: 0 or 1 gives BG[0], 2 to 4 give BG[1], 5 and
     * 6 give BG[2], and 7 to 9 give BG[3]. For "127" the digit is 7, so the result is BG[3].
     */
    @DrawableRes
    public int getBackgroundRes() {
        int i = CommonUtil.stringToInt(sessionId) % 10;
        switch (i) {
            case 2:
            case 3:
            case 4:
                return BG[1];
            case 5:
            case 6:
                return BG[2];
            case 7:
            case 8:
            case 9:
                return BG[3];
            // A negative id gives a negative remainder in Java, which also lands here.
            default:
                return BG[0];

        }
    }

    /**
     * Appends 分钟 to each intensity's display duration and separates the entries with a slash.
     * Durations 10 and 20 give "10分钟/20分钟", and no intensities give an empty string.
     */
    public String getIntensityDay() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < getIntensity().size(); i++) {
            text.append(getIntensity().get(i).getDisplayDuration()).append("分钟");
            if (i != getIntensity().size() - 1) {
                text.append("/");
            }
        }
        return text.toString();
    }

    /**
     * A null list becomes Collections.emptyList(), which is stored but immutable, so callers must
     * not add to it.
     */
    public List<Intensity> getIntensity() {
        if (intensity == null) {
            intensity = Collections.emptyList();
        }
        return intensity;
    }

    public boolean isAvailable() {
        return UiUtils.isAvailable(member_level);
    }

    /**
     * Content type 2 marks meditation; every other value does not.
     */
    public boolean isMeditation() {
        return content_type == 2;
    }
}
