/*
 * Lists customer-care contacts for several DTH operators in a RecyclerView, with a call icon on
 * each row that opens the phone dialer. The rows come from three parallel arrays held by the
 * activity (logo, name and number), which the inner adapter reads by position. The back arrow and
 * the back key close the screen.
 */
package com.mobile.rkwallet.activitynew.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;

public class DthCustomerCare extends AppCompatActivity implements View.OnClickListener {

    String TAG = "AppSettingActivity";
    ImageView backarrow;
    RecyclerView recyclerView;
    /**
     * Images, Name and Number are matched by index, and the row count comes from Images.length, so
     * all three must keep the same length and order; a shorter Name or Number array throws
     * ArrayIndexOutOfBoundsException during binding.
     */
    int[] Images = {R.drawable.tatasky_dth, R.drawable.dishtv_dth, R.drawable.videocon_dth, R.drawable.airtel_dth,
            R.drawable.sun_dth};

    String[] Name = {"Tata Sky", "Dish TV", "Videocon " +
            "DTH", "Airtel DTH", "Sun"};
    String[] Number = {"18001021555", "09501795017", "1800212212",
            "12149", "18001237575"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcustomercare);
        initComponent();
    }

    private void initComponent() {
        backarrow = findViewById(R.id.backarrow);
        backarrow.setOnClickListener(this);

        recyclerView = findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        recyclerView.setAdapter(new MyAdapter2(this));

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

    /**
     * A non-static inner adapter, so it can read the outer activity's arrays and call the
     * activity's startActivity.
     */
    public class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.CreditHolder> {

        String TAG = "CreditListAdapter";

        Context context;

        public MyAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Inflated with no parent, so the layout_ attributes on the row's root are not applied
            // from the XML, and RecyclerView gives the row default layout params.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dth_view, null);

            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {

            holder.tvOperatorName.setText(Name[position]);
            holder.tvCustomerCare.setText(Number[position]);
            holder.ivOperator.setImageResource(Images[position]);
            // A new listener is set on every bind and replaces the one left from the row's
            // previous position, so a recycled row always dials the number it currently shows.
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // starts the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + Number[position]));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return Images.length;
        }

        public class CreditHolder extends RecyclerView.ViewHolder {

            TextView tvOperatorName, tvCustomerCare;
            ImageView ivOperator, ivCall;
            RelativeLayout line;

            public CreditHolder(View itemView) {
                super(itemView);

                tvOperatorName = itemView.findViewById(R.id.tvOperatorName);
                tvCustomerCare = itemView.findViewById(R.id.tvCustomerCare);
                ivOperator = itemView.findViewById(R.id.ivOperator);
                ivCall = itemView.findViewById(R.id.ivCall);
                line = itemView.findViewById(R.id.line);


            }
        }
    }

}
