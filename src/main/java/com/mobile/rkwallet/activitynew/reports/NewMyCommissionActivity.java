/*
 * Loads the user's commission rates and shows them grouped under selectable chips. onCreate binds
 * views and starts GetComDetails: onPreExecute shows a progress dialog, doInBackground fills the
 * URL from stored preferences and returns the raw body or null, and onPostExecute parses it into
 * titlelist (one entry per chip) and commissionModelArrayList (every row). updateUi1 then builds
 * the chips; checking one calls chipUncheck to clear the others and setAllCommisionData to filter
 * the rows into a new NewCommissionAdapter. The chip listeners read both lists, so they only work
 * after onPostExecute has filled them.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.adapter.NewCommissionAdapter;
import com.mobile.rkwallet.model.ModelCom;
import com.mobile.rkwallet.model.ModelSerComm;
import com.mobile.rkwallet.prefrence.PrefManager;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMyCommissionActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView lvCommission;
    private ChipGroup chip_group;
    Toolbar toolbar;
    ImageView backarrow;

    private ArrayList<ModelCom> titlelist;
    private ArrayList<ModelSerComm> commissionModelArrayList;
    private NewCommissionAdapter newCommissionAdapter;
    Dialog dialog;
    String TAG = "AppSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mycommision);
        initComponent();
        getCommisionDetails();

    }

    private void initComponent() {
        backarrow = (ImageView) findViewById(R.id.backarrow);
        chip_group = findViewById(R.id.chip_group);
        lvCommission = findViewById(R.id.lvCommission);
        
        backarrow.setOnClickListener(this);
    }

    private void getCommisionDetails() {
        if (!Apputils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetComDetails().execute();
        }
    }

    /**
     * Runs the commission request off the main thread and hands the body to onPostExecute on the
     * UI thread.
     */
    public class GetComDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = AppUtilsCommon.showDialogProgressBarNew(NewMyCommissionActivity.this);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Stays null on an IOException, and null is also returned for a missing stream or an
            // empty body.
            String forecastJsonStr = null;
            try {
                String parameters = new String(Apputils.MyCommissionList_Details_Url);
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(NewMyCommissionActivity.this, PrefManager.PREF_USERNAME)));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(NewMyCommissionActivity.this, PrefManager.PREF_PASSWORD)));
                parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(NewMyCommissionActivity.this)));
                parameters = parameters.replaceAll("<User>", URLEncoder.encode(PrefManager.getPref(NewMyCommissionActivity.this, PrefManager.PREF_USERTYPE)));
                URL url = new URL(parameters);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {

                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {

                    // Lines are rejoined with "\n", so the body ends in a newline that the later
                    // trim removes.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {

                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "getHomeSliderUrl :  " + e);
            } finally {
                // Runs on every exit, including the early null returns, so the connection and
                // reader are released.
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
            // Skips all UI work, including dismissing the dialog, if the activity was destroyed
            // while the request ran.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            Log.e(TAG, "res===>  " + res);

            // A null res makes res.trim() throw, which the catch absorbs; the lists stay empty and
            // updateUi1 adds no chips.
            try {

                titlelist = new ArrayList<>();
                commissionModelArrayList = new ArrayList<>();
                commissionModelArrayList.clear();
                titlelist.clear();

                JSONArray jsonArray = new JSONArray(res.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Rows of type "BP" get one chip per subtype, other types one per type, with
                    // the first occurrence kept in order. Rows typed X, X, BP/A, BP/B give three
                    // chips: X, A, B. The match is case-sensitive and checks every entry already
                    // in titlelist.
                    boolean containsName = false;
                    ModelCom modelCom = new ModelCom();
                    modelCom.setServicetype(jsonObject.getString("Type"));
                    modelCom.setServicesubtype(jsonObject.getString("Subtype"));
                    // Bill payments get one chip per subtype, other services one per type
                    if (modelCom.getServicetype().equalsIgnoreCase("BP")) {
                        containsName = titlelist.stream().anyMatch(o -> modelCom.getServicesubtype().equals(o.getServicesubtype()));
                    } else {
                        containsName = titlelist.stream().anyMatch(o -> modelCom.getServicetype().equals(o.getServicetype()));
                    }

                    if (!containsName) {
                        titlelist.add(modelCom);
                    }


                    // Every row is stored whether or not it added a chip. A missing key makes
                    // getString throw; rows before it are kept and updateUi1 still runs.
                    ModelSerComm mlt = new ModelSerComm();
                    mlt.setServiceName(jsonObject.getString("Service"));
                    mlt.setCommission(jsonObject.getString("Commission"));
                    mlt.setType(jsonObject.getString("Type"));
                    mlt.setCircle_Img_Path(jsonObject.getString("Circle_Img_Path"));
                    mlt.setSubtype(jsonObject.getString("Subtype"));
                    mlt.setFlat(jsonObject.getString("Flat"));
                    mlt.setPercentage(jsonObject.getString("Percentage"));
                    commissionModelArrayList.add(mlt);
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception  " + e);
            }

            updateUi1();
        }
    }

    /**
     * Returns true when any entry's subtype equals name exactly, case-sensitively.
     */
    public boolean containsName(final List<ModelCom> list, final String name) {
        return list.stream().filter(o -> o.getServicesubtype().equals(name)).findFirst().isPresent();
    }

    /**
     * A "BP" chip matches rows by subtype, any other chip by type, both ignoring case. A new
     * adapter and layout manager replace the old ones on each selection.
     */
    private void setAllCommisionData(ModelCom optr) {
        Log.e(TAG, "commissionModelArrayList  " + commissionModelArrayList.size());
        ArrayList<ModelSerComm> tmplist = new ArrayList<>();
        tmplist.clear();
        for (int i = 0; i < commissionModelArrayList.size(); i++) {
            if (optr.getServicetype().equalsIgnoreCase("BP")) {
                Log.e(TAG, "getSubtype  " + commissionModelArrayList.get(i).getSubtype());
                Log.e(TAG, "getServicesubtype  " + optr.getServicesubtype());
                if (commissionModelArrayList.get(i).getSubtype().equalsIgnoreCase(optr.getServicesubtype())) {
                    tmplist.add(commissionModelArrayList.get(i));
                }
            } else if (commissionModelArrayList.get(i).getType().equalsIgnoreCase(optr.getServicetype())) {
                tmplist.add(commissionModelArrayList.get(i));
            }
        }
        newCommissionAdapter = new NewCommissionAdapter(this, tmplist);
        lvCommission.setLayoutManager(new LinearLayoutManager(lvCommission.getContext()));
        lvCommission.setAdapter(newCommissionAdapter);
        Log.e(TAG, "tmplist  " + tmplist.size());
    }

    private void updateUi1() {
        Log.e(TAG, "titlelist " + titlelist.size());
        for (int i = 0; i < titlelist.size(); i++) {

            // Inflated without a parent; it is attached to chip_group by addView at the end of the
            // loop.
            final Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_category, null, false);
            if(titlelist.get(i).getServicetype().equalsIgnoreCase("BP")){
                chip.setText(AppUtilsCommon.getFullServicename(titlelist.get(i).getServicesubtype()));
            } else {
                chip.setText(AppUtilsCommon.getFullServicename(titlelist.get(i).getServicetype()));
            }
            // Converts 10dp to pixels for the current screen, for example 20px at a density of
            // 2.0.
            final int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            chip.setPadding(paddingDp, 0, paddingDp, 0);
            // Copied into an effectively final local so the listener can capture this chip's index
            // into titlelist.
            int finalI = i;
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        chip.setChipBackgroundColorResource(R.color.colorPrimary);
                        chip.setTextColor(getResources().getColor(R.color.white));
                        chipUncheck(finalI);
                        setAllCommisionData(titlelist.get(finalI));
                    } else {
                        chip.setChipBackgroundColorResource(R.color.gray_100);
                        chip.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });
            // Checking the first chip fires its listener at once, before the chip is added to the
            // group, so chipUncheck does not find it among the children and the first category's
            // rows are shown.
            if (i == 0) {
                chip.setChecked(true);
            }
            chip_group.addView(chip);

        }
    }


    /**
     * Child index i matches titlelist index because chips are added in list order. Unchecking the
     * other chips fires their listeners, which restore the gray style.
     */
    private void chipUncheck(int val) {
        for (int i = 0; i < chip_group.getChildCount(); i++) {

            Chip chip = chip_group.findViewById(chip_group.getChildAt(i).getId());
            if (i == val) {
                chip.setChecked(true);
            } else {
                chip.setChecked(false);
            }

        }
    }

    /**
     * The back arrow is the only view registered with this listener.
     */
    @Override
    public void onClick(View view) {
        if (view == backarrow) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
