package com.rendalor.plugin.droidassist;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Target of the build-time rewrite of Method.invoke calls: each call names the method it came
 * from and is passed on to the reflective call.
 */
public final class ReflectionTransform {

    private ReflectionTransform() {
    }

    public static Object invoke(String method, Method target, Object receiver, Object... args)
            throws InvocationTargetException, IllegalAccessException {
        return target.invoke(receiver, args);
    }
}
