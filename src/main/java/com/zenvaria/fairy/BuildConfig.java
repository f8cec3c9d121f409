package com.zenvaria.fairy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sunshine.turbo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.9";
  public static final boolean LOG_ENABLED = false;
  public static final String CHANNEL = "w20";
}
