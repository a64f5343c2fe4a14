/*
 * Builds a fixed list of six question-and-answer pairs from string resources and shows them in a
 * ListView through FaqAdapter, using the list_item_help row layout. The list order follows the
 * order of the add calls. The back arrow and the back key close the screen.
 */
package com.mobile.rkwallet.activitynew.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.FaqAdapter;
import com.mobile.rkwallet.model.FaqModel;

import java.util.ArrayList;

public class FaqActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backarrow;
    private ListView lvFAQ;
    /**
     * Created with each activity instance and filled once in initComponent, so a recreated
     * activity starts from an empty list instead of adding duplicates.
     */
    ArrayList<FaqModel> arrayList = new ArrayList<>();
    ArrayList arrayList2 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);
        initComponent();
    }

    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        lvFAQ = findViewById(R.id.lvFAQ);
        backarrow.setOnClickListener(this);

        // The first answer joins two strings, a11 followed by a12, while the second answer reuses
        // a12 on its own.
        arrayList.add(new FaqModel("", getResources().getString(R.string.q1),
                getResources().getString(R.string.a11) + getResources().getString(R.string.a12)));
        arrayList.add(new FaqModel("", getResources().getString(R.string.q2),
                getResources().getString(R.string.a12)));
        arrayList.add(new FaqModel("", getResources().getString(R.string.q3),
                getResources().getString(R.string.a3)));
        arrayList.add(new FaqModel("", getResources().getString(R.string.q4),
                getResources().getString(R.string.a4)));
        arrayList.add(new FaqModel("", getResources().getString(R.string.q5),
                getResources().getString(R.string.a5)));
        arrayList.add(new FaqModel("", getResources().getString(R.string.q6),
                getResources().getString(R.string.a6)));

        // Set only after all six entries are added, so the list is complete when it is first
        // drawn.
        lvFAQ.setAdapter(new FaqAdapter(this, R.layout.list_item_help, arrayList));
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
