/*
 * Shows service commission rows: operator name, commission value, full service type name and an
 * operator image. onCreateViewHolder inflates row_new_commission into a CustomViewHolder that
 * looks up its four views once. onBindViewHolder then fills them from commisisonList at the given
 * position. Images load through Glide from a fixed host joined to the item's circle image path. A
 * service named "All" uses a bundled drawable instead.
 */
package com.mobile.rkwallet.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.ModelSerComm;
import com.mobile.rkwallet.util.AppUtilsCommon;

import java.util.List;

public class NewCommissionAdapter extends RecyclerView.Adapter<NewCommissionAdapter.CustomViewHolder> {
    private String TAG = "NotificationAdapter";
    Animation animFadein;
    ListView mRecyclerView;
    private Context mContext;
    /**
     * Held by reference from the constructor; a null list is counted as empty by getItemCount.
     */
    private List<ModelSerComm> commisisonList;

    private String commission_url;
    private Dialog dialogViewMore;
    private String city;
    private String remark;
    private String apitype ;
    private String clogo ;
    private String getdeatilsOrderListUrl;
    private String ViewDeatisForSingleUser;
    private String website;
    private String address;
    private  PopupMenu popup;
    private String mobilenumber,username,email,uid;
    private String Message , Status;

    /**
     * The Activity is stored as a Context and later used for Glide requests and for resource
     * lookups.
     */
    public NewCommissionAdapter(Activity context, List<ModelSerComm> commisisonList) {
        this.mContext = context;
        this.commisisonList = commisisonList;
    }

    @Override
    public NewCommissionAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null root, the row's own XML layout params are not applied at inflate time.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_new_commission, null);
        NewCommissionAdapter.CustomViewHolder viewHolder = new NewCommissionAdapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewCommissionAdapter.CustomViewHolder customViewHolder, int position) {
        ModelSerComm serviceCommission = commisisonList.get(position);

        customViewHolder.tvOperator.setText(serviceCommission.getServiceName());
        // A percentage flag of "1" shows the commission as a percent, and any other value shows it
        // in rupees. For example, commission "3" with flag "1" gives "3 %", and with "0" it gives
        // "3 ₹".
        if(serviceCommission.getPercentage().equalsIgnoreCase("1")) {
            customViewHolder.tvCommission.setText(serviceCommission.getCommission() + " %");
        }
        else {
            customViewHolder.tvCommission.setText(serviceCommission.getCommission() + " ₹");
        }


        // The raw type code from the model is turned into a display name by AppUtilsCommon before
        // it is shown.
        customViewHolder.tvServiceType.setText(AppUtilsCommon.getFullServicename(serviceCommission.getType()));


        // A service named "All" in any letter case uses the bundled iv_all drawable, set as the
        // background, instead of loading an image over the network. Each branch clears what the
        // other may have left on a recycled row.
        if(serviceCommission.getServiceName().equalsIgnoreCase("All")) {
            Glide.with(mContext).clear(customViewHolder.imageView);
            customViewHolder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.iv_all));
        }
        else {
            customViewHolder.imageView.setBackground(null);
            // The path is appended to the host without a separator, so a path such as "/op/a.png"
            // becomes host + "/op/a.png".
            Glide.with(mContext).load("https://images.wallet.example"+serviceCommission.getCircle_Img_Path()).into(customViewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return (null != commisisonList ? commisisonList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOperator, tvCommission,tvServiceType;
        private ImageView imageView;

        public CustomViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.imageView);
            tvOperator = (TextView) view.findViewById(R.id.tvOperator);
            tvCommission = (TextView) view.findViewById(R.id.tvCommission);
            tvServiceType = (TextView) view.findViewById(R.id.tvServiceType);

        }
    }
}
