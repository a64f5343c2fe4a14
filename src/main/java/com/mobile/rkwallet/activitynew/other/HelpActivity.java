/*
 * Help menu that opens either the recharge help screen or the bill-payment help screen, depending
 * on which frame is tapped, and closes on the back arrow or the back key.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    private FrameLayout recharge_frame, bill_payment_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initComponent();
    }

    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        recharge_frame = findViewById(R.id.recharge_frame);
        bill_payment_frame = findViewById(R.id.bill_payment_frame);
        backarrow.setOnClickListener(this);
        recharge_frame.setOnClickListener(this);
        bill_payment_frame.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each tapped view is compared by identity with the stored fields, in separate if
        // statements with no else between them.
        if (view == backarrow) {
            finish();
        }

        if (view == recharge_frame) {
            // Starts the next screen without finishing this one, so pressing back returns here.
            startActivity(new Intent(HelpActivity.this, HelpRechargeActivity.class));
        }

        if (view == bill_payment_frame) {
            startActivity(new Intent(HelpActivity.this, HelpBillPaymentActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
