/*
 * Builds the settings tab as a vertical RecyclerView of fixed rows. Each row shows a label and an
 * icon from two parallel arrays and, when tapped, opens the screen matched to its position,
 * passing a heading and URL for the policy pages and a "from" extra for support. It also creates a
 * ReviewManager and holds a Review() routine that runs the Play in-app review. That routine needs
 * initComponent to have run first.
 */
package com.mobile.rkwallet.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.other.AppSettingActivity;
import com.mobile.rkwallet.activitynew.other.BankInfoActivity;
import com.mobile.rkwallet.activitynew.other.DthCustomerCare;
import com.mobile.rkwallet.activitynew.other.FaqActivity;
import com.mobile.rkwallet.activitynew.other.HelpActivity;
import com.mobile.rkwallet.activitynew.other.SupportActivity;
import com.mobile.rkwallet.activitynew.other.WebViewActivity;
import com.mobile.rkwallet.activitynew.reports.NewMyCommissionActivity;
import com.mobile.rkwallet.util.Apputils;

/**
 * Settings tab fragment. It keeps the inflated root and the review objects as fields so
 * initComponent and Review() can share them.
 */
public class SettingFragment extends BaseFragment {
    View view;
    String TAG = "ReportFragment";
    RecyclerView  recyclerView ;
    ReviewInfo reviewInfo;
    ReviewManager manager;



    /**
     * Parallel arrays with 9 entries each. Index i gives row i's icon and label and selects the
     * action in onClick. For example, row 3 shows "Privacy Policy" with ic_baseline_security_24
     * and opens WebViewActivity with Apputils.PRIVACY_POLICY.
     */
    int[] Images = {R.drawable.ic_commission, R.drawable.ic_outline_call_24, R.drawable.ic_baseline_help_outline_24,R.drawable.ic_baseline_security_24,R.drawable.ic_outline_book_24,R.drawable.ic_outline_settings_24,R.drawable.ic_baseline_account_balance_24,R.drawable.ic_customer_care,R.drawable.ic_baseline_live_help_24};
    String[] Name = { "My Commission","Support","FAQ's","Privacy Policy","Terms and Conditions","App Settings","Bank Information","DTH Customer Care","Help"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        initComponent();

        return view;
    }


    private void initComponent() {
        // The manager must exist before Review() runs, since Review() calls requestReviewFlow on
        // it directly.
        manager = ReviewManagerFactory.create(getActivity());

        recyclerView = view.findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new MyAdapter2(getActivity()));

    }
    /**
     * Requests a ReviewInfo and, only if that succeeds, launches the review flow with it. A failed
     * request shows "In-App Request Failed" and nothing is launched.
     */
    private void Review(){
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()){
                    reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getActivity(), "Rating Failed", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Toast.makeText(getActivity(), "Review Completed, Thank You!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getActivity(), "In-App Request Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Adapter over the fragment's Name and Images arrays. Clicks are sent back to the fragment's
     * startActivity.
     */
    public class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.CreditHolder> {
        String TAG = "CreditListAdapter";
        Context context;

        public MyAdapter2(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Each row is inflated from settings_view. The holder below expects its textView,
            // imageView and line ids.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.settings_view, null);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder( CreditHolder holder, final int position) {
            // Both arrays are read with the same index. Name needs at least Images.length entries,
            // or this throws.
            holder.text_grid.setText(Name[position]);
            holder.image_grid.setImageResource(Images[position]);

            holder.line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The independent ifs match at most one position per tap. Positions 0 to 8
                    // each open one screen, and higher positions do nothing.
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), NewMyCommissionActivity.class));

                    }
                    if (position == 1) {
                        Intent inte=new Intent(getActivity(),SupportActivity.class);
                        // SupportActivity receives "from" = "Contact" to tell it which entry point
                        // opened it.
                        inte.putExtra("from","Contact");
                        startActivity(inte);

                    }

 if (position == 2) {
     Intent inte2 = new Intent(getActivity(), FaqActivity.class);
     startActivity(inte2);

 }
                    if (position == 3) {
                        Intent inte2 = new Intent(getActivity(), WebViewActivity.class);
                        // Rows 3 and 4 share WebViewActivity. Only the "heading" and "url" extras
                        // tell the two pages apart.
                        inte2.putExtra("heading","Privacy Policy");
                        inte2.putExtra("url",Apputils.PRIVACY_POLICY);
                        startActivity(inte2);

                    }
                    if (position == 4) {
                        Intent inte2 = new Intent(getActivity(), WebViewActivity.class);
                        inte2.putExtra("heading","Terms and Conditions");
                        inte2.putExtra("url",Apputils.TNC_POLICY);
                        startActivity(inte2);

                    }
                    if (position == 5) {
                        startActivity(new Intent(getActivity(), AppSettingActivity.class));

                    }
                    if (position == 6) {
                        startActivity(new Intent(getActivity(), BankInfoActivity.class));

                    }
                    if (position == 7) {
                       startActivity(new Intent(getActivity(), DthCustomerCare.class));

                    }
 if (position == 8) {
                       startActivity(new Intent(getActivity(), HelpActivity.class));

                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the icon array, so both arrays and the onClick chain must grow
            // together.
            return Images.length;
        }

        /**
         * Holds one row's label, icon and RelativeLayout click target, looked up once when the
         * holder is created.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView text_grid;
            ImageView image_grid;
            RelativeLayout line;

            public CreditHolder( View itemView) {
                super(itemView);
                text_grid = itemView.findViewById(R.id.textView);
                image_grid = itemView.findViewById(R.id.imageView);
                line = itemView.findViewById(R.id.line);
            }
        }

    }


}
