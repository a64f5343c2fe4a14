/*
 * Runs the screen for special-tariff recharges of a 10-digit mobile number. On start it loads the
 * operator list, and on every resume it refreshes recent transactions and the wallet balance. The
 * user picks an operator in another screen, can browse plans or offers that fill in the amount,
 * and confirms a fee quote before the recharge request is sent. Each network call runs on a plain
 * background thread, whose Handler is created on the main thread and receives one message with
 * code 2. Most steps share the state held in serviceNameModel, et_number and et_amount.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.CustomAdapter;
import com.mobile.rkwallet.adapter.TransactionAdapter;
import com.mobile.rkwallet.api.CustomHttpClient;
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
 * Acts as the click listener for its own views, so onClick tells the views apart by reference. The
 * activity creates its plan and offer list adapters as inner classes so they can write the chosen
 * amount straight back into et_amount.
 */
public class STVActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by the Log.e calls; the other handlers print with System.out instead.
     */
    String TAG = "STVActivity";
    private EditText et_number, et_amount,etoperator;
    private Button bt_recharge;
    private ImageView iv_phone_book, iv_oprator,backarrow;
    private TextView tv_browse_plan, rechargeViewTab, historyViewTab, tvWalletBalance,tv_roffer_plan,tv_operator;
    private LinearLayout rechargeView;
    private RelativeLayout historyView;
    private RecyclerView recyclerView;
    /**
     * The progress spinners are kept per request: dialog for the operator list, progressDialog for
     * the charge quote, the recharge and the offer lookup, and progressDialog2 for the plan
     * lookup. Each handler dismisses whichever dialog the field holds when its response arrives.
     */
    Dialog dialog,progressDialog,progressDialog2;
  private List<String> nameListc = new ArrayList<>();
    String cnumberc = "", fetchednumberc = "",flag="";
    int RQUEST_CODE=101;
    /**
     * Rebuilt from scratch on each transaction refresh: cleared at the top of the handler, then
     * filled from the response and handed to a new TransactionAdapter.
     */
    private List<ModelLastTxn> lastlist = new ArrayList<>();
    ArrayAdapter<String> adapterc;
    /**
     * Filled by doRequest from the service-list response. Entries are appended and never cleared,
     * so each extra doRequest call would add the same operators again.
     */
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();
/**
 * The operator currently selected, set only in onActivityResult. Stays null until the picker
 * returns one, and the offer, plan and recharge paths each stop with a toast while it is null.
 */
ServiceNameModel serviceNameModel;
    /**
     * Circle names shown in the plan-circle spinner. Index i here matches index i in
     * circleidarryimage and in circlenameplanrr, so all three arrays must keep the same length
     * (41) and the same order.
     */
    static final String[] circlename = { "Andhra Pradesh", "Andaman and Nicobar Islands","Arunachal Pradesh", "Assam", "Bihar", "Chandigarh", "Chhattisgarh", "Chennai", "Delhi", "Dadra and Nagar Haveli", "Daman and Diu", "Gujarat", "Goa","Haryana", "Himachal Pradesh", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep","Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Mumbai", "North East","Nagaland", "Orissa", "Punjab", "Pondicherry", "Rajasthan", "Sikkim", "Tamil Nadu", "Tripura","Uttar Pradesh East", "Uttar Pradesh West", "West Bengal","ALL","Jammu and Kashmir","Uttaranchal"};
    /**
     * When empty, tapping the plan button first asks for a circle in a dialog. When it holds text,
     * that text goes straight into the plan query.
     */
    private String circle="";
    /**
     * One entry per circle name, passed with circlename to CustomAdapter for the spinner rows. It
     * must have exactly as many entries as circlename.
     */
    static final Integer[] circleidarryimage = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0};
    /**
     * The circle value sent to the plan lookup for each spinner position, read by index from the
     * submit handler. Several positions share a value, for example position 4 "Bihar" and position
     * 15 "Jharkhand" both send "Bihar Jharkhand", and position 40 "Uttaranchal" sends "UP West".
     * Positions holding "" put an empty circle into the query.
     */
    private final String[] circlenameplanrr = {
            "Andhra Pradesh Telangana","","","Assam","Bihar Jharkhand","","Madhya Pradesh Chhattisgarh","Chennai","Delhi NCR","","","Gujarat","Maharashtra Goa","Haryana","Himachal Pradesh","Bihar Jharkhand","Karnataka","Kerala","Kolkata","","Madhya Pradesh Chhattisgarh","Maharashtra Goa","","","","Mumbai","North East","","Orissa","Punjab","","Rajasthan","","Tamil Nadu","","UP East","UP West","West Bengal","","Jammu Kashmir","UP West"
    };

    /**
     * Reads the launch flag, wires the views, then starts the operator-list request. Views must be
     * bound before doRequest, because its handler and later clicks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stv);
        // getStringExtra yields null when the extra is absent. Any exception is swallowed, so flag
        // keeps its "" default only if getIntent itself fails.
        try{
            flag=  getIntent().getStringExtra("flag");

        }catch (Exception w){

        }

        initComponent();
        try {
            // Asks the service list for type "STV" and subtype "*". The returned operators fill
            // serviceNameModelsList in the background while the screen is already usable.
            doRequest("STV","*");
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Runs on first show and again after every return from another screen, such as the operator
     * picker. Recent transactions and the wallet balance are therefore fetched anew each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity check is repeated for the two requests, so with no network the user
        // sees the same toast twice.
        if (!Apputils.isNetworkAvailable(this))
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        else

            getLast5Trans();
        if(Apputils.isNetworkAvailable(this)){
            // Refreshes the balance label through an AsyncTask. Its result is applied in
            // onPostExecute on the main thread.
            new GetDashBoardDetails().execute();
        }else{
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binds the views from activity_stv and registers this activity as the click listener. The
     * handler for each tap is chosen in onClick.
     */
    private void initComponent() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backarrow=(ImageView)findViewById(R.id.backarrow);
        et_number = (EditText) findViewById(R.id.txtMobileNumber);
        et_amount = (EditText) findViewById(R.id.txtAmount);
        etoperator= (EditText) findViewById(R.id.txtOperator);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        bt_recharge = (Button) findViewById(R.id.btnProceed);
        tv_browse_plan = (TextView) findViewById(R.id.btnViewPlan);
        tv_roffer_plan= (TextView) findViewById(R.id.btnROffer);
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mob=s.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // The operator field opens the picker screen instead of taking typed text.
        etoperator.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        backarrow.setOnClickListener(this);
        tv_browse_plan.setOnClickListener(this);
        tv_roffer_plan.setOnClickListener(this);
    }

    private int returnIndex(String s)
    {int r=0;
        for(int i=0;i<serviceNameModelsList.size();i++)
        {

            if(serviceNameModelsList.get(i).getService().toLowerCase().contains(s.toLowerCase()))
            {
                r=i;
                break;
            }
        }
        return r;
    }



    /**
     * Fetches the operator list for the given service type and subtype, then parses it into
     * serviceNameModelsList. It shows a spinner first, does the GET on a new thread, and hands the
     * body back as a Bundle string under "text". The declared exception can only come from the
     * dialog setup, since network and parse errors are caught inside.
     */
    private void doRequest(String mtype, String type) throws Exception {

        // The spinner is stored in the shared field, so the handler below can dismiss it after
        // parsing, whether parsing succeeds or fails.
        dialog=    AppUtilsCommon.showDialogProgressBarNew(this);
        // The anonymous Thread's field initialiser builds the Handler while the constructor runs
        // on the calling thread, which is the main thread here. Its messages are therefore handled
        // on the UI thread even though run() executes elsewhere.
        new Thread() {


            public void run() {
                String grptext;

                try {

                    // The template's placeholders are replaced textually. For example, mtype "STV"
                    // and type "*" turn "<Service_Type>" and "<SubType>" into those values.
                    // replaceAll treats the replacement as a regex replacement string, so '$' or
                    // '\' in a value would be interpreted.
                    String parameter = new String(Apputils.ServiceListUrl);
                    parameter = parameter.replaceAll("<Service_Type>", mtype);
                    parameter = parameter.replaceAll("<SubType>", type);
                    Log.e(TAG, "ForgotActivity Url   "+parameter);
                    grptext = CustomHttpClient.executeHttpGet(parameter);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure becomes an empty body, which then fails JSON parsing in the
                    // handler and leaves the list unchanged.
                    grptext = "";
                }

                // Message.obtain reuses a pooled message. Code 2 is the only case the handler acts
                // on.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:

                            try {
                                // The body is trimmed before parsing, so leading or trailing
                                // whitespace from the server does not break the JSONArray
                                // constructor.
                                String grpsms = grpmsg2.getData().getString("text").trim();
                                Log.e(TAG, "grpsms   "+grpsms);

                                // Expects a top-level JSON array with one object per operator.
                                // Each object must have all six keys, because getString throws on
                                // a missing key.
                                JSONArray jsonArray = new JSONArray(grpsms.trim());
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    ServiceNameModel serviceNameModel = new ServiceNameModel();
                                    serviceNameModel.setService(jsonObject1.getString("Service"));
                                    serviceNameModel.setShortName(jsonObject1.getString("ShortName"));
                                    serviceNameModel.setSubType(jsonObject1.getString("SubType"));
                                    serviceNameModel.setCircle_Image(jsonObject1.getString("Circle_Image"));
                                    serviceNameModel.setSqaure_Image(jsonObject1.getString("Sqaure_Image"));
                                    serviceNameModel.setMplan_Code(jsonObject1.getString("Mplan_Code"));
                                    // If element i fails to parse, elements 0 to i-1 stay in the
                                    // list and the rest are skipped, since the catch wraps the
                                    // whole loop.
                                    serviceNameModelsList.add(serviceNameModel);
                                }

                            } catch (Exception xx) {

                            }
                            // Dismissed outside the try, so the spinner closes even when parsing
                            // fails.
                            dialog.dismiss();
                            break;

                    }
                }
            };

        }
                .

                        start();
    }





    /**
     * Loads the user's recent transactions and shows them in recyclerView. The credentials and
     * device id come from stored preferences, are URL-encoded and go into the LastTrans URL
     * template. The background thread sends the body, or "" on failure, to a main-thread Handler
     * that rebuilds lastlist.
     */
    private void getLast5Trans() {


        String parameters = new String(Apputils.LastTrans_Url);
        // URLEncoder.encode escapes characters such as '&', '=' and spaces in the stored value.
        // This keeps the value from splitting the query and keeps '$' out of the regex
        // replacement.
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));

        final String urllogin = parameters;

        new Thread() {
            // Created during the Thread's construction on the main thread, so handleMessage runs
            // on the UI thread and may touch recyclerView directly.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            // Cleared before parsing, so an empty or failed response leaves an
                            // empty list rather than stale rows.
                            lastlist.clear();
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);
                            // An empty body means the request failed, because run() leaves grptext
                            // as "" on any exception. The res == null test can never be true here,
                            // since trim() has already run on the string.
                            if (res == null || res.equals("")) {
                                Toast.makeText(STVActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    // Each array element is one transaction. Every listed key is
                                    // required, so a missing field stops the loop at that element
                                    // and keeps the rows parsed before it.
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
                                        String RechargeDate = jo.getString("RechargeDate").trim();
                                        String Comm_Sur_Type = jo.getString("Comm_Sur_Type").trim();
                                        String Effective_Amount = jo.getString("Effective_Amount").trim();
                                        // The image path is stored as received, without the trim
                                        // applied to the other fields.
                                        String Circle_Img_Path= jo.getString("Circle_Img_Path");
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
                                } catch (Exception dd) {

                                }

                            }
                            // The layout manager and adapter are replaced on every response,
                            // including the empty case, so the list always shows exactly the
                            // current lastlist.
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(new TransactionAdapter(STVActivity.this, lastlist));
                            break;


                    }
                }
            };

            // Every path stores a Bundle with "text", so the handler's getString("text") always
            // finds a value. That value is "" when the GET threw.
            public void run() {
                String grptext = "";
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                try {
                    grptext = CustomHttpClient.executeHttpGet(urllogin);

                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    // Both catch blocks repeat the same Bundle setup. The handler sees only the
                    // empty string and cannot tell the failure kind.
                    grpresp.setData(b);
                } catch (IOException e1) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e1.printStackTrace();
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e.printStackTrace();
                    e.printStackTrace();
                }
                // Queues the result for the main thread. From here on, all work on the response
                // happens in handleMessage.
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }
    /**
     * Dispatches every registered tap by comparing the view reference. The checks are separate ifs
     * rather than else-ifs, but each view matches at most one of them.
     */
    @Override
    public void onClick(final View view) {
        // The offer lookup needs exactly 10 characters after trimming and a selected operator
        // whose name is not empty. For example, " 9876543210 " passes because trim removes the
        // spaces.
        if (view == tv_roffer_plan){
           final String mob= et_number.getText().toString().trim();
            if (mob.length() == 10) {
                if (serviceNameModel != null) {
                    if (!serviceNameModel.getService().equalsIgnoreCase("")) {
                        // Substitutes the typed number raw and the operator's Mplan code
                        // URL-encoded into the ROFFER template. The result is handed to
                        // getRofferh, which fills et_amount when an offer is tapped.
                        String urloperator = Apputils.BASE_URL + "MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobile_no>%7Coperator=<optr>".replaceAll("<mobile_no>", mob).replaceAll("<optr>", URLEncoder.encode(serviceNameModel.getMplan_Code()));
                        getRofferh(urloperator,et_amount,serviceNameModel.getService());
                    } else {
                        Toast.makeText(this, "Offer Not Available For "+serviceNameModel.getService(), Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(this, "Select Operator", Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            }


        }
        // The plan browser needs a selected operator with a non-empty name. Unlike the offer path,
        // it does not check the mobile number.
        if (view == tv_browse_plan){
            if (serviceNameModel != null) {
                if (!serviceNameModel.getService().equalsIgnoreCase("")) {
                    // With no known circle, it first asks the user for one in a dialog. The
                    // request is sent only after Submit.
                    if(TextUtils.isEmpty(circle)){
                        final  Dialog dialog = new Dialog(this);
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_recharge_plan);
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.setCancelable(true);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        final  Spinner rechspincircle = (Spinner) dialog.findViewById(R.id.rechspinoperator);
                        Button bt_submit = (Button) dialog.findViewById(R.id.bt_submit);

                        // The spinner rows come from the parallel name and image arrays, so
                        // spinner position i stands for circlename[i].
                        CustomAdapter adaptercir = new CustomAdapter(this, R.layout.spinner, circlename, circleidarryimage);

                        rechspincircle.setAdapter(adaptercir);



                        // Dismisses the picker, then maps the chosen spinner position to its
                        // plan-circle value and runs the plan lookup with it.
                        bt_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The position indexes circlenameplanrr directly. This depends on
                                // that array matching circlename in length and order, for example
                                // position 8 "Delhi" sends "Delhi NCR".
                                int i = rechspincircle.getSelectedItemPosition();
                                String circode = circlenameplanrr[i];
                                String parameter22 = new String(Apputils.BASE_URL + "MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cricle>%7Coperator=<operatorcode>");
                                parameter22 = parameter22.replaceAll("<operatorcode>", URLEncoder.encode(serviceNameModel.getMplan_Code()));
                                parameter22 = parameter22.replaceAll("<cricle>",URLEncoder.encode(circode));
                                getSimplePlan(parameter22,et_amount);
                            }
                        });
                    }else{
                        // Same query as the dialog path, but it uses the stored circle text
                        // without the index mapping.
                        String parameter22 = new String(Apputils.BASE_URL + "MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cricle>%7Coperator=<operatorcode>");
                        parameter22 = parameter22.replaceAll("<operatorcode>", URLEncoder.encode(serviceNameModel.getMplan_Code()));
                        parameter22 = parameter22.replaceAll("<cricle>",URLEncoder.encode(circle));
                       getSimplePlan(parameter22,et_amount);
                    }

                } else {
                    Toast.makeText(this, "Plan not found for Select Operator", Toast.LENGTH_LONG).show();
                }


            } else {
                Toast.makeText(this, "Select Operator", Toast.LENGTH_LONG).show();
            }
        }

        // Closes the screen with no result.
        if (view == backarrow) {
            finish();
        }

        // The flag received at launch is forwarded to the picker. Its reply comes back in
        // onActivityResult under RQUEST_CODE.
        if (view.equals(etoperator)) {

            startActivityForResult(new Intent(this, ProviderActivity.class).putExtra("flag",flag), RQUEST_CODE);
        }
        // Validates in a fixed order and stops at the first failure: number length, then operator,
        // then amount. Only when all pass is the fee quote requested.
        if (view.equals(bt_recharge)) {
            // Checks the raw length without trimming, so a 10-character entry with spaces passes
            // here, while the offer path trims first.
            if (et_number.getText().length() != 10) {
                Toast.makeText(this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                return;
            } else if (serviceNameModel == null || serviceNameModel.getService().length() <= 0) {
                Toast.makeText(this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_amount.getText().length() <= 0) {
                Toast.makeText(this, "Enter Valid Amount", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Calculate_Recharge_Charge();
            }
        }
    }

    /**
     * Asks the server what a recharge of the typed amount would cost or earn, then shows a
     * confirmation dialog. Pressing OK there sends the real recharge. This is the only path to the
     * recharge request, so the quote step always comes first.
     */
    private void Calculate_Recharge_Charge() {
        // The calc template receives username, password, service type "STV", operator name, amount
        // and device id, each URL-encoded.
        String parameters = new String(Apputils.Calculate_Recharge_Amount_Url);
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<ServiceType>", URLEncoder.encode("STV"));
        parameters = parameters.replaceAll("<Service>", URLEncoder.encode(serviceNameModel.getService()));
        parameters = parameters.replaceAll("<Amount>", URLEncoder.encode(et_amount.getText().toString()));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));

        // The spinner goes into the shared progressDialog field, and the handler dismisses it once
        // the quote arrives.
        progressDialog=AppUtilsCommon.showDialogProgressBarNew(this);
        final String urllogin = parameters;
        new Thread() {

            // Built on the main thread while the Thread object is constructed, so the quote dialog
            // can be created directly in handleMessage.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            // If the activity was destroyed while the request ran, nothing is
                            // shown, because building a Dialog on a finished activity would fail.
                            if (isDestroyed()) break;
                            progressDialog.dismiss();
                            String res = grpmsg2.getData().getString("text").trim();
                            Log.e(TAG, "res  "+res);
                            // Both texts stay "" if the quote cannot be parsed. The confirmation
                            // dialog still opens, showing only the fixed labels.
                            String extratxt="",cashbackamount="";
                            try{
                                // Expects an object with a "data" object holding effective_amount,
                                // perc, sur_comm and value.
                                JSONObject jsonObject=new JSONObject(res);
                                JSONObject jsonObject1=   jsonObject.getJSONObject("data");

                                cashbackamount=  jsonObject1.getString("effective_amount");
                                // perc chooses the unit. For example, sur_comm "commission", value
                                // "2" and perc "true" give "commission   2 %", while perc "false"
                                // gives "commission   2 Rs".
                                if (jsonObject1.getString("perc").equalsIgnoreCase("true")){
                                    extratxt=jsonObject1.getString("sur_comm")+"   "+jsonObject1.getString("value")+" %";
                                }else{
                                    extratxt=jsonObject1.getString("sur_comm")+"   "+jsonObject1.getString("value")+" Rs";

                                }
                            }catch (Exception vo){
                                vo.printStackTrace();
                            }

                            // The confirmation dialog shows the operator logo, amount, operator
                            // name, number and the quote line. It has no title bar and is
                            // stretched to full width.
                            final Dialog dialog2 = new Dialog(STVActivity.this);
                            dialog2.getWindow();
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog2.setContentView(R.layout.dialog_recharge_confiorm);
                            dialog2.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            dialog2.setCancelable(true);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog2.show();



                            ImageView logo = (ImageView) dialog2.findViewById(R.id.logo);
                            TextView amount = (TextView) dialog2.findViewById(R.id.amount);
                            TextView operator = (TextView) dialog2.findViewById(R.id.operator);
                            TextView number = (TextView) dialog2.findViewById(R.id.number);
                            TextView extratext = (TextView) dialog2.findViewById(R.id.extratext);
                            final TextView ok = (TextView) dialog2.findViewById(R.id.ok);
                            TextView cancel = (TextView) dialog2.findViewById(R.id.cancel);
                            // The logo path stored with the operator is appended to a fixed host
                            // and loaded asynchronously by Picasso into the dialog's ImageView.
                            Picasso.with(STVActivity.this).load("https://wallet-portal.example"+serviceNameModel.getCircle_Image()).into(logo);
                            amount.setText("Rs : " + et_amount.getText());
                            operator.setText(serviceNameModel.getService());
                            number.setText(et_number.getText());
                            // Renames the server's "commission" label for the user. For example,
                            // "commission   2 %" with effective amount "98" becomes "Cash Back   2
                            // %" followed by the line "Cash Back Amount Rs 98".
                            extratext.setText(extratxt.replace("commission","Cash Back")+"\n"+"Cash Back Amount Rs "+cashbackamount);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                }
                            });
                            // OK reads the number and amount fields again at tap time, so the
                            // recharge uses whatever they hold then, not copies taken when the
                            // quote was fetched.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                    // The recharge template receives service type "STV", the
                                    // operator name, amount, target number and the fixed circle
                                    // "All", along with the stored credentials and device id, each
                                    // URL-encoded.
                                    String parameters = new String(Apputils.RECHARGE_Url);
                                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(STVActivity.this, PrefManager.PREF_USERNAME)));
                                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(STVActivity.this, PrefManager.PREF_PASSWORD)));
                                    parameters = parameters.replaceAll("<rtyp>", URLEncoder.encode("STV"));
                                    parameters = parameters.replaceAll("<opt>", URLEncoder.encode(serviceNameModel.getService()));
                                    parameters = parameters.replaceAll("<amt>", URLEncoder.encode(et_amount.getText().toString()));
                                    parameters = parameters.replaceAll("<rmob>", URLEncoder.encode(et_number.getText().toString()));
                                    parameters = parameters.replaceAll("<cir>", URLEncoder.encode("All"));
                                    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(STVActivity.this)));

                                    final String urllogin = parameters;
                                    // Overwrites the shared progressDialog field, which the quote
                                    // handler has already dismissed, with the spinner for the
                                    // recharge call.
                                    progressDialog=AppUtilsCommon.showDialogProgressBarNew(STVActivity.this);
                                    new Thread() {
                                        // A nested thread with its own main-thread Handler. It
                                        // reports the recharge outcome and then refreshes the
                                        // transaction list.
                                        private Handler grpmessageHandler2 = new Handler() {
                                            @Override
                                            public void handleMessage(Message grpmsg2) {
                                                super.handleMessage(grpmsg2);
                                                switch (grpmsg2.what) {
                                                    case 2:
                                                        // Skips all UI work if the activity has gone, which
                                                        // includes the toast, the result dialog and the
                                                        // refresh.
                                                        if (isDestroyed()) break;
                                                        progressDialog.dismiss();
                                                        String res = grpmsg2.getData().getString("text").trim();
                                                        System.out.println("Response = " + res);
                                                        if (res == null || res.equals("")) {
                                                            Toast.makeText(STVActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Wrapping the body in brackets lets a single JSON
                                                            // object parse as a one-element array. For example,
                                                            // {"Status":"...","Message":"Done"} becomes a list
                                                            // of one.
                                                            res = "[" + res + "]";
                                                            // This local String named Message hides the
                                                            // android.os.Message type only within this else
                                                            // block. The run() method below still uses the type.
                                                            String Message = "";
                                                            try {

                                                                JSONArray ja = new JSONArray(res);
                                                                // Each element needs both Status and Message. If
                                                                // there are several, the last one's Message is what
                                                                // the user sees.
                                                                for (int i = 0; i < ja.length(); i++) {
                                                                    JSONObject jo = ja.getJSONObject(i);
                                                                    String Status = jo.getString("Status").trim();

                                                                    Message = jo.getString("Message").trim();


                                                                }
                                                            } catch (Exception rt) {
                                                                // On a parse failure the exception text is shown in
                                                                // place of a server message.
                                                                Message = rt.getMessage();
                                                            }
                                                            openResponseDialog(Message);
                                                            // Refreshes recent transactions so the new recharge
                                                            // appears in the list, whatever its result.
                                                            getLast5Trans();
                                                        }


                                                        break;

                                                }
                                            }
                                        };

                                        // Runs the recharge GET off the UI thread. Any failure
                                        // sends "" to the handler, which then shows the
                                        // connection-error toast.
                                        public void run() {
                                            String grptext = "";
                                            Message grpresp = Message.obtain();
                                            grpresp.what = 2;
                                            try {
                                                grptext = CustomHttpClient.executeHttpGet(urllogin);
                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                            } catch (IOException e1) {
                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                                e1.printStackTrace();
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
                                }
                            });


                            break;


                    }
                }
            };

            // Runs the quote GET. An empty result makes the JSON parse fail in the handler, and
            // the dialog then opens with blank quote text.
            public void run() {
                String grptext = "";
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                try {
                    grptext = CustomHttpClient.executeHttpGet(urllogin);

                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                } catch (IOException e1) {
                    Bundle b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e1.printStackTrace();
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

    }

    /**
     * Shows the server's result in a single-button dialog. The amount and number fields are
     * cleared as soon as the dialog opens, not when OK is pressed.
     */
    private void openResponseDialog(String message) {
        final PrettyDialog pDialog = new PrettyDialog(this);
        pDialog.setIcon(R.mipmap.app_logo);
        pDialog.setTitle(getResources().getString(R.string.app_name))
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
                        })
                .show();
        // Clearing both inputs means the next recharge has to be entered from scratch, although
        // the operator selection stays in place.
        et_amount.setText("");
        et_number.setText("");
    }

    /**
     * Fetches plans for the operator and circle already in the URL, groups them into up to nine
     * categories and shows them in a tabbed list dialog. Tapping a plan amount writes it into
     * rechedtamount. The response body travels through this thread's resp field, not through the
     * message Bundle, whose "text" is always "".
     */
    private void getSimplePlan(String parameter22,final EditText rechedtamount) {
        progressDialog2=   AppUtilsCommon.showDialogProgressBarNew(this);
        new Thread()
        {


            // Written in run() on the worker thread and read in handleMessage on the main thread.
            // The handler reads it only after sendMessage has queued the message that run() posts
            // after setting it.
            String resp="";
            // Obtained during construction on the main thread and filled in run(). Its code 2 is
            // set only inside the try, before the network call.
            Message grpresp = Message.obtain();
            public void run()
            {



                try {

                    grpresp.what = 2;
                    resp= CustomHttpClient.executeHttpGet(parameter22);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                }
                catch (Exception e)
                {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp="";

                }

                // Posted in both the success and the failure case. On failure resp is "", so the
                // handler toasts "Plan Not Available".
                grpmessageHandler2.sendMessage(grpresp);


            }


            // Built while the Thread is constructed, so it belongs to the main thread's looper and
            // may create the plan dialog.
            private Handler grpmessageHandler2 = new Handler()
            {

                // Category keys in the order of the nine tab views: index 0 FULLTT for
                // textViewfulltt through index 8 FRC for textViewfrc. Each tab listener looks up
                // its category by this index, so the order here must match the listeners below.
                String[] catarr={"FULLTT","TOPUP","3G/4G","RATE CUTTER","2G","SMS","Romaing","COMBO","FRC"};
                public void handleMessage(Message grpmsg2)
                {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what)
                    {
                        case 2 :

                            // A fresh list per response. Categories are added in the fixed order
                            // of the try blocks, and only for keys present and parseable in the
                            // response.
                            final   List<ModelPlanMain> mainplanlist=new ArrayList<>();
                            if (resp.equalsIgnoreCase("")){
                                mainplanlist.clear();
                                Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }else{
                                try {
                                    // Expects an object whose "records" value is an object keyed
                                    // by category. It is re-wrapped in brackets so it parses as a
                                    // one-element array.
                                    JSONObject jo1 = new JSONObject(resp);
                                    String plansDetails = jo1.getString("records");
                                    plansDetails="["+plansDetails+"]";

                                    System.out.println("plansDetails=="+plansDetails);
                                    JSONArray japp = new JSONArray(plansDetails);
                                    // Normally runs once, for the single wrapped records object.
                                    // Each category is parsed in its own try, so a missing or
                                    // malformed key drops only that category.
                                    for (int p = 0; p < japp.length(); p++) {

                                        JSONObject jo = japp.getJSONObject(p);
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("FULLTT");
                                            System.out.println(p+"==FULLTT=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("FULLTT");

                                            // Each category's value must be an array of plans with
                                            // rs, desc, validity and last_update. A missing field
                                            // in any plan drops the whole category, because the
                                            // catch surrounds the loop.
                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                // Plan fields are trimmed so the amount written into
                                                // the input holds no stray spaces.
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("TOPUP");
                                            System.out.println(p+"==TOPUP=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("TOPUP");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }


                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("3G/4G");
                                            System.out.println(p+"==3g4g=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("3G/4G");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("RATE CUTTER");
                                            System.out.println(p+"==ratecutter=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("RATE CUTTER");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("2G");
                                            System.out.println(p+"==2g=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("2G");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("SMS");
                                            System.out.println(p+"==sms=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("SMS");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            // The key "Romaing" is looked up with getString, which
                                            // matches case exactly, so the server must use this
                                            // exact spelling. The tab lookup later compares
                                            // categories ignoring case.
                                            String FULLTT = jo.getString("Romaing");
                                            System.out.println(p+"==romaing=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("Romaing");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("COMBO");
                                            System.out.println(p+"==combo=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("COMBO");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist=new ArrayList<>();
                                            String FULLTT = jo.getString("FRC");
                                            System.out.println(p+"==frc=="+FULLTT);
                                            ModelPlanMain mpm=new ModelPlanMain();
                                            mpm.setCategory("FRC");

                                            JSONArray ja2=new JSONArray(FULLTT);
                                            for (int e=0;e<ja2.length();e++){
                                                JSONObject jo2=ja2.getJSONObject(e);
                                                String rs = jo2.getString("rs").trim();
                                                String desc= jo2.getString("desc").trim();
                                                String validity= jo2.getString("validity").trim();
                                                String last_update= jo2.getString("last_update").trim();
                                                ModelPlanSub mps=new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                    }



                                } catch (Exception d)
                                {

                                    // A failure in the outer parse, such as no "records" key,
                                    // discards any partial categories and tells the user no plans
                                    // exist.
                                    mainplanlist.clear();
                                    d.printStackTrace();
                                    Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            }
                            // The spinner is closed before deciding whether there is anything to
                            // show.
                            progressDialog2.dismiss();
                            // The dialog opens only when at least one category was parsed. For
                            // example, a response with only TOPUP and 2G gives a size of 2 and
                            // still opens.
                            if (mainplanlist.size()>0){
                                System.out.println("dialog open=========");
                                // Full-screen dialog with a header label, nine category tabs and
                                // one ListView that each tab refills.
                                Dialog dialog = new Dialog(STVActivity.this);
                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.planlist_main);
                                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                dialog.setCancelable(true);

                                final TextView textViewcategory= (TextView) dialog.findViewById(R.id.textViewcategory);
                                TextView textViewfulltt= (TextView) dialog.findViewById(R.id.textViewfulltt);
                                TextView textViewtopup= (TextView) dialog.findViewById(R.id.textViewtopup);
                                TextView textView3g4g= (TextView) dialog.findViewById(R.id.textView3g4g);
                                TextView textViewratecutter= (TextView) dialog.findViewById(R.id.textViewratecutter);
                                TextView textView2g= (TextView) dialog.findViewById(R.id.textView2g);
                                TextView textViewsms= (TextView) dialog.findViewById(R.id.textViewsms);
                                TextView textViewromaing= (TextView) dialog.findViewById(R.id.textViewromaing);
                                TextView textViewcombo= (TextView) dialog.findViewById(R.id.textViewcombo);
                                TextView textViewfrc= (TextView) dialog.findViewById(R.id.textViewfrc);

                                // If FULLTT is missing, the loop below finds no match and the list
                                // stays empty until a tab is tapped.
                                final ListView lazyList1=(ListView)dialog.findViewById(R.id.lazyList1);
                                // show the first FULLTT category by default
                                for (int bb=0;bb<mainplanlist.size();bb++){

                                    try{
                                        String cate=mainplanlist.get(bb).getCategory();
                                        if (cate.equalsIgnoreCase(catarr[0])){
                                            List<ModelPlanSub> plansub=mainplanlist.get(bb).getPlandetails();
                                            textViewcategory.setText(catarr[0]);
                                            TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,dialog,rechedtamount);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    }catch (Exception g){
                                        g.printStackTrace();
                                        break;
                                    }
                                }
                                // Final copies give the tab listeners a stable reference to the
                                // parsed categories and to this dialog, so a tapped plan can close
                                // it.
                                final List<ModelPlanMain>   list=mainplanlist;
                                final Dialog finalDialog = dialog;
                                // Each tab searches the list for its own catarr entry, ignoring
                                // case. On a match it sets the header and installs a new adapter.
                                // If the category is absent, the tap changes nothing.
                                textViewfulltt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[0])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[0]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }

                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[1], TOPUP.
                                textViewtopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {

                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[1])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[1]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();
                                        }
                                    }
                                });
                                // Same lookup for catarr[2], 3G/4G.
                                textView3g4g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[2])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[2]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[3], RATE CUTTER.
                                textViewratecutter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {

                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[3])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[3]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[4], 2G.
                                textView2g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[4])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[4]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[5], SMS.
                                textViewsms.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[5])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[5]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[6], "Romaing".
                                textViewromaing.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[6])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[6]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[7], COMBO.
                                textViewcombo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {

                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[7])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[7]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Same lookup for catarr[8], FRC.
                                textViewfrc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            for (int bb=0;bb<list.size();bb++){
                                                String cate=list.get(bb).getCategory();
                                                if (cate.equalsIgnoreCase(catarr[8])){
                                                    List<ModelPlanSub> plansub=list.get(bb).getPlandetails();
                                                    textViewcategory.setText(catarr[8]);
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this,plansub,finalDialog,rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }catch (Exception g){
                                            g.printStackTrace();

                                        }
                                    }
                                });
                                // Shown only after the default category and all tab listeners are
                                // set up.
                                dialog.show();
                            }else{
                                // Nothing is shown here, because the empty case has already
                                // produced a toast in one of the branches above.
                                System.out.println("list empty=======");
                            }

                            break;
                    }
                }
            };

        }

                .start();
    }
    /**
     * Fetches operator offers for the number in urloperator and shows them in a list dialog headed
     * "number - operator". Tapping an offer amount writes it into rechedtamount. Like
     * getSimplePlan, the body is passed through the resp field, and the Bundle only carries "".
     */
    protected void getRofferh(String urloperator, final EditText rechedtamount, final String oprtorname){
        progressDialog=   AppUtilsCommon.showDialogProgressBarNew(this);
        new Thread()
        {


            // Set on the worker thread and read on the main thread after the message is delivered.
            // It stays "" if the GET throws.
            String resp="";
            Message grpresp = Message.obtain();
            public void run()
            {



                try {

                    grpresp.what = 2;
                    resp= CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper=="+resp);
                    Bundle b = new Bundle();
                    // The Bundle text is always "", so the handler must read resp rather than the
                    // message data.
                    b.putString("text", "");
                    grpresp.setData(b);
                }
                catch (Exception e)
                {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp="";

                }

                grpmessageHandler2.sendMessage(grpresp);


            }


            private Handler grpmessageHandler2 = new Handler()
            {

                public void handleMessage(Message grpmsg2)
                {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what)
                    {
                        case 2 :
                            String mobile="";
                            // A fresh list per response. It is cleared again on each failure path,
                            // so only a fully parsed response can open the dialog.
                            final List<ModelClassRoffer> offerlistarr=new ArrayList<>();
                            offerlistarr.clear();
                            // An empty body, from a failed request, skips parsing and goes
                            // straight to the "Plan Not Available" toast.
                            if (!resp.equalsIgnoreCase("")){


                                try {
                                    // Brackets turn the single response object into a one-element
                                    // array. For example, {"tel":"98...","records":[...]} becomes
                                    // a list of one.
                                    resp="["+resp+"]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                         // mobile keeps the tel of the last element parsed and
                                         // feeds the dialog header. It stays "" if parsing fails
                                         // before this line.
                                         mobile = jo.getString("tel").trim();
                                        String records = jo.getString("records").trim();
                                        // The records value is parsed again as an array of offers,
                                        // each with rs and desc.
                                        JSONArray jarr=new JSONArray(records);
                                        for (int j=0;j<jarr.length();j++){
                                            JSONObject jorr=jarr.getJSONObject(j);
                                            String rs = jorr.getString("rs").trim();
                                            String desc = jorr.getString("desc").trim();
                                            ModelClassRoffer mcr=new ModelClassRoffer();
                                            mcr.setRs(rs);
                                            mcr.setDesc(desc);
                                            offerlistarr.add(mcr);
                                        }

                                    }
                                }catch (Exception e){
                                    // Any parse error throws away the offers collected so far, so
                                    // the user sees either all offers or none.
                                    offerlistarr.clear();
                                    e.printStackTrace();
                                    Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }

                            }else{
                                offerlistarr.clear();
                                Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Closed before the list dialog opens, in both the success and the
                            // failure case.
                            progressDialog.dismiss();
                            if (offerlistarr.size()>0){
                                Dialog dialog = new Dialog(STVActivity.this);
                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.rofferdialog);
                                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff= (TextView) dialog.findViewById(R.id.txtHeaderoff);
                                // Header text, for example "9876543210 - <operator name>", using
                                // the tel value from the response and the operator name passed in.
                                txtHeaderoff.setText(mobile+" - "+oprtorname);
                                dialog.setCancelable(true);
                                ListView ListViewoff=(ListView)dialog.findViewById(R.id.ListViewoff);
                                TansAdapteroffh adapteroffh = new TansAdapteroffh(STVActivity.this,offerlistarr,dialog,rechedtamount);
                                ListViewoff.setAdapter(adapteroffh);
                                adapteroffh.notifyDataSetChanged();
                                dialog.show();
                            }
                            break;
                    }
                }
            };

        }

                .start();

    }
    /**
     * List adapter for offer rows. It shows each offer's amount and description, and tapping the
     * amount closes the owning dialog and writes the amount into the recharge field.
     */
    public class TansAdapteroffh extends BaseAdapter {

        private Context context;
        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private EditText rechedtamount1;
        private Dialog tofrom;
        /**
         * Keeps the dialog to close and the EditText to fill. The list is held by reference, not
         * copied.
         */
        public TansAdapteroffh(Context homeScreenActivity,
                               List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount) {
            this.context = homeScreenActivity;
            tofrom = fromto;
            rechedtamount1 = rechedtamount;
            this.detaillist2 = detaillist;

            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return this.detaillist2.size();
        }

        /**
         * Returns the position rather than the offer, so callers of getItem get an Integer, not a
         * ModelClassRoffer.
         */
        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Reuses convertView when the ListView supplies one, and looks up the row's TextViews only
         * on first inflation through the ViewHolder tag.
         */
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
            } else {
                holder = (ViewHolder) vi.getTag();
            }


            // Data is bound on every call, new or recycled, so a reused row always shows the offer
            // at this position.
            final ModelClassRoffer mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            // The listener is reset on every bind so that a recycled row acts on its current
            // offer. Only the amount text is clickable, not the whole row.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Dismiss errors are swallowed so that the amount is still written.
                        tofrom.dismiss();
                    }catch (Exception t){}

                    String rss=mlt.getRs().trim();
                    rechedtamount1.setText(""+rss);
                }
            });

            return vi;
        }

        /**
         * Caches the two TextViews of a row so scrolling does not repeat findViewById.
         */
        public class ViewHolder {

            public TextView textrs;
            public TextView textdesc;

        }

    }

    /**
     * List adapter for plan rows. It is the same as the offer adapter but also shows validity and
     * last update time, and it likewise writes the tapped amount into the recharge field and
     * closes the plan dialog.
     */
    public class TansAdapterPlan extends BaseAdapter {

        private Context context;
        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private EditText rechedtamount1;
        private Dialog tofrom;
        /**
         * Takes one category's plan list, the dialog to close and the amount field to fill. A tab
         * tap builds a new instance rather than changing an existing one.
         */
        public TansAdapterPlan(Context homeScreenActivity,
                               List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount2) {
            this.context = homeScreenActivity;
            tofrom = fromto;
            this.detaillist2 = detaillist;
            rechedtamount1 = rechedtamount2;

            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return this.detaillist2.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Inflates simpleplanrow only when there is no recycled view, and caches four TextViews in
         * the holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder;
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


            // The labels "Validity : " and "Updated On : " are prefixed to the raw server strings.
            final ModelPlanSub mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : "+ mlt.getValidity());
            holder.textlastupdate.setText("Updated On : "+ mlt.getLast_update());

            // Tapping the amount closes the plan dialog, then fills the amount field with the
            // trimmed rs value. For example, rs "199" sets et_amount to "199".
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        tofrom.dismiss();
                    }catch (Exception t){}

                    String rss=mlt.getRs().trim();
                    rechedtamount1.setText(""+rss);
                }
            });

            return vi;
        }

        /**
         * Holds the four row TextViews. It must match the IDs looked up in getView.
         */
        public class ViewHolder {

            public TextView textrs;
            public TextView textdesc;
            public TextView textvalidity;
            public  TextView textlastupdate;
        }

    }


    /**
     * Receives the operator chosen in the picker started from the operator field. Only RQUEST_CODE
     * is handled, and resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQUEST_CODE){

            try {

                // If the picker returns no Intent, as on back press, data is null and the
                // exception is logged, leaving the previous selection. If the Intent lacks the
                // extra, serviceNameModel becomes null, getService then throws, and the selection
                // is cleared.
                serviceNameModel = (ServiceNameModel) data.getSerializableExtra("ServiceNameModel");
                etoperator.setText(serviceNameModel.getService());
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult Exception "+e);
            }
        }
    }


    /**
     * Fetches dashboard details and shows the "Balance" value in tvWalletBalance. It reads the
     * stream directly with HttpURLConnection instead of CustomHttpClient.
     */
    public  class GetDashBoardDetails extends AsyncTask<Void,Void,String>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the dashboard URL, reads the whole response line by line, and returns it, or null
         * when the stream is empty or an IOException occurs. The connection and reader are closed
         * in finally on every path.
         */
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // Only the password is URL-encoded here. The username and device id are
                // substituted as stored.
                String parameter = new String(Apputils.Dashboard_details_Url);
                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(STVActivity.this, PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>",URLEncoder.encode(PrefManager.getPref(STVActivity.this, PrefManager.PREF_PASSWORD)));
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(STVActivity.this));
                URL url = new URL(parameter);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // getInputStream throws for HTTP error responses, which lands in the IOException
                // catch and returns null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;

                // Each line is re-joined with "\n", so the returned text has a trailing newline.
                // JSONObject tolerates the surrounding whitespace.
                while ((line = reader.readLine()) != null) {

                    buffer.append(line).append("\n");
                }

                // An empty body is treated like a failure, so onPostExecute leaves the balance
                // untouched.
                if (buffer.length() == 0) {

                    return null;
                }

                forecastJsonStr = buffer.toString();


            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  "+e);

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

        /**
         * Runs on the main thread. null leaves the label unchanged, a JSON object with "Balance"
         * sets it, and any other body shows "0.0".
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "res===>  "+res);
            if (res != null) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String walletAmount=jsonObject.getString("Balance");
                    tvWalletBalance.setText(walletAmount);
                } catch (Exception se) {
                    // Any body that is not a JSON object or has no "Balance" key shows "0.0"
                    // instead of the last known balance.
                    tvWalletBalance.setText("0.0");
                }

            }

        }
    }
}
