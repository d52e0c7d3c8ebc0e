package com.quadatia.halloween_puzzle;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
