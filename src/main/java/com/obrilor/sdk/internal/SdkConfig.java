package com.obrilor.sdk.internal;

/**
 * Where the SDK's service is; FunSdkHelper may point it elsewhere in debug mode. Unset here: the service can't be
 * had (see SessionManager).
 */
public class SdkConfig {
    public static String host = "";
}
