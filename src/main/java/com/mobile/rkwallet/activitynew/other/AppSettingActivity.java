/*
 * Shows two switches that mirror stored string preferences, one under the pop-up message key and
 * one under the fingerprint lock key, and writes each change straight back. Both switches are set
 * from storage before their listeners are attached. After that, every toggle saves "true" or
 * "false" through PrefManager. The back arrow and the back key close the screen.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.prefrence.PrefManager;

public class AppSettingActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    private Switch switchFingerprint, switchImage;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appsetting);
        initComponent();
    }

    private void initComponent() {

        backarrow = findViewById(R.id.backarrow);
        switchImage = findViewById(R.id.switchImage);
        switchFingerprint = findViewById(R.id.switchFingerprint);

        // Only a stored value equal to "true", in any letter case, checks the switch; any other
        // value leaves it off.
        if (PrefManager.getPref(this, PrefManager.PREF_POPUPMSG).equalsIgnoreCase("true")) {
            switchImage.setChecked(true);
        } else {
            switchImage.setChecked(false);
        }

        if (PrefManager.getPref(this, PrefManager.PREF_FINGERLOCK).equalsIgnoreCase("true")) {
            switchFingerprint.setChecked(true);
        } else {
            switchFingerprint.setChecked(false);
        }

        // Attached after the initial setChecked calls, so loading the stored state does not fire a
        // save back to storage.
        switchImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    PrefManager.savePref(AppSettingActivity.this, PrefManager.PREF_POPUPMSG, "true");
                } else {
                    PrefManager.savePref(AppSettingActivity.this, PrefManager.PREF_POPUPMSG, "false");
                }
            }
        });

        // The fingerprint switch keeps the same string format, so anything reading PREF_FINGERLOCK
        // sees either "true" or "false".
        switchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    PrefManager.savePref(AppSettingActivity.this, PrefManager.PREF_FINGERLOCK, "true");
                } else {
                    PrefManager.savePref(AppSettingActivity.this, PrefManager.PREF_FINGERLOCK, "false");
                }
            }
        });


        backarrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; a click on it is the one case that
        // closes the screen.
        if (view == backarrow) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
