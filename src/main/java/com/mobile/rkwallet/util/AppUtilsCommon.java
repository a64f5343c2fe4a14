/*
 * Shared helpers for activities: a blocking progress dialog, a stable device id, a date picker
 * that fills an EditText, logout, lookups from service codes and city names, and opening a
 * WhatsApp chat. Each lookup scans a small fixed table of pairs and falls back to its input when
 * nothing matches.
 */
package com.mobile.rkwallet.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.mobile.rkwallet.activitynew.login.NewLoginActivity;
import com.mobile.rkwallet.prefrence.PrefManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class AppUtilsCommon {

    // Same as the manifest's versionName.
    public static final String VERSION_NAME = "1.0";
    /**
     * Preference key under which the fallback device id is stored.
     */
    private static final String PREF_DEVICE_ID = "pref_device_id";

    /**
     * Pairs of code and label; getFullServicename matches on the first column ignoring case, so
     * "dmr" gives "Money Transfer".
     */
    private static final String[][] SERVICE_NAMES = {{"RR", "Prepaid"}, {"PP", "Postpaid"}, {"DTH", "DTH"},
            {"STV", "STV"}, {"BP", "Bill Payment"}, {"DMR", "Money Transfer"}, {"EB", "Electricity"},
            {"LB", "Landline"}, {"GB", "Gas"}, {"BB", "Broadband"}, {"WB", "Water"}, {"FB", "Fastag"},
            {"IB", "Insurance"}, {"LPB", "Loan"}};

    private static final String[][] TORRENT_CODES = {{"Ahmedabad", "AHM"}, {"Surat", "SUR"}, {"Agra", "AGR"},
            {"Bhiwandi", "BHW"}, {"Gandhinagar", "GNR"}, {"Dahej", "DAH"}};

    // Shows a modal progress spinner that the caller dismisses.
    public static Dialog showDialogProgressBarNew(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so the back key cannot close it; the caller must dismiss
        // the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    // Device id sent as <imei>/<authkey>: ANDROID_ID, or a UUID kept in the prefs.
    public static synchronized String getiIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is missing or empty, a random UUID is made once and saved, so later
        // calls return the same value. The method is synchronized so two threads cannot each save
        // a different UUID.
        if (id == null || id.length() == 0) {
            id = PrefManager.getPref(context, PREF_DEVICE_ID);
            if (id.length() == 0) {
                id = UUID.randomUUID().toString();
                PrefManager.savePref(context, PREF_DEVICE_ID, id);
            }
        }
        return id;
    }

    // A report's date field: the picked day as yyyy-MM-dd.
    public static void pickDate(Context context, final EditText edt) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1: month 0 with day 7 writes
                // "-01-07" after the year.
                edt.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static String getAppVersion1() {
        return VERSION_NAME;
    }

    public static void getLogoutApp(Activity activity) {
        PrefManager.savePref(activity, PrefManager.PREF_USERNAME_NAME, "");
        PrefManager.savePref(activity, PrefManager.PREF_USERNAME, "");
        PrefManager.savePref(activity, PrefManager.PREF_PASSWORD, "");
        PrefManager.savePref(activity, PrefManager.PREF_LOGIN, "");
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // Clearing the task removes every earlier screen, so back cannot return to the logged-in
        // screens after the saved credentials are blanked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static String getFullServicename(String code) {
        for (String[] s : SERVICE_NAMES) {
            if (s[0].equalsIgnoreCase(code)) {
                return s[1];
            }
        }
        // Unknown codes, and null, come back unchanged.
        return code;
    }

    public static String getTorrentServiceCode(String state) {
        for (String[] s : TORRENT_CODES) {
            // The city is trimmed and compared ignoring case, so " surat " gives "SUR"; when
            // nothing matches, the untrimmed input is returned. state must not be null, since trim
            // is called on it.
            if (s[0].equalsIgnoreCase(state.trim())) {
                return s[1];
            }
        }
        return state;
    }

    public static void openWhatsApp(String number, String message, Context context) {
        // The number is prefixed with 91, so it is expected without a country code. The message is
        // URI-encoded so spaces and ampersands stay inside the text parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91" + number
                + "&text=" + Uri.encode(message)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
