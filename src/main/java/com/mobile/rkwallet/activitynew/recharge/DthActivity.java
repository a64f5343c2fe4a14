/*
 * Runs the DTH recharge screen. The user picks an operator in a separate picker activity, types an
 * account number and an amount, and can look up customer info, a refresh status or a browsable
 * plan list before recharging. Every network call has the same shape: a GET URL is built by
 * filling placeholders, fetched on a background thread, and handed to a Handler created on the UI
 * thread, which parses the JSON and updates views or opens dialogs. The chosen operator lives in
 * serviceNameModel, which only onActivityResult sets. Recharging takes two round trips in order: a
 * charge calculation that fills a confirmation dialog, then the recharge request sent from that
 * dialog's confirm button.
 */
package com.mobile.rkwallet.activitynew.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.mobile.rkwallet.model.ModelPlanMainDTH;
import com.mobile.rkwallet.model.ModelPlanSub;
import com.mobile.rkwallet.model.ModelPlanSubDTH;
import com.mobile.rkwallet.model.ServiceNameModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.squareup.picasso.Picasso;

import io.github.florent37.shapeofview.shapes.RoundRectView;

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
 * Acts as the one click listener for every button it wires up; onClick tells them apart by
 * comparing the clicked view with the stored field references, so a new button needs both a field
 * and a branch there.
 */
public class DthActivity extends AppCompatActivity implements View.OnClickListener {


    private Button bt_recharge;
    private TextView tv_browse_plan, tv_roffer_plan, btnrefresh;
    private EditText et_number, et_amount;
    private EditText etoperator;
    private RecyclerView recyclerView;

    private ImageView backarrow;
    /**
     * tvBalance1 shows the account balance returned by the customer-info lookup, which is separate
     * from the wallet balance. tvBalance and tvWalletBalance are both bound to the same
     * wallet-balance view in initComponent.
     */
    private TextView tvBalance1, tvPlan, tvPlanAmount, tvDueDate, tvBalance;
    private TextView tvCustomerName;
    private TextView tvrefreshCustomerName;
    private TextView tvrefreshPlan;
    /**
     * Each panel is hidden when its button is pressed and shown again only after a successful
     * response, so details from an earlier account number never stay on screen beside a new one.
     */
    private RoundRectView planDetailsView, planRefreshDetailsView;
    private TextView tvWalletBalance;

    /**
     * Log tag used by the Log.e calls in the info, refresh, charge and dashboard paths.
     */
    String TAG = "DthActivity";

    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    String cnumberc = "", fetchednumberc = "";
    /**
     * Extra read from the launching intent. It is null when the extra is absent and is forwarded
     * unchanged to the operator picker.
     */
    String flag = "";
    /**
     * Request code for the operator picker. onActivityResult handles only results that carry this
     * value.
     */
    int RQUEST_CODE = 101;
    /**
     * Backs the transaction RecyclerView. Each last-transactions response clears it and refills
     * it.
     */
    private List<ModelLastTxn> lastlist = new ArrayList<>();
    private LinearLayout rechargeView;
    private RelativeLayout historyView;

    ArrayAdapter<String> adapterc;
    /**
     * dialog holds the plan-list progress indicator. progressDialog is shared by the charge
     * calculation and the recharge request, and progressDialog2 by the info and refresh lookups.
     * Because these are fields, a handler dismisses whichever dialog was stored last, not
     * necessarily the one its own request showed.
     */
    Dialog dialog, progressDialog, progressDialog2;

    private ImageView iv_oprator;
    private ImageView iv_phone_book;

    /**
     * Operator chosen in the picker, or null until one is picked. Every branch of onClick except
     * back and operator selection returns early with a toast while it is null.
     */
    ServiceNameModel serviceNameModel;
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initComponent, because every findViewById there looks up
        // views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        try
        {


            // getStringExtra returns null rather than throwing when the extra is missing, so flag
            // is simply null in that case.
            flag =getIntent().getStringExtra("flag");


        }catch (Exception e)
        {

        }





        // Binds views and click listeners once. Network refreshes are left to onResume, which also
        // runs right after onCreate.
        initComponent();




    }

    @Override
    protected void onResume() {
        // onResume also runs when the operator picker closes, after onActivityResult, so the
        // transaction list and balance are refetched each time the screen comes back to the front.
        super.onResume();

        // Without a connection only a toast is shown, and the list keeps whatever it last
        // displayed.
        if (!Apputils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getLast5Trans();
        }

        if (!Apputils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // AsyncTask instances can run only once, so a new GetDashBoardDetails is created on
            // every resume.
            new GetDashBoardDetails().execute();
        }
    }

    /**
     * Must finish before any click or network callback runs, since those dereference the view
     * fields it assigns.
     */
    private void initComponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backarrow = (ImageView) findViewById(R.id.backarrow);


        et_number = (EditText) findViewById(R.id.txtMobileNumber);
        et_amount = (EditText) findViewById(R.id.txtAmount);

        etoperator = (EditText) findViewById(R.id.txtOperator);

        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tvrefreshCustomerName = findViewById(R.id.tvrefreshCustomerName);
        tvrefreshPlan = findViewById(R.id.tvrefreshPlan);

        bt_recharge = (Button) findViewById(R.id.btnProceed);
        tv_browse_plan = (TextView) findViewById(R.id.btnViewPlan);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvPlanAmount = findViewById(R.id.tvPlanAmount);
        tvBalance1 = findViewById(R.id.tvBalance1);
        // Same view id as tvWalletBalance above, so both fields refer to one TextView.
        tvBalance = findViewById(R.id.tvWalletBalance);
        tvDueDate = findViewById(R.id.tvDueDate);
        tvPlan = findViewById(R.id.tvPlan);

        planDetailsView = findViewById(R.id.planDetailsView);
        planRefreshDetailsView = findViewById(R.id.planRefreshDetailsView);
        tv_roffer_plan = (TextView) findViewById(R.id.btnPlans);
        btnrefresh = (TextView) findViewById(R.id.btnrefresh);


        // Only these six views get listeners. The remaining fields are display-only or filled by
        // responses.
        etoperator.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        backarrow.setOnClickListener(this);
        tv_browse_plan.setOnClickListener(this);
        tv_roffer_plan.setOnClickListener(this);
        btnrefresh.setOnClickListener(this);


    }


    //********************** Last 5 transactions********************//

    private void getLast5Trans() {

        // Copies the template URL, then replaces every occurrence of each placeholder with the
        // URL-encoded stored username, password and device id.
        String parameters = new String(Apputils.LastTrans_Url);

        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));

        final String urllogin = parameters;


        // The anonymous Thread is built on the UI thread, so its Handler field is also created
        // there and bound to the main Looper. That is why handleMessage may touch views while
        // run() works in the background.
        Thread t2 = new Thread() {

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {


                        // Message code 2 is the only one run() ever sends. Other codes fall
                        // through to default and are ignored.
                        case 2:

                            // The list is cleared before parsing, so a failed or empty response
                            // empties the displayed history rather than keeping the old entries.
                            lastlist.clear();

                            // run() always puts a "text" string in the bundle, and it stays ""
                            // when the request threw, so an empty string here means a failed
                            // fetch.
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);

                            if (res == null || res.equals("")) {

                                Toast.makeText(DthActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {

                                    // Expects the body to be a JSON array of transaction objects.
                                    // Each object must have every key read below, because
                                    // getString throws on a missing key.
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
                                        // without trim.
                                        String Circle_Img_Path = jo.getString("Circle_Img_Path");
                                        String RechargeDate = jo.getString("RechargeDate").trim();
                                        String Comm_Sur_Type = jo.getString("Comm_Sur_Type").trim();
                                        String Effective_Amount = jo.getString("Effective_Amount").trim();


                                        //set values to model 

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

                                        // If a later element throws, the entries added before it
                                        // stay in lastlist. For example, if the third of five
                                        // objects lacks "Amount", two rows are shown.
                                        lastlist.add(mlt);

                                    }


                                } catch (Exception e) {


                                }
                            }
                            // Runs after success, partial success or failure alike, and installs a
                            // new adapter each time instead of notifying the old one.
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(new TransactionAdapter(DthActivity.this, lastlist));
                            break;


                        default:
                            break;
                    }
                }
            };

            // Runs on the worker thread. text starts as "" so that both catch branches still send
            // a bundle the handler can trim.
            public void run() {
                Message grpresp = Message.obtain();
                grpresp.what = 2;

                String text = "";
                try {
                    text = CustomHttpClient.executeHttpGet(urllogin);

                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);

                } catch (IOException e) {
                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);
                    e.printStackTrace();
                    e.printStackTrace();
                }
                // The reply is always sent, even after an exception, so the handler always gets a
                // message with code 2.
                grpmessageHandler2.sendMessage(grpresp);

            }
        };
        t2.start();


    }

    /**
     * The ifs are independent but compare view identity, so at most one branch runs for a given
     * click. The validating branches return early on bad input.
     */
    public void onClick(View view) {


        if (view == btnrefresh) {

            // Hidden before validation, so an invalid number or a missing operator still clears
            // the previous refresh result.
            planRefreshDetailsView.setVisibility(View.GONE);

            String mob = et_number.getText().toString().trim();

            // The null check comes first because every later step calls
            // serviceNameModel.getService().
            if (serviceNameModel == null) {

                Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each branch compares the service name ignoring case and checks only the length of
            // the entered number: exactly 10 characters for two names, exactly 11 for two others,
            // 6 to 9 for one. The characters themselves are not checked, and any other service
            // name skips the check.
            if (serviceNameModel.getService().equalsIgnoreCase("AirtelDTH"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("DishTV"))
            {
                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("TataSky"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("VideoconD2H")) {


                // Accepts lengths 6 to 9. For example, "12345" (5) and "1234567890" (10) are
                // rejected, and "123456" (6) passes.
                if (mob.length()<=5 || mob.length()>=10)
                {

                    Toast.makeText(this, "Please enter 6 to 9 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            else if (serviceNameModel.getService().equalsIgnoreCase("SunTV"))
            {

                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Turns the exact, case-sensitive service name into the operator code the lookup
            // expects. A name matching no case leaves opcode as "", which is still sent.
            String opcode = "";

            switch (serviceNameModel.getService()) {
                case "AirtelDTH":
                    opcode = "Airteldth";
                    break;
                case "DishTV":
                    opcode = "Dishtv";
                    break;
                case "SunDirect":
                    opcode = "Sundirect";
                    break;

                case "TataSky":
                    opcode = "TataSky";
                    break;

                case "VideoconD2H":
                    opcode = "Videocon";
                    break;

                default:

                    break;
            }

            // The inner Url value carries its fields separated by percent-encoded vertical bars.
            // Only the two placeholders are filled at run time.
            String urloperator = (Apputils.BASE_URL + "MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");

            // The account number goes in as typed, while the operator code is URL-encoded.
            urloperator = urloperator.replaceAll("<mobi>", mob);
            urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(opcode));

            // The result is shown later by the handler in getDTHRefresh. This method returns at
            // once.
            getDTHRefresh(urloperator);


        }

        if (view == tv_roffer_plan) {

            // The info panel is hidden before validation, as in the refresh branch.
            planDetailsView.setVisibility(View.GONE);
            String mob = et_number.getText().toString().trim();

            if (serviceNameModel == null) {

                Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            else  if (serviceNameModel.getService().equalsIgnoreCase("AirtelDTH"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("DishTV"))
            {
                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("TataSky"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("VideoconD2H")) {


                if (mob.length()<=5 || mob.length()>=10)
                {

                    Toast.makeText(this, "Please enter 6 to 9 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            else if (serviceNameModel.getService().equalsIgnoreCase("SunTV"))
            {

                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            String opcode = "";

            switch (serviceNameModel.getService()) {
                case "AirtelDTH":
                    opcode = "Airteldth";
                    break;
                case "DishTV":
                    opcode = "Dishtv";
                    break;
                case "SunDirect":
                    opcode = "Sundirect";
                    break;
                case "TataSky":
                    opcode = "TataSky";
                    break;

                case "VideoconD2H":
                    opcode = "Videocon";
                    break;

                default:

                    break;
            }

            // Same query shape as the refresh URL but on the customer-info endpoint. getDTHinfo
            // parses a records array here instead of an object.
            String urloperator = (Apputils.BASE_URL + "MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");

            urloperator = urloperator.replaceAll("<mobi>", mob);
            urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(opcode));

            getDTHinfo(urloperator);

        }




        if (view == tv_browse_plan) {

            // Browsing plans needs only an operator. The account number is neither read nor
            // checked.
            if (serviceNameModel == null) {

                Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            }

            String urloperator = (Apputils.BASE_URL + "MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>");

            // Uses the operator's own plan code from the model, not the switch mapping the other
            // lookups use.
            urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(serviceNameModel.getMplan_Code()));

            // Passes et_amount so that tapping a price in the plan dialog writes that price
            // straight into the amount field.
            getDTHplan(urloperator, et_amount);
        }

        if (view == backarrow) {

            finish();

        }

        if (view == etoperator) {


            // The flag from this screen's intent is forwarded so the picker receives the same
            // value. The pick comes back through onActivityResult with RQUEST_CODE.
            Intent intent = new Intent(DthActivity.this, ProviderActivity.class);
            intent.putExtra("flag", flag);
            startActivityForResult(intent, RQUEST_CODE);

        }


        if (view == bt_recharge) {


            // The number is trimmed only for validation. The recharge request later reads the
            // field again.
            String mob = et_number.getText().toString().trim();

            if (serviceNameModel == null) {

                Toast.makeText(this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            else  if (serviceNameModel.getService().equalsIgnoreCase("AirtelDTH"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("DishTV"))
            {
                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("TataSky"))
            {
                if (mob.length()!=10)
                {

                    Toast.makeText(this, "Please enter 10 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else if (serviceNameModel.getService().equalsIgnoreCase("VideoconD2H")) {


                if (mob.length()<=5 || mob.length()>=10)
                {

                    Toast.makeText(this, "Please enter 6 to 9 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            else if (serviceNameModel.getService().equalsIgnoreCase("SunTV"))
            {

                if (mob.length()!=11)
                {

                    Toast.makeText(this, "Please enter 11 digit Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


            // Rejects a picked model whose service name is empty. Such a name matches none of the
            // length checks above.
            if (serviceNameModel.getService().length() <= 0) {
                Toast.makeText(DthActivity.this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only checks that the amount is not empty. Its numeric value is left to the server.
            if (et_amount.getText().length() <= 0) {
                Toast.makeText(DthActivity.this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            // Does not recharge yet. It asks the server for the effective charge and shows a
            // confirmation dialog, and only that dialog's confirm button sends the recharge.
            Calculate_Recharge_Charge();


        }

    }

    private void Calculate_Recharge_Charge() {


        // The service type is fixed to "DTH". The service name and the raw amount text are encoded
        // into the calculation URL.
        String parameters = new String(Apputils.Calculate_Recharge_Amount_Url);

        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<ServiceType>", URLEncoder.encode("DTH"));
        parameters = parameters.replaceAll("<Service>", URLEncoder.encode(serviceNameModel.getService()));
        parameters = parameters.replaceAll("<Amount>", URLEncoder.encode(et_amount.getText().toString()));

        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));


        final String urllogin = parameters;

        // Assigned before the thread starts so that the handler always finds a dialog to dismiss.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread t2 = new Thread() {

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {


                        case 2:
                            // If the activity was destroyed while the request was in flight,
                            // nothing is dismissed or shown, which avoids building a dialog on a
                            // dead window.
                            if (isDestroyed()) break;

                            progressDialog.dismiss();
                            // run() supplies "" on failure. "" is not valid JSON, so parsing below
                            // throws and both cashback strings stay empty.
                            String res = grpmsg2.getData().getString("text").trim();
                            Log.e(TAG, "res  " + res);

                            String cashbacktxt = "";

                            String cashbackamount = "";
                            try {


                                // Reads effective_amount, perc, sur_comm and value from the object
                                // under "data".
                                JSONObject jsonObject = new JSONObject(res);
                                jsonObject = jsonObject.getJSONObject("data");

                                cashbackamount = jsonObject.getString("effective_amount");
                                // perc decides the unit suffix. For example, sur_comm
                                // "commission", value "2", perc "true" gives "commission   2 %",
                                // and perc "false" with value "5" gives "commission   5 Rs".
                                if (jsonObject.getString("perc").equalsIgnoreCase("true")) {

                                    cashbacktxt = jsonObject.getString("sur_comm") + "   " + jsonObject.getString("value") + " %";
                                } else {
                                    cashbacktxt = jsonObject.getString("sur_comm") + "   " + jsonObject.getString("value") + " Rs";

                                }


                            } catch (Exception e) {
                                e.printStackTrace();

                            }


                            // Local dialog that shadows the field of the same name. The confirm
                            // and cancel listeners below close this one.
                            Dialog dialog = new Dialog(DthActivity.this);
                            dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_recharge_confiorm);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(true);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
                            TextView amount = (TextView) dialog.findViewById(R.id.amount);
                            TextView operator = (TextView) dialog.findViewById(R.id.operator);
                            TextView number = (TextView) dialog.findViewById(R.id.number);
                            TextView ok = (TextView) dialog.findViewById(R.id.ok);
                            TextView extratext = (TextView) dialog.findViewById(R.id.extratext);
                            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                            // The operator logo is loaded from a fixed host with the model's image
                            // path appended.
                            Picasso.with(DthActivity.this).load("https://portal.example" + serviceNameModel.getCircle_Image()).into(logo);
                            amount.setText("Rs : " + et_amount.getText());
                            operator.setText(serviceNameModel.getService());
                            number.setText(et_number.getText());


                            // The word "commission" is relabelled for display. With
                            // effective_amount "98", the earlier example reads "Cash Back   2 %"
                            // followed by a line "Cash Back Amount Rs 98". If the calculation
                            // failed, only "Cash Back Amount Rs " appears.
                            extratext.setText(cashbacktxt.replace("commission", "Cash Back") + "\nCash Back Amount Rs "+cashbackamount);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                }
                            });

                            // Confirming is the only way the recharge request is sent. Amount and
                            // number are read again from the fields at this moment.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    // Fills the recharge template: credentials, recharge type
                                    // "DTH", operator name, amount, account number, circle "All"
                                    // and device id.
                                    String parameters = new String(Apputils.RECHARGE_Url);
                                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(DthActivity.this, PrefManager.PREF_USERNAME)));
                                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(DthActivity.this, PrefManager.PREF_PASSWORD)));
                                    parameters = parameters.replaceAll("<rtyp>", URLEncoder.encode("DTH"));
                                    parameters = parameters.replaceAll("<opt>", URLEncoder.encode(serviceNameModel.getService()));
                                    parameters = parameters.replaceAll("<amt>", URLEncoder.encode(et_amount.getText().toString()));
                                    parameters = parameters.replaceAll("<rmob>", URLEncoder.encode(et_number.getText().toString()));
                                    parameters = parameters.replaceAll("<cir>", URLEncoder.encode("All"));
                                    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(DthActivity.this)));


                                    final String urllogin = parameters;

                                    // Reuses the progressDialog field, which the calculation
                                    // handler dismissed just before this dialog opened.
                                    progressDialog = AppUtilsCommon.showDialogProgressBarNew(DthActivity.this);

                                    Thread t2 = new Thread() {

                                        private Handler grpmessageHandler2 = new Handler() {

                                            @Override
                                            public void handleMessage(Message grpmsg2) {
                                                super.handleMessage(grpmsg2);

                                                switch (grpmsg2.what) {


                                                    case 2:
                                                        // Same destroyed-activity guard as the calculation
                                                        // handler. A result arriving after the screen closed
                                                        // is dropped.
                                                        if (isDestroyed()) break;

                                                        progressDialog.dismiss();
                                                        String res = grpmsg2.getData().getString("text").trim();
                                                        System.out.println("Response = " + res);


                                                        String Message = "";
                                                        if (res == null || res.equals("")) {

                                                            Toast.makeText(DthActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // The response is a single object, and wrapping it
                                                            // in brackets lets the array loop below parse it as
                                                            // a one-element array.
                                                            res = "[" + res + "]";
                                                            try {


                                                                JSONArray ja = new JSONArray(res);

                                                                for (int i = 0; i < ja.length(); i++) {

                                                                    JSONObject jo = ja.getJSONObject(i);

                                                                    // Status is read, which makes its absence throw, but
                                                                    // its value is not used. Only Message reaches the
                                                                    // user.
                                                                    jo.getString("Status").trim();
                                                                    Message = jo.getString("Message").trim();


                                                                }

                                                            } catch (Exception e) {
                                                                // On a parse failure the exception text itself
                                                                // becomes the message shown to the user.
                                                                Message = e.getMessage();
                                                            }
                                                            // Shown for success and failure alike. The response
                                                            // dialog also clears the number and amount fields.
                                                            openResponseDialog(Message);
                                                        }
                                                        break;


                                                    default:
                                                        break;
                                                }
                                            }
                                        };

                                        public void run() {
                                            Message grpresp = Message.obtain();
                                            grpresp.what = 2;

                                            String text = "";
                                            try {
                                                text = CustomHttpClient.executeHttpGet(urllogin);

                                                Bundle b = new Bundle();
                                                b.putString("text", text);
                                                grpresp.setData(b);

                                            } catch (IOException e) {
                                                Bundle b = new Bundle();
                                                b.putString("text", text);
                                                grpresp.setData(b);
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                Bundle b = new Bundle();
                                                b.putString("text", text);
                                                grpresp.setData(b);
                                                e.printStackTrace();
                                                e.printStackTrace();
                                            }
                                            grpmessageHandler2.sendMessage(grpresp);

                                        }
                                    };
                                    t2.start();


                                }
                            });


                            break;


                        default:
                            break;
                    }
                }
            };

            // Worker half of the calculation request. It follows the same always-send pattern as
            // getLast5Trans.
            public void run() {
                Message grpresp = Message.obtain();
                grpresp.what = 2;

                String text = "";
                try {
                    text = CustomHttpClient.executeHttpGet(urllogin);

                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);

                } catch (IOException e) {
                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", text);
                    grpresp.setData(b);
                    e.printStackTrace();
                    e.printStackTrace();
                }
                grpmessageHandler2.sendMessage(grpresp);

            }
        };
        t2.start();


    }

    /**
     * Fetches the operator's plan catalogue and shows it in a full-screen dialog with a "Plan" tab
     * and an "Add-On Pack" tab. dthedtamount1 receives the price the user taps.
     */
    protected void getDTHplan(String parameter22, final EditText dthedtamount1) {


        // Progress indicator stored in the dialog field. The handler dismisses it before deciding
        // whether to open the plan list.
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread t2 = new Thread() {
            // Carries the response body from run() to the handler, which reads it after the
            // message arrives. The bundle's "text" is always "" here.
            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {
                        case 2:


                            final List<ModelPlanMainDTH> mainplanlist = new ArrayList<>();

                            // An empty resp means the fetch threw or returned nothing, and leads
                            // straight to "Plan Not Available".
                            if (!resp.equalsIgnoreCase("")) {


                                try {
                                    JSONObject jo1 = new JSONObject(resp);
                                    // Treats records as one object holding both categories and
                                    // wraps it in brackets to loop over it as an array. If records
                                    // were itself an array, the element would be an array,
                                    // getJSONObject would throw, and the outer catch would report
                                    // no plans.
                                    String plansDetails = "[" + jo1.getString("records") + "]";
                                    System.out.println("plansDetails==" + plansDetails);
                                    JSONArray array = new JSONArray(plansDetails);
                                    for (int i = 0; i < array.length(); i++) {


                                        JSONObject jo = array.getJSONObject(i);

                                        try {

                                            // Each category is parsed in its own try, so a missing
                                            // or malformed "Plan" key drops only that category and
                                            // "Add-On Pack" can still be added.
                                            final List<ModelPlanSubDTH> subplanlist = new ArrayList<>();

                                            String FULLTT = jo.getString("Plan");
                                            System.out.println(i + "==Plan==" + FULLTT);

                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Plan");

                                            // The category value must be an array of plan objects,
                                            // each with rs, desc, plan_name and last_update.
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int j = 0; j < ja2.length(); j++) {


                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(j);

                                                String rs = jo2.getString("rs").trim();
                                                // rs holds one price per duration key. Each duration
                                                // is read in its own try so that a missing one
                                                // blanks only itself.
                                                JSONObject ja2rs = new JSONObject(rs);
                                                try {
                                                    // A missing key sets both the label and the price to
                                                    // "". For example, rs {"1 MONTHS":"250","1
                                                    // YEAR":"2750"} yields labels "1 MONTHS" and "1
                                                    // YEAR" with prices 250 and 2750, and blank 3- and
                                                    // 6-month entries, which the adapter hides.
                                                    String mnt1rs = ja2rs.getString("1 MONTHS").trim();
                                                    mps.setMonth1("1 MONTHS");
                                                    mps.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    mps.setMonth1("");
                                                    mps.setMnt1rs("");
                                                }


                                                try {

                                                    String mnt3rs = ja2rs.getString("3 MONTHS").trim();
                                                    mps.setMonth3("3 MONTHS");
                                                    mps.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    mps.setMonth3("");
                                                    mps.setMnt3rs("");
                                                }


                                                try {
                                                    String mnt6rs = ja2rs.getString("6 MONTHS").trim();
                                                    mps.setMonth6("6 MONTHS");
                                                    mps.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    mps.setMonth6("");
                                                    mps.setMnt6rs("");
                                                }

                                                try {
                                                    String mnt12rs = ja2rs.getString("1 YEAR").trim();
                                                    mps.setMonth12("1 YEAR");
                                                    mps.setMnt12rs(mnt12rs);
                                                } catch (Exception e) {
                                                    mps.setMonth12("");
                                                    mps.setMnt12rs("");
                                                }


                                                // These three keys are required. If any is missing,
                                                // this whole category is abandoned, including plans
                                                // already parsed in it.
                                                String desc = jo2.getString("desc").trim();
                                                String plan_name = jo2.getString("plan_name").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                mps.setDesc(desc);
                                                mps.setPlanname(plan_name);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // Same parsing as the block above, but for the "Add-On
                                        // Pack" key.
                                        try {

                                            final List<ModelPlanSubDTH> subplanlist = new ArrayList<>();

                                            String FULLTT = jo.getString("Add-On Pack");
                                            System.out.println(i + "==Add-On Pack==" + FULLTT);

                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Add-On Pack");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int j = 0; j < ja2.length(); j++) {


                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(j);

                                                String rs = jo2.getString("rs").trim();
                                                JSONObject ja2rs = new JSONObject(rs);
                                                try {
                                                    String mnt1rs = ja2rs.getString("1 MONTHS").trim();
                                                    mps.setMonth1("1 MONTHS");
                                                    mps.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    mps.setMonth1("");
                                                    mps.setMnt1rs("");
                                                }


                                                try {

                                                    String mnt3rs = ja2rs.getString("3 MONTHS").trim();
                                                    mps.setMonth3("3 MONTHS");
                                                    mps.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    mps.setMonth3("");
                                                    mps.setMnt3rs("");
                                                }


                                                try {
                                                    String mnt6rs = ja2rs.getString("6 MONTHS").trim();
                                                    mps.setMonth6("6 MONTHS");
                                                    mps.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    mps.setMonth6("");
                                                    mps.setMnt6rs("");
                                                }

                                                try {
                                                    String mnt12rs = ja2rs.getString("1 YEAR").trim();
                                                    mps.setMonth12("1 YEAR");
                                                    mps.setMnt12rs(mnt12rs);
                                                } catch (Exception e) {
                                                    mps.setMonth12("");
                                                    mps.setMnt12rs("");
                                                }


                                                String desc = jo2.getString("desc").trim();
                                                String plan_name = jo2.getString("plan_name").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                mps.setDesc(desc);
                                                mps.setPlanname(plan_name);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }


                                } catch (Exception e) {
                                    // A failure outside the per-category blocks discards
                                    // everything, even categories already parsed.
                                    mainplanlist.clear();
                                    e.printStackTrace();


                                    Toast.makeText(DthActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();

                                }
                            } else {

                                mainplanlist.clear();
                                Toast.makeText(DthActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }


                            // Dismisses the progress field before the local plan dialog below
                            // shadows the name.
                            dialog.dismiss();

                            // The plan dialog opens only if at least one category was parsed.
                            // Otherwise the earlier toast is the only feedback.
                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                // Final local Dialog passed to every adapter, so tapping a price
                                // closes this plan dialog.
                                final Dialog dialog = new Dialog(DthActivity.this);
                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.planlist_maindth);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                dialog.setCancelable(true);

                                final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                                TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                                TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);

                                final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);


                                // Fills the list with the first "Plan" category. If only add-ons
                                // were parsed, the list starts empty until the add-on tab is
                                // tapped.
                                for (int i = 0; i < mainplanlist.size(); i++) {

                                    try {

                                        String cate = mainplanlist.get(i).getCategory();
                                        if (cate.equalsIgnoreCase("Plan")) {

                                            List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();

                                            textViewcategory.setText("Plan");
                                            TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DthActivity.this, plansub, dialog, dthedtamount1);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }


                                }
                                // The tab handlers search mainplanlist again on each tap and
                                // install a new adapter for the matching category. A missing
                                // category leaves the list unchanged.
                                textViewplan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {

                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("Plan")) {

                                                    List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();

                                                    textViewcategory.setText("Plan");
                                                    TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DthActivity.this, plansub, dialog, dthedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewaddon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {

                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("Add-On Pack")) {

                                                    List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("Add-On Pack");
                                                    TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DthActivity.this, plansub, dialog, dthedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });


                                // Shown only after both tab listeners are attached.
                                dialog.show();
                            } else {
                                System.out.println("list empty=======");
                            }


                            break;
                        default:
                            break;
                    }
                }
            };

            // The body is stored in resp. On any exception resp is reset to "", so the handler
            // reports no plans rather than parsing partial data.
            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(parameter22);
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
        };
        t2.start();
    }


    /**
     * Looks up customer details for the entered account. On success it fills the info panel and
     * makes it visible.
     */
    protected void getDTHinfo(String parameter22) {


        progressDialog2 = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread t2 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {
                        case 2:

                            // Dismissed before parsing, so the indicator closes even when the
                            // response fails to parse.
                            progressDialog2.dismiss();

                            if (!resp.equalsIgnoreCase("")) {

                                JSONObject jsonObject = null;
                                Log.e(TAG, "resp  " + resp);

                                try {
                                    jsonObject = new JSONObject(resp);
                                    // Expects records to be an array and uses only its first
                                    // element, which must contain all five keys read below.
                                    JSONArray jsonArray = jsonObject.getJSONArray("records");
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                    tvCustomerName.setText(jsonObject1.getString("customerName"));
                                    tvPlanAmount.setText(jsonObject1.getString("MonthlyRecharge"));
                                    tvBalance1.setText(jsonObject1.getString("Balance"));
                                    tvDueDate.setText(jsonObject1.getString("NextRechargeDate"));
                                    tvPlan.setText(jsonObject1.getString("planname"));
                                    // The panel becomes visible only after all five fields were
                                    // read, so a missing key leaves it hidden.
                                    planDetailsView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                    Log.e(TAG, "Exception  " + e);
                                    // the response was not JSON at all
                                    if (jsonObject != null) {
                                        // jsonObject is non-null only if the body itself parsed,
                                        // so this path covers a body whose records is not a usable
                                        // array. records is read as an object and its desc is
                                        // toasted. If the body did not parse at all, the exception
                                        // is only logged.
                                        try {
                                            jsonObject = jsonObject.getJSONObject("records");
                                            Toast.makeText(DthActivity.this, jsonObject.getString("desc"), Toast.LENGTH_SHORT).show();

                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else {


                                // Covers both a failed fetch and an empty body.
                                Toast.makeText(DthActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }


                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(parameter22);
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
        };
        t2.start();
    }

    /**
     * Sends the refresh request for the entered account. It reuses progressDialog2 and shows a
     * single records object in the refresh panel.
     */
    protected void getDTHRefresh(String parameter22) {


        progressDialog2 = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread t2 = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {
                        case 2:

                            progressDialog2.dismiss();

                            if (!resp.equalsIgnoreCase("")) {

                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(resp);
                                    // Here records is expected to be an object, unlike the array
                                    // the info lookup parses.
                                    jsonObject = jsonObject.getJSONObject("records");

                                    // Status "0" is treated as a server-side refusal, and desc
                                    // explains it. Any other status is shown as success.
                                    if (jsonObject.getString("status").equalsIgnoreCase("0")) {

                                        Toast.makeText(DthActivity.this, jsonObject.getString("desc"), Toast.LENGTH_SHORT).show();

                                    } else {


                                        // On success, desc is shown as the plan text.
                                        tvrefreshCustomerName.setText(jsonObject.getString("customerName"));
                                        tvrefreshPlan.setText(jsonObject.getString("desc"));
                                        planRefreshDetailsView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                    // Any parse failure or missing key is only logged, and the
                                    // refresh panel stays hidden from the earlier click.
                                    Log.e(TAG, "Exception  " + e);

                                }
                            } else {
                                Toast.makeText(DthActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }


                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    Log.e(TAG, "oper==" + resp);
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
        };
        t2.start();
    }


//******************************open Response Dialog**********************//


    private void openResponseDialog(String message) {

        // Shows the recharge outcome in a PrettyDialog whose single button only closes it.
        final PrettyDialog pDialog = new PrettyDialog(this);
        pDialog
                .setIcon(R.mipmap.app_logo)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)

                .addButton("OK", R.color.white, R.color.colorPrimaryDark, () -> pDialog.dismiss())

                .show();


        // The inputs are cleared as soon as the result dialog opens, whether the message reports
        // success or an error.
        et_amount.setText("");
        et_number.setText("");
    }

//**********************Operator data **********************//

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not checked. A cancelled picker with no data makes the cast line throw,
        // and the catch below logs it.
        if (requestCode == RQUEST_CODE) {

            try {
                // The assignment happens before getService is called. If the data holds no such
                // extra, serviceNameModel becomes null, the next line throws, and the operator
                // field still shows the old name.
                serviceNameModel = (ServiceNameModel) data.getSerializableExtra("ServiceNameModel");
                etoperator.setText(serviceNameModel.getService());

            } catch (Exception e) {

                Log.e(TAG, "onActivityResult Exception " + e);
            }

        }
    }

    /**
     * List adapter for plans that carry one price, a description, validity and an update time.
     * Tapping a price closes the owning dialog and copies the price into the given amount field.
     */
    public class TansAdapterPlan extends BaseAdapter {

        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText rechedtamount1;
        private Context context;


        public TansAdapterPlan(Context homeScreenActivity, List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount122) {
            this.context = homeScreenActivity;
            this.tofrom = fromto;
            this.detaillist2 = detaillist;
            this.rechedtamount1 = rechedtamount122;

            this.inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model. getView reads the model from
            // detaillist2 directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its views cached in a ViewHolder tag
            // only when no old row is passed in.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) vi.findViewById(R.id.tvPlanAmount);
                holder.textdesc = (TextView) vi.findViewById(R.id.tvDescription);
                holder.textvalidity = (TextView) vi.findViewById(R.id.tvvalidity);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.tvexp);
                vi.setTag(holder);
            } else

                holder = (ViewHolder) vi.getTag();

            final ModelPlanSub mlt = detaillist2.get(position);

            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // The listener is set on every getView call, so a recycled row always writes the price
            // of the item it now shows, not the one it was created for.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        // Closing the dialog is wrapped so that a failure there never stops the
                        // amount from being filled.
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // The price is trimmed before it is written, so padded values like " 199 "
                    // arrive as "199".
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);

                }
            });

            return vi;
        }


        public class ViewHolder {

            public TextView textrs;
            public TextView textdesc;
            public TextView textvalidity;
            public TextView textlastupdate;


        }
    }

    /**
     * Same pattern as TansAdapterPlan but for offers with only a price and a description, using
     * the rofferrow layout.
     */
    public class TansAdapteroffh extends BaseAdapter {

        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText rechedtamount1;
        private Context context;


        public TansAdapteroffh(Context homeScreenActivity, List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount22) {
            this.context = homeScreenActivity;
            this.tofrom = fromto;
            this.rechedtamount1 = rechedtamount22;
            this.detaillist2 = detaillist;
            this.inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) vi.findViewById(R.id.tvPlanAmount);
                holder.textdesc = (TextView) vi.findViewById(R.id.tvDescription);
                vi.setTag(holder);
            } else

                holder = (ViewHolder) vi.getTag();

            final ModelClassRoffer mlt = detaillist2.get(position);

            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // Same trim and copy as the plan adapter, into the amount field given to this
                    // adapter.
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);

                }
            });

            return vi;
        }


        public class ViewHolder {

            public TextView textrs;
            public TextView textdesc;



        }
    }

    /**
     * Adapter for the plan dialog's list. Each row shows up to four duration prices, and tapping
     * one closes the dialog and puts that price in the amount field.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {

        private List<ModelPlanSubDTH> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText dthedtamount12;
        private Context context;


        public TansAdapterPlanDTH(Context homeScreenActivity, List<ModelPlanSubDTH> detaillist, Dialog fromto, EditText dthedtamount120) {
            this.context = homeScreenActivity;
            this.tofrom = fromto;
            this.dthedtamount12 = dthedtamount120;
            this.detaillist2 = detaillist;
            this.inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // The ViewHolder caches all seven views so that recycled rows skip the findViewById
            // lookups.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.dthplanrow, parent, false);
                holder = new ViewHolder();
                holder.text1month = (TextView) vi.findViewById(R.id.text1month);
                holder.text3month = (TextView) vi.findViewById(R.id.text3month);
                holder.text6month = (TextView) vi.findViewById(R.id.text6month);
                holder.text12month = (TextView) vi.findViewById(R.id.text12month);
                holder.textplanname = (TextView) vi.findViewById(R.id.textplanname);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.textlastupdate);
                vi.setTag(holder);
            } else

                holder = (ViewHolder) vi.getTag();

            final ModelPlanSubDTH mlt = detaillist2.get(position);

            String mnt1 = mlt.getMonth1();
            // An empty label marks a duration the plan did not offer. Visibility is set on both
            // branches because a recycled row may still be hidden from an earlier item.
            if (mnt1.equalsIgnoreCase("")) {
                holder.text1month.setVisibility(View.GONE);
            } else {
                holder.text1month.setVisibility(View.VISIBLE);
                // The cell text is the label and price on two lines, for example "1 MONTHS" then
                // "Rs. 250".
                holder.text1month.setText(mnt1 + "\nRs. " + mlt.getMnt1rs());


            }

            String mnt3 = mlt.getMonth3();
            if (mnt3.equalsIgnoreCase("")) {
                holder.text3month.setVisibility(View.GONE);
            } else {
                holder.text3month.setVisibility(View.VISIBLE);
                holder.text3month.setText(mnt3 + "\nRs. " + mlt.getMnt3rs());


            }
            String mnt6 = mlt.getMonth6();
            if (mnt6.equalsIgnoreCase("")) {
                holder.text6month.setVisibility(View.GONE);
            } else {
                holder.text6month.setVisibility(View.VISIBLE);
                holder.text6month.setText(mnt6 + "\nRs. " + mlt.getMnt6rs());


            }
            String mnt12 = mlt.getMonth12();
            if (mnt12.equalsIgnoreCase("")) {
                holder.text12month.setVisibility(View.GONE);
            } else {
                holder.text12month.setVisibility(View.VISIBLE);
                holder.text12month.setText(mnt12 + "\nRs. " + mlt.getMnt12rs());


            }
            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());


            // Each duration cell copies its own trimmed price. A hidden cell cannot be tapped, so
            // blank prices are never written.
            holder.text1month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt1rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });

            holder.text3month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt3rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });
            holder.text6month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt6rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });
            holder.text12month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt12rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });


            return vi;
        }


        public class ViewHolder {

            public TextView text1month;
            public TextView text3month;
            public TextView text6month;
            public TextView text12month;
            public TextView textplanname;
            public TextView textdesc;
            public TextView textlastupdate;


        }
    }

    /**
     * Fetches the dashboard details in the background and shows the wallet balance. A null result
     * leaves the view unchanged.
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


                // Fills the dashboard URL with the stored username, password and device id. Only
                // the password goes through URLEncoder here.
                String parameter = new String(Apputils.Dashboard_details_Url);
                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(DthActivity.this, PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(DthActivity.this, PrefManager.PREF_PASSWORD)));

                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(DthActivity.this));

                URL url = new URL(parameter);

                //  build the HTTP request
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // The connection is opened here, so a network failure throws IOException and
                // returns null through the catch below.
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Any null input stream ends the task with null, before a reader is created.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is appended with a newline. The JSON parser ignores the added
                // whitespace.
                while ((line = reader.readLine()) != null) {

                    buffer.append(line).append("\n");
                }

                // An empty body returns null instead of an empty string, so onPostExecute skips
                // parsing.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {


                Log.e(TAG, "getHomeSliderUrl :  " + e);
                // Any I/O failure yields null, which onPostExecute treats as no update.
                return null;
            } finally {
                // Runs on every path, including the early returns, so the connection is always
                // disconnected and any open reader is closed.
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
            // null means a failed or empty fetch, and the balance keeps its previous text.
            if (null != res) {

                try {

                    JSONObject jsonObject = new JSONObject(res);
                    // The body must be a JSON object with a top-level Balance key.
                    String balance = jsonObject.getString("Balance");


                    tvWalletBalance.setText(balance);


                } catch (Exception e) {
                    // A body that is not JSON or lacks Balance shows "0.0" instead of leaving the
                    // old balance.
                    tvWalletBalance.setText("0.0");


                }

            }


        }


    }

}
