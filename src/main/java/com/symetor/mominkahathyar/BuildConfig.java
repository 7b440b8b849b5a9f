package com.symetor.mominkahathyar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
