package com.drasarix.bestringtoneproandroid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
