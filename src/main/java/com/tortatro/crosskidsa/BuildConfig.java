package com.tortatro.crosskidsa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
