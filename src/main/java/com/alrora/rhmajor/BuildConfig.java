package com.alrora.rhmajor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alrora.rhmajor";
  public static final String BUILD_TYPE = "release";
  public static final String APP_HOST = "https://service-host.example/";
  public static final String APP_ORIGIN = "https://service-host.example";
  public static final String APP_TPL = "health";
  public static final String APP_SERVE = "https://service-host.example/";
  public static final String MODE = "";
  public static final boolean IS_DEBUG = false;
  public static final int VERSION_CODE = 236;
  public static final String VERSION_NAME = "2.36";
}
