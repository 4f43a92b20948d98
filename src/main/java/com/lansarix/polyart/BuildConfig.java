package com.lansarix.polyart;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lansarix.polyart.cn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "q360";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
