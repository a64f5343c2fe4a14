/*
 * Lists the user's balance-load payment history for an optional date range and lets the user
 * request a status check on pending entries. onCreate wires two date pickers that write year-MM-dd
 * text into the range fields and fires the first fetch with both fields empty; the search button
 * repeats it. getLoadRequest fills a URL template with stored credentials, the getiIMEI value and
 * the range, fetches on a plain thread, and hands the body to a main-thread Handler that parses it
 * into lastlist and binds it through RazorpayhistoryAdapter. The adapter shares lastlist with the
 * activity, and each pending row's check view starts a CheckStatus task whose reply message is
 * shown as a toast.
 */
package com.mobile.rkwallet.razorpay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.RazorpayHistoryModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the range fields, the shared row list and the progress dialog that the worker thread's
 * handler reads back when a response arrives.
 */
public class RazorpayLoadBalanceReportActivity extends AppCompatActivity {

    private ImageView backarrow;

    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    /**
     * Year, 0-based month (as Calendar and DatePicker use) and day last chosen for the start (1)
     * and end (2) fields; onCreate sets both to today, so each picker opens there and later
     * reopens at the last pick.
     */
    private int mYear1, mMonth1, mDay1, mYear2, mMonth2, mDay2;
    /**
     * Zero-padding tables indexed by day minus one and by the 0-based month, so day 5 gives "05"
     * and month index 0 gives "01".
     */
    private String arrDay[]={"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
    private String arrMonth[]={"01","02","03","04","05","06","07","08","09","10","11","12"};

    /**
     * Rows of the latest response; the adapter keeps this same list object, so clearing it here
     * empties what the screen shows once notified.
     */
    private List<RazorpayHistoryModel> lastlist = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Progress dialog of the most recent history request; the response handler dismisses it.
     */
    private Dialog progressDialog;
    String TAG = "LoadBalanceReportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loadbalrequestrazorpay);
        backarrow = (ImageView) findViewById(R.id.backarrow);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        edtStartDT = (EditText) findViewById(R.id.txtFromDate);
        edtEndDT = (EditText) findViewById(R.id.txtToDate);
        btnSubmit = (Button) findViewById(R.id.btnSearch);
        // Lets calls made on this thread pass StrictMode's thread checks, network and disk access
        // included.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Only shows the no-network dialog; onCreate still goes on and sends the first request
        // below.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            NetworkCheck.onCreateDialog(RazorpayLoadBalanceReportActivity.this);
        }


        edtStartDT.setText("");
        edtEndDT.setText("");
        // Both pickers start at today's date.
        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);
        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH);
        mDay2 = c.get(Calendar.DAY_OF_MONTH);

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(RazorpayLoadBalanceReportActivity.this, datePickerListener1, mYear1, mMonth1,mDay1).show();
            }
        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(RazorpayLoadBalanceReportActivity.this, datePickerListener2, mYear2, mMonth2,mDay2).show();
            }
        });

        // Each search sends a new request with whatever the date fields hold, empty or not.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                getLoadRequest();
            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // First load runs with both dates empty, so empty strings go into the <stdt> and <eddt>
        // placeholders.
        getLoadRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the history URL, fetches it on a background thread and shows the parsed rows; it is
     * called on the main thread, so the handler created below binds to the main looper.
     */
    private void getLoadRequest() {


        String parameters = new String(Apputils.RazorPay_Payment_History_Url);
        // Each placeholder is swapped with replaceAll; URL-encoding also turns any $ or \ in a
        // value into %24 or %5C, which replaceAll would otherwise treat as group references or
        // escapes in the replacement.
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(RazorpayLoadBalanceReportActivity.this, PrefManager.PREF_USERNAME)));
        String stdt = edtStartDT.getText().toString().trim();
        String eddt = edtEndDT.getText().toString().trim();
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(RazorpayLoadBalanceReportActivity.this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(RazorpayLoadBalanceReportActivity.this)));
        parameters = parameters.replaceAll("<stdt>", URLEncoder.encode(stdt));
        parameters = parameters.replaceAll("<eddt>", URLEncoder.encode(eddt));

        String urllogin= parameters;

        // Log the URL template only, the filled URL carries the password
        Log.e(TAG,"LOADBALANCELIST_Url   "+Apputils.RazorPay_Payment_History_Url);
        // Shown before the thread starts and kept until the handler runs, which happens on every
        // path because the thread sends its message whether or not the GET throws.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(RazorpayLoadBalanceReportActivity.this);
        Thread workThread = new Thread() {
            public void run() {
                // Stays empty when the GET throws, so a failed call reaches the handler as an
                // empty body.
                String grptext = "";
                Message grpresp = Message.obtain();
                // 2 is the only code the handler acts on.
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

            // This field initializer runs while the Thread object is built on the calling main
            // thread, so the no-arg Handler posts to that thread's looper and may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {
                        case 2:
                            // Drops the result once the activity has been destroyed, so no dialog
                            // or view of a finished screen is touched.
                            if (isDestroyed()) {
                                return;
                            }
                            // Earlier rows go away before parsing, so a failed or empty response
                            // leaves the list empty rather than stale.
                            lastlist.clear();
                            // the adapter on screen holds this list
                            if (recyclerView.getAdapter() != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            progressDialog.dismiss();
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);

                            // An empty body, which is what any exception in the worker yields,
                            // ends in the connect-error toast and then the empty-list branch
                            // below.
                            if (res != null && !res.equals("")) {
                                try {
                                    JSONObject jobjresp = new JSONObject(res);

                                    // Expects an object with a data array; a missing key or field
                                    // throws JSONException, caught below, and rows added before
                                    // the failing entry stay in the list.
                                    JSONArray ja = jobjresp.getJSONArray("data");

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        RazorpayHistoryModel mlt = new RazorpayHistoryModel();
                                        mlt.setBalance_load_id(jo.getString("balance_load_id"));
                                        mlt.setId(jo.getString("id"));
                                        mlt.setAmount(jo.getString("amount"));
                                        mlt.setOrder_id(jo.getString("order_id"));
                                        mlt.setAmount(jo.getString("amount"));
                                        mlt.setMethod(jo.getString("method"));
                                        mlt.setDescription(jo.getString("description"));
                                        mlt.setStatus_code(jo.getString("status_code"));
                                        mlt.setCreated_date(jo.getString("created_date"));

                                        lastlist.add(mlt);

                                    }
                                } catch (Exception e) {

                                    Log.e(TAG, "Exception  "+e);

                                }


                            } else
                                Toast.makeText(RazorpayLoadBalanceReportActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();

                            // A new adapter and layout manager are set on each non-empty result;
                            // an empty result only toasts, with the list already cleared and
                            // notified above.
                            if (lastlist.size() > 0) {

                                Log.e(TAG, "lastlist  "+lastlist.size());

                                RazorpayhistoryAdapter adapter = new RazorpayhistoryAdapter(RazorpayLoadBalanceReportActivity.this, lastlist);
                                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(RazorpayLoadBalanceReportActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        default:
                            break;
                    }
                }
            };
        };

        workThread.start();
    }


    @Override
    public void onBackPressed() {
        finish();
    }



    /**
     * Stores the start-date pick and writes it as year-MM-dd; for example month index 2 and day 9
     * become year-03-09.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 =  new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            mYear1 = selectedYear;
            mMonth1 = selectedMonth;
            mDay1 = selectedDay;

            if (edtStartDT != null) {
                edtStartDT.setText(new StringBuilder().append(mYear1).append("-").append(arrMonth[mMonth1]).append("-").append(arrDay[mDay1-1])
                );
            }
        }
    };

    /**
     * Same as the start listener, but for the end field and the mYear2, mMonth2 and mDay2 fields.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 =  new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            mYear2 = selectedYear;
            mMonth2 = selectedMonth;
            mDay2 = selectedDay;

            if (edtEndDT != null) {
                edtEndDT.setText(new StringBuilder().append(mYear2).append("-").append(arrMonth[mMonth2]).append("-").append(arrDay[mDay2-1])
                );
            }
        }
    };

    /**
     * Binds each history row; it reads the list it was given by reference, so it reflects any
     * change to lastlist once notified.
     */
    public class RazorpayhistoryAdapter extends RecyclerView.Adapter<RazorpayhistoryAdapter.CustomViewHolder> {

        private List<RazorpayHistoryModel> commisisonList;
        private Context mContext;
        Animation animFadein;
        private String TAG = "NotificationAdapter";

        /**
         * Keeps the list reference without copying it.
         */
        public RazorpayhistoryAdapter(Activity context, List<RazorpayHistoryModel> commisisonList) {
            this.mContext = context;
            this.commisisonList = commisisonList;


        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_razorpayhistory, null);
            CustomViewHolder viewHolder = new CustomViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

            final RazorpayHistoryModel model = commisisonList.get(i);
            customViewHolder.tvTransactionType.setText(model.getMethod());

            customViewHolder.tvAmount.setText("\u20B9 "+model.getAmount());
            customViewHolder.tvId.setText(model.getId());
            customViewHolder.tvOrderId.setText(model.getOrder_id());

            // created_date holds the epoch milliseconds between the last parentheses
            String datetime = model.getCreated_date().substring(model.getCreated_date().lastIndexOf("(") + 1,model.getCreated_date().lastIndexOf(")"));
            // For text like "x(123)" this parses 123 as milliseconds; text without both
            // parentheses makes substring or parseLong throw here.
            long millisecond = Long.parseLong(datetime);
            // Formats in the device's default time zone and locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String finaldt = df.format(new Date(millisecond)).toString();
            customViewHolder.tvDate.setText(finaldt);



            // Status codes 1, 2 and 3 map to pending, fail and success, and only pending shows the
            // status-check view; any other code leaves the holder's status views as they were.
            if(model.getStatus_code().equalsIgnoreCase("1")){
                customViewHolder.tvStatus.setText("PENDING");
                customViewHolder.tvStatus.setTextColor(getColor(R.color.orangerefress));
                customViewHolder.tvAmount.setTextColor(getColor(R.color.orangerefress));
                customViewHolder.tvStatuscheck.setVisibility(View.VISIBLE);
            } else if(model.getStatus_code().equalsIgnoreCase("2")){
                customViewHolder.tvStatus.setText("FAIL");
                customViewHolder.tvStatus.setTextColor(getColor(R.color.red));
                customViewHolder.tvAmount.setTextColor(getColor(R.color.red));
                customViewHolder.tvStatuscheck.setVisibility(View.GONE);
            } else if(model.getStatus_code().equalsIgnoreCase("3")){
                customViewHolder.tvStatus.setText("SUCCESS");
                customViewHolder.tvStatus.setTextColor(getColor(R.color.green));
                customViewHolder.tvAmount.setTextColor(getColor(R.color.green));
                customViewHolder.tvStatuscheck.setVisibility(View.GONE);
            }

            // The listener captures this row's model, so rebinding a recycled holder replaces it
            // with the new row's.
            customViewHolder.tvStatuscheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Needs a non-empty order id and a network before starting a status task; each
                    // click starts a new task.
                    if (!TextUtils.isEmpty(model.getOrder_id())) {

                        if (!Apputils.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new CheckStatus(model.getOrder_id()).execute();
                        }
                    } else {
                        Toast.makeText(mContext, "Invalid order id", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero rows when the list is null.
            return (null != commisisonList ? commisisonList.size() : 0);
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {

            private TextView tvTransactionType,tvAmount, tvStatus,tvId,tvOrderId,tvDate,tvStatuscheck;
            private ImageView imageView;

            public CustomViewHolder(View view) {
                super(view);

                this.tvTransactionType = (TextView) view.findViewById(R.id.tvTransactionType);
                this.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                this.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                this.tvId = (TextView) view.findViewById(R.id.tvId);
                this.tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
                this.tvDate = (TextView) view.findViewById(R.id.tvDate);
                this.tvStatuscheck = (TextView) view.findViewById(R.id.tvStatuscheck);


            }
        }
    }

    /**
     * Asks the server for the status of one order and toasts the server's message; onPreExecute
     * and onPostExecute run on the main thread, doInBackground off it.
     */
    public class CheckStatus extends AsyncTask<Void, Void, String> {

        private Dialog dialog;
        String orderid ="";

        public CheckStatus(String orderid) {
            this.orderid = orderid;
        }

        @Override
        protected void onPreExecute() {

            // Shown before the request and dismissed in onPostExecute.
            dialog = AppUtilsCommon.showDialogProgressBarNew(RazorpayLoadBalanceReportActivity.this);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {


            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                String parameter = new String(Apputils.RazorPay_Payment_Status_Url);
                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(RazorpayLoadBalanceReportActivity.this
                        , PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(RazorpayLoadBalanceReportActivity.this,
                        PrefManager.PREF_PASSWORD)));
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(RazorpayLoadBalanceReportActivity.this));
                parameter = parameter.replaceAll("<Order_Id>", orderid);

                // Log the URL template only, the filled URL carries the password
                Log.e(TAG, "parameter  " + Apputils.RazorPay_Payment_Status_Url);

                // Plain GET; an error status of 400 or above makes getInputStream throw an
                // IOException, which ends as null below.
                URL url = new URL(parameter);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }

                // Reads the body line by line in the platform default charset, adding a newline
                // after each line.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                // A null result, from an empty body, a null stream or an IOException, becomes the
                // "Server Error" toast in onPostExecute.
                if (buffer.length() == 0) {

                    return null;
                } else {
                    String forecastJsonStr = null;
                    forecastJsonStr = buffer.toString();
                    return forecastJsonStr;
                }
            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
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

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Skips the toast and dialog once the activity is destroyed.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            Log.e(TAG, "res===>  " + res);
            if (res == null) {

                Toast.makeText(RazorpayLoadBalanceReportActivity.this, "Server Error...!!!", Toast.LENGTH_SHORT).show();

            } else {

                try {

                    JSONObject jsonObject = new JSONObject(res);

                    // Shows the server's message field; a body that isn't JSON or lacks message
                    // falls to the catch and the generic error toast.
                    Toast.makeText(RazorpayLoadBalanceReportActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Toast.makeText(RazorpayLoadBalanceReportActivity.this, "Server Error...!!!", Toast.LENGTH_SHORT).show();
                }

            }


        }


    }
}
