/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.dravetix.yizhiniu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dravetix.yizhiniu.permission.JPUSH_MESSAGE";
  }
}
