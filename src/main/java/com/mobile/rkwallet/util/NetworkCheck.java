/*
 * Builds an alert telling the user there is no internet connection and shows it at once for the
 * given activity. The "Settings" button opens the system wireless settings from that same
 * activity, and the "Close" button only dismisses the dialog.
 */
package com.mobile.rkwallet.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class NetworkCheck {

    /**
     * The dialog comes back already showing. A caller only needs to keep the reference if it wants
     * to dismiss the dialog later.
     */
    public static AlertDialog onCreateDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
