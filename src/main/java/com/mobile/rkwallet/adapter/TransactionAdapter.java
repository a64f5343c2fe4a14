/*
 * Shows recent recharge transactions with a date, mobile number, amount, coloured status label and
 * operator image. onCreateViewHolder inflates adapter_recharge_report into a CreditHolder.
 * onBindViewHolder reads lastlist at the position and formats each field before setting it.
 * Statuses are grouped into Failed, Success or Pending by substring matches on the raw status
 * text.
 */
package com.mobile.rkwallet.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.ModelLastTxn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {
    private String TAG = "TransactionAdapter";

    Context context;
    /**
     * Held by reference from the constructor; getItemCount calls size on it directly, so it must
     * not be null.
     */
    private List<ModelLastTxn> lastlist;
    private Dialog progressDialog;

    public TransactionAdapter(Activity context, List<ModelLastTxn> lastlist) {
        this.context = context;
        this.lastlist = lastlist;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recharge_report, null);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int i) {
        ModelLastTxn item = lastlist.get(i);

        // Date arrives as "/Date(<millis>)/"; take the millis between the parentheses
        String rechargeDate = item.getRechargeDate();
        // For "/Date(1500)/", the bounds are just after "(" and at ")", which gives "1500" and
        // then 1500 ms. A value lacking either parenthesis gives a -1 index, and substring throws
        // outside any try.
        String datetime = rechargeDate
                .substring(rechargeDate.lastIndexOf("(") + 1, rechargeDate.lastIndexOf(")"));
        long millisecond = Long.parseLong(datetime);
        // HH is the 24-hour clock. The formatter uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String finaldt = dateFormat.format(new Date(millisecond));
        holder.date.setText(finaldt);

        holder.mobile.setText(item.getMobileNo());
        holder.amount.setText("Rs. " + item.getAmount());

        // The checks are case-sensitive and run in order, so a status containing both words shows
        // Failed. "FAILED" shows Failed, "SUCCESS_OK" shows Success, and "success" or "PROCESSING"
        // shows Pending.
        if (item.getStatus().contains("FAIL")) {
            holder.status.setText("Failed");
            holder.status.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if (item.getStatus().contains("SUCCESS")) {
            holder.status.setText("Success");
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.status.setText("Pending");
            holder.status.setTextColor(context.getResources().getColor(R.color.grey));
        }

        try {
            Log.e(TAG, "IMAGE_PATH  https://images.wallet.example/Admin" + item.getCircle_Img_Path());
            // The image URL is the fixed host followed directly by the item's path. The try keeps
            // an exception thrown while starting the Glide request from breaking the bind.
            Glide.with(context).load("https://images.wallet.example" + item.getCircle_Img_Path()).into(holder.operatorImage);
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return lastlist.size();
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        public TextView opid, amount, date, mobile, status;
        public ImageView operatorImage;

        public CreditHolder(View view) {
            super(view);
            // Looks up each view once per holder, so binding a recycled row only sets values.
            amount = (TextView) view.findViewById(R.id.tvRechargeAmount);
            date = (TextView) view.findViewById(R.id.tvRechargeDate);
            mobile = (TextView) view.findViewById(R.id.tvNumber);
            status = (TextView) view.findViewById(R.id.tvStatus);
            operatorImage = (ImageView) view.findViewById(R.id.ivOperator);
        }

    }
}
