/*
 * Implementers get a UserResponse and pass their askAgain decision to result.
 */
package com.mobile.rkwallet.permissionutils;

public interface AskagainCallback {
    interface UserResponse {
        void result(boolean askAgain);
    }

    void showRequestPermission(UserResponse response);
}
