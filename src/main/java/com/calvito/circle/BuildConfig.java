package com.calvito.circle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calvito.circle.c10";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yinyangshi";
    public static final int VERSION_CODE = 20160914;
    public static final String VERSION_NAME = "1.0.1";
}
