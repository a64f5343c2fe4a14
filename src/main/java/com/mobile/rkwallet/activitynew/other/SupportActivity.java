/*
 * Shows support contacts and passes each tap to another app. The email view opens a mail compose
 * screen through ACTION_SENDTO with a mailto: address from resources, and either phone view opens
 * the dialer with its own text as the number. The "from" extra changes only presentation: "Email",
 * in any letter case, retitles the screen and bolds the address.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;

/** Support phone numbers (open the dialer) and e-mail (opens a mail app); "from" = "Contact" or "Email". */
public class SupportActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backarrow;
    TextView tv_title, tvCustomerSupport1, tvCustomerSupport2, tvSupportEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        backarrow = findViewById(R.id.backarrow);
        tv_title = findViewById(R.id.tv_title);
        tvCustomerSupport1 = findViewById(R.id.tvCustomerSupport1);
        tvCustomerSupport2 = findViewById(R.id.tvCustomerSupport2);
        tvSupportEmail = findViewById(R.id.tvSupportEmail);
        // The literal sits on the left, so a missing "from" extra (null) returns false and keeps
        // the default title.
        if ("Email".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            tv_title.setText("Email Us");
            tvSupportEmail.setTypeface(null, Typeface.BOLD);
        }
        backarrow.setOnClickListener(this);
        tvCustomerSupport1.setOnClickListener(this);
        tvCustomerSupport2.setOnClickListener(this);
        tvSupportEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backarrow) {
            finish();
        } else if (view == tvSupportEmail) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email))));
        } else {
            // Only the two phone TextViews reach this branch. Spaces are stripped, so a shown "98
            // 76" dials "tel:9876", and ACTION_DIAL fills in the dialer without placing the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) view).getText().toString().replace(" ", ""))));
        }
    }
}
