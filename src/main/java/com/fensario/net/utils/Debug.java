package com.fensario.net.utils;

import com.fensario.net.BuildConfig;

/**
 * Debug switch of the network library: stack traces and debug logs are written only when it is on.
 */
public class Debug {
	public static boolean isDebug = BuildConfig.DEBUG;
}
