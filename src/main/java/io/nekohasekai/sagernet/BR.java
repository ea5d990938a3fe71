/*
 * Numbers 0 to 6 name bindable properties; InnerBrLookup in DataBinderMapperImpl maps each number
 * back to its name.
 */
package io.nekohasekai.sagernet;

public class BR {
  public static final int _all = 0;

  public static final int app = 1;

  public static final int city = 2;

  public static final int country = 3;

  public static final int isp = 4;

  public static final int line = 5;

  public static final int state = 6;
}
