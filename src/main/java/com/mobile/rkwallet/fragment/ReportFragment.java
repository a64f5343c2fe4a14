/*
 * Lists the report screens as rows in a vertical RecyclerView. Each row shows a label and an icon
 * from two parallel arrays and, when tapped, starts the report activity chosen by its position.
 * MyAdapter2 is an inner class because it reads the fragment's arrays and calls the fragment's
 * startActivity and getActivity.
 */
package com.mobile.rkwallet.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.reports.CommissionEaringActivity;
import com.mobile.rkwallet.activitynew.reports.ComplainListActivity;
import com.mobile.rkwallet.activitynew.reports.DailyStatementActivity;
import com.mobile.rkwallet.activitynew.reports.LoadBalanceReportActivity;
import com.mobile.rkwallet.activitynew.reports.MyCommissionActivity;
import com.mobile.rkwallet.activitynew.reports.MyOrderListActivity;
import com.mobile.rkwallet.activitynew.reports.MyRefferalListActivity;
import com.mobile.rkwallet.activitynew.reports.RechargeReportActivity;
import com.mobile.rkwallet.activitynew.reports.SearchActivityActivity;
import com.mobile.rkwallet.activitynew.reports.SendBalanceReportActivity;
import com.mobile.rkwallet.activitynew.reports.StatementActivity;

public class ReportFragment extends BaseFragment {
    View view;
    String TAG = "ReportFragment";
    RecyclerView  recyclerView ;

    /**
     * Images and Name are parallel arrays with 11 entries each. Index i gives the icon and label
     * for row i, and the same index picks the activity in onClick. For example, row 4 shows "Load
     * Balance Report" with ic_member_profit and opens LoadBalanceReportActivity. Adding a row
     * means extending both arrays and the onClick chain together.
     */
    int[] Images = {R.drawable.ic_transaction_history, R.drawable.ic_transaction_report, R.drawable.ic_payment_history,R.drawable.ic_sale,R.drawable.ic_member_profit,R.drawable.ic_credit_debit,R.drawable.ic_records_search,R.drawable.ic_earning,R.drawable.ic_commission,R.drawable.ic_postpaid,R.drawable.ic_wallet_summary};
    String[] Name = { "Search Recharge","Recharge Report","Statement","Daily Statement","Load Balance Report","Send Balance Report","Complain List","Order List","My Commission","Commission Earning","Refferal Commission"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report, container, false);
        initComponent();

        return view;
    }

    /**
     * The list is fixed, so the adapter is created once here with no data loading or refresh.
     */
    private void initComponent() {

        recyclerView = view.findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new MyAdapter2(getActivity()));

    }


    /**
     * Adapter over the fragment's Name and Images arrays. It keeps no data of its own beyond the
     * context passed in.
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
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dashboard_option, null);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder( CreditHolder holder, final int position) {
            // Name and Images are indexed by the same position. Name must have at least as many
            // entries as Images, since getItemCount uses Images.length.
            holder.text_grid.setText(Name[position]);
            holder.image_grid.setImageResource(Images[position]);

            // The listener is set on the row's clickable container. It captures this bind's
            // position, which is fixed because the list never changes.
            holder.line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks are independent ifs, but positions are distinct, so at most one
                    // activity starts per tap. A position above 10 starts nothing.
                    if (position == 0) {
                        Intent inte2 = new Intent(getActivity(), SearchActivityActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 1) {
                        Intent inte2 = new Intent(getActivity(), RechargeReportActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 2) {
                        Intent inte2 = new Intent(getActivity(), StatementActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 3) {
                        Intent inte2 = new Intent(getActivity(), DailyStatementActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 4) {
                        Intent inte2 = new Intent(getActivity(), LoadBalanceReportActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 5) {
                        Intent inte2 = new Intent(getActivity(), SendBalanceReportActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 6) {
                        Intent inte2 = new Intent(getActivity(), ComplainListActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 7) {
                        Intent inte2 = new Intent(getActivity(), MyOrderListActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 8) {
                        Intent inte2 = new Intent(getActivity(), MyCommissionActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 9) {
                        Intent inte2 = new Intent(getActivity(), CommissionEaringActivity.class);
                        startActivity(inte2);

                    }
                    if (position == 10) {
                        Intent inte2 = new Intent(getActivity(), MyRefferalListActivity.class);
                        startActivity(inte2);

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count comes from the icon array, so adding a label without an icon hides it,
            // and adding an icon without a label makes Name[position] throw.
            return Images.length;
        }

        /**
         * Caches the label, icon and clickable container of one adapter_dashboard_option row, so
         * binding does not repeat findViewById calls.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView text_grid;
            ImageView image_grid;
            FrameLayout line;

            public CreditHolder(@NonNull View itemView) {
                super(itemView);
                text_grid = itemView.findViewById(R.id.name);
                image_grid = itemView.findViewById(R.id.imageView);
                line = itemView.findViewById(R.id.line);
            }
        }

    }

}
