package com.solvenor.rollingapp;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.solvenor.rollingapp";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 779;

  public static final String VERSION_NAME = "7.7.9";
}
