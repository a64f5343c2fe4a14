/*
 * Checked exception whose only content is the message passed to Exception.
 */
package com.mobile.rkwallet.permissionutils;

public class PermissionException extends Exception {

    public PermissionException(String result) {
        super(result);
    }
}
