/*
 * Serializable plan record with cover images, video source, free duration, membership levels,
 * schedule, counters and flags. UiUtils decides availability from member_level alone, and KOL
 * status comes from series_type.
 */
package com.rendalor.tv.model;

import com.rendalor.tv.util.UiUtils;

import java.io.Serializable;

/**
 * 计划实体
 */
@Deprecated
public class ProgramDetail implements Serializable {
    private static final long serialVersionUID = 8195331776912659393L;

    // 计划ID
    public String programId;

    // 标题
    public String title;

    // 封面图
    public String logo;

    // studio二维码扫码二级地址de url
    public String short_video;

    // 锁图
    public String logo_cover;

    // big image
    public String logo_detail;

    //计划包含的腾讯视频信息
    // 视频源类型
    public int source_type;
    // 视频播放时间信息
    public int free_duration;//非会员免费时间

    public String desc_source;

    // 会员等级
    public int member_level;
    public int member_level_low;
    // 内容真正免费的会员等级，只有列表最后一项仍要弹升级会员弹窗
    public int[] member_level_free;
    // 课程有效日期
    public String day_list;

    // 课程有效天数
    public int action_times;

    // 训练总数
    public int session_count;

    // 第几节课
    public int session_index;

    // 效果解析
    public String effect_desc;

    // 是否收藏
    public boolean isControl;

    public boolean isVip;

    public String tvDescription;
    // 返回是否有背景音
    public boolean hadBgm;

    // 是否第一次练习
    public boolean is_first_train;

    public int series_type;//0单课程 2kol课程
    public boolean purchase_permission;
    public int content_type;
    public boolean is_first_tarin_action;

    public int calorie;//消耗的卡路里
    public int fans;
    public int downloads;
    public int collects;

    public int activity_status_id;

    /**
     * Passes only member_level to UiUtils; member_level_low and member_level_free take no part
     * here.
     */
    public boolean isAvailable() {
        return UiUtils.isAvailable(member_level);
    }

    /**
     * Only series_type 2 counts as KOL; every other value counts as not KOL.
     */
    public boolean isKol() {
        return series_type == 2;
    }

}
