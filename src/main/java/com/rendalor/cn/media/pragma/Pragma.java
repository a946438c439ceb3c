/*
 * Holds a single compile-time boolean constant, ENABLE_VERBOSE, set true.
 */
package com.rendalor.cn.media.pragma;

public class Pragma {
    public static final boolean ENABLE_VERBOSE = true;
}
