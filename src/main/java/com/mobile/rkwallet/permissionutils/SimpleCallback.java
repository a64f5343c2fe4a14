/*
 * Reports a single boolean telling whether all permissions were granted.
 */
package com.mobile.rkwallet.permissionutils;

public interface SimpleCallback {

    void result(boolean allPermissionsGranted);

}
