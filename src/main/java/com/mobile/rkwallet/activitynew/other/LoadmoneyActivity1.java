/*
 * Submits a UPI transaction ID and amount, together with the stored username, password and device
 * ID, to the URL template Apputils.LOADBALANCE_Url, while showing a QR image for the user to pay
 * against. The credentials are read once in onCreate and reused for every submit. On submit, the
 * template placeholders are filled in, a progress dialog is shown, and a background thread
 * performs the HTTP GET. The raw response goes back in a Message to a Handler on the UI thread,
 * which dismisses the dialog, parses Status and Message from the JSON and toasts the message.
 */
package com.mobile.rkwallet.activitynew.other;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadmoneyActivity1 extends AppCompatActivity {

    private ImageView ivqr, backarrow;
    Button btnlmsubmit;
    EditText  edtlmtxnid, edtlmamnt;
    String userName,pin,imeipref;
    private int uniqueId;
    private String TAG=LoadmoneyActivity1.class.getSimpleName();
    RelativeLayout main;
    String CHANNEL_ID = "Event";
    CharSequence name = "Event Notifications";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    Dialog progressDialog;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadmoney1);

        // Building a VM policy with no detections enabled and installing it replaces any VM policy
        // set earlier with one that checks nothing.
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // These three values are captured here rather than on each click, so a credential change
        // made elsewhere after this screen opens is not seen until it is recreated.
        userName= PrefManager.getPref(LoadmoneyActivity1.this,PrefManager.PREF_USERNAME);
        pin=PrefManager.getPref(LoadmoneyActivity1.this,PrefManager.PREF_PASSWORD);
        imeipref= AppUtilsCommon.getiIMEI(LoadmoneyActivity1.this);

        backarrow = (ImageView) findViewById(R.id.backarrow);
        main = findViewById(R.id.main);

        edtlmtxnid = (EditText) findViewById(R.id.edtlmtxnid);
        edtlmamnt = (EditText) findViewById(R.id.edtlmamnt);
        btnlmsubmit = (Button) findViewById(R.id.btnlmsubmit);
        ivqr = (ImageView) findViewById(R.id.ivqr);

        Glide.with(this).load("https://wallet.example/Admin/Files/PhonePe.jpg").into(ivqr);

        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // permitAll stops StrictMode from flagging disk or network access on the main thread
            // for the whole process, not just this screen.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

            //Add money
            btnlmsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String stredtlmtxnid = edtlmtxnid.getText().toString().trim();
                    String stredtlmamnt = edtlmamnt.getText().toString().trim();

                    // Only emptiness is checked: after trim a length of 0 means blank input, and
                    // the amount is sent as typed without being parsed as a number.
                    if (stredtlmtxnid.length() <= 0) {
                        Toast.makeText(LoadmoneyActivity1.this, "Incorrect Transaction ID.", Toast.LENGTH_LONG).show();
                    } else if (stredtlmamnt.length() <= 0) {
                        Toast.makeText(LoadmoneyActivity1.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    } else {

                        String parameters = new String(Apputils.LOADBALANCE_Url);

                        // Each placeholder is a plain literal, so replaceAll's regex matching
                        // behaves like a simple replace; URLEncoder also escapes '$' and '\', so
                        // user input such as "a$1" becomes "a%241" and cannot be read as a group
                        // reference in the replacement string.
                        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(userName));
                        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(pin));
                        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(imeipref));
                        // Payment mode and type are fixed values; only the transaction ID and
                        // amount come from the user.
                        parameters = parameters.replaceAll("<pmd>", URLEncoder.encode("BhimUPI"));
                        parameters = parameters.replaceAll("<ptyp>", URLEncoder.encode("UPI"));
                        parameters = parameters.replaceAll("<txid>", URLEncoder.encode(stredtlmtxnid));
                        parameters = parameters.replaceAll("<amt>", URLEncoder.encode(stredtlmamnt));

                        final String urllogin = parameters;

                        // The dialog is stored in a field so the Handler can dismiss it; it must
                        // be shown before the thread starts so the dismiss never runs first.
                        progressDialog = AppUtilsCommon.showDialogProgressBarNew(LoadmoneyActivity1.this);

                        Thread t = new Thread() {

                            public void run() {
                                String text = "";
                                Message msg = Message.obtain();
                                // The code 2 set here is the only case the Handler's switch
                                // handles.
                                msg.what = 2;

                                try {
                                    text = CustomHttpClient.executeHttpGet(urllogin);
                                    Bundle b = new Bundle();
                                    b.putString("text", text);
                                    msg.setData(b);

                                } catch (IOException e) {
                                    Bundle b = new Bundle();
                                    b.putString("text", text);
                                    msg.setData(b);
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    Bundle b = new Bundle();
                                    b.putString("text", text);
                                    msg.setData(b);
                                    e.printStackTrace();
                                    e.printStackTrace();
                                }
                                handler.sendMessage(msg);
                            }

                            // This field initializer runs when the Thread object is constructed
                            // inside onClick on the UI thread, so the no-argument Handler binds to
                            // the main looper and handleMessage can touch views and show toasts.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            progressDialog.dismiss();
                                            String res = msg.getData().getString("text").trim();
                                            System.out.println("Response = " + res);
                                            String Status = "";
                                            String Message = "";
                                            if (res == null || res.equals("")) {
                                                Toast.makeText(LoadmoneyActivity1.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Wrapping the body in brackets turns a single
                                                // object into a one-element array, e.g.
                                                // {"Status":"True","Message":"Done"} becomes
                                                // [{...}]; if several comma-separated objects come
                                                // back, the loop keeps the last one's values.
                                                res = "[" + res + "]";
                                                try {

                                                    JSONArray ja = new JSONArray(res);

                                                    for (int i = 0; i < ja.length(); i++) {
                                                        JSONObject jo = ja.getJSONObject(i);
                                                        Status = jo.getString("Status").trim();
                                                        Message = jo.getString("Message").trim();
                                                    }
                                                } catch (Exception ex) {
                                                    // On a parse failure or a missing key, the exception
                                                    // text becomes the toast message and Status stays
                                                    // "", so the user still gets feedback.
                                                    Message = ex.getMessage();
                                                }

                                                if (Status.equalsIgnoreCase("True")) {
                                                } else {
                                                }
                                                // The same toast is shown whether Status is "True"
                                                // or not, so the server's Message is the only result
                                                // the user sees.
                                                Toast.makeText(LoadmoneyActivity1.this, Message, Toast.LENGTH_LONG).show();
                                            }
                                            break;
                                    }
                                }
                            };
                        };
                        t.start();
                    }
                }
            });

    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, the same as the back arrow.
        finish();
    }


}
