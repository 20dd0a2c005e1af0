package com.cylaren.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The name is prefixed with the application ID, com.cylaren.valuedop.
     */
    public static final String C2D_MESSAGE="com.cylaren.valuedop.permission.C2D_MESSAGE";
  }
}
