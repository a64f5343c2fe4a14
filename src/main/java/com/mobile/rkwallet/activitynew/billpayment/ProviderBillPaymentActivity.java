/*
 * Shows a searchable list of bill-payment providers for one category, chosen by the caller's
 * "flag" extra, and hands the picked provider back to the caller. onCreate reads the flag, and
 * initComponent maps it to a sub-type code and calls doRequest, which shows a progress dialog and
 * fetches the list on a background thread. The raw response text travels in a Message to
 * grpmessageHandler2, which parses the JSON array into ServiceNameModel entries, dismisses the
 * dialog and attaches a ServiceAdapter. Text typed into MaterialSearchView is passed to the
 * adapter's filter, which narrows the rows by service name. Tapping a row puts the model and flag
 * into a result Intent and finishes the activity.
 */
package com.mobile.rkwallet.activitynew.billpayment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ServiceNameModel;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderBillPaymentActivity extends AppCompatActivity {
    String TAG = "ProviderActivity";
    /**
     * Master list filled by grpmessageHandler2; the adapter gets it as both its shown list and its
     * full list, so search can always start from every loaded provider.
     */
    private ArrayList<ServiceNameModel> serviceNameModelsList = new ArrayList<>();
    /**
     * Category key from the launching Intent; it selects the sub-type code sent to the server and
     * the branch taken when a row is tapped.
     */
    private String flag = "";
    Toolbar toolbar;
    private ImageView backarrow;
    private RecyclerView recyclerView;
    MaterialSearchView searchView;
    ServiceAdapter adapter;
    /**
     * Progress dialog created in doRequest and dismissed by the handler once the response, or its
     * failure, arrives.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billprovider);
        // Any exception here is swallowed, so flag keeps whatever value the read left it with.
        try {
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {

        }
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backarrow = findViewById(R.id.backarrow);
        recyclerView = findViewById(R.id.rc_select_provider);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // The search view is wired before the request starts, so onCreateOptionsMenu can attach it
        // to the toolbar item.
        initSearch();
        // Every category runs the same request with service type "BP" and a two- or three-letter
        // sub-type, for example "gas" gives "GB" and "loan" gives "LPB". The checks use
        // equalsIgnoreCase, so "Water" and "water" both match.
        if (flag.equalsIgnoreCase(Apputils.ELECTRICITY)) {
            try {
                doRequest("BP", "EB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        if (flag.equalsIgnoreCase("fastag")) {
            try {
                doRequest("BP", "FB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag.equalsIgnoreCase("insurance")) {
            try {
                doRequest("BP", "IB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag.equalsIgnoreCase("loan")) {
            try {
                doRequest("BP", "LPB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The toolbar arrow closes the screen without setting a result.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSearch() {
        searchView = findViewById(R.id.search_view);
        // Hint colour, white background and hidden suggestions give the search bar a plain look
        // over the list.
        searchView.setHintTextColor(getResources().getColor(R.color.material_grey_600));
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only echoes the query in a toast; the filtering itself happens as the
                // text changes.
                Toast.makeText(ProviderBillPaymentActivity.this, query, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is skipped until at least one provider has loaded, because the adapter
                // only exists after the response is handled. Trimming means " gas " filters the
                // same as "gas".
                if (serviceNameModelsList.size() > 0) {
                    String fil = newText.trim();

                    adapter.getFilter().filter(fil);
                }
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binding the menu item lets the toolbar's search action open and close the
        // MaterialSearchView.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with no result Intent, so the caller gets no provider.
        finish();
    }

    /*-------------------------------------------servicelist request----------------------------------------------------*/
    private void doRequest(final String mtype, final String type) throws Exception {
        // The dialog is shown on the calling thread before the worker starts, so it is up before
        // any response can be handled.
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);

        Thread serviceListThread = new Thread() {
            public void run() {
                String grptext = "";
                try {
                    // The URL comes from a template in which the placeholders are swapped for the
                    // service type and sub-type. For example, doRequest("BP", "WB") puts "BP" in
                    // place of <Service_Type> and "WB" in place of <SubType>.
                    String parameter = new String(Apputils.ServiceListUrl);
                    parameter = parameter.replaceAll("<Service_Type>", mtype);
                    parameter = parameter.replaceAll("<SubType>", type);
                    Log.e(TAG, "ForgotActivity Url   " + parameter);
                    // Network work runs on this thread rather than the UI thread. If the call
                    // throws, grptext stays empty and the message below is still sent.
                    grptext = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The response goes back as message code 2 with the body under the key "text",
                // which is the case grpmessageHandler2 handles.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        serviceListThread.start();
    }

    /**
     * Handles the worker's message. The handler is created when the activity is constructed, so
     * its work runs on the thread that built the activity, where views can be touched.
     */
    private Handler grpmessageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message grpmsg2) {
            super.handleMessage(grpmsg2);
            switch (grpmsg2.what) {
                case 2: {
                    try {
                        String grpsms = grpmsg2.getData().getString("text").trim();
                        Log.e(TAG, "grpsms   " + grpsms);
                        // The body must be a JSON array of objects. Each needs the keys Service,
                        // ShortName, SubType, Circle_Image, Sqaure_Image and Mplan_Code; if one is
                        // missing, getString throws and the loop stops there.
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
                            // Entries are appended to the existing list. Rows parsed before an
                            // exception stay in it and are still shown.
                            serviceNameModelsList.add(serviceNameModel);
                        }

                    } catch (Exception e) {
                        // A parse failure, such as the empty text left by a failed request, shows
                        // the exception message as a long toast. The steps below still run.
                        Toast.makeText(ProviderBillPaymentActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The dialog is dismissed and the adapter attached whether parsing succeeded
                    // or not, so a failed load leaves an empty list rather than a spinner.
                    dialog.dismiss();
                    adapter = new ServiceAdapter(ProviderBillPaymentActivity.this, flag, serviceNameModelsList, serviceNameModelsList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over the provider list. serviceNameModelsList holds the rows now shown and allItems
     * holds the full set that search filters from.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.CreditHolder> {
        ArrayList<ServiceNameModel> allItems;
        Context context;
        private Filter fRecords;
        ArrayList<ServiceNameModel> serviceNameModelsList;
        /**
         * The adapter keeps its own copy of the category key, passed in by the handler. It decides
         * which branch runs in the row click listener.
         */
        String flag = "";

        public ServiceAdapter(ProviderBillPaymentActivity Context, String flag, ArrayList<ServiceNameModel> serviceNameModelsList
                , ArrayList<ServiceNameModel> allItems) {
            this.flag = flag;
            this.context = Context;
            this.serviceNameModelsList = serviceNameModelsList;
            this.allItems = allItems;
        }

        @Override
        public ServiceAdapter.CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_billprovider_adapter, parent, false);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        public class CreditHolder extends RecyclerView.ViewHolder {

            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;

            public CreditHolder(View itemView) {
                super(itemView);
                text_grid = itemView.findViewById(R.id.tvOperator);
                image_grid = itemView.findViewById(R.id.operator_image);
                line = itemView.findViewById(R.id.background_layout);
            }
        }


        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final ServiceNameModel ProviderArray = serviceNameModelsList.get(position);
            holder.text_grid.setText(ProviderArray.getService());
            // The row icon is loaded by Picasso from a fixed host followed by the model's
            // Circle_Image path, so that field is expected to hold a path rather than a full URL.
            Picasso.with(context).load("https://admin.provider.example" + ProviderArray.getCircle_Image()).into(holder.image_grid);

            // The click listener is set on the row's background layout, so a tap anywhere on the
            // row selects the provider.
            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each category branch puts the tapped model under "ServiceNameModel" and the
                    // flag under "flag" in the result Intent. It then finishes, and the caller
                    // reads both from the returned data. The checks are case-insensitive against
                    // constants from Apputils.
                    if (flag.equalsIgnoreCase(Apputils.ELECTRICITY)) {
                        Intent returnIntent = new Intent(context, ElectricityActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.GAS)) {
                        Intent returnIntent = new Intent(context, GasActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.BRODBAND)) {
                        Intent returnIntent = new Intent(context, BrodbandActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.FASTAG)) {
                        Intent returnIntent = new Intent(context, FastagActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.INSURANCE)) {
                        Intent returnIntent = new Intent(context, InsuranceActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.WATER)) {
                        Intent returnIntent = new Intent(context, WaterActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    if (flag.equalsIgnoreCase(Apputils.LANDLINE)) {
                        Intent returnIntent = new Intent(context, LandlineActivity.class);
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                    // The loan branch builds the result Intent without a target class; the extras
                    // are the same as in the other branches.
                    if (flag.equalsIgnoreCase("loan")) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("ServiceNameModel", ProviderArray);
                        returnIntent.putExtra("flag", flag);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list currently shown, which the filter replaces, so it drops
            // after a narrowing search.
            return serviceNameModelsList.size();
        }


        /**
         * The filter is created on first use and then reused, so each query goes through one
         * RecordFilter instance.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new  ProviderBillPaymentActivity.ServiceAdapter.RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint or "-" restores the full list. Otherwise the match is a
                // case-insensitive substring check on the service name. For example, "ter" becomes
                // "TER" and matches "Water Board" because "WATER BOARD" contains it. An empty
                // string matches every provider.
                if (constraint != null && !constraint.equals("-")) {
                    List<ServiceNameModel> fRecords = new ArrayList<ServiceNameModel>();
                    // Matching always runs over allItems, not the shown list, so deleting
                    // characters from the query brings back rows that an earlier, longer query had
                    // hidden.
                    for (ServiceNameModel s : allItems) {

                        if (s.getService().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List fRecords = allItems;
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches put the result list in place and refresh. A query with no matches
                // therefore shows an empty list instead of keeping the old rows.
                if (results.count == 0) {
                    serviceNameModelsList = (ArrayList<ServiceNameModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    serviceNameModelsList = (ArrayList<ServiceNameModel>) results.values;
                    notifyDataSetChanged();
                }

            }
        }
    }
}
