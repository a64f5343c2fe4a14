/*
 * Renders one help topic passed in the starting intent: a title, a header, a footer and a variable
 * run of step rows, all parsed as HTML. The intent's "Help" list is read in onCreate before
 * initComponent runs. initComponent takes the first entry as the header and the last as the
 * footer, then inflates one help_view row for each entry between them, tinting alternate rows.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobile.rkwallet.R;

import java.util.ArrayList;

public class HelpDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    private TextView tvFooter, tvHeader, menutitlehghg;
    private LinearLayout steps_layout;
    Toolbar toolbar;
    private String title;
    private ArrayList<String> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdetails);
        // Must run before initComponent, which reads dataList and title; a missing "Help" extra
        // leaves dataList null, and initComponent then fails.
        dataList = getIntent().getStringArrayListExtra("Help");
        title = getIntent().getStringExtra("Title");
        initComponent();
    }

    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        tvHeader = findViewById(R.id.tvHeader);
        tvFooter = findViewById(R.id.tvFooter);
        menutitlehghg = findViewById(R.id.menutitlehghg);
        steps_layout = findViewById(R.id.steps_layout);

        menutitlehghg.setText(title);

        // The list needs at least one entry; with exactly one, the header and footer show the same
        // string and no step rows are added.
        String header = dataList.get(0);
        String footer = dataList.get(dataList.size() - 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For 24 api and more
            tvHeader.setText(Html.fromHtml(header, Html.FROM_HTML_MODE_COMPACT));
            tvFooter.setText(Html.fromHtml(footer, Html.FROM_HTML_MODE_COMPACT));
        } else {
            // For below 24 api
            tvHeader.setText(Html.fromHtml(header));
            tvFooter.setText(Html.fromHtml(footer));
        }

        // Only indices 1 through size - 2 become rows, so a seven-entry list gives five rows (i =
        // 1 to 5).
        for (int i = 1; i < dataList.size() - 1; i++) {

            View inflate = LayoutInflater.from(this).inflate(R.layout.help_view, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tvNews);
            View v = inflate.findViewById(R.id.view);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For 24 api and more
                textView.setText(Html.fromHtml(dataList.get(i), Html.FROM_HTML_MODE_COMPACT));
            } else {
                // For below 24 api
                textView.setText(Html.fromHtml(dataList.get(i)));
            }

            // Alternates the colour of each row's accent view: odd i, starting with the first row
            // at i = 1, gets color_2, and even i gets color_1.
            if (i % 2 == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.color_1));
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.color_2));
            }


            steps_layout.addView(inflate);
        }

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
        super.onBackPressed();
        finish();
    }
}
