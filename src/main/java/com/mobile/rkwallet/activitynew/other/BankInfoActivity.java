/*
 * Displays the static bank information layout and closes when the back arrow is tapped or the back
 * key is pressed.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobile.rkwallet.R;

public class BankInfoActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankinfo);
        initComponent();
    }

    /**
     * Only the back arrow is wired up here; everything else on the screen comes from the layout
     * resource.
     */
    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        backarrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backarrow) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finish() closes this activity.
        super.onBackPressed();
        finish();
    }
}
