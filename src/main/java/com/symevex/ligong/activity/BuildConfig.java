package com.symevex.ligong.activity;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
