package io.nekohasekai.sagernet;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.blue.abcproxy";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "website";

  public static final int VERSION_CODE = 10;

  public static final String VERSION_NAME = "1.1.0";
}
