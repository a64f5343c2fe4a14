/*
 * Runs the landline bill payment screen, paid from the user's wallet. The user opens a separate
 * picker to choose a provider and enters a consumer number. They can optionally fetch the bill to
 * fill in the amount and name, then submit a payment whose server reply appears in a dialog. Each
 * time the screen resumes it reloads the recent transactions list and the wallet balance. Network
 * calls run either on raw threads that post to a main-thread Handler or in AsyncTasks, so views
 * are only updated on the UI thread. The selected provider in serviceNameModel and the shared
 * progressDialog field tie these flows together, and each URL is built by filling placeholders in
 * Apputils templates with the stored credentials and the device id.
 */
package com.mobile.rkwallet.activitynew.billpayment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.TransactionAdapter;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ModelLastTxn;
import com.mobile.rkwallet.model.ServiceNameModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.service.Download;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back arrow, the provider field, the fetch button and the pay button,
 * telling them apart by comparing the clicked view with the stored references.
 */
public class LandlineActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backarrow;
    private RelativeLayout historyView;
    private RecyclerView recyclerView;
    private Button bt_recharge,btnBillfetch;
    private EditText etoperator,  et_servicenumber;
    private EditText et_amount, et_number,txtCustomerName,txtBillingUnit;
    private TextView tv_operator,rechargeViewTab,tvWalletBalance,tv_billfetch;
    private TextView historyViewTab;
    /**
     * progressDialog is shared: the pay flow and DownloaderBillFetch each assign a new progress
     * dialog here and dismiss whichever dialog the field holds when their result arrives.
     */
    Dialog progressDialog, progressDialog2, dialog;
    private LinearLayout rl_oprator;
    /**
     * flag comes from the launching intent and is passed on unchanged to the provider picker; it
     * may be null if the extra was absent.
     */
    String TAG = "LandlineActivity", flag = "";
    /**
     * Request code used to start the provider picker; onActivityResult only acts on results
     * carrying this code.
     */
    int RQUEST_CODE = 101;
    /**
     * Backing list for the transaction history adapter; it is cleared and refilled on the main
     * thread each time getLast5Trans gets a response.
     */
    private List<ModelLastTxn> lastlist = new ArrayList<>();
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();
    /**
     * Inserted into the payment message with dashes turned into slashes; nothing in this class
     * assigns it, so it stays empty and adds nothing between the service number and "_BillPay".
     */
    String NextRechargeDate1="";
    /**
     * Provider chosen in the picker; it is null until onActivityResult succeeds, and both bill
     * fetch and payment refuse to run while it is null.
     */
    ServiceNameModel serviceNameModel;
    /**
     * Reads flag inside a try so that a missing or unreadable extra cannot stop the screen from
     * opening; the views are wired after setContentView because findViewById needs the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline1);
        try {
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {
        }
        initComponent();

    }

    /**
     * Runs on first start and on every return to the screen, including coming back from the
     * provider picker, so the history and balance are reloaded each time; each request is skipped
     * with a toast when there is no network.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Apputils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getLast5Trans();
        }
        if (!Apputils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetDashBoardDetails().execute();
        }

    }



    /**
     * Only the provider field, the two buttons and the back arrow get click handling; the provider
     * EditText acts as a button that opens the picker.
     */
    private void initComponent() {
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        et_number = findViewById(R.id.txtCustomerMobileNumber);
        et_servicenumber = findViewById(R.id.txtConsumerNumber);
        et_amount = findViewById(R.id.txtAmount);
        etoperator = findViewById(R.id.txtProvider);
        txtCustomerName = findViewById(R.id.txtCustomerName);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tv_billfetch = findViewById(R.id.tv_billfetch);
        rl_oprator = findViewById(R.id.rl_oprator);
        bt_recharge = findViewById(R.id.btnProceed);
        btnBillfetch= findViewById(R.id.btnBillfetch);

        etoperator.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        btnBillfetch.setOnClickListener(this);
        backarrow.setOnClickListener(this);
    }



    /**
     * The URL template's placeholders are filled with the URL-encoded username, password and
     * device id. replaceAll treats $ and backslash in the replacement specially, and URL-encoded
     * text contains neither.
     */
    private void getLast5Trans( ) {
        String parameters = new String(Apputils.LastTrans_Url);
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(LandlineActivity.this)));
        final String urllogin = parameters;
        // The request runs on a background thread. The Handler below is created while this Thread
        // object is constructed on the main thread, so it binds to the main looper and its
        // handleMessage may touch views.
        Thread thread = new Thread() {
            @Override
            public void run() {

                String grptext = "";

                Message grpresp = Message.obtain();
                grpresp.what = 2;
                // A message with what = 2 is sent whether the call succeeds or throws; on failure
                // grptext is still empty, so the handler receives "" and shows the connection
                // error toast instead of parsing.
                try {
                    grptext = CustomHttpClient.executeHttpGet(urllogin);
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                } catch (IOException e) {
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
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            // Clearing first means a refresh replaces the previous rows rather
                            // than appending to them.
                            lastlist.clear();
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);
                            if (res != null && !res.equals("")) {
                                try {

                                    // Expects a JSON array of transaction objects. getString
                                    // throws when a key is missing, and the swallowed exception
                                    // keeps only the rows parsed before that element; for example,
                                    // if the third element lacks "Surcharge", two rows are shown.
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {

                                        JSONObject jo = ja.getJSONObject(i);

                                        String Id = jo.getString("Id").trim();
                                        String ServiceName = jo.getString("ServiceName").trim();
                                        String ServiceType = jo.getString("ServiceType").trim();
                                        String MobileNo = jo.getString("MobileNo").trim();
                                        String Status = jo.getString("Status").trim();
                                        String Amount = jo.getString("Amount").trim();
                                        String TransactionId = jo.getString("TransactionId").trim();
                                        String OpeningBal = jo.getString("OpeningBal").trim();
                                        String ClosingBal = jo.getString("ClosingBal").trim();
                                        String Commission = jo.getString("Commission").trim();
                                        String Surcharge = jo.getString("Surcharge").trim();
                                        String Commission_Value = jo.getString("Commission_Value").trim();
                                        String Surcharge_Value = jo.getString("Surcharge_Value").trim();
                                        String ClientTxId = jo.getString("ClientTxId").trim();
                                        // Unlike the other fields, the image path is stored
                                        // without trimming.
                                        String Circle_Img_Path = jo.getString("Circle_Img_Path");
                                        String RechargeDate = jo.getString("RechargeDate").trim();
                                        String Comm_Sur_Type = jo.getString("Comm_Sur_Type").trim();
                                        String Effective_Amount = jo.getString("Effective_Amount").trim();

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
                                        mlt.setClientTxId(ClientTxId);
                                        mlt.setCommission_Value(Commission_Value);
                                        mlt.setSurcharge_Value(Surcharge_Value);
                                        mlt.setRechargeDate(RechargeDate);
                                        mlt.setComm_Sur_Type(Comm_Sur_Type);
                                        mlt.setEffective_Amount(Effective_Amount);
                                        mlt.setCircle_Img_Path(Circle_Img_Path);

                                        lastlist.add(mlt);

                                    }

                                } catch (Exception e) {

                                }
                            } else {
                                Toast.makeText(LandlineActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            }
                            // A new layout manager and adapter are set on every response, even
                            // when parsing failed, so the list shows lastlist's current contents,
                            // which may be empty.
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(new TransactionAdapter(LandlineActivity.this, lastlist));

                            break;
                    }
                }
            };
        };
        thread.start();

    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a view matches at most one reference, so only one
        // branch acts per click.
        if (view == backarrow) {
            finish();
        }
        if (view == etoperator) {
            startActivityForResult(new Intent(LandlineActivity.this, ProviderBillPaymentActivity.class).putExtra("flag", flag), RQUEST_CODE);
        }

        if (view == btnBillfetch) {

            // The service number must be at least four characters and is not trimmed, so spaces
            // count. It is checked before the provider, so an empty number is reported first.
            String sernumber = et_servicenumber.getText().toString();
            if (sernumber.length() <= 3) {
                Toast.makeText(this, "Enter Valid Service Number", Toast.LENGTH_SHORT).show();
                return;
            }

            if(serviceNameModel==null){
                Toast.makeText(this, "Select Provider", Toast.LENGTH_SHORT).show();
                return;
            }

            // The provider's service code fills <service> and the consumer number fills <billno>;
            // <extra> is filled with an empty string.
            String shortcode = serviceNameModel.getService();
            String parameters = new String(Apputils.mobiquick_fetchurl);
            parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_USERNAME)));
            parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_PASSWORD)));
            parameters = parameters.replaceAll("<service>", URLEncoder.encode(shortcode));
            parameters = parameters.replaceAll("<billno>", URLEncoder.encode(sernumber));
            parameters = parameters.replaceAll("<extra>", URLEncoder.encode(""));
            parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(LandlineActivity.this)));
            new DownloaderBillFetch().execute(parameters);
        }

        // Checks run in this order: service number, customer name, mobile number, provider,
        // amount. The first failure shows a toast and returns without sending anything.
        if (view == bt_recharge) {
            String sernumber = et_servicenumber.getText().toString();
            String amt = et_amount.getText().toString().trim();
            String mobilenumber = et_number.getText().toString().trim();
            // Spaces become underscores before the length check, so "Al B" becomes "Al_B" and
            // passes with four characters, while "Ann" fails.
            String cusname = txtCustomerName.getText().toString().replace(" ", "_");
            if (sernumber.length() <= 3) {
                Toast.makeText(this, "Enter Valid Service Number", Toast.LENGTH_SHORT).show();
                return;
            }
            if (cusname.length() <= 3) {
                Toast.makeText(this, "Enter Valid Customer Name", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the trimmed length is tested, so exactly ten characters are required.
            if (mobilenumber.length() != 10) {
                Toast.makeText(this, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                return;
            }

            if(serviceNameModel==null){
                Toast.makeText(this, "Select Provider", Toast.LENGTH_SHORT).show();
                return;
            }

            // Any non-empty trimmed amount passes, and it is forwarded exactly as typed.
            if (amt.length() <= 0) {
                Toast.makeText(this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // Packs name, service number, date and mobile into one dash-separated field; dashes in
            // the name become underscores so they are not read as separators. Example: name "Ravi
            // Kumar", number "12345", mobile "9876543210" and the empty date give
            // "Ravi_Kumar-12345-_BillPay-NA-9876543210".
            String message = cusname.replace("-","_")+"-"+ sernumber+"-"+NextRechargeDate1.replace("-","/")+"_BillPay-NA-"+mobilenumber;

            String parameters = new String(Apputils.RECHARGE_Url);
            parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_USERNAME)));
            parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_PASSWORD)));
            // The request type is fixed to "BP" and the circle to "All", and the dash-separated
            // message goes in the <rmob> slot.
            parameters = parameters.replaceAll("<rtyp>", URLEncoder.encode("BP"));
            parameters = parameters.replaceAll("<opt>", URLEncoder.encode(serviceNameModel.getService()));
            parameters = parameters.replaceAll("<amt>", URLEncoder.encode(amt));
            parameters = parameters.replaceAll("<rmob>", URLEncoder.encode(message));
            parameters = parameters.replaceAll("<cir>", URLEncoder.encode("All"));
            parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(LandlineActivity.this)));
            final String urllogin = parameters;
            // The dialog is shown before the thread starts and dismissed by the handler, whose
            // message is sent on success and on failure alike.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(LandlineActivity.this);
            Thread thread = new Thread() {
                @Override
                public void run() {

                    String grptext = "";

                    Message grpresp = Message.obtain();
                    grpresp.what = 2;
                    try {
                        grptext = CustomHttpClient.executeHttpGet(urllogin);
                        Bundle b = new Bundle();
                        b.putString("text", grptext);
                        grpresp.setData(b);
                    } catch (IOException e) {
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
                    grpmessageHandler2.sendMessage(grpresp);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        switch (grpmsg2.what) {
                            case 2:
                                progressDialog.dismiss();
                                String res = grpmsg2.getData().getString("text").trim();
                                System.out.println("Response = " + res);
                                if (res != null && !res.equals("")) {

                                    // The response is a single object; wrap it so it parses as an array
                                    res = "[" + res + "]";
                                    // Keeps the Message of the last element, and the wrapping
                                    // leaves just one. If parsing fails, the exception's own text
                                    // is shown in the dialog instead.
                                    String Message1 = "";
                                    try {
                                        JSONArray ja = new JSONArray(res);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            String Status = jo.getString("Status").trim();
                                            Message1 = jo.getString("Message").trim();

                                        }
                                    } catch (Exception e) {
                                        Message1 = e.getMessage();
                                    }
                                    Log.e(TAG, "Message  " + Message1);
                                    openResponseDialog(Message1);
                                } else {
                                    Toast.makeText(LandlineActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                }

                                break;
                        }
                    }
                };
            };
            thread.start();

            // Clearing the inputs right after starting the thread does not affect the request,
            // because the URL was already built from their values.
            et_number.setText("");
            et_servicenumber.setText("");
            et_amount.setText("");
            txtCustomerName.setText("");
        }
    }

    /**
     * Shows the server message with a single OK button that only closes the dialog, then clears
     * the amount and mobile fields.
     */
    private void openResponseDialog(String message) {
        final PrettyDialog  pDialog = new PrettyDialog(LandlineActivity.this);
        pDialog .setIcon(R.mipmap.app_icon)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .addButton(
                        "OK",                  // button text
                        R.color.white,
                        R.color.colorPrimaryDark,// button color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog .dismiss();
                            }

                        }
                )

                .show();

        et_amount.setText("");
        et_number.setText("");
    }

    /**
     * Any result with this request code is handled. With no returned intent, the call on null data
     * throws before the assignment, so the error is logged and the previous provider stays
     * selected. An intent without the extra sets serviceNameModel to null and leaves the field
     * text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQUEST_CODE) {
            try {
                serviceNameModel = (ServiceNameModel) data.getSerializableExtra("ServiceNameModel");
                etoperator.setText(serviceNameModel.getService());
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult Exception " + e);
            }
        }
    }

    /**
     * Loads the wallet balance with no progress dialog and shows it in the header field.
     */
    public class GetDashBoardDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;
            try {
                // Here the username and device id are substituted without URL encoding, while the
                // password is encoded.
                String parameter = new String(Apputils.Dashboard_details_Url);
                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(LandlineActivity.this, PrefManager.PREF_PASSWORD)));
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(LandlineActivity.this));

                URL url = new URL(parameter);

                // Create the request to server, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                // Reads the whole body line by line. It returns null for an empty body or any
                // IOException, and the finally block disconnects and closes the reader on every
                // path, including those early returns.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
                // If the request failed, there's nothing to parse.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "res===>  " + res);
            // A null result leaves the shown balance untouched. A body that is not a JSON object
            // or lacks "Balance" shows "0.0"; for example, {"Balance":"250.50"} shows 250.50.
            if (res != null) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String balance = jsonObject.getString("Balance");
                    tvWalletBalance.setText(balance);
                } catch (Exception e) {
                    tvWalletBalance.setText("0.0");
                }
            }
        }
    }


    /**
     * Fetches bill details for the entered consumer number so the user can check them, with the
     * amount and name filled in before paying.
     */
    class DownloaderBillFetch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(LandlineActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on the background thread; params[0] is the complete fetch URL built in onClick.
            return Download.getText(params[0]);
        }
        @Override
        protected void onPostExecute(String resp) {
            progressDialog.dismiss();
            Log.e(TAG, "resp  " + resp);
            try {
                // Expects an object whose "data" array holds the bill as its first element, with
                // userName, billAmount, billdate and dueDate. If any key is missing or the array
                // is empty, the JSONException is logged and nothing on screen changes.
                JSONObject jsonResp= new JSONObject(resp);
                JSONArray jsonArray = jsonResp.getJSONArray("data");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                String msg= "Name: "+jsonObject1.getString("userName")
                        +"\nBill amount: \u20b9 "+jsonObject1.getString("billAmount")+"" +
                        "\nBill date: "+jsonObject1.getString("billdate") +
                        "\nBill Due date: "+jsonObject1.getString("dueDate");

                // msg always contains its literal labels, so this check passes whenever parsing
                // got this far.
                if(!TextUtils.isEmpty(msg)){
                    tv_billfetch.setVisibility(View.VISIBLE);
                    tv_billfetch.setText(msg);
                    // Filling in the amount and customer name lets the pay button's checks pass
                    // without retyping; for example, billAmount "450.00" becomes the amount and
                    // appears as "Bill amount: ₹ 450.00".
                    et_amount.setText(jsonObject1.getString("billAmount"));
                    txtCustomerName.setText(jsonObject1.getString("userName"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }

        }
    }
}
