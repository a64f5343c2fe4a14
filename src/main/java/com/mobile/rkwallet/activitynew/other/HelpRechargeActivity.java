/*
 * Recharge help menu with four topics (prepaid, postpaid, DTH and landline), each opening
 * HelpDetailsActivity with its own title and a list of help strings. Every topic builds a
 * seven-entry list from string resources in a fixed order. HelpDetailsActivity treats the first
 * entry as the header, the last as the footer and the five between them as step rows.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;

import java.util.ArrayList;

public class HelpRechargeActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    FrameLayout prepaid_frame, postpaid_frame, dth_frame, landline_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helprecharge);
        initComponent();
    }

    /**
     * All five clickable views share this activity as their listener, so onClick tells them apart
     * by identity.
     */
    private void initComponent() {

        backarrow = findViewById(R.id.backarrow);
        prepaid_frame = findViewById(R.id.prepaid_frame);
        postpaid_frame = findViewById(R.id.postpaid_frame);
        dth_frame = findViewById(R.id.dth_frame);
        landline_frame = findViewById(R.id.landline_frame);

        backarrow.setOnClickListener(this);
        prepaid_frame.setOnClickListener(this);
        postpaid_frame.setOnClickListener(this);
        dth_frame.setOnClickListener(this);
        landline_frame.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Separate if statements rather than else-if; each branch compares against a different
        // field, so a tap on the back arrow finishes without building any list.
        if (view == backarrow) {
            finish();
        }

        if (view == prepaid_frame) {

            // Prepaid: h1 is the header, h16 the footer, and h11 through h15 become the five step
            // rows.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h1));
            dataList.add(getResources().getString(R.string.h11));
            dataList.add(getResources().getString(R.string.h12));
            dataList.add(getResources().getString(R.string.h13));
            dataList.add(getResources().getString(R.string.h14));
            dataList.add(getResources().getString(R.string.h15));
            dataList.add(getResources().getString(R.string.h16));

            Intent intent = new Intent(HelpRechargeActivity.this, HelpDetailsActivity.class);
            // The extra keys "Help" and "Title" match what HelpDetailsActivity reads; renaming one
            // side alone leaves the details screen without its data.
            intent.putStringArrayListExtra("Help", dataList);
            intent.putExtra("Title", "Prepaid Mobile Recharge");

            startActivity(intent);
        }

        if (view == postpaid_frame) {
            // Postpaid follows the same layout: header h4, steps h41 to h45, footer h46.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h4));
            dataList.add(getResources().getString(R.string.h41));
            dataList.add(getResources().getString(R.string.h42));
            dataList.add(getResources().getString(R.string.h43));
            dataList.add(getResources().getString(R.string.h44));
            dataList.add(getResources().getString(R.string.h45));
            dataList.add(getResources().getString(R.string.h46));

            Intent intent = new Intent(HelpRechargeActivity.this, HelpDetailsActivity.class);
            intent.putStringArrayListExtra("Help", dataList);
            intent.putExtra("Title", "Postpaid Mobile Recharge");

            startActivity(intent);
        }

        if (view == dth_frame) {
            // DTH: header h2, steps h21 to h25, footer h26.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h2));
            dataList.add(getResources().getString(R.string.h21));
            dataList.add(getResources().getString(R.string.h22));
            dataList.add(getResources().getString(R.string.h23));
            dataList.add(getResources().getString(R.string.h24));
            dataList.add(getResources().getString(R.string.h25));
            dataList.add(getResources().getString(R.string.h26));

            Intent intent = new Intent(HelpRechargeActivity.this, HelpDetailsActivity.class);
            intent.putStringArrayListExtra("Help", dataList);
            intent.putExtra("Title", "DTH Recharge");

            startActivity(intent);
        }

        if (view == landline_frame) {
            // Landline: header h5, steps h51 to h55, footer h56.
            ArrayList<String> dataList = new ArrayList<>();

            dataList.add(getResources().getString(R.string.h5));
            dataList.add(getResources().getString(R.string.h51));
            dataList.add(getResources().getString(R.string.h52));
            dataList.add(getResources().getString(R.string.h53));
            dataList.add(getResources().getString(R.string.h54));
            dataList.add(getResources().getString(R.string.h55));
            dataList.add(getResources().getString(R.string.h56));

            Intent intent = new Intent(HelpRechargeActivity.this, HelpDetailsActivity.class);
            intent.putStringArrayListExtra("Help", dataList);
            // This title is what the details screen shows as its heading text.
            intent.putExtra("Title", "Landline Bill");

            // This menu is not finished, so pressing back on the details screen returns here.
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
