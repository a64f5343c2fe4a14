/*
 * Shows a three-column grid of service providers for the recharge or bill type named by the "flag"
 * intent extra, and hands the tapped provider back to the calling screen. The flag picks a service
 * type and subtype, a background thread fills them into a URL template and fetches a JSON array,
 * and a main-thread Handler parses it into models. The shared list feeds ServiceAdapter, whose
 * item clicks set the activity result and finish.
 */
package com.mobile.rkwallet.activitynew.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ServiceNameModel;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderActivity extends AppCompatActivity {

    String TAG = "ProviderActivity";
    /**
     * Filled only by the response handler and passed by reference to ServiceAdapter, so the
     * adapter shows exactly the entries appended here.
     */
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();

    /**
     * Created in doRequest and dismissed by the response handler once the response has been
     * handled, whether parsing succeeded or not.
     */
    private Dialog dialog;
    /**
     * Drives both the request parameters and which caller screen class the click result names; it
     * is forwarded unchanged to the adapter.
     */
    private String flag = "";
    private RecyclerView recyclerView;
    private ImageView backarrow;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider);


        try {
            // Any exception here is swallowed, so flag keeps its empty default and no request is
            // made.
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {

        }

        initComponent();
    }

    private void initComponent() {

        backarrow = findViewById(R.id.backarrow);
        recyclerView = findViewById(R.id.rc_select_provider);
        // Three providers per row; a list of seven fills rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The four recharge flags each map to their own service type with the wildcard subtype
        // "*".
        if (flag.equalsIgnoreCase(Apputils.PREPAID)) {
            try {
                doRequest("RR", "*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(Apputils.POSTPAID)) {
            try {
                doRequest("PP", "*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(Apputils.STV)) {
            try {
                doRequest("STV", "*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(Apputils.DTH)) {
            try {
                doRequest("DTH", "*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These flags are compared against literal strings and all use service type "BP",
        // differing only in subtype, e.g. "gas" sends BP with GB.
        if (flag.equalsIgnoreCase("landline")) {
            try {
                doRequest("BP", "LB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag.equalsIgnoreCase("gas")) {
            try {
                doRequest("BP", "GB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag.equalsIgnoreCase("brodband")) {
            try {
                doRequest("BP", "BB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag.equalsIgnoreCase("water")) {
            try {
                doRequest("BP", "WB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Leaving through the back arrow finishes without calling setResult, so the caller gets a
        // cancelled result with no data.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Shows the progress dialog at once, then returns while the thread does the network call; the
     * grid is built later in the handler.
     */
    private void doRequest(String mtype, String type) throws Exception {

        // Progress dialog shown while the provider list is loading
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);

        // The Handler below is a field of this thread subclass, so it is created while the thread
        // object is constructed on the calling main thread, which ties it to that thread's looper
        // and lets the handler touch views.
        Thread m_threadHTTP = new Thread() {

            private Handler grpmessageHandler = new Handler() {
                @Override
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);

                    switch (grpmsg.what) {

                        case 2:
                            // Skips all work if the activity has already been destroyed, so the
                            // dialog and RecyclerView are not touched after the screen is gone.
                            if (isDestroyed()) break;
                            try {

                                String grpsms = grpmsg.getData().getString("text").trim();

                                Log.e(TAG, "grpsms   " + grpsms);

                                // An empty body, as sent when the fetch fails, is not a valid JSON
                                // array and throws here, landing in the catch with an empty list.
                                JSONArray jsonArray = new JSONArray(grpsms.trim());

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    ServiceNameModel serviceNameModel = new ServiceNameModel();

                                    // getString throws if any of these six keys is missing, which
                                    // aborts the loop and keeps only the entries added before that
                                    // element.
                                    serviceNameModel.setService(jsonObject.getString("Service"));
                                    serviceNameModel.setShortName(jsonObject.getString("ShortName"));
                                    serviceNameModel.setSubType(jsonObject.getString("SubType"));
                                    serviceNameModel.setCircle_Image(jsonObject.getString("Circle_Image"));
                                    serviceNameModel.setSqaure_Image(jsonObject.getString("Sqaure_Image"));
                                    serviceNameModel.setMplan_Code(jsonObject.getString("Mplan_Code"));

                                    Log.e(TAG, "Service   " + jsonObject.getString("Service"));
                                    // Entries whose trimmed Service is QrCode or Shopping,
                                    // ignoring case, are left out; a response of three entries
                                    // with one "Shopping" yields two tiles.
                                    if (jsonObject.getString("Service").trim().equalsIgnoreCase("QrCode")) {
                                        //Do Nothing
                                    } else if (jsonObject.getString("Service").trim().equalsIgnoreCase("Shopping")) {
                                        //Do Nothing
                                    } else {
                                        serviceNameModelsList.add(serviceNameModel);
                                    }
                                }

                            } catch (Exception e) {
                                // The error is shown as a toast but the code below still runs, so
                                // the dialog closes and any partially filled list is displayed.
                                Toast.makeText(ProviderActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            dialog.dismiss();

                            // A fresh adapter is attached over the shared list;
                            // notifyDataSetChanged follows setAdapter so the grid reflects the
                            // list as it stands.
                            ServiceAdapter adapter = new ServiceAdapter(ProviderActivity.this, flag, serviceNameModelsList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                    }

                }
            };

            @Override
            public void run() {
                String grptext = "";
                try {
                    // The template holds the literal placeholders replaced below; replaceAll
                    // treats them as regular expressions, which is harmless since they contain no
                    // special characters.
                    String geturl = new String(Apputils.ServiceListUrl);

                    // For the landline flag, mtype is "BP" and type is "LB", so both placeholders
                    // become those values.
                    geturl = geturl.replaceAll("<Service_Type>", mtype);
                    geturl = geturl.replaceAll("<SubType>", type);

                    Log.e(TAG, "ForgotActivity Url   " + geturl);

                    // Any failure is only printed, leaving grptext as "" so the handler still
                    // receives a message.
                    grptext = CustomHttpClient.executeHttpGet(geturl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Code 2 is the only value the handler's switch acts on; the body travels in the
                // bundle under "text".
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler.sendMessage(grpresp);
            }
        };
        m_threadHTTP.start();
    }

    /**
     * Binds each provider to a tile with its Service name and circle image, and turns a tap into
     * the activity result.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.CreditHolder> {

        ArrayList<ServiceNameModel> serviceNameModelsList;
        Context context;
        String flag = "";

        /**
         * Keeps the activity as context and the same list instance the activity fills.
         */
        public ServiceAdapter(ProviderActivity providerActivity, String flag, ArrayList<ServiceNameModel> serviceNameModelsList) {
            this.flag = flag;
            this.context = providerActivity;
            this.serviceNameModelsList = serviceNameModelsList;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_provider_adapter, null);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int position) {
            final ServiceNameModel ProviderArray = serviceNameModelsList.get(position);

            holder.text_grid.setText(ProviderArray.getService());
            // The Circle_Image value is appended directly to a fixed host, so it must start with
            // the path separator the server expects.
            Picasso.with(context).load("https://admin.wallet-service.example" + ProviderArray.getCircle_Image()).into(holder.image_grid);

            Log.e(TAG, "IMAGE_URL   https://admin.wallet-service.example" + ProviderArray.getCircle_Image());

            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e(TAG, "ProviderArray   " + ProviderArray.getService());

                    // Only the four recharge flags have a branch; for the bill-payment flags a tap
                    // matches nothing and the screen stays open.
                    if (flag.equalsIgnoreCase(Apputils.PREPAID)) {
                        Intent returnIntent = new Intent(context, PrepaidActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        // The result intent carries the chosen model under "ServiceNameModel" and
                        // the flag, with result code RESULT_CANCELED, before the screen closes.
                        setResult(Activity.RESULT_CANCELED, returnIntent);
                        finish();
                    } else if (flag.equalsIgnoreCase(Apputils.STV)) {
                        Intent returnIntent = new Intent(context, STVActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(Activity.RESULT_CANCELED, returnIntent);
                        finish();
                    } else if (flag.equalsIgnoreCase(Apputils.POSTPAID)) {
                        Intent returnIntent = new Intent(context, PostpaidActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(Activity.RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    else if (flag.equalsIgnoreCase(Apputils.DTH)) {
                        Intent returnIntent = new Intent(context, DthActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(Activity.RESULT_CANCELED, returnIntent);
                        finish();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size, so it stays correct after the handler appends
            // entries.
            return serviceNameModelsList.size();
        }

        /**
         * Caches the name, image and clickable container views that onBindViewHolder fills and
         * wires up.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;

            public CreditHolder(View itemView) {
                super(itemView);
                text_grid = (TextView) itemView.findViewById(R.id.tvOperator);
                image_grid = (ImageView) itemView.findViewById(R.id.operator_image);
                line = itemView.findViewById(R.id.background_layout);
            }
        }
    }

    /**
     * Finishes without setting a result, matching the back arrow's behaviour.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
