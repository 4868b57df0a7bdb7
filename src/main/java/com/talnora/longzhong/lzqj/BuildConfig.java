package com.talnora.longzhong.lzqj;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
