/*
 * Exposes one custom permission name, built from the application id, as a constant.
 */
package com.ralritor.punchcard;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralritor_pro_customer.globe_gameopolis.prod.permission.C2D_MESSAGE";
  }
}
