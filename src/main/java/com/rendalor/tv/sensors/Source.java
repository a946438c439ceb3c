/*
 * Describes where an action came from: a source type code plus an optional source id, built only
 * through the create factories. The public static codes name screens and slots, and isOnBoarding
 * groups the two onboarding codes, matching the deal id choice in SensorsAnalytics. Being
 * Serializable, instances can be put into Bundles and Intent extras.
 */
package com.rendalor.tv.sensors;

import java.io.Serializable;

public class Source implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible when fields are added to the
     * class.
     */
    private static final long serialVersionUID = 570812360326010142L;
    /**
     * Holds one of the static codes below, for example MAIN (30077).
     */
    public int sourceType;//数据源类型
    /**
     * 首页
     */
    public static int MAIN = 30077;
    /**
     * 我的
     */
    public static int MINE = 30078;
    /**
     * All Practices顶部banner
     */
    public static int ALL_PRACTICE_BANNER = 30079;
    /**
     * All Practices顶部推荐
     */
    public static int ALL_PRACTICE_RECOMMEND_TOP = 30080;
    /**
     * 我的页面推荐位
     */
    public static int MINE_RECOMMEND = 30081;
    /**
     * all practices导航区域
     */
    public static int ALL_PRACTICE_DIALOG = 30093;
    /**
     * all practices 中部推荐位
     */
    public static int ALL_PRACTICE_RECOMMEND_MIDDLE = 30088;

    /**
     * all practices 底部推荐位
     */
    public static int ALL_PRACTICE_RECOMMEND_BOTTOM = 30089;
    /**
     * 会员-积分换购弹窗导航位
     */
    public static int FREE_PLAY_DIALOG = 30124;


    /**
     * all practices 使用说明
     */
    public static int ALL_PRACTICE_USER_GUIDE = 30092;

    /**
     * KOL计划概览页
     */
    public static int KOL_TAB_RECOMMEND_TOP = 30090;

    /**
     * KOL计划概览页
     */
    public static int KOL_TAB_RECOMMEND_MIDDLE = 30091;

    /**
     * onboarding首次安装
     */
    public static int ON_BOARDING = 30187;
    /**
     * onboarding scheme跳转
     */
    public static int ON_BOARDING_PROGRAM_SCHEME = 30188;

    /**
     * 课程详情页
     */
    public static int PROGRAM_DETAIL = 30074;
    /**
     * session详情页
     */
    public static int SESSION_DETAIL = 30075;
    /**
     * KOL课程详情页
     */
    public static int PROGRAM_KOL_DETAIL = 30076;

    /**
     * Null when the one-argument factory was used.
     */
    public String sourceId;//数据源ID
    /**
     * The constructors are private, so callers must go through create.
     */
    private Source(int sourceType){
        this.sourceType = sourceType;
    }

    private Source(int sourceType, String sourceId){
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * sourceId stays null with this factory.
     */
    public static Source create(int sourceType){
        return new Source(sourceType);
    }

    public static Source create(int sourceType, String sourceId){
        return new Source(sourceType,sourceId);
    }

    /**
     * True only for ON_BOARDING and ON_BOARDING_PROGRAM_SCHEME; the static codes are read at call
     * time.
     */
    public boolean isOnBoarding() {
        return sourceType == ON_BOARDING || sourceType == ON_BOARDING_PROGRAM_SCHEME;
    }
}
