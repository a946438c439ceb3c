package com.fensario.net;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
