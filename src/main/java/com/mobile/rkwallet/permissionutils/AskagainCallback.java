package com.mobile.rkwallet.permissionutils;

public interface AskagainCallback {
    interface UserResponse {
        void result(boolean allPermissionsGranted);
    }

    /**
     * The implementation is handed response and reports its outcome through result.
     */
    void showRequestPermission(UserResponse response);
}
