/*
 * Runs the sign-up screen. It checks the entered fields locally, then fills an Apputils URL
 * template by swapping placeholders for URL-encoded values and sends it as a GET on a worker
 * thread. A Handler on the UI thread reads the Status/Message/Data JSON reply. A "SetOtp" status,
 * or launching with intent extra "flag" set to true, opens an OTP dialog that verifies the code
 * against the mobile number and password stored in PrefManager. After that it marks the user
 * logged in and opens the home screen. AsyncTasks fill the state spinner, check user-name
 * availability after a typing pause, and resend OTPs, and each password keystroke updates a
 * four-rule strength panel. The submit button saves the mobile and password to PrefManager before
 * sending, so the OTP steps can read them; the "flag" path reads whatever those prefs already
 * hold.
 */
package com.mobile.rkwallet.activitynew.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.other.BaseNavigationActivity;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mukesh.OtpView;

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

/**
 * Activity that owns every view, dialog and background task of registration; the inner AsyncTask
 * and Thread classes reach its fields and prefs directly, so they must only run while it is alive.
 */
public class RegisterActivity extends BaseNavigationActivity {
    private EditText regedtusername, regedtmobile, regedtpassword, regedtemail, regedtaddress, regedtcity, regrefferal;
    private CardView card1, card2, card3, card4;
    private Button btnRegisternew;
    /**
     * Created on the UI thread, so posted runnables run there; the user-name watcher clears every
     * pending callback on it before posting, so only the last keystroke's check survives.
     */
    private Handler handler = new Handler();
    /**
     * Pause in milliseconds after the last user-name keystroke before the availability request
     * starts.
     */
    private int debounceDelay = 1000;
    private LinearLayout line1, line2, line3, line4, line_passwordcheck;
    private String TAG = "RegisterActivity";
    private ProgressDialog progressDialog;
    /**
     * The OTP dialog currently shown; kept as a field so the verify handler and the cancel button
     * can dismiss it. A later setOTP call replaces it.
     */
    private Dialog viewDialog112;
    /**
     * Written only by SendPostRequest.onPostExecute from the push-registration reply.
     */
    private String status;
    private String message;

    Spinner spinner_state;
    TextView tv_userstatus;
    /**
     * Backing list for the state spinner, appended to by GetStateList.onPostExecute and never
     * cleared in this file.
     */
    ArrayList<String> statelist = new ArrayList<String>();
    protected StateAdapter stadapter;
    /**
     * Shared by the registration thread, the OTP verify thread and SendResendOtp; each start
     * replaces the reference, so each dismiss closes whichever dialog was created last.
     */
    Dialog progressDialog1;
    OtpView edtotp;
    /**
     * True when the launching intent carries extra "flag" = true, meaning the user is sent
     * straight to OTP entry.
     */
    private boolean otpflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        initComponent();
    }


    /**
     * Wires the screen. It handles the OTP shortcut, creates the shared progress dialog, binds the
     * views and watchers, starts the state-list load, fills the referral code and installs the
     * submit handler.
     */
    private void initComponent() {
        try {
            // Any exception in this block is swallowed so the rest of the setup still runs.
            // SendResendOtp uses progressDialog1, which it creates in its own onPreExecute, so it
            // does not depend on progressDialog being created further down.
            otpflag = getIntent().getBooleanExtra("flag", false);
            if (otpflag) {
                setOTP();
                String parameters = new String(Apputils.ResendOtp_Url);
                // replaceAll treats its second argument as a replacement pattern where "$" and "\"
                // are special. URLEncoder turns those characters into %24 and %5C, so encoded
                // values pass through literally.
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME)));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_PASSWORD)));
                new SendResendOtp(parameters).execute();
            }
        } catch (Exception e) {

        }
        // Non-cancelable dialog shared by GetStateList and GetUserStatus; each shows it in
        // onPreExecute and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        regedtusername = (EditText) findViewById(R.id.regedtusername);
        regedtmobile = (EditText) findViewById(R.id.regedtmobile);
        regedtpassword = (EditText) findViewById(R.id.regedtpassword);
        regedtemail = (EditText) findViewById(R.id.regedtemail);
        regrefferal = (EditText) findViewById(R.id.regrefferal);
        regedtaddress = (EditText) findViewById(R.id.regedtaddress);
        regedtcity = (EditText) findViewById(R.id.regedtcity);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        tv_userstatus = (TextView) findViewById(R.id.tv_userstatus);
        btnRegisternew = (Button) findViewById(R.id.btnRegisternew);


        card1 = (CardView) findViewById(R.id.card1);
        card2 = (CardView) findViewById(R.id.card2);
        card3 = (CardView) findViewById(R.id.card3);
        card4 = (CardView) findViewById(R.id.card4);

        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        line3 = (LinearLayout) findViewById(R.id.line3);
        line4 = (LinearLayout) findViewById(R.id.line4);
        line_passwordcheck = (LinearLayout) findViewById(R.id.line_passwordcheck);
        // Re-evaluates the four password rules on every edit of the password field.
        regedtpassword.addTextChangedListener(filterTextWatcher);

        regedtusername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks start only once the name reaches 3 characters, the same minimum the
                // submit button enforces (length > 2). Example: "ab" schedules nothing, "abc"
                // schedules a check. Going back below 3 characters does not cancel a check that is
                // already pending.
                if (s.length() >= 3) {
                    Log.e(TAG, "onTextChanged");
                    tv_userstatus.setVisibility(View.GONE);
                    // debounce the user name availability check while typing
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // GetUserStatus reads the field's text when it runs, so it checks the
                            // latest text rather than the text at the time the callback was
                            // posted.
                            new GetUserStatus().execute();
                        }
                    }, debounceDelay);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the states once per creation; the submit check on the state fails until this fills
        // the spinner.
        new GetStateList().execute();

        // The referral code comes from the default SharedPreferences key "link". A fixed leading
        // link prefix is stripped so only the trailing part stays in the field; an absent key
        // gives "".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this);
        String referallink = prefs.getString("link", "");
        regrefferal.setText(referallink.replace("https://admin.example/Admin/", "").trim());
        btnRegisternew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are trimmed before checks, so leading and trailing spaces never count
                // toward the length rules below.
                final String strusrnm = regedtusername.getText().toString().trim();
                final String strmob = regedtmobile.getText().toString().trim();
                final String strpwd = regedtpassword.getText().toString().trim();
                final String streml = regedtemail.getText().toString().trim();
                final String reff = regrefferal.getText().toString().trim();
                final String straddrs = regedtaddress.getText().toString().trim();
                final String strcty = regedtcity.getText().toString().trim();
                // getSelectedItem is null when the spinner has no adapter or no items, for example
                // after the state list failed to load. The empty string then fails the state
                // check.
                final String strstt = spinner_state.getSelectedItem() == null ? "" : spinner_state.getSelectedItem().toString().trim();
                // Checks run in order and the first failure shows a toast and stops. Examples:
                // "ab" fails the length check, and "a b" (length 3) reaches the space check. The
                // mobile must be exactly 10 characters of any kind. The password needs only more
                // than 3 characters, whatever the strength panel shows, so "abcd" passes. The
                // email needs more than 4 characters and an "@". The address needs more than 5
                // characters, and the city and state must not be empty.
                if (strusrnm.length() <= 2) {
                    Toast.makeText(RegisterActivity.this, "Enter valid User Name. User Name must not contain space and length must be more than 2.", Toast.LENGTH_LONG).show();
                    return;
                } else if (strusrnm.contains(" ")) {
                    Toast.makeText(RegisterActivity.this, "User Name must not contain space", Toast.LENGTH_LONG).show();
                    return;
                } else if (strmob.length() != 10) {
                    Toast.makeText(RegisterActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else if (strpwd.length() <= 3) {
                    Toast.makeText(RegisterActivity.this, "Invalid Password. Password length must be more than 3.", Toast.LENGTH_LONG).show();
                    return;
                } else if (streml.length() <= 4 || !streml.contains("@")) {
                    Toast.makeText(RegisterActivity.this, "Invalid Email ID.", Toast.LENGTH_LONG).show();
                    return;
                } else if (straddrs.length() <= 5) {
                    Toast.makeText(RegisterActivity.this, "Invalid Address.", Toast.LENGTH_LONG).show();
                    return;
                } else if (strcty.length() <= 0) {
                    Toast.makeText(RegisterActivity.this, "Invalid City.", Toast.LENGTH_LONG).show();
                    return;
                } else if (strstt.length() <= 0) {
                    Toast.makeText(RegisterActivity.this, "Invalid State.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Final copies that the reply handler saves again on success; userid is the mobile
                // number.
                final String userid = regedtmobile.getText().toString().trim();
                final String password = regedtpassword.getText().toString().trim();

                // Saved before the request and kept even if it fails, because the OTP dialog,
                // resend and verify steps read the mobile and password from these prefs.
                PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME, strmob);
                PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_PASSWORD, strpwd);

                try {
                    String parameters = "";
                    // A referral of 4 or more characters selects the referral template, which has
                    // an extra <referral_code> slot. A shorter value such as "abc" is ignored and
                    // the plain template is used.
                    if (reff.length() > 3) {
                        parameters = new String(Apputils.REGISTRATIONBy_Referral);
                        parameters = parameters.replaceAll("<usrnm>", URLEncoder.encode(strusrnm));
                        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(strmob));
                        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(strpwd));
                        parameters = parameters.replaceAll("<eml>", URLEncoder.encode(streml));
                        // Slots with no matching field get fixed values: "NA" for <comnm>, <adhr>,
                        // <pan> and <gst>, "GPRSAPP" for <source> and "user" for <user_subtype>.
                        parameters = parameters.replaceAll("<comnm>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<adr>", URLEncoder.encode(straddrs));
                        parameters = parameters.replaceAll("<cty>", URLEncoder.encode(strcty));
                        parameters = parameters.replaceAll("<stt>", URLEncoder.encode(strstt));
                        parameters = parameters.replaceAll("<adhr>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<pan>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<gst>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<source>", URLEncoder.encode("GPRSAPP"));
                        parameters = parameters.replaceAll("<user_subtype>", URLEncoder.encode("user"));
                        parameters = parameters.replaceAll("<referral_code>", URLEncoder.encode(reff));
                        // <authkey> takes the device value from AppUtilsCommon.getiIMEI,
                        // URL-encoded like the other slots.
                        parameters = parameters.replaceAll("<authkey>", URLEncoder.encode(AppUtilsCommon.getiIMEI(RegisterActivity.this)));


                    } else {
                        parameters = new String(Apputils.REGISTRATION_Url);
                        parameters = parameters.replaceAll("<usrnm>", URLEncoder.encode(strusrnm));
                        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(strmob));
                        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(strpwd));
                        parameters = parameters.replaceAll("<eml>", URLEncoder.encode(streml));
                        parameters = parameters.replaceAll("<comnm>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<adr>", URLEncoder.encode(straddrs));
                        parameters = parameters.replaceAll("<cty>", URLEncoder.encode(strcty));
                        parameters = parameters.replaceAll("<stt>", URLEncoder.encode(strstt));
                        parameters = parameters.replaceAll("<adhr>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<pan>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<gst>", URLEncoder.encode("NA"));
                        parameters = parameters.replaceAll("<source>", URLEncoder.encode("GPRSAPP"));
                        parameters = parameters.replaceAll("<user_subtype>", URLEncoder.encode("user"));
                        parameters = parameters.replaceAll("<authkey>", URLEncoder.encode(AppUtilsCommon.getiIMEI(RegisterActivity.this)));
                    }
                    // Final copy so the anonymous Thread can read the finished URL.
                    final String fnlurl = parameters;

                    progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(RegisterActivity.this);
                    // The blocking GET runs on this worker thread. Its result is handed back
                    // through the Handler because toasts, prefs-driven navigation and finish must
                    // happen on the UI thread.
                    Thread t = new Thread() {
                        String res = "";

                        public void run() {
                            // Taken from the Message pool; what = 2 is the only case the handler
                            // below acts on.
                            Message grpresp = Message.obtain();
                            grpresp.what = 2;
                            try {


                                String grptext = CustomHttpClient.executeHttpGet(fnlurl);
                                res = grptext.toString();

                                System.out.println("Response----" + res);

                                // The body is passed under key "text" so the handler reads it the
                                // same way on success and on failure.
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                grpresp.setData(b);


                            } catch (Exception ex) {

                                // Any failure, including a network error, sends an empty string,
                                // which the handler reports as "Sorry!! Error to connect."
                                res = "";
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                grpresp.setData(b);
                                ex.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(grpresp);

                        }

                        // Built while the Thread object is constructed inside onClick on the UI
                        // thread, so the no-argument Handler binds to the main looper and
                        // handleMessage runs there.
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog1.dismiss();
                                        // Both paths in run() put a non-null "text", so trimming
                                        // here does not hit null.
                                        String res = grpmsg2.getData().getString("text").trim();
                                        System.out.println("Response = " + res);
                                        if (res != null && !res.equals("")) {
                                            // Wrapping turns a single reply object into a
                                            // one-element array, for example {"Status":"True",...}
                                            // becomes [{"Status":"True",...}]. A reply that is
                                            // already an array would become nested and fail
                                            // getJSONObject.
                                            res = "[" + res + "]";
                                            String Status = "", Message = "", Data = "";
                                            try {
                                                JSONArray ja = new JSONArray(res);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    // Status and Message are required keys, and a
                                                    // missing one jumps to the outer catch. Data is
                                                    // optional and falls back to "".
                                                    Status = jo.getString("Status").trim();
                                                    Message = jo.getString("Message").trim();
                                                    try {
                                                        Data = jo.getString("Data").trim();
                                                    } catch (Exception ee) {
                                                        Data = "";
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // On a parse failure Status stays "", so the branch
                                                // below that runs is the last else, which toasts the
                                                // exception text.
                                                Message = e.getMessage();
                                            }
                                            // Shown for every parsed reply; on the "True" branch
                                            // the same message is toasted again with a long
                                            // duration.
                                            Toast.makeText(RegisterActivity.this, Message, Toast.LENGTH_SHORT).show();
                                            // Status is compared case-insensitively; "True" or
                                            // "true" both count as success.
                                            if (Status.equalsIgnoreCase("True")) {
                                                try {
                                                    // Starts the asynchronous push-token registration;
                                                    // its failures are caught so they cannot block
                                                    // saving the login below.
                                                    generateToken();
                                                } catch (Exception eer) {
                                                    eer.printStackTrace();
                                                }
                                                try {
                                                    Toast.makeText(RegisterActivity.this, Message, Toast.LENGTH_LONG).show();
                                                    // Wrapping lets Data be an object or empty. An empty
                                                    // Data becomes "[]", so the loop is skipped and no
                                                    // user prefs are saved, but finish() still runs.
                                                    Data = "[" + Data + "]";
                                                    try {
                                                        JSONArray ja6 = new JSONArray(Data);
                                                        for (int i6 = 0; i6 < ja6.length(); i6++) {
                                                            JSONObject jo6 = ja6.getJSONObject(i6);
                                                            String UserName = jo6.getString("UserName").trim();
                                                            String UserType = jo6.getString("UserType").trim();
                                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME_NAME, UserName);
                                                            // PREF_USERNAME is set to the mobile number, not the
                                                            // returned UserName, which goes to
                                                            // PREF_USERNAME_NAME.
                                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME, userid);
                                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_PASSWORD, password);
                                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERTYPE, UserType);
                                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_LOGIN, "true");
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    // Closes this screen without starting another
                                                    // activity, unlike the OTP success path, which opens
                                                    // the home screen.
                                                    finish();
                                                } catch (Exception e) {
                                                    Toast.makeText(RegisterActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (Status.equalsIgnoreCase("False")) {
                                                Toast.makeText(RegisterActivity.this, Message, Toast.LENGTH_LONG).show();
                                            } else if (Status.equalsIgnoreCase("SetOtp")) {
                                                setOTP();
                                            } else {
                                                Toast.makeText(RegisterActivity.this, "" + Message, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Reached when the request failed or returned an empty
                                            // body.
                                            Toast.makeText(RegisterActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                        }

                                        break;
                                }
                            }

                        };
                    };
                    t.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fetches the state list and fills the spinner. The reply must be a JSON array of objects,
     * each with a "State" string, and the task blocks the screen with progressDialog while it
     * runs.
     */
    public class GetStateList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(Apputils.StateList_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // For HTTP error statuses, HttpURLConnection.getInputStream throws an IOException
                // instead of returning null, so those cases end in the catch below and return
                // null.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine drops line endings, so each line gets "\n" again; the JSON parser
                // ignores that whitespace.
                while ((line = reader.readLine()) != null)
                    buffer.append(line + "\n");

                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
            Log.e(TAG, "GetAllCategory response : " + res);
            progressDialog.dismiss();

            // null covers network errors, non-success HTTP status and an empty body.
            if (res == null) {
                Toast.makeText(RegisterActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // States are appended in reply order. If a later element lacks "State", the
                    // exception stops the loop but the ones added before it stay; for example, a
                    // bad third entry keeps the first two.
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        statelist.add(jsonObject1.getString("State"));

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }
                try {
                    // With no states, the spinner keeps no adapter, its selection stays null and
                    // submit is blocked at the state check.
                    if (statelist.size() <= 0) {
                        Toast.makeText(RegisterActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();

                    } else {
                        stadapter = new StateAdapter(RegisterActivity.this, R.layout.spinner, statelist);
                        spinner_state.setAdapter(stadapter);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e(TAG, " response set Exception  " + e);
                    Toast.makeText(RegisterActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Spinner adapter over the state names. The closed spinner uses ArrayAdapter's own view with
     * forced padding and black text; each dropdown row is inflated from R.layout.spinner and its
     * spinnerTarget label is filled.
     */
    public class StateAdapter extends ArrayAdapter<String> {
        private Context activity;
        /**
         * The same list passed to super, so positions here match the adapter's items.
         */
        private List<String> data;
        LayoutInflater inflater;

        public StateAdapter(Context activity, int textViewResourceId, List<String> objects) {
            super(activity, textViewResourceId, objects);
            this.activity = activity;
            this.data = objects;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows use the custom inflated layout rather than ArrayAdapter's default.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast works only because ArrayAdapter, given just a layout id, requires that
            // layout's root to be a TextView. The padding values are raw pixels.
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));
            v.setText(data.get(position).trim() + "");

            return v;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so rows are never
            // recycled.
            View row = inflater.inflate(R.layout.spinner, parent, false);
            String tempValues = data.get(position);
            TextView label = row.findViewById(R.id.spinnerTarget);
            label.setText(tempValues.trim());
            return row;
        }
    }

    /**
     * Asks the server whether the typed user name is available and shows its message under the
     * field, green for Status "true" and red otherwise. The reply is a single JSON object with
     * "Status" and "Message".
     */
    public class GetUserStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The same non-cancelable dialog as the state load, so each debounced check briefly
            // blocks input.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                String parameters = new String(Apputils.Check_UserName_Url);
                // Reads the untrimmed field text and URL-encodes it into the <UserName> slot.
                parameters = parameters.replaceAll("<UserName>", URLEncoder.encode(regedtusername.getText().toString()));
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
                while ((line = reader.readLine()) != null)
                    buffer.append(line + "\n");

                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
            Log.e(TAG, "GetAllCategory response : " + res);
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(RegisterActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                String msg = "";
                String status = "";
                try {

                    // A parse failure is ignored and leaves msg and status empty, which shows an
                    // empty label in red.
                    JSONObject jsonObject = new JSONObject(res.trim());
                    status = jsonObject.getString("Status");
                    msg = jsonObject.getString("Message");
                } catch (Exception e) {
                }

                tv_userstatus.setVisibility(View.VISIBLE);
                tv_userstatus.setText(msg);
                // Only "true" in any letter case gives green; every other status, including "",
                // gives red.
                if (status.equalsIgnoreCase("true")) {
                    tv_userstatus.setTextColor(getResources().getColor(R.color.green));
                } else {
                    tv_userstatus.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
    }


    /**
     * Declared as a field initializer; it can use the rule flags declared later because it reads
     * them only inside its methods, which run after construction.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Must run first: it recomputes the four flags that the check below reads.
            passwordValidate(s.toString());


            // The summary panel hides only when all four rules pass. Example: "Abcdef1$" has 8
            // characters, a digit, an uppercase letter and "$", so the panel hides; "abcdef1$"
            // lacks an uppercase letter, so it stays visible.
            if (is8char && hasnum && hasSpecialSymbol && hasUpper) {
                line_passwordcheck.setVisibility(View.GONE);
            } else {
                line_passwordcheck.setVisibility(View.VISIBLE);
            }


        }

    };

    /**
     * Written only by passwordValidate and read by filterTextWatcher right after each call.
     */
    private boolean is8char = false, hasUpper = false, hasnum = false, hasSpecialSymbol = false;

    /**
     * Tests four rules on the whole current text. For each rule it sets the flag, colours the
     * matching card colorPrimary when met or grey when not, and hides the matching hint line when
     * met.
     */
    private void passwordValidate(String passwordhere) {

        // Counts characters, so "Abc1$" (5 characters) fails this rule.
        if (passwordhere.length() >= 8) {
            is8char = true;
            card1.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line1.setVisibility(View.GONE);

        } else {
            is8char = false;
            card1.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line1.setVisibility(View.VISIBLE);
        }


        // matches must cover the whole string, hence the ".*" on both sides; only ASCII digits 0-9
        // count.
        if (passwordhere.matches("(.*[0-9].*)")) {
            hasnum = true;
            card2.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line2.setVisibility(View.GONE);
        } else {
            hasnum = false;
            card2.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line2.setVisibility(View.VISIBLE);
        }


        // Only ASCII A-Z count as uppercase, so a letter such as "É" does not satisfy this rule.
        if (passwordhere.matches("(.*[A-Z].*)")) {
            hasUpper = true;
            card3.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line3.setVisibility(View.GONE);
        } else {
            hasUpper = false;
            card3.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line3.setVisibility(View.VISIBLE);
        }


        // Only the characters _ . ( ) $ & @ count as special. For example, "Abcdefg1#" fails this
        // rule because "#" is not in the set.
        String special = "^(?=.*[_.()$&@]).*$";

        if (passwordhere.matches(special)) {
            hasSpecialSymbol = true;
            card4.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line4.setVisibility(View.GONE);
        } else {
            hasSpecialSymbol = false;
            card4.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line4.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds and shows a new non-cancelable OTP dialog. It sets PREF_LOGIN_OTP to "false" until a
     * code is verified, replaces viewDialog112 and edtotp on each call, and wires the resend,
     * verify and cancel buttons.
     */
    private void setOTP() {

        PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_LOGIN_OTP, "false");
        viewDialog112 = new Dialog(this);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must be called before setContentView, otherwise the platform
        // throws; the order here keeps that.
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView112 = inflater.inflate(R.layout.dialog_otp, null);
        viewDialog112.setContentView(dialogView112);
        viewDialog112.setCancelable(false);
        // Applied after setContentView so the dialog spans the screen width and wraps its height.
        viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();


        edtotp = dialogView112.findViewById(R.id.otp_view);
        Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);
        Button btnresendotp = (Button) dialogView112.findViewById(R.id.btnresendotp);


        // Each tap sends a fresh resend request built from the mobile and password saved in
        // PrefManager.
        btnresendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String parameters = new String(Apputils.ResendOtp_Url);
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME)));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_PASSWORD)));

                new SendResendOtp(parameters).execute();
            }
        });

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String strotp = edtotp.getText().toString().trim();
                // The code must have at least 6 characters; "12345" is rejected before any request
                // is made.
                if (strotp.length() <= 5) {
                    Toast.makeText(RegisterActivity.this, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                } else if (PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME).length() <= 0) {
                    Toast.makeText(RegisterActivity.this, "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_PASSWORD).length() <= 0) {
                    Toast.makeText(RegisterActivity.this, "Invalid Password.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String parameters = new String(Apputils.OTP_MObileREG_Url);
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME)));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_PASSWORD)));
                parameters = parameters.replaceAll("<otp>", URLEncoder.encode(strotp));
                parameters = parameters.replaceAll("<imei>", AppUtilsCommon.getiIMEI(RegisterActivity.this));
                final String urllogin = parameters;
                progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(RegisterActivity.this);

                // Same worker-thread and Handler pattern as registration; grptext starts as "" so
                // both catch blocks send an empty body, which the handler reports as a connection
                // error.
                Thread t = new Thread() {

                    public void run() {
                        String grptext = "";
                        Message grpresp = Message.obtain();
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

                    // Created inside onClick on the UI thread, so it runs the reply handling on
                    // the main looper.
                    private Handler grpmessageHandler2 = new Handler() {

                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            switch (grpmsg2.what) {
                                case 2:
                                    progressDialog1.dismiss();
                                    String res = grpmsg2.getData().getString("text").trim();
                                    System.out.println("Response = " + res);
                                    Log.e(TAG, "res  " + res);

                                    if (res != null && !res.equals("")) {
                                        // Same wrapping as the registration reply: a single object
                                        // becomes a one-element array so the loop below reads it.
                                        res = "[" + res + "]";
                                        String Status = "", Message = "", Data = "";
                                        try {
                                            JSONArray ja = new JSONArray(res);
                                            for (int i = 0; i < ja.length(); i++) {
                                                JSONObject jo = ja.getJSONObject(i);
                                                Status = jo.getString("Status").trim();
                                                Message = jo.getString("Message").trim();
                                                try {
                                                    Data = jo.getString("Data").trim();
                                                } catch (Exception ee) {
                                                    Data = "";
                                                }
                                            }
                                        } catch (Exception e) {
                                            Message = e.getMessage();
                                        }

                                        // On success the dialog closes and login flags are set;
                                        // PREF_USERNAME_NAME first gets the mobile and is replaced
                                        // by the returned UserName if Data parses.
                                        if (Status.equalsIgnoreCase("True")) {
                                            viewDialog112.dismiss();
                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME_NAME, PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME));
                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME, PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME));
                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_PASSWORD, PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_PASSWORD));
                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_LOGIN, "true");
                                            // Marks OTP confirmation complete, undoing the "false"
                                            // written when the dialog opened.
                                            PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_LOGIN_OTP, "true");

                                            try {
                                                // SendPostRequest reads PREF_USERNAME_NAME only
                                                // after the token task completes, so it sends
                                                // whichever value is saved at that moment.
                                                generateToken();
                                            } catch (Exception eer) {
                                                eer.printStackTrace();
                                            }

                                            try {
                                                Toast.makeText(RegisterActivity.this, Message, Toast.LENGTH_LONG).show();
                                                Data = "[" + Data + "]";
                                                try {
                                                    JSONArray ja6 = new JSONArray(Data);
                                                    for (int i6 = 0; i6 < ja6.length(); i6++) {
                                                        JSONObject jo6 = ja6.getJSONObject(i6);
                                                        String UserName = jo6.getString("UserName").trim();
                                                        String UserType = jo6.getString("UserType").trim();

                                                        PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERNAME_NAME, UserName);
                                                        PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_USERTYPE, UserType);
                                                        PrefManager.savePref(RegisterActivity.this, PrefManager.PREF_LOGIN, "true");
                                                    }
                                                } catch (Exception e) {

                                                }

                                                // finish then start: this screen leaves the back
                                                // stack and the home screen opens in its place.
                                                finish();
                                                Intent homeScreenIntent = new Intent(RegisterActivity.this, NewHomeActivity.class);
                                                startActivity(homeScreenIntent);

                                            } catch (Exception e) {
                                                Toast.makeText(RegisterActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else if (Status.equalsIgnoreCase("False")) {
                                            Toast.makeText(RegisterActivity.this, Message, Toast.LENGTH_LONG).show();
                                        } else {


                                            edtotp.setText("");
                                            Toast.makeText(RegisterActivity.this, "" + Message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(RegisterActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                            }
                        }

                    };
                };
                t.start();
            }
        });
        // Closing the dialog leaves the user on the form; "no" is saved under "otppref" in the
        // default SharedPreferences, and commit writes it synchronously.
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();

                SharedPreferences mPrefs5 = PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this);
                SharedPreferences.Editor editor22 = mPrefs5.edit();
                editor22.putString("otppref", "no");
                editor22.commit();
            }
        });


    }


    /**
     * Sends a ready-made OTP resend URL and toasts the "Message" field of the JSON object reply;
     * parse failures are only logged.
     */
    public class SendResendOtp extends AsyncTask<Void, Void, String> {
        String otpurl = "";

        public SendResendOtp(String parameters) {
            otpurl = parameters;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared progressDialog1 reference, so the dismiss in onPostExecute
            // closes this dialog.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(RegisterActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {


            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(otpurl);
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
                while ((line = reader.readLine()) != null)
                    buffer.append(line + "\n");

                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
            Log.e(TAG, "GetAllCategory response : " + res);
            progressDialog1.dismiss();
            // null covers network errors, non-success HTTP status and an empty body.
            if (res == null) {
                Toast.makeText(RegisterActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Toast.makeText(RegisterActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * super is not called: back always closes this screen and opens NewLoginActivity instead of
     * returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent inte = new Intent(this, NewLoginActivity.class);
        startActivity(inte);
    }
    /**
     * Last push token received; it is null until the first successful fetch.
     */
    private String regId;

    /**
     * Fetches the Firebase Messaging token asynchronously. On failure it returns without retrying;
     * on success it stores the token and sends it with SendPostRequest.
     */
    private void generateToken() {
        Log.e(TAG, "regId  " + regId);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        regId = task.getResult();
                        Log.e(TAG, "token  " + regId);
                        SendPostRequest asyncTask = new SendPostRequest(regId);
                        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing
                        // behind other AsyncTasks on the default serial executor.
                        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
    }

    /**
     * Registers the push token for the saved user name with a GET request and stores the reply's
     * "status" and "message" in the activity fields.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {
        String regId;

        public SendPostRequest(String regId) {
            this.regId = regId;
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                String userName = PrefManager.getPref(RegisterActivity.this, PrefManager.PREF_USERNAME_NAME);
                // The saved user name fills the mobile-number and user-name parameters and, with a
                // fixed domain appended, the email parameter; regId is appended last.
                String sendtoken_url = "http://fcm.push-service.example/register?&defaultAppGrpName=default&mobile_number=" + userName + "&user_name=" + userName + "&email_id=" + userName + "@gmail.com&client_name=CLIENT_NAME_PLACEHOLDER&regId=" + regId;

                String grptext = CustomHttpClient.executeHttpGet(sendtoken_url);

                return grptext;
            } catch (Exception e) {
                // Errors come back as an "Exception: ..." string instead of null, which then fails
                // JSON parsing in onPostExecute.
                return new String("Exception: " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // If the JSON parse fails, the exception is swallowed and status and message
                    // keep their earlier values.
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                } catch (Exception e) {
                }
            }
        }

    }
}
