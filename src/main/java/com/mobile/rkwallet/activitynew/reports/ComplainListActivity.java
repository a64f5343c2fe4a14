/*
 * Lists the complaints in the date range typed into the two date fields. getComplains builds the
 * request from saved account values and the trimmed dates, fetches it on a background thread and
 * hands the body to a Handler on the UI thread. That handler refills lastlist and attaches a fresh
 * ComplainAdapter. onCreate and the search button both trigger the fetch, and a missing network
 * only raises NetworkCheck's dialog without stopping the first request.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The complaints raised on transactions (RechargeReportActivity's Complain_Url), between two dates. */
public class ComplainListActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edtStartDT, edtEndDT;
    private RecyclerView recyclerView;
    private Dialog progressDialog;
    /**
     * Holds the raw JSON rows of the latest answer. The handler rewrites it on the UI thread
     * before setting the adapter that reads it.
     */
    private List<JSONObject> lastlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_list);

        ImageView backarrow = (ImageView) findViewById(R.id.backarrow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        edtStartDT = (EditText) findViewById(R.id.txtFromDate);
        edtEndDT = (EditText) findViewById(R.id.txtToDate);
        Button btnSubmit = (Button) findViewById(R.id.btnSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            NetworkCheck.onCreateDialog(ComplainListActivity.this);
        }

        edtStartDT.setOnClickListener(this);
        edtEndDT.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        backarrow.setOnClickListener(this);

        getComplains();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            getComplains();
        } else if (v.getId() == R.id.backarrow) {
            finish();
        } else {
            // Only the two date fields reach this branch, since back and search are handled above;
            // pickDate writes the chosen date into the tapped field.
            AppUtilsCommon.pickDate(this, (EditText) v);
        }
    }

    private void getComplains() {
        String parameters = Apputils.ComplainList_Url;
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
        // URL-encoding keeps $ and \ (sent as %24 and %5C) out of the replacement text, where
        // replaceAll would treat them as group references or escapes.
        parameters = parameters.replaceAll("<stdt>", URLEncoder.encode(edtStartDT.getText().toString().trim()));
        parameters = parameters.replaceAll("<eddt>", URLEncoder.encode(edtEndDT.getText().toString().trim()));
        final String urllogin = parameters;

        progressDialog = AppUtilsCommon.showDialogProgressBarNew(ComplainListActivity.this);
        new Thread() {
            // Created while new Thread() is built on the UI thread, so the Handler binds to the
            // main looper and handleMessage can touch views and the dialog.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    // Clearing before parsing means a failed or empty answer shows an empty list
                    // rather than the previous search's complaints.
                    lastlist.clear();
                    progressDialog.dismiss();
                    String res = grpmsg2.getData().getString("text").trim();
                    if (!res.equals("")) {
                        try {
                            // The body must be a JSON array. A non-array body, such as an error
                            // object, throws here and is only printed, leaving the list empty and
                            // raising the "No Data" toast.
                            JSONArray ja = new JSONArray(res);
                            for (int i = 0; i < ja.length(); i++) {
                                lastlist.add(ja.getJSONObject(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        Toast.makeText(ComplainListActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();

                    // A new adapter each time makes the list redraw from the refilled lastlist.
                    // After a connection error, both the error toast and the "No Data" toast
                    // appear.
                    recyclerView.setAdapter(new ComplainAdapter());
                    if (lastlist.size() == 0) {
                        Toast.makeText(ComplainListActivity.this, "No Data Available..!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            public void run() {
                String grptext = "";
                try {
                    grptext = CustomHttpClient.executeHttpGet(urllogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated complaint row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_complain, viewGroup, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // RechargeId is shown as the Txn Id. optString turns absent keys into "", so missing
            // fields show as blank text.
            JSONObject jo = lastlist.get(i);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tvTransactionID)).setText("Txn Id : " + jo.optString("RechargeId"));
            ((TextView) v.findViewById(R.id.tvNumber)).setText(jo.optString("MobileNo"));
            ((TextView) v.findViewById(R.id.tvOperator)).setText(jo.optString("ServiceName"));
            ((TextView) v.findViewById(R.id.tvAmount)).setText("\u20B9 " + jo.optString("Amount"));
            ((TextView) v.findViewById(R.id.textremark)).setText("Remark : " + jo.optString("Remark"));
            ((TextView) v.findViewById(R.id.textStatus)).setText(jo.optString("Status"));

            String st = jo.optString("CreatedDate");
            // The digits between the last "(" and the last ")" are read as epoch milliseconds; for
            // example, "x(1500)y" gives 1500. SimpleDateFormat then renders them in the device's
            // default time zone.
            long millisecond = Long.parseLong(st.substring(st.lastIndexOf("(") + 1, st.lastIndexOf(")")));
            ((TextView) v.findViewById(R.id.tvDate)).setText(new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").format(new Date(millisecond)));
        }

        @Override
        public int getItemCount() {
            return lastlist.size();
        }
    }
}
