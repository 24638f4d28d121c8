/*
 * Holds the app's C2D messaging permission name as a constant.
 */
package com.cucumber.clashroyaleguide;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cucumber.clashroyaleguide.permission.C2D_MESSAGE";
  }
}
