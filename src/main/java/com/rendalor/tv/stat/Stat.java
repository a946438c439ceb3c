/*
 * Defines analytics event ids as public String constants, each annotated with a display name in a
 * runtime-visible StatValue annotation. stat(context, id) finds that name by reflection through
 * getValue, logs id and name, and reports the event to TCAgent. The three-argument overload skips
 * the lookup and uses the caller's name instead. Because getValue uses the id as a field name, a
 * name is only found when the constant's value equals its own field name, as with TV001 = "TV001".
 * Ids such as "pay_page_entrance" or "tv_accounts" differ in case from their field names, so their
 * lookup yields null.
 */
package com.rendalor.tv.stat;

import android.content.Context;

import com.fensario.net.utils.Logger;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;

public class Stat {

    @StatValue("进入会员界面")
    public static final String PAY_PAGE_ENTRANCE = "pay_page_entrance";
    /**
     * These two constants carry no annotation, and no field is named "1" or "2", so passing either
     * one to getValue yields null.
     */
    public static final String PPE_1 = "1";
    public static final String PPE_2 = "2";

    @StatValue("\u2fb3\u97f3\u4e50\u8bbe\u7f6e\u5f00")
    public static final String TV079 = "TV079";
    @StatValue("\u2fb3\u97f3\u4e50\u8bbe\u7f6e\u5173")
    public static final String TV081 = "TV081";

    @StatValue("切换账号")
    public static final String TV076 = "TV076";

    @StatValue("开启计划")
    public static final String TV051 = "TV051";

    @StatValue("继续计划")
    public static final String TV052 = "TV052";

    @StatValue("离开计划")
    public static final String TV053 = "TV053";

    @StatValue("\u767b\u5f55\u2eda\u9762")
    public static final String TV001 = "TV001";

    @StatValue("登录失败")
    public static final String TV005 = "TV005";

    @StatValue("登录成功")
    public static final String TV003 = "TV003";

    @StatValue("课程Tab")
    public static final String TV007 = "TV007";

    @StatValue("banner点击")
    public static final String TV009 = "TV009";

    @StatValue("推荐课程列表")
    public static final String TV011 = "TV011";

    @StatValue("全部课程分类")
    public static final String TV013 = "TV013";

    @StatValue("\u5206\u7c7b\u2f00\u4e00")
    public static final String TV015 = "TV015";

    @StatValue("\u5206\u7c7b\u2f06\u4e8c")
    public static final String TV017 = "TV017";

    @StatValue("分类三")
    public static final String TV019 = "TV019";

    @StatValue("分类四")
    public static final String TV021 = "TV021";

    @StatValue("课程详情")
    public static final String TV023 = "TV023";

    @StatValue("课程简介")
    public static final String TV025 = "TV025";

    @StatValue("动作库预览")
    public static final String TV027 = "TV027";

    @StatValue("课程收藏")
    public static final String TV029 = "TV029";

    @StatValue("课程点赞")
    public static final String TV031 = "TV031";

    @StatValue("\u8bfe\u7a0b\u64ad\u653e\u2f0a\u5165\u2f1d\u53e3\u2f00\u4e00 ")
    public static final String TV033 = "TV033";

    @StatValue("\u8bfe\u7a0b\u64ad\u653e\u2f0a\u5165\u2f1d\u53e3\u4e8c\u4e8c ")
    public static final String TV035 = "TV035";


    @StatValue("\u8bfe\u7a0b\u64ad\u653e\u2f0a\u5165\u2f1d\u53e3\u4e09\u4e09 ")
    public static final String TV037 = "TV037";

    @StatValue("课程完成")
    public static final String TV039 = "TV039";

    @StatValue("计划Tab")
    public static final String TV041 = "TV041";

    @StatValue("计划详情")
    public static final String TV043 = "TV043";

    @StatValue("计划简介")
    public static final String TV045 = "TV045";

    @StatValue("计划收藏")
    public static final String TV047 = "TV047";

    @StatValue("计划点赞")
    public static final String TV049 = "TV049";

    @StatValue("我的Tab")
    public static final String TV055 = "TV055";
    @StatValue("完成计划")
    public static final String TV057 = "TV057";
    @StatValue("我的收藏")
    public static final String TV059 = "TV059";
    @StatValue("我的成就")
    public static final String TV061 = "TV061";
    @StatValue("练习中课程")
    public static final String TV063 = "TV063";
    @StatValue("练习中计划")
    public static final String TV065 = "TV065";
    @StatValue("我的积分")
    public static final String TV067 = "TV067";
    @StatValue("积分任务")
    public static final String TV069 = "TV069";
    @StatValue("设置Tab")
    public static final String TV071 = "TV071";
    @StatValue("账号设置")
    public static final String TV073 = "TV073";
    @StatValue("添加账号")
    public static final String TV075 = "TV075";
    @StatValue("删除账号")
    public static final String TV077 = "TV077";
    @StatValue("\u610f\u2ec5\u89c1\u53cd\u9988")
    public static final String TV083 = "TV083";
    @StatValue("关于我们")
    public static final String TV085 = "TV085";


    @StatValue("设备数量")
    public static final String TV_ACCOUNTS = "tv_accounts";


    @StatValue("首页第一个运营位点击")
    public static final String TV_BANNER_CLICK = "tv_banner_click";

    /**
     * Log tag only. It is private, so getValue("tag") finds this field, but it has no annotation
     * and the lookup still yields null.
     */
    private static final String tag = "Stat";

    /**
     * When getValue finds no matching annotated field, the null it returns is logged and passed on
     * as the event label unchanged.
     */
    public static void stat(Context context, String id) {
        String name = getValue(id);
        Logger.d(Stat.tag, "id ＝" + id + "  |  name = " + name);
        TCAgent.onEvent(context, id, name);
    }

    /**
     * For labels the caller supplies directly. No reflection is involved, so any id string can be
     * sent.
     */
    public static void stat(Context context, String id, String name) {
        Logger.d(Stat.tag, "id ＝" + id + "  |  name = " + name);
        TCAgent.onEvent(context, id, name);
    }

    /**
     * getDeclaredField searches only fields declared in Stat, including private ones. For example,
     * getValue("TV001") finds field TV001 and returns its annotation value. getValue("TV002")
     * throws NoSuchFieldException, which is caught here; the stack trace is printed and null is
     * returned.
     */
    public static String getValue(String id) {
        Class<Stat> clazz = Stat.class;
        String msg = null;
        try {
            Field field = clazz.getDeclaredField(id);
            // This check can only succeed because StatValue is retained at runtime.
            if (field.isAnnotationPresent(StatValue.class)) {
                StatValue value = field.getAnnotation(StatValue.class);
                msg = value.value();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return msg;
    }
}
