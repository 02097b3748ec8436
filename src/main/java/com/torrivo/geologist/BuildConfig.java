package com.torrivo.geologist;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.torrivo.geologist";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "8.1.10120105";

  public static final int VERSION_CODE = 10120105;
}
