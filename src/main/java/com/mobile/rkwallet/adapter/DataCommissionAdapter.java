/*
 * Shows each CommissionData item as one row with the service name and an offer value ending in
 * "Rs" or "%". getItemViewType gives VIEW_IN for every position. So onCreateViewHolder always
 * inflates card_servicescommsion11 into a MessageViewHolder, and onBindViewHolder fills it from
 * the list item at the same position. The adapter keeps the constructor's list by reference, so
 * the caller must notify the adapter after changing that list.
 */
package com.mobile.rkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.CommissionData;

import java.util.List;

public class DataCommissionAdapter extends RecyclerView.Adapter<DataCommissionAdapter.MainViewHolder> {
    Context context;
    private List<CommissionData> mMessageList;
    private final int VIEW_IN = 1;
    private final int VIEW_OUT = 0;

    public DataCommissionAdapter(Context context, List<CommissionData> mMessageList){
        this.mMessageList=mMessageList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports VIEW_IN, so every row is built and bound through the
        // MessageViewHolder path.
        return VIEW_IN;
    }



    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_IN:
                // Passing the parent with attachToRoot false applies the parent's layout params,
                // while RecyclerView attaches the view itself.
                return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.card_servicescommsion11, parent, false));

            case VIEW_OUT:
                return null;

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_IN:
                MessageViewHolder viewHolder = (MessageViewHolder) holder;
                CommissionData myCommissionModel = mMessageList.get(position);
                // The trailing " : " makes the row read as "name : value".
                viewHolder.type.setText(myCommissionModel.getServiceName()+" : ");
                // Any letter case of "True" means a flat amount in rupees, and any other value
                // means a percentage. For example, offer "2.5" with flat "true" shows "2.5 Rs",
                // and with "False" it shows "2.5 %".
                if (myCommissionModel.getFlat().equalsIgnoreCase("True")) {
                    viewHolder.value.setText(myCommissionModel.getOffer()+" Rs");
                }
                else {
                    viewHolder.value.setText(myCommissionModel.getOffer()+" %");
                }

                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return mMessageList.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder{
        public MainViewHolder(View v) {
            super(v);
        }
    }
    public class MessageViewHolder extends MainViewHolder {
        TextView type, value;

        public MessageViewHolder(View view) {
            super(view);
            this.type = (TextView) view.findViewById(R.id.type);
            this.value = (TextView) view.findViewById(R.id.value);

        }
    }

}
