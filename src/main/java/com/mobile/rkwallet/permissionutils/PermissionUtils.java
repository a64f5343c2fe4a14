/*
 * Reports whether the given permission is currently granted to the context, by comparing
 * ContextCompat's check result with PERMISSION_GRANTED.
 */
package com.mobile.rkwallet.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
