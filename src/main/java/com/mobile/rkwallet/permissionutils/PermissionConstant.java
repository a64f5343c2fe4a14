/*
 * Holds one shared int constant, KEY_PERMISSION, fixed at 100.
 */
package com.mobile.rkwallet.permissionutils;

public class PermissionConstant {
    public static final int KEY_PERMISSION = 100;
}
