/*
 * Maps each permission this enum lists to its Manifest string, and maps such a string back to its
 * constant.
 */
package com.mobile.rkwallet.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA),
    CALL_PHONE(Manifest.permission.CALL_PHONE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    // The android.Manifest.permission string.
    @Override
    public String toString() {
        return permission;
    }

    /**
     * Searches the five constants in order; a string that matches none throws PermissionException,
     * which showResult catches in order to skip that entry.
     */
    public static PermissionEnum fromManifestPermission(String value) throws PermissionException {
        for (PermissionEnum p : values()) {
            if (p.permission.equals(value)) {
                return p;
            }
        }
        throw new PermissionException(value + " is not a known permission");
    }
}
