package com.mobile.rkwallet.service;

import android.util.Log;

import com.mobile.rkwallet.api.CustomHttpClient;

public class Download {

    // Same GET as CustomHttpClient, but "" on any error.
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            Log.e("Download", "getText " + e);
            return "";
        }
    }
}
