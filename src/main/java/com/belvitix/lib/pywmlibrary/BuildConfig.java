package com.belvitix.lib.pywmlibrary;

public final class BuildConfig {
    public final static Boolean CONFIG_SERVER = false;
    public final static Boolean IS_DEV = CONFIG_SERVER;
}
