/*
 * Loads a list of shopping items from a server, shows them as a two-column grid, and lets the user
 * open an item, fill in a delivery form and place an order. onCreate wires the views and calls
 * getItemList. getItemList fills placeholders in a URL template with the stored username, password
 * and device identifier, runs the GET on a background Thread, and returns the body through a
 * Handler message with what = 2, so parsing and adapter setup run on the UI thread. OfferAdapter
 * binds each OfferModel into a card and chains a details dialog, an order form and a result
 * dialog. getCategoryList follows the same request pattern for categories.
 */
package com.mobile.rkwallet.activitynew.shopping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.adapter.CategoryAdapter;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.CategoryModel;
import com.mobile.rkwallet.model.OfferModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Owns the item list and category list that the adapters display, and the progress dialogs that
 * each request shows and then dismisses.
 */
public class ShoppingActivity extends AppCompatActivity {
    private ImageView backarrow;
    /**
     * recyclerView shows offers from getItemList; recyclerViewCategory shows categories from
     * getCategoryList.
     */
    private RecyclerView recyclerView, recyclerViewCategory;
    OfferAdapter adaptertrans;
    CategoryAdapter categoryAdapter;
    /**
     * progressDialog belongs to the category request and progressDialog2 to the item request, so
     * each response handler dismisses only its own dialog.
     */
    private Dialog progressDialog, progressDialog2;
    /**
     * This same list instance is handed to OfferAdapter, so clearing and refilling it in a
     * response handler changes what the adapter shows.
     */
    private List<OfferModel> offerModelArrayList = new ArrayList<>();
    /**
     * Each category response appends its parsed entries to this list.
     */
    private List<CategoryModel> categorylist = new ArrayList<>();

    private String TAG = "ShoppingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below depend on activity_shopping being set as the content view
        // first.
        setContentView(R.layout.activity_shopping);

        backarrow = (ImageView) findViewById(R.id.backarrow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);

        // Allow network access on the main thread
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // With no active or connecting network, only the NetworkCheck dialog is shown; getItemList
        // still runs below and reaches its empty-response path when the request fails.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        } else {
            NetworkCheck.onCreateDialog(this);
        }

        // The back arrow only finishes this activity, as onBackPressed does.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The item grid is populated once per onCreate; nothing in this class reloads it later.
        getItemList();
    }

    /**
     * Fetches shopping categories and binds them into recyclerViewCategory as a two-column grid,
     * using the thread-plus-Handler pattern of getItemList.
     */
    private void getCategoryList() {
        String parameters = new String(Apputils.ShoppingCategory_List_Url);
        // Values are URL-encoded before substitution, so the replacement text has no $ or \ that
        // replaceAll would treat as group references or escapes.
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
        final String urllogin = parameters;
        // The progress dialog stays up until the handler receives the response message and
        // dismisses it.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);

        new Thread() {
            // This Handler is created while the anonymous Thread object is constructed on the
            // calling UI thread, so it binds to that thread's Looper and handleMessage may touch
            // views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            offerModelArrayList.clear();
                            progressDialog.dismiss();
                            // run always puts a "text" entry in the bundle, and it is the empty
                            // string when the request threw, so failures land in the
                            // empty-response branch below.
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);

                            // An empty body shows a connection error toast, but the adapter is
                            // still rebuilt below over whatever the list already holds.
                            if (res == null || res.equals("")) {
                                Toast.makeText(ShoppingActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Expects a JSON array of objects that each carry the four
                                    // shopping_* string keys; a missing key throws, ends the loop,
                                    // and keeps the entries added before it, with the error only
                                    // logged.
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        CategoryModel mlt = new CategoryModel();
                                        mlt.setShopping_category(jo.getString("shopping_category"));
                                        mlt.setShopping_desc(jo.getString("shopping_desc"));
                                        mlt.setShopping_image(jo.getString("shopping_image"));
                                        mlt.setShopping_banner_image(jo.getString("shopping_banner_image"));
                                        categorylist.add(mlt);

                                    }
                                } catch (Exception ex) {
                                    Log.e(TAG, "Exception    " + ex);
                                }
                            }
                            Log.e(TAG, "categorylist    " + categorylist.size());
                            // A new adapter is created on every response and attached with a
                            // two-column GridLayoutManager.
                            categoryAdapter = new CategoryAdapter(ShoppingActivity.this, categorylist);
                            recyclerViewCategory.setLayoutManager(new GridLayoutManager(ShoppingActivity.this, 2));
                            recyclerViewCategory.setAdapter(categoryAdapter);
                            categoryAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            };

            public void run() {
                // Starts empty so that if executeHttpGet throws before assigning, the message
                // still carries "" rather than a stale or missing value.
                String grptext = "";
                final Message grpresp = Message.obtain();
                grpresp.what = 2;
                try {
                    // This blocking network call runs on the worker thread, never on the UI
                    // thread.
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
                // Exactly one message is sent per run, whether or not the request succeeded, so
                // the handler always gets a chance to dismiss the dialog.
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    /**
     * Fetches the offer items and shows them in recyclerView; the request and response flow
     * matches getCategoryList, but parsing fills OfferModel objects.
     */
    private void getItemList() {
        String parameters = new String(Apputils.Shopping_Item_List_Url);
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
        // Shown before the worker starts and dismissed in the handler once the response message
        // arrives.
        progressDialog2 = AppUtilsCommon.showDialogProgressBarNew(this);
        final String finalParameters = parameters;
        new Thread() {
            // Built on the UI thread when the Thread object is constructed, so handleMessage runs
            // on the main Looper and can update the grid.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            // Clearing before parsing means a repeated call replaces the items
                            // instead of appending duplicates.
                            offerModelArrayList.clear();
                            progressDialog2.dismiss();
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = " + res);

                            if (res == null || res.equals("")) {
                                Toast.makeText(ShoppingActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Each array element must have all eleven string keys read
                                    // below; the first missing key aborts parsing, keeps the items
                                    // already added and shows a fetch error toast.
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        OfferModel mlt = new OfferModel();
                                        mlt.setAutono(jo.getString("autono"));
                                        mlt.setItem_name(jo.getString("item_name"));
                                        mlt.setItem_description(jo.getString("item_description"));
                                        mlt.setImage_path(jo.getString("image_path"));
                                        mlt.setItem_page_url(jo.getString("item_page_url"));
                                        mlt.setPrice(jo.getString("price"));
                                        mlt.setBrand_name(jo.getString("brand_name"));
                                        mlt.setDelivering_state(jo.getString("delivering_state"));
                                        mlt.setMinimun_qty(jo.getString("minimun_qty"));
                                        mlt.setIsactive(jo.getString("isactive"));
                                        mlt.setMrp(jo.getString("mrp"));
                                        offerModelArrayList.add(mlt);
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(ShoppingActivity.this, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The adapter wraps offerModelArrayList itself, so the items parsed
                            // above are what the grid displays.
                            adaptertrans = new OfferAdapter(ShoppingActivity.this, offerModelArrayList);
                            recyclerView.setLayoutManager(new GridLayoutManager(ShoppingActivity.this, 2));
                            recyclerView.setAdapter(adaptertrans);
                            adaptertrans.notifyDataSetChanged();
                            break;
                    }
                }
            };

            public void run() {
                String grptext = "";
                final Message grpresp = Message.obtain();
                // what = 2 is the only value the handler's switch acts on.
                grpresp.what = 2;
                try {
                    // Same failure contract as getCategoryList: an exception leaves grptext empty,
                    // and the handler turns that into a toast.
                    grptext = CustomHttpClient.executeHttpGet(finalParameters);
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
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Binds OfferModel rows into cards. Each card's button opens a full-screen details dialog,
     * whose book button opens an order form that posts the order and reports the server reply
     * through getInfoDialog.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyHolder> {
        Context mContext;
        private List<OfferModel> plist;
        /**
         * Shared by every bind and click: onBindViewHolder overwrites it for each row, so click
         * handlers must re-read from plist before using it.
         */
        private OfferModel offerModel;
        String imgnm;
        ProgressBar progressBar;

        public OfferAdapter(Context mContext, List<OfferModel> asList) {
            this.plist = asList;
            this.mContext = mContext;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_new11, null);
            MyHolder viewHolder = new MyHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {

            // The card shows name, description, price and MRP, each prefixed with "Rs." text where
            // it is a price; values are shown as the raw strings from the server.
            offerModel = plist.get(position);
            holder.row00.setText(offerModel.getItem_name());
            holder.row11.setText(offerModel.getItem_description());
            holder.row22.setText("Rs. " + offerModel.getPrice());
            holder.tv_mrp.setText("MRP Rs. " + offerModel.getMrp());

//            -------- Offer Images ---------
            String img = offerModel.getImage_path();
            // image_path is appended to a fixed base URL; the edtphoto drawable shows while Glide
            // loads the image.
            Glide.with(mContext).load("https://admin.shopportal.example/Admin" + img)
                    .placeholder(R.drawable.edtphoto)
                    .into(holder.iv_offer);

            holder.btn00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-fetches by the position captured at bind time, because offerModel may
                    // have been overwritten by later binds of other rows.
                    offerModel = plist.get(position);
                    final Dialog viewDialog1123 = new Dialog(mContext);
                    // Dims the screen behind the dialog, and FEATURE_NO_TITLE is requested before
                    // setContentView because window features must be set before content is added.
                    viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View dialogView1123 = inflater.inflate(R.layout.offer_details, null);
                    viewDialog1123.setContentView(dialogView1123);
                    // Sets the details dialog to fill the screen in both directions.
                    viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    viewDialog1123.show();

                    TextView textname22 = (TextView) dialogView1123.findViewById(R.id.textname22);
                    TextView textdisc22 = (TextView) dialogView1123.findViewById(R.id.textdisc22);
                    TextView textprice22 = (TextView) dialogView1123.findViewById(R.id.textprice22);
                    final Button btnbook22 = (Button) dialogView1123.findViewById(R.id.btnbook22);
                    ImageView imageitem22 = (ImageView) dialogView1123.findViewById(R.id.imageitem22);
                    TextView textmrp = (TextView)dialogView1123.findViewById(R.id.textmrp);

                    Log.e("TAG", "name...." + offerModel.getItem_name());

                    textname22.setText(offerModel.getItem_name());
                    textdisc22.setText(offerModel.getItem_description());
                    textprice22.setText("Rs. " + offerModel.getPrice());
                    textmrp.setText("MRP Rs. "+offerModel.getMrp());
                    String imgurl = offerModel.getImage_path();
                    String imgnm1 = imgurl.substring(imgurl.lastIndexOf("/") + 1).trim();

                    Glide.with(mContext).load("https://admin.shopportal.example/Admin" + imgurl)
                            .placeholder(R.drawable.edtphoto)
                            .into(imageitem22);


                    btnbook22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The order form dialog opens on top of the details dialog; the
                            // details dialog is never dismissed in this flow.
                            final Dialog viewDialog = new Dialog(mContext);
                            viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View dialogViewr = inflater.inflate(R.layout.offer_registration, null);
                            viewDialog.setContentView(dialogViewr);
                            viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            viewDialog.show();

                            final Button btnBookOrder = (Button) viewDialog.findViewById(R.id.btnBookOrder);
                            final TextView txtPrice = (TextView) viewDialog.findViewById(R.id.txtPrice);
                            final TextView textqtymin = (TextView) viewDialog.findViewById(R.id.textqtymin);
                            final TextView txtTotalPrice = (TextView) viewDialog.findViewById(R.id.txtTotalPrice);

                            final EditText edtQty = (EditText) viewDialog.findViewById(R.id.edtQty);
                            final EditText edtMobile = (EditText) viewDialog.findViewById(R.id.edtMobile);
                            final EditText edtRemark = (EditText) viewDialog.findViewById(R.id.edtRemark);
                            final EditText edtPincode = (EditText) viewDialog.findViewById(R.id.edtPincode);
                            final EditText edtAddress = (EditText) viewDialog.findViewById(R.id.edtAddress);
                            final EditText edtname = (EditText) viewDialog.findViewById(R.id.edtname);
                            // Price is captured into a final local so the total calculations below
                            // keep using this item even after offerModel changes.
                            final String price = offerModel.getPrice();

                            final TextView txtHeaderitem = (TextView) viewDialog.findViewById(R.id.txtHeader);
                             txtHeaderitem.setText(""+offerModel.getItem_name());

                            // Item id and minimum quantity are captured the same way; the submit
                            // handler sends prid and compares against prqt later.
                            final String prid = offerModel.getAutono();
                            final String prqt = offerModel.getMinimun_qty();

                            final String item = offerModel.getItem_name();
                            textqtymin.setText("Min Quantity : "+prqt);
                            txtPrice.setText("" + price);
                            // The quantity field starts at the item's minimum quantity.
                            edtQty.setText(prqt);

                            // Initial total is quantity times price: for example, a minimum of "2"
                            // and a price of "149.5" give 299.0, shown as "Rs. 299.0". A
                            // non-integer quantity or non-numeric price throws here, and the total
                            // text is left as the layout set it.
                            try {
                                final String totalqty = edtQty.getText().toString().trim();
                                int totalQtyConv = Integer.parseInt(totalqty);
                                double totalPriceConv = Double.parseDouble(price);
                                double finalamt = totalQtyConv * totalPriceConv;
                                txtTotalPrice.setText("Rs. " + finalamt);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Recomputes the total on every edit of the quantity field; an empty
                            // or non-numeric quantity throws, so the previously shown total
                            // remains.
                            edtQty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    try {
                                        final String totalqty = edtQty.getText().toString().trim();
                                        int totalQtyConv = Integer.parseInt(totalqty);
                                        double totalPriceConv = Double.parseDouble(price);
                                        double finalamt = totalQtyConv * totalPriceConv;
                                        txtTotalPrice.setText("Rs. " + finalamt);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            btnBookOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Strips the "Rs." prefix from the displayed total; the result
                                    // is used only for the non-empty check below and is not sent
                                    // with the order.
                                    final String ttlprice = txtTotalPrice.getText().toString().replace("Rs.", "").trim();
                                    final String prqty = edtQty.getText().toString().trim();
                                    final String name = edtname.getText().toString().trim();
                                    final String number = edtMobile.getText().toString().trim();
                                    final String address = edtAddress.getText().toString().trim();
                                    final String pin = edtPincode.getText().toString().trim();
                                    // Minimum quantity of the item, parsed here for the comparison
                                    // after the field checks.
                                    int qt = Integer.parseInt(prqt);

                                    // Checks run in this order, and the first failure toasts and
                                    // returns with the form still open: name non-empty, mobile
                                    // exactly 10 characters, address non-empty, pincode exactly 6
                                    // characters, total non-empty. Only lengths are checked, not
                                    // content.
                                    if (name.length() <= 0) {
                                        Toast.makeText(mContext, "Enter Valid Name.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (number.length() != 10) {
                                        Toast.makeText(mContext, "Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (address.length() <= 0) {
                                        Toast.makeText(mContext, "Enter Valid Address.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (pin.length() != 6) {
                                        Toast.makeText(mContext, "Enter Valid Pincode.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else if (ttlprice.length() <= 0) {
                                        Toast.makeText(mContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        // Stays 0 when the typed quantity is not an integer, so
                                        // the minimum check then rejects it: for example, "abc"
                                        // with a minimum of 2 gives 0 < 2 and a toast.
                                        int intqty = 0;
                                        try{
                                            intqty = Integer.parseInt(prqty);
                                        }catch(Exception ex){

                                        }

                                        if(intqty<qt){
                                            Toast.makeText(mContext, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        // The form closes before sending, so a rejected or failed
                                        // order cannot be corrected in place; the user gets only
                                        // the result dialog.
                                        viewDialog.dismiss();
                                        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "Sending Request!!!", "Please Wait...");
                                        new Thread() {
                                            // Created inside onClick on the UI thread, so the
                                            // reply is handled on the main Looper where the
                                            // dialogs can be shown.
                                            private Handler grpmessageHandler2 = new Handler() {
                                                @Override
                                                public void handleMessage(Message grpmsg2) {
                                                    super.handleMessage(grpmsg2);
                                                    switch (grpmsg2.what) {
                                                        case 2:
                                                            // res is either the server's reply or the literal
                                                            // "Error" from the catch below; "Error" is not JSON,
                                                            // so getInfoDialog falls back to its connection
                                                            // error text.
                                                            String res = grpmsg2.getData().getString("text").trim();
                                                            Log.e(TAG, "res   " + res);

                                                            getInfoDialog(res);

                                                            break;
                                                    }
                                                    // Dismissed after the switch, so the progress dialog
                                                    // closes for any message that arrives.
                                                    progressDialog.dismiss();

                                                }
                                            };

                                            public void run() {
                                                final Message grpresp = Message.obtain();
                                                grpresp.what = 2;
                                                String grptext;
                                                try {

                                                    // The order URL is built on the worker thread from
                                                    // the captured form values, plus the remark and
                                                    // mobile text read directly from the fields.
                                                    String parameters = new String(Apputils.DoShopping_Url);
                                                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(ShoppingActivity.this, PrefManager.PREF_USERNAME)));
                                                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(ShoppingActivity.this, PrefManager.PREF_PASSWORD)));
                                                    parameters = parameters.replaceAll("<ItemId>", URLEncoder.encode(prid));
                                                    parameters = parameters.replaceAll("<Qty>", URLEncoder.encode(prqty));
                                                    parameters = parameters.replaceAll("<Address>", URLEncoder.encode(address));
                                                    parameters = parameters.replaceAll("<Customer_Name>", URLEncoder.encode(name));
                                                    parameters = parameters.replaceAll("<PinCode>", URLEncoder.encode(pin));
                                                    parameters = parameters.replaceAll("<Remark>", URLEncoder.encode(edtRemark.getText().toString()));
                                                    parameters = parameters.replaceAll("<Customer_MobileNo>", URLEncoder.encode(edtMobile.getText().toString()));
                                                    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(ShoppingActivity.this)));

                                                    // The same placeholder style as the list requests,
                                                    // with every value URL-encoded before replaceAll.
                                                    grptext = CustomHttpClient.executeHttpGet(parameters);
                                                    System.out.println("url----" + grptext);

                                                    Bundle b = new Bundle();
                                                    b.putString("text", grptext);
                                                    grpresp.setData(b);
                                                } catch (Exception ex) {
                                                    // Any failure, whether in building the URL or in the
                                                    // request, produces the same "Error" payload, so the
                                                    // UI path is identical for both.
                                                    grptext = "Error";

                                                    Bundle b = new Bundle();
                                                    b.putString("text", grptext);
                                                    grpresp.setData(b);
                                                    ex.printStackTrace();
                                                }
                                                grpmessageHandler2.sendMessage(grpresp);

                                            }
                                        }.start();

                                        // Ends the click after starting the request; the outcome
                                        // arrives only through the Handler.
                                        return;

                                    }

                                }
                            });

                        }
                    });

                }
            });


        }

        @Override
        public int getItemCount() {
            // Reports zero rows when no list was supplied.
            return (null != plist ? plist.size() : 0);
        }

        /**
         * Caches the card's views once per inflated row so that binding only sets values.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            TextView row00, row11, row22, tv_mrp;
            ImageView iv_offer;
            Button btn00;

            public MyHolder(View itemView) {
                super(itemView);
                // The field names do not match the view ids: row00 shows the item name, row11 the
                // description, and row22 the price.
                row00 = (TextView) itemView.findViewById(R.id.tv_mobilenum);
                row11 = (TextView) itemView.findViewById(R.id.tv_servicename);
                row22 = (TextView) itemView.findViewById(R.id.tv_seemore);
                tv_mrp = (TextView) itemView.findViewById(R.id.tv_mrp);
                btn00 = (Button) itemView.findViewById(R.id.btnweb);
                iv_offer = (ImageView) itemView.findViewById(R.id.productImage);

            }
        }

        /**
         * Shows the result of an order. The reply must be a JSON object with a "Message" string,
         * and any parse failure or missing key shows the generic connection error instead.
         */
        private void getInfoDialog(String message){
            final Dialog dialog2 = new Dialog(mContext);
            Window window = dialog2.getWindow();
            // FEATURE_NO_TITLE must be requested before setContentView, as with the other dialogs.
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.customdialog);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
            title.setText("Info");
            TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);

            String msg ="";
            try{
                JSONObject jsonObject = new JSONObject(message);
                msg = jsonObject.getString("Message");
            }catch (Exception ex){
                msg = "Sorry!! Error to connect.";
            }
            textmsg.setText(msg);
            // Lets long server messages scroll inside the fixed dialog layout.
            textmsg.setMovementMethod(new ScrollingMovementMethod());
            // Non-cancelable, so the user must choose OK or Cancel to leave the dialog.
            dialog2.setCancelable(false);
            Button buttonOK = (Button) dialog2.findViewById(R.id.btnsmssend);
            // OK closes this screen and opens NewHomeActivity, leaving the shopping flow after an
            // order attempt.
            buttonOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    ShoppingActivity.this.finish();
                    startActivity(new Intent(ShoppingActivity.this, NewHomeActivity.class));

                }
            });
            Button buttonCancel = (Button) dialog2.findViewById(R.id.btnsmscancel);
            // Cancel only closes this dialog; the details dialog underneath and the item grid stay
            // in place.
            buttonCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog2.dismiss();

                }
            });

            dialog2.show();
        }

    }

}
