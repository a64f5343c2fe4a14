/*
 * Shows the user's referral details from the server and lets them copy the referral text or share
 * it as a shortened Firebase Dynamic Link. onCreate binds the views and starts GetRefferCode. That
 * task sends a GET request built from stored credentials, then writes the response's Message into
 * tvcode and Data.Pin into text_m. The copy and share handlers both read tvcode and act only when
 * it holds more than three characters. Sharing goes through createlink, which shortens a long link
 * asynchronously and hands the short URL to a plain-text ACTION_SEND intent.
 */
package com.mobile.rkwallet.activitynew.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReferandEarnActivity extends Activity {
    private String TAG=ReferandEarnActivity.class.getSimpleName();
    private Button shareBtn;
    private ImageView backarrow;
    private TextView tvlink,tvcode,tvcopy,text_m;
    private Uri mInvitationUrl;
    /**
     * Shared between the activity and GetRefferCode: created in onPreExecute and hidden in
     * onPostExecute.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffer);
        backarrow = (ImageView)findViewById(R.id.backarrow);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initComponent();


        // Runs after initComponent so that tvcode and text_m are already bound when onPostExecute
        // writes into them.
        new GetRefferCode().execute();

    }

    /**
     * doInBackground returns the raw response body, or an empty string on any exception, and
     * onPostExecute parses it on the main thread.
     */
    public class GetRefferCode extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute  ");
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(ReferandEarnActivity.this);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String res = "";
            // Only the password is URL-encoded, so characters such as '&' in it cannot split the
            // query; the username and device id are inserted as they are.
            String Referral_request=Apputils.Generate_refferal_code.replace("<mob>", PrefManager.getPref(ReferandEarnActivity.this, PrefManager.PREF_USERNAME))
                    .replace("<pass>", URLEncoder.encode(PrefManager.getPref(ReferandEarnActivity.this, PrefManager.PREF_PASSWORD)))
                    .replace("<imei>", AppUtilsCommon.getiIMEI(ReferandEarnActivity.this));

            try {

                // Any exception here is caught below and becomes "", which onPostExecute treats as
                // a failed lookup.
                res = CustomHttpClient.executeHttpGet(Referral_request);
                String response = res.toString();
                System.out.println("balance=" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }
        @Override
        protected void onPostExecute(String res) {
            // Hidden before parsing, so the dialog goes away even when the JSON handling below
            // throws.
            progressDialog.hide();
            String Messsage = "";
            String Status = "";
            String refcode = "";
            try {
                // An empty body skips parsing and forces Status to "false", which puts "-" on
                // screen.
                if (res != null && !res.equals("")) {
                    JSONObject jsonObject = new JSONObject(res.trim());
                    Status = jsonObject.getString("Status");
                    Messsage = jsonObject.getString("Message");
                    // Data and its Pin are required; if either is missing, the getter throws, the
                    // catch swallows it, and both text views keep their previous text.
                    JSONObject objData=jsonObject.getJSONObject("Data");
                    refcode = objData.getString("Pin");


                } else {
                    Status = "false";
                }

                // The match ignores case, so "True" and "true" both succeed; tvcode gets the
                // Message text, which the copy and share handlers later read, and text_m gets the
                // Pin.
                if (Status.equalsIgnoreCase("True") ) {
                    tvcode.setText(Messsage);
                    text_m.setText(refcode);

                } else {
                    // "-" is one character, below the more-than-three check in the copy and share
                    // handlers, so neither acts after a failed lookup.
                    tvcode.setText("-");
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends the given text unchanged through a plain-text ACTION_SEND intent, without building a
     * dynamic link.
     */
    public void shareLink(String reforcode){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, reforcode);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);



    }

    /**
     * Builds a long dynamic link whose deep link ends with sharetext and asks Firebase to shorten
     * it; the short URL is shared only when that asynchronous call succeeds.
     */
    public void createlink(String sharetext){
        Log.e("main", "create link ");

        String sharelinktext="https://links.example/?"+
                "link=https://admin.example/Admin/"+sharetext+
                "&apn="+ getPackageName()+
                "&st="+URLEncoder.encode("DEMOWALLET Recharge/Electricity")+
                "&sd="+URLEncoder.encode("ALL Mobile & DTH ")+
                "&si="+"http://cdn.example/img/logo.dbd3095a.png";

        Log.e("sharelinktext ", "sharelinktext " + sharelinktext);

        // Passing this activity to addOnCompleteListener scopes the listener to it, so the
        // listener is removed when the activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink()

                .setLongLink(Uri.parse(sharelinktext))


                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On failure only the exception is logged; the user sees nothing and
                        // nothing is shared.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // The preview link is only logged; just the short link is sent.
                            Uri flowchartLink = task.getResult().getPreviewLink();

                            Log.e("main ", "short link " + shortLink.toString());
                            Log.e("main ", "flowchartLink link " + flowchartLink.toString());



                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            shareIntent.setType("text/plain");
                            startActivity(shareIntent);



                        } else {
                            // Error
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }







    /**
     * Must run before GetRefferCode finishes, since onPostExecute writes into the views bound
     * here.
     */
    private void initComponent() {
        shareBtn=(Button)findViewById(R.id.shareBtn);
        tvlink=(TextView)findViewById(R.id.tvlink);
        tvcode=(TextView)findViewById(R.id.tvcode);
        tvcopy=(TextView)findViewById(R.id.tvcopy);
        text_m=(TextView)findViewById(R.id.text_m);
        tvcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than three characters is required, which excludes the "-" failure
                // placeholder.
                if(tvcode.getText().length()>3){
                    setClipboard(ReferandEarnActivity.this,tvcode.getText().toString());
                }
                else {
                    Toast.makeText(ReferandEarnActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharetext=tvcode.getText().toString();
                // Same threshold as copying; a shorter value is ignored without feedback.
                if(sharetext.length()>3){
                    createlink(sharetext);
                }
            }
        });
    }


    private void setClipboard(Context context, String text) {
        // Below API 11 only the text-based ClipboardManager exists; from 11 on, a ClipData
        // labelled "Copied Code" is set as the primary clip.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Toast.makeText(context, "Copied Code", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Code", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied Code", Toast.LENGTH_SHORT).show();
        }
    }
}
