/*
 * Integer ids for bound property names; the mapper's reverse table matches them.
 */
package com.zaltevia.app;

public class BR {
  public static final int _all = 0;
  public static final int action = 3;
  public static final int notice = 4;
  public static final int param = 2;
  public static final int tabModel = 1;
}
