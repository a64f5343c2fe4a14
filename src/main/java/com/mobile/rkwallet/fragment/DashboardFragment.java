/*
 * Builds the wallet dashboard screen: two four-column grids of bill-payment and recharge
 * shortcuts, four card shortcuts, a banner pager with a circle indicator, a scrolling news line,
 * and the balance, sale and commission figures. onCreateView inflates the layout and wires the
 * views. onStart and pull-to-refresh both call getDashboard, which checks connectivity and runs
 * GetDashBoardDetails. That task fetches a JSON reply with an HTTP GET on a background thread.
 * Back on the main thread it fills the figures, fills the shared Apputils.sliderlist once and
 * rebinds the pager. The flag string decides whether a progress dialog shows ("0" or "3") and
 * whether a balance popup replaces the news update ("3").
 */
package com.mobile.rkwallet.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kinda.alert.KAlertDialog;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.billpayment.ElectricityActivity;
import com.mobile.rkwallet.activitynew.billpayment.FastagActivity;
import com.mobile.rkwallet.activitynew.billpayment.GasActivity;
import com.mobile.rkwallet.activitynew.billpayment.InsuranceActivity;
import com.mobile.rkwallet.activitynew.billpayment.LandlineActivity;
import com.mobile.rkwallet.activitynew.billpayment.WaterActivity;
import com.mobile.rkwallet.activitynew.myqrcode.GetQrcodeActivity;
import com.mobile.rkwallet.activitynew.other.LoadmoneyActivity1;
import com.mobile.rkwallet.activitynew.other.SendMoneyActivity;
import com.mobile.rkwallet.activitynew.recharge.DthActivity;
import com.mobile.rkwallet.activitynew.recharge.PostpaidActivity;
import com.mobile.rkwallet.activitynew.recharge.PrepaidActivity;
import com.mobile.rkwallet.activitynew.reports.LoadBalanceReportActivity;
import com.mobile.rkwallet.activitynew.shopping.ShoppingActivity;
import com.mobile.rkwallet.design.CirclePageIndicator;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.razorpay.LoadMoneyRazorPayActivity;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view set in onCreateView before initComponent runs, because every view lookup there
     * goes through it.
     */
    View view;
    String TAG = "DashboardFragment";
    private RecyclerView rv_serviceRecyclerView;
    private RecyclerView recyclerView;
    private CardView add_money_layout;
    private CardView transaction_report_layout;
    private CardView qr_layout;
    private CardView wallet_summary_layout;
    /**
     * Static fields are shared by all instances of the fragment: the task reads context for
     * preferences and the IMEI, and onPostExecute writes these TextViews, so they point at the
     * most recently created view.
     */
    static Context context;
    CirclePageIndicator indicator;
    private ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * False until the first onStart, so the first load uses flag "0" with a progress dialog and
     * later starts use "1" without one.
     */
    private boolean isfirst = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    static TextView tvWalletBalance;
    static TextView tvTodaysSale;
    static TextView tvCommission;
    static TextView tv_news;
    /**
     * Progress dialog created in onPreExecute and dismissed in onPostExecute, in both cases only
     * for flags "0" and "3".
     */
    private Dialog dialog;
    /**
     * Holds the reply's News value, which is shown three times in the scrolling line; it keeps the
     * previous value if a later parse fails before reaching it.
     */
    private String News = "";
    private boolean isNews = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view; context
        // is captured here so the background task can read preferences.
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        context = getActivity();
        initComponent();
        return view;
    }

    private void initComponent() {
        tv_news = (TextView) view.findViewById(R.id.tvNews);
        tvWalletBalance = (TextView) view.findViewById(R.id.tvWalletBalance);
        tvTodaysSale = (TextView) view.findViewById(R.id.tvTodaysSale);
        tvCommission = (TextView) view.findViewById(R.id.tvTodaysCommission);

        add_money_layout = (CardView) view.findViewById(R.id.cvAddMoney);
        qr_layout = (CardView) view.findViewById(R.id.cvMyQR);
        transaction_report_layout = (CardView) view.findViewById(R.id.cvTransactionHistory);
        wallet_summary_layout = (CardView) view.findViewById(R.id.cvWalletSummary);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // Pull-to-refresh is wired on the same root view that initComponent uses for its lookups.
        swiperefresh(view);

        rv_serviceRecyclerView = (RecyclerView) view.findViewById(R.id.serviceRecyclerView);
        // Four columns, so the eight bill entries in Images1 and Name1 fill two rows.
        rv_serviceRecyclerView.setLayoutManager(new GridLayoutManager(rv_serviceRecyclerView.getContext(), 4));
        rv_serviceRecyclerView.setAdapter(new MyAdapter(getActivity(), Images1, Name1));

        recyclerView = (RecyclerView) view.findViewById(R.id.rechargeRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // MyAdapter2 takes no arrays and reads the fragment's Images and Name fields directly; its
        // four recharge entries fill one row.
        recyclerView.setAdapter(new MyAdapter2(getActivity()));

        // The fragment handles all four card clicks itself, and onClick tells them apart by view
        // identity.
        add_money_layout.setOnClickListener(this);
        transaction_report_layout.setOnClickListener(this);
        qr_layout.setOnClickListener(this);
        wallet_summary_layout.setOnClickListener(this);
    }

    /**
     * Installs the refresh listener; a pull ends the spinner and starts a full reload through
     * getDashboard.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms it clears the spinner and reloads with flag "0", so the progress
                // dialog takes over from the refresh indicator.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        getDashboard("0");
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    @Override
    public void onClick(View v) {
        // Separate if checks compare v with the stored card references; since each card is a
        // distinct view, at most one branch runs.
        if (v == add_money_layout) {
            startActivity(new Intent(getActivity(), LoadMoneyRazorPayActivity.class));
        }
        if (v == qr_layout) {
            startActivity(new Intent(getActivity(), GetQrcodeActivity.class));
        }
        if (v == wallet_summary_layout) {
            // The wallet summary card opens the send-money screen, not a report.
            startActivity(new Intent(getActivity(), SendMoneyActivity.class));
        }
        if (v == transaction_report_layout) {
            Intent intent = new Intent(getActivity(), LoadBalanceReportActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Shows a bottom sheet of load-money options: the UPI entry only dismisses the sheet, while
     * each of the other three dismisses it and then starts its own activity.
     */
    private void openLoadMoneyDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = View.inflate(getActivity(), R.layout.bottom_sheet_dialog, null);
        final View v_showqr = sheetView.findViewById(R.id.upi_layout);
        final View razorpay_layout = sheetView.findViewById(R.id.razorpay_layout);
        final View v_loadmoney = sheetView.findViewById(R.id.deposit_history_layout);
        final View scanqr_layout = sheetView.findViewById(R.id.scanqr_layout);
        v_showqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        scanqr_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(getActivity(), LoadmoneyActivity1.class);
                startActivity(intent);
            }
        });
        v_loadmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(getActivity(), LoadBalanceReportActivity.class);
                startActivity(intent);
            }
        });
        razorpay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                startActivity(new Intent(getActivity(), LoadMoneyRazorPayActivity.class));
            }
        });
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * Binds parallel icon and label arrays to grid cells. The item count comes from images1, so
     * name1 needs at least as many entries or binding throws. What a click does is fixed by the
     * cell's position, not by its label.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.CreditHolder> {
        String TAG = "CreditListAdapter";
        Context context;
        int[] images1;
        String[] name1;

        public MyAdapter(Context context, int[] images1, String[] name1) {
            this.context = context;
            this.images1 = images1;
            this.name1 = name1;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null parent, the layout_ attributes on the XML root are not applied, and
            // RecyclerView supplies default layout params for the cell.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_dashboard_option_grid, null);

            CreditHolder viewHolder = new CreditHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            holder.text_grid.setText(name1[position]);
            holder.image_grid.setImageResource(images1[position]);

            // The listener captures the position at bind time. In Name1 order: 0 electricity, 1
            // landline, 2 piped gas (GasActivity), 4 insurance and 6 water start their activity
            // with a flag extra; 3 gas and 5 broadband only show a toast; 7 shopping starts
            // without an extra.
            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), ElectricityActivity.class).putExtra("flag", Apputils.ELECTRICITY));
                    }
                    if (position == 1) {
                        startActivity(new Intent(getActivity(), LandlineActivity.class).putExtra("flag", Apputils.LANDLINE));
                    }
                    if (position == 2) {
                        startActivity(new Intent(getActivity(), GasActivity.class).putExtra("flag", Apputils.GAS));
                    }
                    if (position == 3) {
                        Toast.makeText(context, "Comming Soon", Toast.LENGTH_SHORT).show();
                    }
                    if (position == 4) {
                        startActivity(new Intent(getActivity(), InsuranceActivity.class).putExtra("flag", Apputils.INSURANCE));
                    }
                    if (position == 5) {
                        Toast.makeText(context, "Comming Soon", Toast.LENGTH_SHORT).show();
                    }
                    if (position == 6) {
                        startActivity(new Intent(getActivity(), WaterActivity.class).putExtra("flag", Apputils.WATER));
                    }
                    if (position == 7) {
                        startActivity(new Intent(getActivity(), ShoppingActivity.class));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows images1, so adding an entry to one array without the other breaks
            // the grid.
            return images1.length;
        }

        /**
         * Holds the label, icon and clickable container of one adapter_dashboard_option_grid cell;
         * the click listener is set on the container.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;

            public CreditHolder(View itemView) {
                super(itemView);
                text_grid = (TextView) itemView.findViewById(R.id.textView);
                image_grid = (ImageView) itemView.findViewById(R.id.imageView);
                line = (LinearLayout) itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Uses the same cell layout as MyAdapter but is bound to the outer Images and Name arrays, and
     * it forwards clicks to selectIndex.
     */
    public class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.CreditHolder1> {
        String TAG = "CreditListAdapter";
        Context context;

        public MyAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public CreditHolder1 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_dashboard_option_grid, null);

            CreditHolder1 viewHolder = new CreditHolder1(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder1 holder, final int position) {
            // Images repeats the prepaid icon, so PREPAID and POSTPAID cells show the same
            // picture.
            holder.text_grid.setText(Name[position]);
            holder.image_grid.setImageResource(Images[position]);

            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions map through selectIndex: 0 prepaid, 1 postpaid, 2 DTH, 3 FASTag.
                    selectIndex(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return Images.length;
        }

        public class CreditHolder1 extends RecyclerView.ViewHolder {
            TextView text_grid;
            ImageView image_grid;
            LinearLayout line;

            public CreditHolder1(View itemView) {
                super(itemView);
                text_grid = (TextView) itemView.findViewById(R.id.textView);
                image_grid = (ImageView) itemView.findViewById(R.id.imageView);
                line = (LinearLayout) itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Pages the banner image URLs held in the shared Apputils.sliderlist. The count is read on
     * each call, so the list must be filled before setAdapter, as onPostExecute does.
     */
    public class SlidingImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Apputils.sliderlist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView stretched to fill the page and loaded asynchronously by
            // Glide. The view itself is returned as the page key, and isViewFromObject compares it
            // by identity.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(container.getContext()).load(Apputils.sliderlist.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view added in instantiateItem, so removing it reverses that
            // add.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Parallel arrays: index i gives the icon and label of bill cell i, and MyAdapter's
     * position-based click handler depends on this order.
     */
    int[] Images1 = {R.drawable.ic_new_electricity, R.drawable.ic_new_landline, R.drawable.ic_new_pipedgas, R.drawable.ic_new_gas, R.drawable.ic_new_insurance, R.drawable.ic_new_brodband, R.drawable.ic_new_water, R.drawable.ic_shopping};
    String[] Name1 = {"ELECTRICITY", "LANDLINE", "PIPED GAS", "GAS", "INSURANCE", "BRODBAND", "WATER", "SHOPPING"};

    int[] Images = {R.drawable.ic_new_prepaid, R.drawable.ic_new_prepaid, R.drawable.ic_new_dth, R.drawable.ic_new_fastag};
    String[] Name = {"PREPAID", "POSTPAID", "DTH", "FASTAG"};

    /**
     * Positions outside 0 to 3 match no case and do nothing.
     */
    private void selectIndex(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), PrepaidActivity.class).putExtra("flag", Apputils.PREPAID));
                break;
            case 1:
                startActivity(new Intent(getActivity(), PostpaidActivity.class).putExtra("flag", Apputils.POSTPAID));
                break;
            case 2:
                startActivity(new Intent(getActivity(), DthActivity.class).putExtra("flag", Apputils.DTH));
                break;
            case 3:
                startActivity(new Intent(getActivity(), FastagActivity.class).putExtra("flag", Apputils.FASTAG));
                break;
        }
    }

    /**
     * Runs on every start, so returning to the dashboard reloads the data. The first time uses "0"
     * to show the progress dialog, and later times use "1" to reload silently.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "---onStart----");
        if (isfirst) {
            getDashboard("1");
        } else {
            isfirst = true;
            getDashboard("0");
        }

    }

    /**
     * Shared entry point for onStart and pull-to-refresh; the flag is passed unchanged to the
     * task.
     */
    private void getDashboard(String flag) {
        // Without a network only a toast appears and no task starts, so the figures keep their
        // previous values.
        if (!Apputils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetDashBoardDetails(flag).execute();
        }
    }

    /**
     * One-shot AsyncTask: onPreExecute runs on the main thread, doInBackground returns the raw
     * reply or null, and onPostExecute parses it and updates the views. Flags "0" and "3" bracket
     * the request with the progress dialog, and "3" also ends by showing a balance popup instead
     * of refreshing the news line.
     */
    public class GetDashBoardDetails extends AsyncTask<Void, Void, String> {
        String flag = "";

        public GetDashBoardDetails(String flag) {
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("3")) {
                dialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // The <mob>, <pass> and <imei> placeholders of the dashboard URL template are
                // replaced in turn. Only the password is URL-encoded before it is inserted; the
                // username and IMEI go in as read.
                final String FORECAST_BASE_URL = new String(Apputils.Dashboard_details_Url);
                String parameter = new String(FORECAST_BASE_URL);

                parameter = parameter.replaceAll("<mob>", PrefManager.getPref(context, PrefManager.PREF_USERNAME));
                parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(context, PrefManager.PREF_PASSWORD)));
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(context));
                // Log the template only, so the credentials never reach the log
                Log.e(TAG, "parameter  " + FORECAST_BASE_URL);

                URL url = new URL(parameter);

                // Create the request, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                // Plain GET. An HTTP error status makes getInputStream throw IOException, which
                // lands in the catch and ends in a null result.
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
                // Reads line by line until the end of the stream, re-adding the newline that
                // readLine strips.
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
                return buffer.toString();
            } catch (IOException e) {
                // Any IOException is only logged and falls through to return null, which
                // onPostExecute reports as a server error.
                Log.e(TAG, "getHomeSliderUrl :  " + e);
            } finally {
                // The finally block runs on every path, including the early null returns, so the
                // connection is released and the reader is closed each time.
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
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "res===>  " + res);
            // The fragment may have been detached while the request ran; with no activity, the
            // method returns before touching views or showing toasts.
            if (getActivity() == null) {
                return;
            }
            // Matches the flags for which onPreExecute created the dialog, so dismiss is only
            // called on a dialog that was made.
            if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("3")) {
                dialog.dismiss();
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Server Error...!!!", Toast.LENGTH_SHORT).show();
            } else {
                String balance = "";
                // These substrings anywhere in the raw reply count as a rejected login: the user
                // is logged out and nothing is parsed.
                if (res.contains("Not Authorised") || res.contains("Invalid MobileNo Or Password") || res.contains("Invalid Password.")) {
                    Toast.makeText(getActivity(), "You need to Login...!!!", Toast.LENGTH_SHORT).show();
                    AppUtilsCommon.getLogoutApp(getActivity());
                    return;
                } else {
                    try {
                        String HelpLine_Number = "";
                        String Success_Sum = "";
                        String Commission_Sum = "";
                        JSONObject jsonObject = new JSONObject(res);
                        // getString throws JSONException when a key is missing, which skips the
                        // rest of this block, including the pager and text updates; the catch only
                        // logs.
                        balance = jsonObject.getString("Balance");
                        News = jsonObject.getString("News");
                        HelpLine_Number = jsonObject.getString("HelpLine_Number");
                        Success_Sum = jsonObject.getString("Success_Sum");
                        Commission_Sum = jsonObject.getString("Commission_Sum");
                        // The banner list lives in Apputils and outlasts this fragment, so banners
                        // are parsed only while it is empty, and later refreshes reuse the first
                        // list.
                        if (Apputils.sliderlist.size() <= 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("BannerDTO");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Apputils.sliderlist.add(jsonObject1.getString("Image_Path"));
                            }
                        }
                        // A new adapter is set on each successful parse, and the indicator is
                        // reattached so it follows the pager's current page count.
                        mPager.setAdapter(new SlidingImageAdapter());
                        indicator.setViewPager(mPager);

                        // Stores the helpline number in the shared Apputils field before the
                        // figures are shown.
                        Apputils.Service_NUMBER = HelpLine_Number;
                        tvWalletBalance.setText(balance);
                        tvTodaysSale.setText(Success_Sum);
                        tvCommission.setText(Commission_Sum);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "EXCEPTION===>" + ex);
                    }
                    try {
                        // For flag "3" the popup ends the method here, so the news line is left
                        // unchanged. If parsing failed before Balance was read, balance is still
                        // empty and the popup shows only "Rs. ".
                        if (flag.equalsIgnoreCase("3")) {
                            new KAlertDialog(getActivity())
                                    .setTitleText("Your Wallet Balance")
                                    .setContentText("Rs. " + balance)
                                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(KAlertDialog kAlertDialog) {
                                            kAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                            return;
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // Repeats the news three times with spacing, and setSelected(true) lets a
                        // marquee TextView start scrolling. If setting the text throws, the catch
                        // shows a fixed, repeated welcome text instead.
                        tv_news.setText(News + "       " + News + "       " + News);
                        tv_news.setSelected(true);
                    } catch (Exception e) {
                        tv_news.setText("Welcome To DEMOWALLET          Welcome To DEMOWALLET         Welcome To DEMOWALLET       Welcome To DEMOWALLET          Welcome To DEMOWALLET         Welcome To DEMOWALLET       Welcome To DEMOWALLET          Welcome To DEMOWALLET         Welcome To DEMOWALLET");
                        tv_news.setSelected(true);
                    }
                    // Set only when the news step is reached, which the flag "3" path never does.
                    isNews = true;
                }
            }
        }
    }
}
