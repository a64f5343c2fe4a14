/*
 * Sends money from the logged-in account to another mobile number and reports the server's answer.
 * onClick checks connectivity and validates the number and amount. It then fills the request
 * template into send_url and starts SendMOney. That task performs the GET request off the main
 * thread, and onPostExecute turns the JSON Status and Message into a toast, clearing the inputs on
 * success. send_url is written on the main thread and read by the background task, so it must be
 * assigned before execute() is called.
 */
package com.mobile.rkwallet.activitynew.other;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.ContactBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoneyActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backarrow, scan;
    ArrayAdapter<String> adapterc;
    public EditText input_prepaidnumber, input_amount;
    Button btn_request;
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    String cnumberc = "", fetchednumberc = "";

    /**
     * Set in onClick just before each task starts and read in SendMOney.doInBackground.
     */
    String send_url;

    /**
     * The trimmed inputs from the last click that passed connectivity.
     */
    private String mobile, amount;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendmoney);
        initComponent();
    }

    private void initComponent() {
        backarrow = (ImageView) this.findViewById(R.id.backarrow);
        btn_request = (Button) this.findViewById(R.id.btn_request);
        input_prepaidnumber = (EditText) this.findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText) this.findViewById(R.id.txtUPIAmount);
        scan = (ImageView) this.findViewById(R.id.scan);
        btn_request.setOnClickListener(this);
        scan.setOnClickListener(this);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Only btn_request is matched; the flow is connectivity check, input validation, URL building,
     * then the transfer task.
     */
    @Override
    public void onClick(View view) {
        if (view == btn_request) {
            if (!Apputils.isNetworkAvailable(SendMoneyActivity.this)) {
                Toast.makeText(SendMoneyActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                mobile = input_prepaidnumber.getText().toString().trim();
                amount = input_amount.getText().toString().trim();
                // After trimming, the number must be exactly ten characters and the amount only
                // non-empty; for example "98765 43210" is eleven characters and is rejected.
                if (mobile.length() != 10) {
                    Toast.makeText(SendMoneyActivity.this, "Enter valid Number", Toast.LENGTH_SHORT).show();
                } else if (amount.length() == 0) {
                    Toast.makeText(SendMoneyActivity.this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                } else {

                    // Fills the template with the stored username, the URL-encoded stored
                    // password, the device id, the fixed transaction id "NA", and the typed amount
                    // and number; "150" and "9876543210" replace <Amount> and <TransferTo>
                    // directly.
                    send_url = Apputils.Send_Money_url.replace("<mob>", PrefManager.getPref(SendMoneyActivity.this, PrefManager.PREF_USERNAME))
                            .replace("<pass>", URLEncoder.encode(PrefManager.getPref(SendMoneyActivity.this, PrefManager.PREF_PASSWORD)))
                            .replace("<imei>", AppUtilsCommon.getiIMEI(SendMoneyActivity.this))
                            .replace("<TransId>", "NA")
                            .replace("<Amount>", amount)
                            .replace("<TransferTo>", mobile);
                    if (!Apputils.isNetworkAvailable(SendMoneyActivity.this)) {
                        Toast.makeText(SendMoneyActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                    } else {

                        // A fresh task is created per request because an AsyncTask instance can be
                        // executed only once.
                        new SendMOney().execute();

                    }

                }
            }
        }
    }



    /**
     * Returns the response body, or null when the request fails or the body is empty;
     * onPostExecute shows a network-error toast for null.
     */
    private class SendMOney extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(SendMoneyActivity.this);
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
                // A malformed send_url throws MalformedURLException, which is an IOException, so
                // it also ends in the catch and yields null.
                URL url = new URL(send_url);
                // The full URL carries the user's credentials, so only the host is logged
                Log.e("search list : ", url.getHost());
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // HTTP error statuses such as 404 or 500 never reach here, because getInputStream
                // throws IOException for them and the catch returns null.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // A newline is re-added after each line, so the result ends with "\n";
                // onPostExecute trims it before parsing.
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
            } catch (IOException e) {
                // If the request failed, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                // Also runs after the early returns of null, so the connection is released on
                // every path; an error while closing the reader is ignored because the result is
                // already decided.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // STATUS starts empty, so a body that is not JSON at all takes the failure branch with
            // MESSAGE set to "Error".
            String STATUS = "", MESSAGE;

            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(SendMoneyActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    MESSAGE = "";
                    JSONObject jsonObject = new JSONObject(res.trim());
                    STATUS = jsonObject.getString("Status");
                    // If Status parses but Message is missing, e.g. {"Status":"True"}, STATUS
                    // keeps "True" and MESSAGE becomes "Error", so the success branch still runs
                    // and clears the fields.
                    MESSAGE = jsonObject.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    MESSAGE = "Error";
                }
                // After a success the fields are emptied, so a second tap fails the ten-character
                // check instead of repeating the transfer.
                if (STATUS.equalsIgnoreCase("true")) {
                    Toast.makeText(SendMoneyActivity.this,MESSAGE,Toast.LENGTH_SHORT).show();
                    input_prepaidnumber.setText("");
                    input_amount.setText("");
                } else {
                    // On failure the entered values stay for correction, and the toast shows the
                    // server's message or "Error".
                    Toast.makeText(SendMoneyActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


}
