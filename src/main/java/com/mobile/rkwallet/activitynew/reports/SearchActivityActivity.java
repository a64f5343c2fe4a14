/*
 * Looks up the signed-in user's transactions by a mobile or serial number typed on screen and
 * lists the matches. A click on the search button fills a URL template with stored credentials, a
 * device identifier and the search text, shows a progress dialog, and runs the GET request on a
 * background thread. That thread puts the raw response text into a Message with what code 2 and
 * sends it to a Handler. The handler parses a JSON array into ModelLastTxn objects in the shared
 * lastlist field and binds that list to the ListView through the inner TansAdapter, which formats
 * each row.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ModelLastTxn;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivityActivity extends AppCompatActivity {
    private ImageView backarrow;
    private EditText edtmobile;
    private Button btnSubmit;
    private ListView ListViewlast;
    /**
     * The adapter keeps a reference to this same list rather than its own copy, so clearing or
     * filling it here changes what the bound ListView shows.
     */
    private List<ModelLastTxn> lastlist=new ArrayList<>();
    /**
     * Reassigned on every search; the handler dismisses whichever dialog this field holds when a
     * response arrives.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailystatement);
        backarrow = (ImageView) findViewById(R.id.backarrow);
        edtmobile = (EditText) findViewById(R.id.txtNumber);
        btnSubmit = (Button) findViewById(R.id.btnSearch);
        ListViewlast = (ListView) findViewById(R.id.ListViewlast);
        // Replaces the main thread's StrictMode policy with one that permits every operation, on
        // devices above API level 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        edtmobile.setText("");
        backarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String searchNumber=edtmobile.getText().toString().trim();
                // The length is checked after trimming, so "12345" is rejected with the toast
                // while "123456" goes on to the request.
                if (searchNumber.length()<=5){
                    Toast.makeText(SearchActivityActivity.this, "Invalid Mobile/Sr Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each placeholder in the template is replaced through replaceAll, which treats
                // "$" and "\" in the replacement as special. URL encoding turns those characters
                // into "%24" and "%5C", so the encoded values are inserted literally.
                String parameters = new String(Apputils.SearchMobile_Url);
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(SearchActivityActivity.this,PrefManager.PREF_USERNAME)));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(SearchActivityActivity.this,PrefManager.PREF_PASSWORD)));
                parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(SearchActivityActivity.this)));
                parameters = parameters.replaceAll("<smob>", URLEncoder.encode(searchNumber.trim()));

                // A final copy is needed because the anonymous Thread below reads it from its run
                // method.
                final String urllogin = parameters;
                dialog= AppUtilsCommon.showDialogProgressBarNew(SearchActivityActivity.this);
                Thread grpheadingfinish = new Thread() {
                    // Starts empty, so a request that throws before assigning it sends "" to the
                    // handler.
                    String grptext = "";
                    Message grpresp;

                    // This field initializer runs when the anonymous Thread is constructed inside
                    // onClick, which is on the UI thread. The no-argument Handler therefore binds
                    // to the main looper, and handleMessage may touch views.
                    private Handler grpmessageHandler2 = new Handler() {
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            switch (grpmsg2.what) {
                                case 2:
                                    // If the activity was destroyed while the request ran, the
                                    // handler returns before touching any view or the dialog.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Clearing first means each search replaces the previous
                                    // results instead of appending to them.
                                    lastlist.clear();
                                    dialog.dismiss();
                                    String res = grpmsg2.getData().getString("text").trim();
                                    System.out.println("Response = " + res);
                                    // Only a non-empty trimmed response is parsed; an empty one,
                                    // such as the "" sent after a failed request, shows the
                                    // connection toast instead.
                                    if (res != null && !res.equals("")) {

                                        try {


                                            // Expects an array of objects, each carrying the
                                            // twelve keys read below. A missing key makes
                                            // getString throw, which ends the loop through the
                                            // catch; entries added before that point stay in
                                            // lastlist.
                                            JSONArray ja = new JSONArray(res);
                                            for (int i = 0; i < ja.length(); i++) {

                                                JSONObject jo = ja.getJSONObject(i);
                                              String  Id = jo.getString("Id").trim();
                                              String  ServiceName = jo.getString("ServiceName").trim();
                                              String  ServiceType = jo.getString("ServiceType").trim();
                                              String  MobileNo = jo.getString("MobileNo").trim();
                                              String  Status = jo.getString("Status").trim();
                                              String  Amount = jo.getString("Amount").trim();
                                              String  TransactionId = jo.getString("TransactionId").trim();
                                              String  OpeningBal = jo.getString("OpeningBal").trim();
                                              String  ClosingBal = jo.getString("ClosingBal").trim();
                                              String  Commission = jo.getString("Commission").trim();
                                              String  Surcharge = jo.getString("Surcharge").trim();
                                              String  RechargeDate = jo.getString("RechargeDate").trim();

                                                ModelLastTxn mlt = new ModelLastTxn();
                                                mlt.setId(Id);
                                                mlt.setServiceName(ServiceName);
                                                mlt.setServiceType(ServiceType);
                                                mlt.setMobileNo(MobileNo);
                                                mlt.setStatus(Status);
                                                mlt.setAmount(Amount);
                                                mlt.setTransactionId(TransactionId);
                                                mlt.setOpeningBal(OpeningBal);
                                                mlt.setClosingBal(ClosingBal);
                                                mlt.setCommission(Commission);
                                                mlt.setSurcharge(Surcharge);
                                                mlt.setRechargeDate(RechargeDate);

                                                lastlist.add(mlt);
                                            }

                                        } catch (Exception e) {
                                        }


                                    }else {

                                        Toast.makeText(SearchActivityActivity.this,"Sorry!! Error to connect.",Toast.LENGTH_SHORT).show();
                                    }




                                    // Runs after both branches, so an error still clears the
                                    // search box and binds a new adapter, which then shows an
                                    // empty list.
                                    edtmobile.setText("");
                                    TansAdapter adapter=new TansAdapter(SearchActivityActivity.this,lastlist);
                                    ListViewlast.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                            }

                        }
                    };

                    // Runs on the worker thread. The what code 2 matches the only case the handler
                    // acts on.
                    public void run() {

                        grpresp = Message.obtain();
                        grpresp.what = 2;

                        try {

                            // The returned body goes into the Bundle under "text", the key the
                            // handler reads.
                            grptext = CustomHttpClient.executeHttpGet(urllogin);
                            Bundle b2 = new Bundle();
                            b2.putString("text", grptext);
                            grpresp.setData(b2);

                        } catch (IOException e) {


                            // On an I/O failure, the message carries whatever grptext held, which
                            // is still "" if the call threw before returning.
                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            e.printStackTrace();
                        } catch (Exception e) {

                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            e.printStackTrace();
                            e.printStackTrace();
                        }

                        // Sent after success and after either caught exception, so the handler
                        // gets the chance to dismiss the progress dialog in those cases.
                        grpmessageHandler2.sendMessage(grpresp);


                    }
                };
                grpheadingfinish.start();

            }
        });



    }
    /**
     * Back press finishes the activity, the same as tapping the back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();


    }

    /**
     * Builds one row per ModelLastTxn in the list passed to the constructor. getCount reads that
     * list's current size.
     */
    public class TansAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ModelLastTxn> lastlist2;

        public TansAdapter(Context homeScreenActivity, List<ModelLastTxn> lastlist) {
            this.context = homeScreenActivity;
            this.lastlist2 = lastlist;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return lastlist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the ModelLastTxn. getView reads the model straight
            // from lastlist2 instead of going through this method.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;

            // A new row is inflated only when the ListView has none to recycle. Its views are
            // found once and kept in a ViewHolder stored as the row's tag, so recycled rows skip
            // the findViewById calls.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.lasttransrownew, parent, false);
                holder = new ViewHolder();
                holder.tvNumber = (TextView) vi.findViewById(R.id.tvNumber);
                holder.tvStatus = (TextView) vi.findViewById(R.id.tvStatus);
                holder.ivOperator = (ImageView) vi.findViewById(R.id.ivOperator);
                holder.tvAmount = (TextView) vi.findViewById(R.id.tvAmount);
                holder.tvOperator = (TextView) vi.findViewById(R.id.tvOperator);
                holder.tvDate = (TextView) vi.findViewById(R.id.tvDate);
                holder.tvTransactionID = (TextView) vi.findViewById(R.id.tvTransactionID);

                vi.setTag(holder);

            } else {

                holder = (ViewHolder) vi.getTag();
            }

            final ModelLastTxn mlt = lastlist2.get(position);
            holder.tvNumber.setText(mlt.getMobileNo());

            // Status is shown in upper case, so "success" appears as "SUCCESS".
            holder.tvStatus.setText(mlt.getStatus().toUpperCase());
            holder.tvAmount.setText(mlt.getAmount());
            holder.tvOperator.setText(mlt.getServiceName());
            holder. tvTransactionID.setText("Tx. Id: " + mlt.getTransactionId());
            String str =  mlt.getRechargeDate();


            // the date arrives as "/Date(millis)/"; take the millis between the parentheses
            String datetime = str.substring(str.lastIndexOf("(") + 1,

                    str.lastIndexOf(")"));
            // With a value like "/Date(1234)/", the text between the last "(" and the last ")" is
            // "1234", which parses to 1234 milliseconds since the epoch.
            long millisecond = Long.parseLong(datetime);


            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); // the format of your date

             // The SimpleDateFormat is built without a time zone or locale, so the same
             // millisecond value prints in the device's default zone.
             String finaldt = df.format(new Date(millisecond)).toString();


            holder.  tvDate.setText(finaldt);




            return vi;
        }

        /**
         * Holds references to one row's views so they are looked up only when the row is first
         * inflated.
         */
        public class ViewHolder {

            public TextView tvNumber,tvStatus,tvOperator,tvAmount,textopening,textclosing,textrechtype,
                    tvDate,tvTransactionID;
            public ImageView ivOperator;
        }

    }
}
