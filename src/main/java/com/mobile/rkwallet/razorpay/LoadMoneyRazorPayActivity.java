/*
 * Loads money into the user's wallet through Razorpay Checkout, using three backend calls. Tapping
 * recharge checks the amount. load() then asks the backend for an order, and its response supplies
 * the Checkout key and order id that startPayment() hands to Checkout.open. Razorpay answers on
 * onPaymentSuccess, which reports the payment id and order to the backend, or on onPaymentError,
 * which reports the failure through FailResponse. Both paths end in a status dialog that closes
 * the screen. The fields amount, amountPaise, key, order_id and isback carry state between these
 * steps, so the order must be fetched before a callback reads order_id.
 */
package com.mobile.rkwallet.razorpay;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the recharge and history buttons and as Razorpay's
 * PaymentResultListener, so Checkout results come back to onPaymentSuccess and onPaymentError on
 * this activity.
 */
public class LoadMoneyRazorPayActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    String TAG = "LoadMoneyRazorPayActivity";
    Button history;
    Toolbar toolbar;
    private EditText amnt;
    Button recharge;
    String status = "", MESSAGE = "";
    String email = "", mobilenumebr = "";
    /**
     * Both start empty and are filled from the order response; key configures Checkout, and
     * order_id is sent again in the success and failure reports.
     */
    String key = "", order_id = "";
    /**
     * amountPaise is the rupee amount times 100, written in onClick and read when the order
     * response arrives.
     */
    int amountPaise = 0, at = 0;
    /**
     * amount keeps the URL-encoded text from the amount field for the later reports; isback stays
     * empty until a payment callback runs.
     */
    String amount, myorderid = "", isback = "";
    private String usertype;
    private EditText et_email, et_mobile;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadmoneyrazorpay);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Load Money ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backarrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        amnt = (EditText) findViewById(R.id.amnt);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_email = (EditText) findViewById(R.id.et_email);

        recharge = (Button) findViewById(R.id.recharge);

        history = (Button) findViewById(R.id.history);

        recharge.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is allowed only while isback is empty; once a Checkout callback has set it, the
        // screen can only be left through the status dialog's confirm button.
        if (TextUtils.isEmpty(isback)) {
            finish();
        } else {
            Toast.makeText(LoadMoneyRazorPayActivity.this, "Wait for complete transaction", Toast.LENGTH_SHORT).show();
        }

    }

    private void load() {

        // Fills the placeholders of a copy of the order URL template; the amount text goes in
        // unencoded, after onClick has checked it is digits only.
        String parameter = new String(Apputils.Razorpay_Request_OrderID_Url);
        parameter = parameter.replaceAll("<mob>", (URLEncoder.encode(PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_USERNAME))));
        parameter = parameter.replaceAll("<pass>", (URLEncoder.encode(PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_PASSWORD))));
        parameter = parameter.replaceAll("<imei>", (URLEncoder.encode(AppUtilsCommon.getiIMEI(LoadMoneyRazorPayActivity.this))));
        parameter = parameter.replaceAll("<Amount>", (amnt.getText().toString()));

        // A local dialog that the handler below dismisses when the response arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(LoadMoneyRazorPayActivity.this);
        final String finalParameter = parameter;
        new Thread() {
            // The Handler is built in a field initializer while new Thread() is constructed, which
            // happens on the calling UI thread, so it binds to the main looper and handleMessage
            // can safely touch views and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2: {
                            // The request may outlive the activity; returning early avoids
                            // dismissing a dialog or editing views of a destroyed screen.
                            if (isDestroyed()) {
                                return;
                            }
                            progressDialog.dismiss();
                            String res = grpmsg2.getData().getString("text").trim();
                            Log.e(TAG, "Response = " + res);
                            try {
                                JSONObject jsonObject = new JSONObject(res);

                                // Expects {"data":{"appid":...,"orderid":...}}. A missing key or
                                // non-JSON text throws JSONException, which is only logged, so
                                // Checkout is not opened and the fields keep their text.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                key = jsonObject1.getString("appid");
                                order_id = jsonObject1.getString("orderid");

                                startPayment(amountPaise, order_id);
                                // The inputs are cleared only after Checkout has been opened; the
                                // typed amount survives in the amount field for the reports.
                                et_email.setText("");
                                et_mobile.setText("");
                                amnt.setText("");

                            } catch (JSONException e) {
                                Log.e(TAG, "JSONException = " + e);
                                e.printStackTrace();
                            }


                            break;
                        }
                        default:
                            break;
                    }
                }

            };

            @Override
            public void run() {
                // grptext stays "" when the request throws, so the handler always finds a "text"
                // entry.
                String grptext = "";
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                try {
                    grptext = CustomHttpClient.executeHttpGet(finalParameter);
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

                // Sent on success and failure alike, so the progress dialog is dismissed in both
                // cases.
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        if (v == history) {
            startActivity(new Intent(LoadMoneyRazorPayActivity.this, RazorpayLoadBalanceReportActivity.class));
        }
        if (v == recharge) {
            // Encoding leaves digit-only text unchanged, so the checks below see what was typed.
            // For example, "120" passes and gives amountPaise 12000, "49" gets the minimum-amount
            // toast, and "" or "12.5" gets "Valid amount.".
            amount = URLEncoder.encode(amnt.getText().toString().trim());
            email = URLEncoder.encode(et_email.getText().toString().trim());
            mobilenumebr = URLEncoder.encode(et_mobile.getText().toString().trim());

            if (amount.length() <= 0 || !TextUtils.isDigitsOnly(amount)) {
                Toast.makeText(LoadMoneyRazorPayActivity.this, "Valid amount.", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(amount) >= 50) {

                // Razorpay expects the amount in paise
                try {
                    // For example, 250 rupees becomes 25000 paise.
                    amountPaise = Integer.parseInt(amount) * 100;
                } catch (Exception e) {

                }
                load();
            } else {
                Toast.makeText(LoadMoneyRazorPayActivity.this, "Minimum amount should be Rs 50.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The amountPaise parameter shadows the field of the same name; the Checkout key is read from
     * the key field set by the order response.
     */
    public void startPayment(int amountPaise, String order_id1) {
        final Checkout co = new Checkout();

        co.setKeyID(key);
        co.setImage(R.mipmap.app_icon);

        try {
            JSONObject options = new JSONObject();
            options.put("name", this.getResources().getString(R.string.app_name));
            options.put("description", "Load Money Amount");
            options.put("image", "");
            options.put("currency", "INR");


            options.put("amount", amountPaise);
            // Links this Checkout session to the order the backend created in load(), and it must
            // agree with the amount sent above.
            options.put("order_id", order_id1);
            JSONObject preFill = new JSONObject();
            preFill.put("email", "contact@wallet.example");
            preFill.put("contact", PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_USERNAME));

            JSONObject retryObj = new JSONObject();
            // Retries are turned off in Checkout, so this configuration allows one payment attempt
            // per opened Checkout.
            retryObj.put("enabled", false);
            options.put("prefill", preFill);
            options.put("retry", retryObj);
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Blocks the back button from this point on; the status dialog is the way out.
        isback = "1";
        Log.e(TAG, "razorpayPaymentID   " + razorpayPaymentID);

        try {
            Toast.makeText(LoadMoneyRazorPayActivity.this, "Payment Successful: ", Toast.LENGTH_SHORT).show();
            // Reports the payment to the backend. The amount placeholder receives the field
            // amount, which is already URL-encoded, and the order placeholder receives the
            // order_id from load().
            String parameters = new String(Apputils.Razorpay_LOADBALANCE_Url);
            parameters = parameters.replaceAll("<mob>", (URLEncoder.encode(PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_USERNAME))));
            parameters = parameters.replaceAll("<pass>", (URLEncoder.encode(PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_PASSWORD))));
            parameters = parameters.replaceAll("<imei>", (URLEncoder.encode(AppUtilsCommon.getiIMEI(LoadMoneyRazorPayActivity.this))));
            parameters = parameters.replaceAll("<pmd>", (URLEncoder.encode("razorpay")));
            parameters = parameters.replaceAll("<ptyp>", (URLEncoder.encode("Wallet")));
            parameters = parameters.replaceAll("<txid>", (URLEncoder.encode(razorpayPaymentID)));
            parameters = parameters.replaceAll("<OrderId>", (URLEncoder.encode(order_id)));
            final String urllogin = parameters.replaceAll("<amt>", (URLEncoder.encode(amount)));
            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(LoadMoneyRazorPayActivity.this);
            new Thread() {
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        switch (grpmsg2.what) {
                            case 2: {
                                if (isDestroyed()) {
                                    return;
                                }
                                progressDialog.dismiss();
                                String res = grpmsg2.getData().getString("text").trim();
                                System.out.println("Response = " + res);
                                if ((res != null) && (!res.equals(""))) {
                                    String Status = "", Message = "";
                                    try {
                                        // Wrapping the text in brackets lets a single JSON object
                                        // parse as a one-element array. The loop keeps the Status
                                        // and Message of the last element.
                                        res = "[" + res + "]";
                                        JSONArray ja = new JSONArray(res);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            Status = jo.getString("Status").trim();
                                            Message = jo.getString("Message").trim();

                                        }
                                    } catch (Exception e) {
                                        // On any parse failure the exception text becomes the
                                        // message shown in the dialog.
                                        Message = e.getMessage();
                                    }
                                    // Both outcomes show Message in the status dialog, whose
                                    // confirm button closes the activity.
                                    if (Status.equalsIgnoreCase("True")) {
                                        getInfoDialog(Message);
                                    } else {
                                        getInfoDialog(Message);
                                    }
                                } else {
                                    // An empty body means the request returned nothing or threw,
                                    // since grptext then stays "".
                                    Toast.makeText(LoadMoneyRazorPayActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                };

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
            }.start();


        } catch (Exception e) {
            // Errors while building the report URL are logged and no report is sent.
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Shows the outcome text. Confirming dismisses the dialog and finishes the activity, which is
     * the exit after a payment callback because isback blocks back.
     */
    private void getInfoDialog(String res) {
        new KAlertDialog(this)
                .setTitleText("Load Money Status")
                .setContentText(res.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Blocks back navigation, the same as on success.
        isback = "1";
        Log.e(TAG, "onPaymentError response   " + response);
        Log.e(TAG, "onPaymentError code   " + code);
        String msg = "";
        try {
            // Expects {"error":{"code":...,"reason":...}}. If the response has another shape, msg
            // stays "" and the dialog below shows empty text.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("error");
            msg = "Payment failed: " + jsonObject1.getString("code") + " \nReason: " + jsonObject1.getString("reason");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }

        // The failure is reported to the backend only when a network is available; the status
        // dialog is shown in either case.
        if (!Apputils.isNetworkAvailable(LoadMoneyRazorPayActivity.this)) {
            Toast.makeText(LoadMoneyRazorPayActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new FailResponse(response).execute();
        }
        // Shown at once, while FailResponse may still be running in the background.
        getInfoDialog(msg);
    }

    /**
     * Sends the failed payment to the backend. remark holds Razorpay's raw error response and is
     * URL-encoded into the Remark placeholder.
     */
    public class FailResponse extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        String remark = "";

        public FailResponse(String response) {
            this.remark = response;
        }

        @Override
        protected void onPreExecute() {
            dialog = AppUtilsCommon.showDialogProgressBarNew(LoadMoneyRazorPayActivity.this);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                // Builds the failure URL. The order id from load() goes into TxId and the fixed
                // status "fail" into Status.
                String ss = new String(Apputils.RRazorPay_Fail_Response_Url);
                ss = ss.replaceAll("<mob>", PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_USERNAME));
                ss = ss.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(LoadMoneyRazorPayActivity.this, PrefManager.PREF_PASSWORD)));
                ss = ss.replaceAll("<imei>", AppUtilsCommon.getiIMEI(LoadMoneyRazorPayActivity.this));
                ss = ss.replaceAll("<Amount>", amount);
                ss = ss.replaceAll("<Status>", "fail");
                ss = ss.replaceAll("<TxId>", order_id);
                ss = ss.replaceAll("<Remark>", URLEncoder.encode(remark));
                URL url = new URL(ss);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A null result here, or from an empty body below, makes onPostExecute show the
                // "Server Error" toast.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Re-adds a newline after each line, because readLine strips it.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
            } finally {
                // The connection and reader are released on every path, including the early null
                // returns.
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
            // The status dialog's confirm button may already have finished the activity before the
            // request returns; skipping then avoids touching its dialog.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            Log.e(TAG, "res===>  " + res);
            // A response that is not null gets no further handling; it is only logged.
            if (res == null) {
                Toast.makeText(LoadMoneyRazorPayActivity.this, "Server Error...!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
