/*
 * Static helpers read and write String and int values in the app's default SharedPreferences,
 * using the PREF_* key names declared here. Each method fetches the preferences from the Context
 * it is given, so callers pass one on every call. Reading a key through the getter for the other
 * type throws ClassCastException. Writes use commit, which finishes synchronously before the
 * method returns.
 */
package com.mobile.rkwallet.prefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    /**
     * Every method reassigns this field, so it holds the preferences from the most recent call
     * rather than a separately set-up instance.
     */
    public static SharedPreferences mPrefs;
    public static String PREF_WELCOME_STATUS="WELCOME_STATUS";
    public static String PREF_LOGIN_OTP="pref_login_otp";
    public static String PREF_LOGIN="pref_login";
    public static String PREF_REMEBER="pref_rember";
    public static String PREF_RUSERNAME="pref_rusername";
    public static String PREF_RPASSWORD="pref_rpassword";
    public static String PREF_USERNAME="pref_username";
    public static String PREF_USERNAME_NAME="pref_username_name";
    public static String PREF_USERTYPE="pref_usertype";
    public static String PREF_PASSWORD="pref_password";
    public static String PREF_MSG_COUNTER = "MSG_COUNTER";
    public static String PREF_POPUPMSG = "PREF_POPUPMSG";
    public static String PREF_FINGERLOCK = "PREF_FINGERLOCK";

    public static void savePref(Context context, String strKey, String strValue) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(strKey, strValue);
        editor.commit();
    }

    public static void saveIntPref(Context context, String strKey, int value) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(strKey, value);
        editor.commit();
    }

    public static String getPref(Context context, String key) {
        String defaultValue = "";
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields the empty string, so absent and stored-empty values look the same
        // to callers.
        String data = mPrefs.getString(key, defaultValue);
        return data;
    }

    public static Integer getINtPref(Context context, String key) {
        int defaultValue = 0;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys read as 0, and the int is boxed into the returned Integer, which is
        // therefore never null.
        int data = mPrefs.getInt(key, defaultValue);
        return data;
    }
}
