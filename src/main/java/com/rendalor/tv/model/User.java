/*
 * Room entity for the user profile: counters, contact and location fields, embedded pause, logo,
 * growth and level objects, and a converted list of membership types. Membership comes from the
 * first UserType in user_type_info, with level 1 assumed when the list is absent or empty, and
 * getUserType, isVip, isVipPause, getVipIcon and getVipName all build on that. The icon and name
 * methods first check the TV card state held by UserUtil.
 */
package com.rendalor.tv.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.rendalor.tv.R;
import com.rendalor.tv.persistence.converter.UserTypeConverters;
import com.rendalor.tv.util.UserUtil;

import java.util.Collections;
import java.util.List;

@Entity
public class User {

    @NonNull
    @PrimaryKey
    public String uid;
    public long createTime;
    public int play_time;
    public int practice_days;

    @Deprecated
    public int program_count;

    @Deprecated
    public int session_count;
    public int memberType;
    /**
     * 删除 废弃
     */
    public int accountType;
    /**
     * 删除 废弃
     */
    @Deprecated
    public int userType;

    /**
     * Declared non-null, so a row cannot be saved with a null sid.
     */
    @NonNull
    public String sid;

    public String mobile;

    // 出生日期
    public String birthDay;

    // 昵称
    public String nickName;

    // 性别
    public int gender;

    // 积分
    public int points;

    // 粉丝
    public int fans;

    // 艺术家
    public int artist;

    // 已签到
    public int isSignIn;

    // 城市ID
    public int city;

    // 城市名称
    public String cityName;

    // 省份ID
    public int province;

    // 省份名称
    public String provinceName;

    // 签到总天数
    public int signInCount;

    // 消耗卡路里
    public int calories;

    // 关注数
    public int follows;

    // 是否实名认证
    public int isRealAuthentication;

    // 权限，1 普通用户； 2 交流者； 3 撰写者
    public int auth;
    public int is_shared_practise_result;
    public boolean is_played_session;

    /**
     * Room flattens each embedded object into columns of the user table.
     */
    @Embedded
    public VipPause vip_pause;

    @Embedded
    public Logo logo;

    @Embedded
    public UserGrow user_grow_info;

    @Embedded
    public UserLevel user_level_info;

    /**
     * Stored as one column through UserTypeConverters; getUserTypeObject reads only the first
     * element.
     */
    @TypeConverters(UserTypeConverters.class)
    public List<UserType> user_type_info;

    private List<UserType> getUserTypeInfo() {
        return user_type_info == null ? Collections.emptyList() : user_type_info;
    }

    /**
     * When the list is null or empty, returns a new, unstored UserType with member_level 1 and a
     * null name. Otherwise it returns the first element, so later entries are never read here.
     */
    public UserType getUserTypeObject(){
        //新用户可能是空的
        if (getUserTypeInfo().isEmpty()) {
            UserType userType = new UserType();
            userType.member_level = 1;
            return userType;
        }
        return getUserTypeInfo().get(0);
    }

    /**
     * A bought TV card wins. Otherwise levels 2, 4 and 6 give the plain VIP icon, 3, 5 and 7 give
     * the yearly one, and any other level, such as 1 for a new user, gives 0, meaning no drawable.
     */
    public int getVipIcon(){
        if (UserUtil.getInstance().isTvCard() && UserUtil.getInstance().getUserProperty().getTv().isBuy()) {
            return R.drawable.icon_vip_tv;
        }
        switch (getUserType()){
            case 2:
            case 4:
            case 6:
                return R.drawable.icon_vip;

            case 3:
            case 5:
            case 7:
                return R.drawable.icon_vip_year;
        }
        return 0;
    }

    /**
     * Without a bought TV card, returns the first user type's name, which is null for the default
     * type built when the list is empty.
     */
    public String getVipName(){
        if(UserUtil.getInstance().isTvCard() && UserUtil.getInstance().getUserProperty().getTv().isBuy()){
            return "TV会员";
        }
        return getUserTypeObject().name;
    }

    /**
     * getVipPause, getLogo and getUserLevelInfo return new, unstored objects when the field is
     * null, so changes to those results are lost.
     */
    private VipPause getVipPause() {
        return vip_pause ==null ? new VipPause() : vip_pause;
    }

    public Logo getLogo() {
        return logo == null ? new Logo() : logo;
    }

    public static class Logo {
        public String small;
        public String middle;
        public String big;
    }

    /**
     * Unlike the other embedded getters, this one stores the UserGrow it creates, so later calls
     * and writes see the same instance.
     */
    public UserGrow getUserGrowInfo() {
        if (user_grow_info == null) {
            user_grow_info = new UserGrow();
        }
        return user_grow_info;
    }

    public static class UserGrow {
        // 当前用户成长值
        public int user_grow_value;
        // 下一级用户成长体系，最高级用户为空
        public int user_grow_next_system;
        // 是否显示，1显示，0不显示
        public int is_show;

        /**
         * Returns the stored value plus one: a stored 3 yields 4, and an unset 0 yields 1.
         */
        public int getUserGrowNextSystem() {
            return user_grow_next_system + 1;
        }
    }

    public UserLevel getUserLevelInfo() {
        return user_level_info == null ? new UserLevel() : user_level_info;
    }

    public static class UserLevel {
        // 用户等级ID
        public int user_level;
        // 用户等级
        public String user_level_name;
        // 用户等级图片
        public String user_level_icon;
    }

    public static class UserType {
        public String name;
        public int member_level;
        public int remainder_days;
        public long start_time;
        public long end_time;
    }

    public static class VipPause {
        public boolean is_pause;

        /**
         * These two columns get a pause_ prefix inside the user table.
         */
        @ColumnInfo(name = "pause_member_level")
        public int member_level;

        @ColumnInfo(name = "pause_remainder_days")
        public int remainder_days;
        public int remainder_times;
    }

    public int getUserType() {
        return getUserTypeObject().member_level;
    }

    /**
     * Any level above 1 counts as VIP, so the level-1 default makes a user without types non-VIP.
     */
    public boolean isVip() {
        return getUserType() > 1;
    }

    /**
     * Requires both a VIP level and is_pause, and a null vip_pause reads as not paused.
     */
    public boolean isVipPause() {
        return isVip() && getVipPause().is_pause;
    }
}
