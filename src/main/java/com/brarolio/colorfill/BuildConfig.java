package com.brarolio.colorfill;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarolio.colorfill";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihoo";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "3.2.0";
  public static final boolean IS_PREVIEW = false;
}
