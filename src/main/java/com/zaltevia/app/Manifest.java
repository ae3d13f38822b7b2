/*
 * Custom permission names under the app's package, kept as string constants so code refers to one
 * shared spelling instead of retyping them.
 */
package com.zaltevia.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zaltevia.app.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.zaltevia.app.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zaltevia.app.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.zaltevia.app.permission.RECEIVE_MSG";
  }
}
