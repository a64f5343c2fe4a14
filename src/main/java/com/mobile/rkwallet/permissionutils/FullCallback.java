/*
 * Delivers permission outcomes as four PermissionEnum lists: granted, denied, not found and denied
 * forever.
 */
package com.mobile.rkwallet.permissionutils;

import java.util.ArrayList;

public interface FullCallback {

    void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
                ArrayList<PermissionEnum> permissionsNotFound, ArrayList<PermissionEnum> permissionsDeniedForever);
}
