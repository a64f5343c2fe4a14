/*
 * Lists notification messages, each with a title, body, date and optional image.
 * onCreateViewHolder inflates row_notification against the parent without attaching it.
 * onBindViewHolder fills the CustomViewHolder from notificationList at the given position. The
 * date comes from reading getDateTime as epoch milliseconds. An icon value of "N/A" hides the
 * image area; any other value is handed to Glide as the image source.
 */
package com.mobile.rkwallet.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.FcmMessage;

import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CustomViewHolder> {
    private String TAG = "NotificationAdapter";
    Animation animFadein;
    ListView mRecyclerView;
    private Context mContext;
    /**
     * Held by reference from the constructor; a null list is counted as empty by getItemCount.
     */
    private List<FcmMessage> notificationList;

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

    public NotificationAdapter(Activity context, List<FcmMessage> notificationList) {
        this.mContext = context;
        this.notificationList = notificationList;
    }

    @Override
    public NotificationAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with the parent and attachToRoot false applies RecyclerView's layout params,
        // while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_notification, viewGroup, false);
        NotificationAdapter.CustomViewHolder viewHolder = new NotificationAdapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.CustomViewHolder customViewHolder, int position) {
        FcmMessage notification = notificationList.get(position);

        customViewHolder.tv_msg.setText(notification.getMessage());
        customViewHolder.tv_title.setText(notification.getTitle());
        // The sender is logged at error level on every bind.
        Log.e(TAG, "order Id" + notification.getSender());

        try {
            // getDateTime must be a plain count of milliseconds since the epoch, shown through
            // Date.toString in the default time zone. For a non-numeric value such as "abc",
            // parseLong throws, the catch swallows it, and tv_date keeps its current text.
            long timpstamplong = Long.parseLong(notification.getDateTime());
            Date date = new Date(timpstamplong);
            customViewHolder.tv_date.setText(date.toString());
        } catch (Exception ex) {

        }

        try {
            // Only this log call is inside the try. The icon check below reads getIcon again
            // outside it.
            Log.e(TAG, "model.getIcon()   " + notification.getIcon());
        } catch (Exception ex) {

        }
        // "N/A" in any letter case hides both the image view and its container. Each branch sets
        // both visibilities, so a recycled holder never keeps the previous row's state.
        if (notification.getIcon().equalsIgnoreCase("N/A")) {
            customViewHolder.iv_notification.setVisibility(View.GONE);
            customViewHolder.image_layout.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "ICON...." + notification.getIcon());
            customViewHolder.iv_notification.setVisibility(View.VISIBLE);
            customViewHolder.image_layout.setVisibility(View.VISIBLE);
            // The icon string is passed to Glide unchanged, so it must be a source Glide can load,
            // such as a full URL.
            Glide.with(mContext).load(notification.getIcon()).into(customViewHolder.iv_notification);
        }


    }




    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return (null != notificationList ? notificationList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_msg, tv_date, tv_viewmore;
        private ImageView iv_notification;
        private LinearLayout image_layout;

        public CustomViewHolder(View view) {
            super(view);

            image_layout = (LinearLayout) view.findViewById(R.id.image_layout);
            tv_title = (TextView) view.findViewById(R.id.tvNotificationTitle);
            tv_msg = (TextView) view.findViewById(R.id.tvNotificationBody);
            tv_date = (TextView) view.findViewById(R.id.tvNotificationDate);
            iv_notification = (ImageView) view.findViewById(R.id.ivNotificationImage);

        }
    }
}
