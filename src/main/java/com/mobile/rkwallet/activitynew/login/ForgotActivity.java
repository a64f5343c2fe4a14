/*
 * Sends a forgotten-password request. The text typed in a single field is trimmed, URL-encoded and
 * put into a URL template in place of <mob>, and the template is fetched by a GET on a background
 * thread. A Handler built on the UI thread receives the reply and toasts its JSON Message, or
 * "Error" if parsing fails. It then opens the login screen and closes this one whatever the
 * outcome.
 */
package com.mobile.rkwallet.activitynew.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.other.BaseNavigationActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ForgotActivity extends BaseNavigationActivity implements View.OnClickListener  {

    Button btnSetPassword;



    private EditText input_nm;

    private String usertype;
    String TAG="ForgotActivity";


    Dialog progressDialog;
    /**
     * mob holds the encoded input, written in onClick before doRequest starts the thread that
     * reads it in run().
     */
    String mob,email,amnt,name,operatorcode;
    Toolbar toolbar;

    String status="", MESSAGE="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);


        initComponent();
    }






    private void initComponent() {
        input_nm= findViewById(R.id.txtNewPassword);

        btnSetPassword= findViewById(R.id.btnSetPassword);
        btnSetPassword.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        if(v==btnSetPassword){

            // Trimmed before encoding, so "  98 " is sent as "98", and input of only spaces
            // becomes empty and triggers the toast below.
            mob=URLEncoder.encode(input_nm.getText().toString().trim());



            if(mob.length()<=0){
                Toast.makeText(this, "valid Number.", Toast.LENGTH_LONG).show();
            }else{

                try {
                    // An exception thrown while starting the request is caught here and reported
                    // with a toast instead of crashing.
                    doRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this,"Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }



        }
    }

    private void doRequest() throws Exception {
        progressDialog= AppUtilsCommon.showDialogProgressBarNew(this);
        Thread grpthread=new Thread(){
            // Created while the thread object is built on the UI thread, so it binds to the main
            // looper and may show toasts and start activities.
            private Handler grpmessageHandler2=new Handler(){
                public void handleMessage(Message grpmsg2){
                    super.handleMessage(grpmsg2);
                    switch(grpmsg2.what){
                        case 2:
                        {
                            String msg;
                            try{
                                // run() always puts a "text" entry, so this string is never null;
                                // a parse failure or a missing Message key lands in the catch,
                                // which first toasts the exception text and then leaves msg as
                                // "Error".
                                String grpsms =grpmsg2.getData().getString("text").trim();
                                Log.e(TAG,"grpsms   "+grpsms);
                                JSONObject jobj=new JSONObject(grpsms.trim());
                                msg=jobj.getString("Message");
                            }catch (Exception e){
                                msg="Error";
                                Toast.makeText(ForgotActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            Toast.makeText(ForgotActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // The login screen opens on success and failure alike.
                            ForgotActivity.this.startActivity(new Intent(ForgotActivity.this,NewLoginActivity.class));
                            ForgotActivity.this.finish();
                            progressDialog.dismiss();
                        }
                        break;
                    }
                }
            };
            @Override
            public void run() {
                String grptext="";
                try{
                    String parameter = new String(Apputils.Forgot_url);
                    // mob is already URL-encoded, so it holds no $ or backslash for replaceAll to
                    // treat specially.
                    parameter = parameter.replaceAll("<mob>", mob);
                    Log.e(TAG,"ForgotActivity Url   "+parameter);
                    grptext=CustomHttpClient.executeHttpGet(parameter);

                }catch (Exception e){
                    e.printStackTrace();
                    grptext="";
                }
                // Built after the try so a message is sent even when the request fails, which
                // guarantees the progress dialog is dismissed.
                Message grpresp=Message.obtain();
                grpresp.what=2;
                Bundle b=new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        grpthread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ForgotActivity.this.finish();
    }
}
