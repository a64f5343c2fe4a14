/*
 * Bill-payment help menu offering electricity and insurance topics. Tapping a topic builds an
 * ordered list of help strings from resources and passes it, with a title, to HelpDetailsActivity.
 * Each list follows the layout HelpDetailsActivity expects: the first entry is the header, the
 * last is the footer, and any entries between them become step rows.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;

import java.util.ArrayList;

public class HelpBillPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    FrameLayout electricity_frame, insurance_frame;
    private TextView tvHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpbillpayment);
        initComponent();
    }

    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        electricity_frame = findViewById(R.id.electricity_frame);
        insurance_frame = findViewById(R.id.insurance_frame);
        tvHelp = findViewById(R.id.tvHelp);
        // The intro text is set from the help_str resource rather than taken from the layout.
        tvHelp.setText(getResources().getString(R.string.help_str));

        backarrow.setOnClickListener(this);
        electricity_frame.setOnClickListener(this);
        insurance_frame.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backarrow) {
            finish();
        }

        if (view == electricity_frame) {
            // Eight entries: h6 becomes the header, h67 the footer, and h61 through h66 the six
            // step rows.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h6));
            dataList.add(getResources().getString(R.string.h61));
            dataList.add(getResources().getString(R.string.h62));
            dataList.add(getResources().getString(R.string.h63));
            dataList.add(getResources().getString(R.string.h64));
            dataList.add(getResources().getString(R.string.h65));
            dataList.add(getResources().getString(R.string.h66));
            dataList.add(getResources().getString(R.string.h67));

            Intent intent = new Intent(HelpBillPaymentActivity.this, HelpDetailsActivity.class);
            // The "Help" and "Title" keys must match the ones HelpDetailsActivity reads in its
            // onCreate.
            intent.putStringArrayListExtra("Help", dataList);
            intent.putExtra("Title", "Electricity");

            startActivity(intent);
        }

        if (view == insurance_frame) {
            // Seven entries: h7 is the header and h76 the footer, which leaves five step rows, h71
            // to h75.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h7));
            dataList.add(getResources().getString(R.string.h71));
            dataList.add(getResources().getString(R.string.h72));
            dataList.add(getResources().getString(R.string.h73));
            dataList.add(getResources().getString(R.string.h74));
            dataList.add(getResources().getString(R.string.h75));
            dataList.add(getResources().getString(R.string.h76));

            Intent intent = new Intent(HelpBillPaymentActivity.this, HelpDetailsActivity.class);
            intent.putStringArrayListExtra("Help", dataList);
            intent.putExtra("Title", "Insurance");

            // This menu is not finished, so pressing back on the details screen comes back here.
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
