/*
 * Holds permission name strings as constants: one platform permission and one app-specific
 * permission for JPush messages.
 */
package com.eb.worker;

public final class Manifest {

  public static final class permission {
    public static final String CHANGE_CONFIGURATION="android.permission.CHANGE_CONFIGURATION";

    /**
     * Custom permission to receive JPush messages
     */
    public static final String JPUSH_MESSAGE="com.eb.worker.permission.JPUSH_MESSAGE";
  }
}
