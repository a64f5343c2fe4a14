/*
 * Fetches the signed-in account's commission or surcharge rate for each service and shows them
 * through DataCommissionAdapter. onCreate sets up the list and back arrow, warns when offline,
 * then calls getCommission. getCommission fills the URL template, does the HTTP GET on a
 * background thread and hands the body to a Handler on the main thread. The handler rebuilds
 * lastlist from the JSON array and sets a new adapter over it. There is no date range or search
 * button, so the fetch runs once per onCreate.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.DataCommissionAdapter;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.CommissionData;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The account's commission (or surcharge) rate per service. */
public class MyCommissionActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Dialog progressDialog;
    /**
     * Filled on the main thread by the handler. The adapter is given this same list reference.
     */
    private List<CommissionData> lastlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);

        ImageView backarrow = (ImageView) findViewById(R.id.backarrow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Being offline only raises the NetworkCheck dialog; getCommission still runs.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            NetworkCheck.onCreateDialog(MyCommissionActivity.this);
        }

        getCommission();
    }

    private void getCommission() {
        String parameters = Apputils.MyCommission_Url;
        // Unlike the date-ranged reports, only the username, password and getiIMEI placeholders
        // are filled here.
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
        final String urllogin = parameters;

        progressDialog = AppUtilsCommon.showDialogProgressBarNew(MyCommissionActivity.this);
        new Thread() {
            // Created on the calling main thread, so it binds to the main Looper and handleMessage
            // may update views.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    lastlist.clear();
                    progressDialog.dismiss();
                    String res = grpmsg2.getData().getString("text").trim();
                    if (!res.equals("")) {
                        try {
                            JSONArray ja = new JSONArray(res);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                CommissionData cd = new CommissionData();
                                // The row title joins the Type code, passed through
                                // getFullServicename, and ServiceName with " - ". Offer, Flat and
                                // Percentage are kept as raw strings.
                                cd.setServiceName(AppUtilsCommon.getFullServicename(jo.getString("Type")) + " - " + jo.getString("ServiceName"));
                                cd.setOffer(jo.getString("Offer"));
                                cd.setFlat(jo.getString("Flat"));
                                cd.setPercentage(jo.getString("Percentage"));
                                lastlist.add(cd);
                            }
                        } catch (Exception e) {
                            // A missing key or malformed body stops parsing here, and rows parsed
                            // before the error stay in lastlist.
                            e.printStackTrace();
                        }
                    } else
                        Toast.makeText(MyCommissionActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();

                    // The adapter is set even after an error, so a failed fetch leaves an empty
                    // list plus the "No Data" toast after the connection toast.
                    recyclerView.setAdapter(new DataCommissionAdapter(MyCommissionActivity.this, lastlist));
                    if (lastlist.size() == 0) {
                        Toast.makeText(MyCommissionActivity.this, "No Data Available..!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            public void run() {
                String grptext = "";
                try {
                    // Exceptions are only logged, leaving grptext empty, which the handler treats
                    // as a connection error.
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
}
