/*
 * Reads and writes two boolean user flags, background music on and first entry, in a private
 * preferences file named SETTING. Both getters return true when the key has never been written, so
 * music counts as on and the app as first entered until a setter stores false.
 */
package com.rendalor.tv.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensario.net.utils.Logger;

public class Config {
    private static final String tag ="Config";
    public static class UserConfig {
        private static final  String SETTING ="SETTING";
        private static final  String ISOPENBACKGROUNDMUSIC="ISOPENBACKGROUNDMUSIC";
        private static final  String ISFIRSTENTER="ISFIRSTENTER";
        public static void setIsOpenBackGroundMusic(Context context,boolean openbgmusic){
            SharedPreferences setting =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
            // commit writes to disk synchronously and blocks the calling thread until it finishes;
            // its success result is ignored.
            setting.edit().putBoolean(ISOPENBACKGROUNDMUSIC, openbgmusic).commit();
            Logger.stackTrace(tag,"setIsOpenBackGroundMusic "+openbgmusic);
        }
        public static  boolean getIsOpenBackGroundMusic(Context context){
            SharedPreferences setting =context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            return setting.getBoolean(ISOPENBACKGROUNDMUSIC,true);
        }

        public static void setIsFirstEnter(Context context, boolean isFirstenter) {
            SharedPreferences setting =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
            setting.edit().putBoolean(ISFIRSTENTER, isFirstenter).commit();
            Logger.stackTrace(tag,"setisFirstEnter "+isFirstenter);
        }

        public static  boolean getIsFirstEnter(Context context) {
            SharedPreferences setting =context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            return setting.getBoolean(ISFIRSTENTER,true);
        }
    }
}
