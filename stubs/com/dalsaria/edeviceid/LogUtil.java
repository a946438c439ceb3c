// Stand-in for the edeviceid library (com.dalsaria.edeviceid, not served by any registry): its log helper.
package com.dalsaria.edeviceid;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
