package com.tallavik.shareapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tallavik.shareapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "3.3";
    public static final String auth_token = "YOUR_AUTH_TOKEN";
    public static final String My_api = "http://api.example/lyricalv2/";
}
