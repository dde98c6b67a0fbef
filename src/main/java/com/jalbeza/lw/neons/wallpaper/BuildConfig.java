package com.jalbeza.lw.neons.wallpaper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalbeza.lw.neons.wallpaper.cute.free.for.girls";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.1.18";
  public static final int VERSION_CODE = 101018;
}
