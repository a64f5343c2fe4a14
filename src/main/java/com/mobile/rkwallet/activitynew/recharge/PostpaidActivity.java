/*
 * Drives a postpaid bill-payment screen. The user picks an operator in ProviderActivity, enters a
 * 10-character number and an amount, sees a charge preview, and then confirms a recharge request.
 * Every server call is an HTTP GET. Its URL is built from an Apputils template by replacing
 * placeholder tokens with the stored username, the stored password, the device IMEI and form
 * values. Worker threads do the blocking network work and pass the raw text to a Handler created
 * on the main thread, which parses the JSON and updates views or opens dialogs. onResume reloads
 * the recent-transaction list and the wallet balance each time the screen comes back to the
 * foreground.
 */
package com.mobile.rkwallet.activitynew.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.TransactionAdapter;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ContactBean;
import com.mobile.rkwallet.model.ModelClassRoffer;
import com.mobile.rkwallet.model.ModelLastTxn;
import com.mobile.rkwallet.model.ModelPlanMain;
import com.mobile.rkwallet.model.ModelPlanSub;
import com.mobile.rkwallet.model.ServiceNameModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.squareup.picasso.Picasso;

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
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener. The back arrow, the operator field and the proceed
 * button all route through the single onClick below, which identifies the tapped view by reference
 * comparison.
 */
public class PostpaidActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used by the Log.e calls in the charge preview, the operator result and the balance
     * task.
     */
    String TAG = "PostpaidActivity";
    /**
     * Progress dialog shared by three flows: the charge preview, the recharge request and the
     * offer lookup. Each call overwrites this field with a new dialog. The matching handler
     * dismisses whichever dialog the field holds when its response arrives.
     */
    Dialog progressDialog;
    /**
     * Progress dialog kept apart for the plan lookup, so starting that lookup does not replace the
     * dialog held in progressDialog.
     */
    Dialog progressDialog2;
    private EditText etoperator, et_number, et_amount;
    private Button bt_recharge;
    ArrayAdapter<String> adapterc;
    /**
     * Operator returned by ProviderActivity. It is null until onActivityResult succeeds. The
     * proceed button refuses to continue while it is null or while its service name is empty, and
     * both server requests read its service name.
     */
    ServiceNameModel serviceNameModel;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private RecyclerView recyclerView;
    Dialog dialog;
    private ImageView backarrow;
    /**
     * Value taken from the launching intent and passed unchanged to ProviderActivity. It becomes
     * null when the intent has no such extra, because getStringExtra returns null in that case.
     */
    String flag = "";
    /**
     * Request code for the operator picker. onActivityResult only handles results that come back
     * tagged with this value, 101.
     */
    int RQUEST_CODE = 101;
    private TextView tvWalletBalance;
    /**
     * Backing list for the recent-transactions RecyclerView. It is cleared and refilled on each
     * response, and this same list instance is handed to every new TransactionAdapter.
     */
    private List<ModelLastTxn> lastlist = new ArrayList<>();
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid);
        try {
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {
        }
        // Views must be bound here, before onResume runs. The response handlers started from
        // onResume write into recyclerView and tvWalletBalance and need those references to be
        // set.
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the two requests checks connectivity separately. With no network, the toast is
        // raised once for each request and neither request is made.
        if (!Apputils.isNetworkAvailable(PostpaidActivity.this)) {
            Toast.makeText(PostpaidActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getLast5Trans();
        }
        if (!Apputils.isNetworkAvailable(PostpaidActivity.this)) {
            Toast.makeText(PostpaidActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // Runs on every resume, so the balance is read again whenever the user comes back, for
            // example after returning from the operator picker.
            new GetDashBoardDetails().execute();
        }

    }

    /**
     * Binds the form views and registers this activity as the click listener for the operator
     * field, the proceed button and the back arrow. The number and amount fields have no
     * listeners; they are only read when a request is built.
     */
    private void initComponent() {
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        et_number = findViewById(R.id.txtMobileNumber);
        et_amount = findViewById(R.id.txtAmount);
        etoperator = findViewById(R.id.txtOperator);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        bt_recharge = findViewById(R.id.btnProceed);

        etoperator.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        backarrow.setOnClickListener(this);
    }

    /**
     * Fetches the recent transactions and shows them in recyclerView. The template is copied and
     * its mob, pass and imei tokens are replaced with URL-encoded values. replaceAll treats its
     * replacement text as a pattern in which dollar signs and backslashes are special; encoding
     * turns those characters into percent escapes, so the values are inserted literally.
     */
    private void getLast5Trans() {
        String parameters = new String(Apputils.LastTrans_Url);
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(PostpaidActivity.this)));


        final String urllogin = parameters;

        // The anonymous Thread's field initializer creates the Handler while the Thread object is
        // being constructed, which happens on the calling main thread. The no-argument Handler
        // therefore binds to the main Looper, and handleMessage runs where views may be touched.
        Thread t = new Thread() {
            public void run() {
                final int UPDATE_LOG = 2;
                Message grpresp = Message.obtain();
                // Starts empty so that after a caught failure the handler receives an empty string
                // and takes the error branch rather than trying to parse.
                String grptext = "";
                grpresp.what = UPDATE_LOG;
                try {
                    // Blocking network call, which is why it runs on this worker thread. If it
                    // throws, grptext is still empty when the catch blocks copy it into the
                    // message bundle.
                    grptext = CustomHttpClient.executeHttpGet(urllogin);
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                } catch (IOException e) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (Exception e1) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e1.printStackTrace();
                    e1.printStackTrace();
                }
                // Sent after both success and caught failures, so the handler runs once for each
                // request and can always reset the list.
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        // The worker sets what to 2, so this is the branch that processes its
                        // response.
                        case 2:
                            // Cleared before parsing, so an empty or failed response shows an
                            // empty list rather than the previous results.
                            lastlist.clear();
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);
                            // An empty body counts as a connection failure. A toast is shown, and
                            // the cleared list is still rebound below.
                            if (res != null && !res.equals("")) {
                                try {
                                    // The body is expected to be a JSON array of transaction
                                    // objects. Each key is read with getString, which throws when
                                    // the key is missing, so one incomplete object ends the loop.
                                    // Objects before it stay in lastlist, later ones are dropped,
                                    // and the exception is swallowed. For example, three objects
                                    // where the second lacks Surcharge yield a list holding only
                                    // the first.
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
                                        // Unlike every other field, the image path is stored
                                        // without trimming.
                                        String Circle_Img_Path = jo.getString("Circle_Img_Path");
                                        String RechargeDate = jo.getString("RechargeDate").trim();
                                        String Comm_Sur_Type = jo.getString("Comm_Sur_Type").trim();
                                        String Effective_Amount = jo.getString("Effective_Amount").trim();

                                        // Each parsed object becomes one ModelLastTxn row for
                                        // TransactionAdapter, in the order the server sent them.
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
                                } catch (Exception ex) {
                                }
                            } else {
                                Toast.makeText(PostpaidActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            }
                            // Runs for both success and failure, so after every response the view
                            // shows exactly what lastlist holds, including the empty case.
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(new TransactionAdapter(PostpaidActivity.this, lastlist));
                            break;
                    }
                }
            };
        };
        t.start();

    }

    @Override
    public void onClick(View view) {
        // These are independent if statements, not else-ifs. Because the three views are distinct
        // objects, at most one branch matches a given click.
        if (view == backarrow) {
            finish();
        }
        if (view == etoperator) {
            // Opens the operator picker and forwards flag. The chosen ServiceNameModel comes back
            // through onActivityResult under request code 101.
            startActivityForResult(new Intent(PostpaidActivity.this, ProviderActivity.class).putExtra("flag", flag), RQUEST_CODE);

        }
        // The checks run in this order and stop at the first failure, each with its own toast:
        // number length, operator present, operator name non-empty, amount non-empty. Only when
        // all four pass does a server request start.
        if (view == bt_recharge) {
            // Only the character count is tested. Nine or eleven characters are rejected, but the
            // content of a 10-character entry is not inspected here.
            if (et_number.getText().length() != 10) {
                Toast.makeText(PostpaidActivity.this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                return;
            }
            // Guards the two later reads of serviceNameModel.getService(), which would throw on a
            // null model.
            if (serviceNameModel == null) {
                Toast.makeText(PostpaidActivity.this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            if (serviceNameModel.getService().length() <= 0) {
                Toast.makeText(PostpaidActivity.this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only emptiness is tested. The amount is sent to the server exactly as typed, so
            // entries such as 0 or 12.50 pass this check.
            if (et_amount.getText().length() <= 0) {
                Toast.makeText(PostpaidActivity.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // A valid form leads first to the charge preview. The actual recharge request is sent
            // only after the user taps OK in the dialog that the preview opens.
            Calculate_Recharge_Charge();

        }

    }

    /**
     * Asks the server what the entered amount will cost once the operator's commission or
     * surcharge is applied, then shows a confirmation dialog. Tapping OK there sends the real
     * recharge. The service type is fixed to PP in both requests. Precondition: serviceNameModel
     * is non-null, which onClick checks before calling this method.
     */
    private void Calculate_Recharge_Charge() {
        String parameters = new String(Apputils.Calculate_Recharge_Amount_Url);
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<ServiceType>", URLEncoder.encode("PP"));
        parameters = parameters.replaceAll("<Service>", URLEncoder.encode(serviceNameModel.getService()));
        // The amount text is URL-encoded as typed; no number parsing or rounding happens in this
        // class.
        parameters = parameters.replaceAll("<Amount>", URLEncoder.encode(et_amount.getText().toString()));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(PostpaidActivity.this)));

        final String urllogin = parameters;

        // Shown before the worker starts and dismissed in the handler. If the activity is
        // destroyed first, the handler returns early without touching it.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread t = new Thread() {
            public void run() {
                final int UPDATE_LOG = 2;
                Message grpresp = Message.obtain();
                String grptext = "";
                grpresp.what = UPDATE_LOG;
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
                } catch (Exception e1) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e1.printStackTrace();
                    e1.printStackTrace();
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            // Stops all UI work once the activity is destroyed, because the
                            // dialogs below need a live activity window.
                            if (isDestroyed()) break;
                            progressDialog.dismiss();
                            String res = grpmsg2.getData().getString("text").trim();
                            Log.e(TAG, "res  " + res);
                            String extratxt = "";
                            String cashbackamount = "";
                            try {
                                // Expected shape: an object whose data member holds
                                // effective_amount, perc, sur_comm and value. If a key is missing,
                                // the catch keeps whatever was read so far and the dialog still
                                // opens. For example, when perc is absent, cashbackamount is set
                                // but extratxt stays empty.
                                JSONObject jsonObject = new JSONObject(res).getJSONObject("data");
                                cashbackamount = jsonObject.getString("effective_amount");

                                // perc selects the unit. With perc "true", sur_comm "commission"
                                // and value 2, the text is "commission   2 %". Any other perc
                                // value gives "commission   2 Rs".
                                if (jsonObject.getString("perc").equalsIgnoreCase("true")) {
                                    extratxt = jsonObject.getString("sur_comm") + "   " + jsonObject.getString("value") + " %";
                                } else {
                                    extratxt = jsonObject.getString("sur_comm") + "   " + jsonObject.getString("value") + " Rs";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This local dialog hides the activity's dialog field. The OK and
                            // Cancel listeners below close this local one.
                            final Dialog dialog = new Dialog(PostpaidActivity.this);
                            dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_recharge_confiorm);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(true);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.show();

                            ImageView logo = dialog.findViewById(R.id.logo);
                            TextView amount = dialog.findViewById(R.id.amount);
                            TextView operator = dialog.findViewById(R.id.operator);
                            TextView number = dialog.findViewById(R.id.number);
                            TextView ok = dialog.findViewById(R.id.ok);
                            TextView cancel = dialog.findViewById(R.id.cancel);
                            TextView extratext = dialog.findViewById(R.id.extratext);

                            // The exact lowercase word "commission" is shown as "Cash Back"; other
                            // capitalisations and surcharge labels appear as sent. Continuing the
                            // example with an effective_amount of 198, the text reads "Cash Back
                            // 2 %" and, on the next line, "Cash Back Amount Rs 198".
                            extratext.setText(extratxt.replace("commission", "Cash Back") + "\nCash Back Amount Rs " + cashbackamount);

                            // The operator logo is loaded from the fixed image host followed by
                            // the model's relative circle-image path.
                            Picasso.with(PostpaidActivity.this).load("https://images.rechargeportal.example" + serviceNameModel.getCircle_Image()).into(logo);
                            // The summary repeats the operator, number and amount from the form so
                            // the user can check them before confirming.
                            amount.setText("Rs : " + et_amount.getText());
                            operator.setText(serviceNameModel.getService());
                            number.setText(et_number.getText());

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // OK closes the preview and builds the recharge request. The number
                            // and amount are read from the fields at tap time, not taken from the
                            // preview request.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String parameters = new String(Apputils.RECHARGE_Url);
                                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_USERNAME)));
                                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_PASSWORD)));
                                    // rtyp is fixed to PP and cir to All. Postpaid recharges here
                                    // involve no circle selection; the operator is the only choice
                                    // sent.
                                    parameters = parameters.replaceAll("<rtyp>", URLEncoder.encode("PP"));
                                    parameters = parameters.replaceAll("<opt>", URLEncoder.encode(serviceNameModel.getService()));
                                    parameters = parameters.replaceAll("<amt>", URLEncoder.encode(et_amount.getText().toString()));
                                    parameters = parameters.replaceAll("<rmob>", URLEncoder.encode(et_number.getText().toString()));
                                    parameters = parameters.replaceAll("<cir>", URLEncoder.encode("All"));
                                    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(PostpaidActivity.this)));


                                    final String urllogin = parameters;

                                    // Overwrites progressDialog. The preview's dialog was already
                                    // dismissed in the enclosing handler, so only this new one is
                                    // waiting to be dismissed.
                                    progressDialog = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);
                                    Thread t = new Thread() {
                                        public void run() {
                                            final int UPDATE_LOG = 2;
                                            Message grpresp = Message.obtain();
                                            String grptext = "";
                                            grpresp.what = UPDATE_LOG;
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
                                            } catch (Exception e1) {
                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                                e1.printStackTrace();
                                                e1.printStackTrace();
                                            }
                                            grpmessageHandler2.sendMessage(grpresp);
                                        }

                                        private Handler grpmessageHandler2 = new Handler() {
                                            @Override
                                            public void handleMessage(Message grpmsg2) {
                                                super.handleMessage(grpmsg2);
                                                switch (grpmsg2.what) {
                                                    case 2:
                                                        // Same destroyed-activity check as in the preview,
                                                        // so no dialog is shown on a finished activity.
                                                        if (isDestroyed()) break;
                                                        progressDialog.dismiss();
                                                        String res = grpmsg2.getData().getString("text").trim();
                                                        System.out.println("Response = " + res);

                                                        if (res != null && !res.equals("")) {
                                                            // The body is a single JSON object. Wrapping it in
                                                            // brackets lets the array loop parse it as a
                                                            // one-element array. The dialog shows its Message
                                                            // field. If the body is not JSON, or Status or
                                                            // Message is missing, the exception's own text is
                                                            // shown instead.
                                                            res = "[" + res + "]";

                                                            String Message = "";
                                                            try {
                                                                JSONArray ja = new JSONArray(res);

                                                                for (int i = 0; i < ja.length(); i++) {
                                                                    JSONObject jo = ja.getJSONObject(i);

                                                                    jo.getString("Status").trim();
                                                                    Message = jo.getString("Message").trim();
                                                                }
                                                            } catch (Exception ex) {

                                                                Message = ex.getMessage();
                                                            }
                                                            // openResponseDialog also clears the number and
                                                            // amount fields, whatever the message says.
                                                            openResponseDialog(Message);

                                                        } else {
                                                            // An empty body gives only a toast; the form fields
                                                            // are kept so the user can try again.
                                                            Toast.makeText(PostpaidActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();

                                                        }
                                                        break;
                                                }
                                            }
                                        };
                                    };
                                    t.start();

                                }
                            });


                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Shows the server's message in a one-button dialog titled with the app name, then empties the
     * number and amount fields. The operator selection is kept, so another recharge only needs new
     * input.
     */
    private void openResponseDialog(String message) {
        final PrettyDialog pDialog = new PrettyDialog(PostpaidActivity.this);
        pDialog.setIcon(R.mipmap.app_logo)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)

                .addButton(
                        "OK",
                        R.color.white,
                        R.color.colorPrimaryDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                            }
                        }

                )
                .show();
        // Runs immediately after show() rather than when OK is pressed, because show() returns
        // without waiting for the user.
        et_amount.setText("");
        et_number.setText("");
    }

    /**
     * Downloads plan lists from parameter22, which is a complete request URL, and shows them in a
     * dialog with one tab per category. Tapping a plan's amount writes it into rechedtamount1.
     * Unlike the other workers here, the response text travels in the thread's resp field; the
     * message bundle only carries an empty string.
     */
    private void getSimplePlan(final String parameter22, final EditText rechedtamount1) {
        progressDialog2 = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);
        new Thread() {
            // The message and the response text are fields of this Thread object and are shared by
            // run and the handler. run stores resp before sending the message, and the handler
            // reads resp after receiving it.
            Message grpresp = Message.obtain();
            String resp = "";

            public void run() {
                try {

                    final int UPDATE_LOG = 2;
                    grpresp.what = UPDATE_LOG;

                    resp = CustomHttpClient.executeHttpGet(parameter22);

                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);

                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    // Reset to empty on any failure, so the handler shows "Plan Not Available"
                    // instead of parsing partial text.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {

                        case 2:

                            // Each category name serves three purposes: it is the JSON key looked
                            // up in records, the ModelPlanMain category, and the header label
                            // shown in the dialog. The categories are tried in the order FULLTT,
                            // TOPUP, 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO, FRC, and
                            // mainplanlist keeps that order.
                            String category2G = "2G";
                            String categoryRateCutter = "RATE CUTTER";
                            List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
                            String category3g4g = "3G/4G";
                            String categoryTopup = "TOPUP";
                            String categoryFulltt = "FULLTT";
                            String categoryFrc = "FRC";
                            String categoryRomaing = "Romaing";
                            String categoryCombo = "COMBO";
                            String categorySms = "SMS";


                            // An empty resp, from an empty body or a failed request, skips parsing
                            // and goes straight to the "Plan Not Available" toast.
                            if (!resp.equalsIgnoreCase("")) {
                                try {

                                    JSONObject json = new JSONObject(resp);

                                    // records is an object keyed by category. Wrapping it makes a
                                    // one-element array for the loop below. Each category value is
                                    // later read as text and parsed again as its own JSON array.
                                    String plansDetails = "[" + json.getString("records") + "]";
                                    System.out.println("plansDetails==" + plansDetails);


                                    JSONArray ja = new JSONArray(plansDetails);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);



                                    // Each category has its own try block, so a missing key, on
                                    // which getString throws, or a malformed entry skips only that
                                    // category. A failure partway through an array discards the
                                    // whole category, because mpm is added only after its loop
                                    // finishes. For example, records holding only FULLTT and SMS
                                    // yields two entries, FULLTT then SMS, while the other seven
                                    // attempts are logged.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        // FULLTT is an array of plans. Each plan needs all four
                                        // keys: rs, desc, validity and last_update.
                                        String FULLTT = jo.getString(categoryFulltt);
                                        System.out.println(i + "==FULLTT==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryFulltt);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                    // TOPUP is parsed the same way and sits right after FULLTT in
                                    // mainplanlist when both are present.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categoryTopup);
                                        System.out.println(i + "==TOPUP==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryTopup);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // The 3G/4G key contains a slash and must match the response
                                    // key exactly; the case-insensitive comparison only applies
                                    // later, when tabs search the list.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(category3g4g);
                                        System.out.println(i + "==3g4g==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(category3g4g);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // The RATE CUTTER key contains a space and is looked up
                                    // exactly as written.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categoryRateCutter);
                                        System.out.println(i + "==ratecutter==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryRateCutter);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // 2G plans are parsed here; a response without this key simply
                                    // has no 2G tab content.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(category2G);
                                        System.out.println(i + "==2g==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(category2G);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // SMS plans use the same four required fields as every other
                                    // category.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categorySms);
                                        System.out.println(i + "==sms==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categorySms);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                    // The Romaing key is looked up with this spelling, so a
                                    // response key spelled differently is not found and this
                                    // category is skipped.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categoryRomaing);
                                        System.out.println(i + "==romaing==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryRomaing);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // COMBO plans are parsed the same way; a failure here does not
                                    // affect categories already added.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categoryCombo);
                                        System.out.println(i + "==combo==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryCombo);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                    // FRC is the last category tried, so when present it is the
                                    // final entry of mainplanlist.
                                    try{
                                        List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                        String FULLTT = jo.getString(categoryFrc);
                                        System.out.println(i + "==frc==" + FULLTT);
                                        ModelPlanMain mpm = new ModelPlanMain();
                                        mpm.setCategory(categoryFrc);
                                        JSONArray ja2 = new JSONArray(FULLTT);
                                        for (int j = 0; j < ja2.length(); j++) {
                                            JSONObject jo2 = ja2.getJSONObject(j);
                                            String rs = jo2.getString("rs").trim();
                                            String desc = jo2.getString("desc").trim();
                                            String validity = jo2.getString("validity").trim();
                                            String last_update = jo2.getString("last_update").trim();

                                            ModelPlanSub mps = new ModelPlanSub();

                                            mps.setRs(rs);
                                            mps.setDesc(desc);
                                            mps.setValidity(validity);
                                            mps.setLast_update(last_update);
                                            subplanlist.add(mps);
                                        }
                                        mpm.setPlandetails(subplanlist);
                                        mainplanlist.add(mpm);


                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    }
                                } catch (Exception ex) {
                                    mainplanlist.clear();
                                    ex.printStackTrace();
                                    Toast.makeText(PostpaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                mainplanlist.clear();
                                Toast.makeText(PostpaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }


                            // Dismissed on every path before the list size is checked, so the
                            // spinner never stays on screen after a response.
                            progressDialog2.dismiss();
                            // An empty list opens nothing. If records parsed but every category
                            // failed, the user sees no toast and no dialog.
                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                final Dialog dialog2 = new Dialog(PostpaidActivity.this);
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.planlist_main);
                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                dialog2.setCancelable(true);
                                TextView textViewcategory = dialog2.findViewById(R.id.textViewcategory);
                                TextView textViewfulltt = dialog2.findViewById(R.id.textViewfulltt);
                                TextView textViewtopup = dialog2.findViewById(R.id.textViewtopup);
                                TextView textView3g4g = dialog2.findViewById(R.id.textView3g4g);
                                TextView textViewratecutter = dialog2.findViewById(R.id.textViewratecutter);
                                TextView textView2g = dialog2.findViewById(R.id.textView2g);
                                TextView textViewsms = dialog2.findViewById(R.id.textViewsms);
                                TextView textViewromaing = dialog2.findViewById(R.id.textViewromaing);
                                TextView textViewcombo = dialog2.findViewById(R.id.textViewcombo);
                                TextView textViewfrc = dialog2.findViewById(R.id.textViewfrc);

                                // The list opens on the FULLTT plans. If that category is absent,
                                // the list stays empty and the header keeps its layout text until
                                // a tab is tapped.
                                ListView lazyList1 = dialog2.findViewById(R.id.lazyList1);

                                // Show the FULLTT plans first
                                for (int i = 0; i < mainplanlist.size(); i++) {
                                    try {
                                        String cate = mainplanlist.get(i).getCategory();
                                        if (cate.equalsIgnoreCase(categoryFulltt)) {
                                            List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                            textViewcategory.setText(categoryFulltt);
                                            // Passing dialog2 and rechedtamount1 lets a tapped row
                                            // close this dialog and fill the caller's amount
                                            // field.
                                            TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }

                                // Every tab runs the same search. The first category whose name
                                // matches the tab's key, ignoring case, gets a fresh
                                // TansAdapterPlan over its plans, and the header shows that key.
                                // Tapping a tab whose category is absent leaves the list and
                                // header unchanged.
                                textViewfulltt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryFulltt)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryFulltt);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the TOPUP plans using the search described for the FULLTT
                                // tab.
                                textViewtopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryTopup)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryTopup);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the 3G/4G plans; the header then reads 3G/4G.
                                textView3g4g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(category3g4g)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(category3g4g);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the RATE CUTTER plans.
                                textViewratecutter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryRateCutter)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryRateCutter);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the 2G plans.
                                textView2g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(category2G)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(category2G);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the SMS plans.
                                textViewsms.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categorySms)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categorySms);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the Romaing plans, matched against the category name
                                // stored while parsing.
                                textViewromaing.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryRomaing)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryRomaing);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });

                                // Shows the COMBO plans.
                                textViewcombo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryCombo)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryCombo);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });


                                // Shows the FRC plans.
                                textViewfrc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < mainplanlist.size(); i++) {
                                            try {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase(categoryFrc)) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText(categoryFrc);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(PostpaidActivity.this, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                        }
                                    }
                                });


                                // The return skips the "list empty" log below, so that log only
                                // prints when no dialog was built.
                                dialog2.show();
                                return;
                            }
                            System.out.println("list empty=======");
                            break;
                    }
                }
            };
        }.start();

    }

    /**
     * Fetches offers for one number from urloperator and lists them in a dialog. The header
     * combines the number the server sends back in tel with oprtorname. Tapping an offer's amount
     * writes it into rechedtamount. This lookup shares progressDialog with the recharge flow.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount, final String oprtorname) {
        // Shown before the worker starts and dismissed after parsing, on both the success path and
        // the failure path.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);
        new Thread() {
            Message grpresp = Message.obtain();
            String resp = "";

            public void run() {
                try {

                    final int UPDATE_LOG = 2;
                    grpresp.what = UPDATE_LOG;

                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);

                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {

                        case 2:
                            String mobile1 = "";
                            List<ModelClassRoffer> offerlistarr = new ArrayList<>();
                            offerlistarr.clear();
                            if (!resp.equalsIgnoreCase("")) {
                                try {

                                    // The body is one object containing tel and records. Wrapping
                                    // it gives a one-element array. records is read as text and
                                    // parsed again as an array of offers, each with rs and desc.
                                    // Any missing key empties the whole list through the catch;
                                    // for example, one offer without desc removes every offer.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        mobile1 = jo.getString("tel").trim();
                                        String records1 = jo.getString("records").trim();
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int j = 0; j < jarr.length(); j++) {
                                            JSONObject jorr = jarr.getJSONObject(j);
                                            String rsText = jorr.getString("rs").trim();
                                            String descText = jorr.getString("desc").trim();
                                            ModelClassRoffer mcr = new ModelClassRoffer();
                                            mcr.setRs(rsText);
                                            mcr.setDesc(descText);
                                            offerlistarr.add(mcr);
                                        }
                                    }
                                } catch (Exception ex) {
                                    offerlistarr.clear();
                                    ex.printStackTrace();
                                    Toast.makeText(PostpaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                offerlistarr.clear();
                                Toast.makeText(PostpaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
                            // A valid response whose records array is empty produces neither a
                            // dialog nor a toast.
                            if (offerlistarr.size() > 0) {
                                final Dialog dialog2 = new Dialog(PostpaidActivity.this);
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.rofferdialog);
                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff = dialog2.findViewById(R.id.txtHeaderoff);
                                // Uses the number from the last object parsed. With the single
                                // wrapped object, that is the response's tel value.
                                txtHeaderoff.setText(mobile1 + " - " + oprtorname);
                                dialog2.setCancelable(true);


                                ListView ListViewoff = dialog2.findViewById(R.id.ListViewoff);
                                TansAdapteroffh adapteroffh = new TansAdapteroffh(PostpaidActivity.this, offerlistarr, dialog2, rechedtamount);
                                ListViewoff.setAdapter(adapteroffh);
                                adapteroffh.notifyDataSetChanged();


                                dialog2.show();
                            }
                            break;
                    }
                }
            };
        }.start();

    }

    /**
     * ListView adapter for offers. Each row shows an amount and a description. Tapping the amount
     * closes the owning dialog and copies the amount into the target EditText.
     */
    public class TansAdapteroffh extends BaseAdapter {
        private Dialog tofrom;
        private EditText rechedtamount1;
        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private Context context;

        public TansAdapteroffh(Context homeScreenActivity, List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount) {

            context = homeScreenActivity;
            tofrom = fromto;
            rechedtamount1 = rechedtamount;
            detaillist2 = detaillist;

            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();

        }

        /**
         * Returns the position rather than the ModelClassRoffer. Code that needs the offer itself
         * must index detaillist2.
         */
        public Object getItem(int position) {
            return position;

        }

        public long getItemId(int position) {
            return position;

        }

        /**
         * Holds a row's two text views in the row's tag, so a recycled row does not need to look
         * them up again.
         */
        public class ViewHolder {
            public TextView textrs, textdesc;

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            final ViewHolder holder;
            // A null convertView means there is no row to reuse, so a new one is inflated and
            // tagged. Otherwise the stored holder is reused, and only its texts and click listener
            // change.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) vi.findViewById(R.id.tvPlanAmount);
                holder.textdesc = (TextView) vi.findViewById(R.id.tvDescription);

                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();

            }

            final ModelClassRoffer mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());


            // The listener is attached again on every bind, so a recycled row acts on the offer it
            // currently shows.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Errors while dismissing are ignored, so the amount is still copied into the
                    // field.
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // The amount is trimmed before use; for example, " 299 " becomes "299".
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);
                }
            });

            return vi;

        }

    }

    /**
     * Same pattern as TansAdapteroffh, applied to plan entries. Each row adds a validity line and
     * a last-update line. Tapping the amount closes the plan dialog and fills the target field.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private Dialog tofrom;
        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private Context context;
        private EditText rechedtamount1;

        public TansAdapterPlan(Context homeScreenActivity, List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount) {

            context = homeScreenActivity;
            tofrom = fromto;
            detaillist2 = detaillist;
            rechedtamount1 = rechedtamount;

            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();

        }

        public Object getItem(int position) {
            return position;

        }

        public long getItemId(int position) {
            return position;

        }

        /**
         * Caches the four text views of a plan row for reuse when the row is recycled.
         */
        public class ViewHolder {
            public TextView textrs, textdesc, textvalidity, textlastupdate;

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            final ViewHolder holder;
            // Inflates and tags a new row only when none is offered for reuse; recycled rows go
            // through the holder.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) vi.findViewById(R.id.tvPlanAmount);
                holder.textdesc = (TextView) vi.findViewById(R.id.tvDescription);
                holder.textvalidity = (TextView) vi.findViewById(R.id.tvvalidity);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.tvexp);

                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();

            }

            final ModelPlanSub mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            // Validity and update time get fixed label prefixes; the values are shown as received,
            // after trimming during parsing.
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());


            // Re-bound on each getView call so the tapped amount always belongs to the plan
            // currently in the row.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getRs().trim();
                    // Writes the trimmed amount into the amount field. The user still has to press
                    // proceed, so validation and the charge preview run as usual.
                    rechedtamount1.setText("" + rss);
                }
            });

            return vi;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted. When the picker returns no data, data is null, the
        // exception is logged and the earlier selection stays. If data lacks the extra,
        // serviceNameModel becomes null before getService throws, so proceed then reports "Select
        // Valid Operator".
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
     * Reads the wallet balance over a plain HttpURLConnection and writes it to tvWalletBalance.
     * doInBackground returns the raw body or null, and onPostExecute parses it on the main thread.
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
            String forecastJsonStr;

            try {
                String parameter = new String(Apputils.Dashboard_details_Url);
                // mob and imei are inserted without URL encoding, unlike pass. The finished string
                // must still be a URL that new URL accepts.
                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(PostpaidActivity.this, PrefManager.PREF_PASSWORD)));
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(PostpaidActivity.this));
                URL url = new URL(parameter);

                // Open the connection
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
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
                return null;
            } finally {
                // The finally block runs on every return path, including the early null returns,
                // so the connection and reader are released each time.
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "res===>  " + res);
            // Null means the request failed or the body was empty; in that case the previous
            // balance text is left unchanged. A body that is not JSON, or has no Balance key,
            // shows 0.0 instead.
            if (res != null) {
                try {
                    // For example, a body of {"Balance":"150.25"} sets the text to 150.25. A
                    // numeric Balance is turned into its text form by getString.
                    String balance = new JSONObject(res).getString("Balance");
                    tvWalletBalance.setText(balance);
                } catch (Exception e) {
                    tvWalletBalance.setText("0.0");

                }
            }

        }
    }
}
