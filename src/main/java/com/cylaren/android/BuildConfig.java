package com.cylaren.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylaren.valuedop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vopProduction";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "4.2.8";
  public static final String ENDPOINT = "https://mobile.panel-app.example/api/4";
  public static final String ENDPOINT_PRODUCTION = "https://mobile.panel-app.example/api/4";
  public static final String ENDPOINT_UAT = "https://mobile-uat.panel-app.example:8443/api/4";
  public static final String ENDPOINT_INTEGRATION = "http://mobile-integration.panel-app.example/api/4";
  public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
  public static final String TARGET = "PRODUCTION";
  public static final String RETROFIT_LOGLEVEL = "NONE";
  public static final String FLAVOR_environment = "production";
  public static final String FLAVOR_brand = "vop";
}
