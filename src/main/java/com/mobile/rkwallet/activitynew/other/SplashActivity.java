/*
 * Shows the app version and, after a one-second pause on a background thread, picks the next
 * screen from stored preferences. PREF_LOGIN "true" opens NewHomeActivity. Otherwise
 * PREF_LOGIN_OTP "true" opens NewLoginActivity, "false" opens RegisterActivity with flag=true, and
 * any other value opens NewLoginActivity.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.login.NewLoginActivity;
import com.mobile.rkwallet.activitynew.login.RegisterActivity;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;

public class SplashActivity extends AppCompatActivity {
    TextView tvVersion;
    String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvVersion=(TextView)findViewById(R.id.tvVersion);
        tvVersion.setText("App Version: "+AppUtilsCommon.getAppVersion1());
        // The delay and routing run on a separate thread so the sleep does not block the main
        // thread while the splash is drawn.
        Thread background = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    // Finishing before the next screen starts keeps the splash out of the back
                    // stack.
                    finish();
                    String loginstatus = "";
                    try {
                        // If reading the preference throws, loginstatus stays "" and routing falls
                        // through to the OTP checks.
                        loginstatus = PrefManager.getPref(SplashActivity.this, PrefManager.PREF_LOGIN);
                    } catch (Exception et) {
                    }
                    if (loginstatus.equalsIgnoreCase("true")) {
                        finish();
                        Intent homeScreenIntent = new Intent(SplashActivity.this, NewHomeActivity.class);
                        startActivity(homeScreenIntent);
                    }  else{
                        Log.e(TAG, "PREF_LOGIN_OTP  " + PrefManager.getPref(SplashActivity.this, PrefManager.PREF_LOGIN_OTP));
                        // Only the exact values "true" and "false", ignoring case, are told apart;
                        // an unset or other value, such as "", goes to the login screen in the
                        // last branch.
                        if (PrefManager.getPref(SplashActivity.this, PrefManager.PREF_LOGIN_OTP).equalsIgnoreCase("true")) {
                            finish();
                            Intent homeScreenIntent = new Intent(SplashActivity.this, NewLoginActivity.class);
                            startActivity(homeScreenIntent);
                        } else if (PrefManager.getPref(SplashActivity.this, PrefManager.PREF_LOGIN_OTP).equalsIgnoreCase("false")) {
                            finish();
                            Intent homeScreenIntent = new Intent(SplashActivity.this, RegisterActivity.class).putExtra("flag", true);
                            startActivity(homeScreenIntent);
                        } else {
                            finish();
                            Intent homeScreenIntent = new Intent(SplashActivity.this, NewLoginActivity.class);
                            startActivity(homeScreenIntent);
                        }
                    }


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        background.start();
    }
}
