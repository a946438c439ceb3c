// Stand-in for the Xiaomi TV device API (com.mitv.deviceapi, not served by any registry): reads a system property.
package com.mitv.deviceapi;

import java.lang.reflect.Method;

public final class SystemProperty {

    private SystemProperty() {
    }

    /** The property's value, or "" when it is unset or can't be read. */
    public static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
