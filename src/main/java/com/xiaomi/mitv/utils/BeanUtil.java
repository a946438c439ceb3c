/*
 * Turns an object into a map from property-style names to the values returned by its no-argument
 * getter methods, found by reflection on either the class's declared methods or its public
 * methods.
 */
package com.xiaomi.mitv.utils;

import com.rendalor.plugin.droidassist.ReflectionTransform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeanUtil {

    public static Map<String, Object> convert2map(Object o, boolean useDeclaredMethods) throws InvocationTargetException, IllegalAccessException {
        Map<String, Object> returnMap = new HashMap<>();

        Method[] methods;
        if (useDeclaredMethods) {
            methods = o.getClass().getDeclaredMethods();
        } else {
            methods = o.getClass().getMethods();
        }

        for (Method method : methods) {
            String methodName = method.getName();
            // Matches any name that contains "get", not only names that start with it, so the key
            // comes from whatever follows the first "get".
            if (methodName.contains("get") && method.getParameterTypes().length == 0) {
                Object result = ReflectionTransform.invoke("com.xiaomi.mitv.utils.BeanUtil.convert2map(java.lang.Object,boolean)",
                        method, o);
                String reqFieldName = methodName.substring(methodName.indexOf("get") + 3);
                if ("Class".equals(reqFieldName) || reqFieldName.isEmpty()) {
                    continue;
                }
                // For example, getUserName yields UserName, which is stored as userName; getClass
                // and a bare get are skipped above, and a repeated key keeps the later value.
                String str1 = reqFieldName.substring(0, 1).toString().toLowerCase();
                String str2 = reqFieldName.substring(1);
                returnMap.put(str1 + str2, result);
            }
        }
        return returnMap;
    }
}
