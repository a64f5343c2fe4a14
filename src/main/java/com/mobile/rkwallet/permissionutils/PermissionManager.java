/*
 * A request is built through chained setters, and ask() then sends the not-yet-granted permissions
 * to the system and parks this manager in the static pending slot. When the activity passes the
 * system's answer to handleResult, the slot is cleared. showResult then sorts every requested
 * permission into one of four lists before calling the callbacks. Only one request can be pending
 * at a time, so a second ask() before the answer replaces the first.
 */
package com.mobile.rkwallet.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for permissions; the activity forwards onRequestPermissionsResult to handleResult, which
 * answers the pending request through FullCallback.result(granted, denied, notFound, deniedForever).
 * "denied" may be asked again, "deniedForever" was refused with "don't ask again", "notFound" were
 * requested but are missing from the system's answer and not granted.
 */
public class PermissionManager {

    /**
     * The slot is static so that handleResult, which the activity calls without an instance, can
     * find the waiting request.
     */
    private static PermissionManager pending;

    private final Activity activity;
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback fullCallback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback fullCallback) {
        this.fullCallback = fullCallback;
        return this;
    }

    // Requests the permissions not yet granted; when all are granted the callback runs at once.
    public void ask() {
        ArrayList<String> toAsk = new ArrayList<>();
        for (PermissionEnum p : permissions) {
            // Example: if CAMERA is already granted and CALL_PHONE is not, only CALL_PHONE is
            // sent, and CAMERA later lands in granted through the second loop of showResult.
            if (!PermissionUtils.isGranted(activity, p)) {
                toAsk.add(p.toString());
            }
        }
        if (toAsk.isEmpty()) {
            // With nothing to ask, the empty answers make showResult fill the lists from the live
            // check alone, and pending is left untouched.
            showResult(new String[0], new int[0]);
            return;
        }
        pending = this;
        ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[0]), PermissionConstant.KEY_PERMISSION);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionConstant.KEY_PERMISSION && pending != null) {
            PermissionManager manager = pending;
            // The slot is cleared before showResult runs so that a re-ask from the ask-again
            // callback can set it again.
            pending = null;
            manager.showResult(permissions, grantResults);
        }
    }

    private void showResult(String[] asked, int[] grantResults) {
        final ArrayList<PermissionEnum> granted = new ArrayList<>();
        final ArrayList<PermissionEnum> denied = new ArrayList<>();
        final ArrayList<PermissionEnum> notFound = new ArrayList<>();
        final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        ArrayList<PermissionEnum> answered = new ArrayList<>();
        for (int i = 0; i < asked.length && i < grantResults.length; i++) {
            PermissionEnum p;
            try {
                p = PermissionEnum.fromManifestPermission(asked[i]);
            } catch (PermissionException e) {
                continue;
            }
            answered.add(p);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                denied.add(p);
            } else {
                deniedForever.add(p);
            }
        }
        // Permissions missing from the answer, such as ones never sent because they were already
        // granted, are checked live instead.
        for (PermissionEnum p : permissions) {
            if (!answered.contains(p)) {
                if (PermissionUtils.isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    notFound.add(p);
                }
            }
        }
        // When some permissions are plainly denied and asking again is enabled, the full callback
        // waits for the user's choice. Agreeing re-runs ask() and reports only after that round;
        // declining reports the current lists.
        if (askagain && askagainCallback != null && !denied.isEmpty()) {
            askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        ask();
                    } else if (fullCallback != null) {
                        fullCallback.result(granted, denied, notFound, deniedForever);
                    }
                }
            });
        } else if (fullCallback != null) {
            fullCallback.result(granted, denied, notFound, deniedForever);
        }
    }
}
