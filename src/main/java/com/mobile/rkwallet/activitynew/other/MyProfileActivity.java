/*
 * Loads the account's profile into seven edit fields and lets the user send edited values back.
 * Both requests go through getData, which runs the HTTP GET on a new thread and posts the body to
 * grpmessageHandler2 tagged with a what code. account() fills the credential placeholders that
 * both URLs share, and text() URL-encodes each field for the update. A successful update stores
 * the new name and closes the screen.
 */
package com.mobile.rkwallet.activitynew.other;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.net.URLEncoder;

import org.json.JSONObject;

/** The account's details from USer_Info_Url in editable fields; Submit sends them to Update_Profile_Url. */
public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_username, et_mobile, et_email, et_companyname, et_AddharNo, et_PANNo, et_GSTNo;
    private Button btn_submit, btn_cancel;
    Dialog dialog;

    // what 1: the user info answer; what 2: the update answer.
    private Handler grpmessageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message grpmsg2) {
            super.handleMessage(grpmsg2);
            dialog.dismiss();
            String res = grpmsg2.getData().getString("text").trim();
            if (res.equals("")) {
                Toast.makeText(MyProfileActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jo = new JSONObject(res);
                // The what 1 branch expects the fields at the top level of the object, with no
                // Status check. A missing key throws and stops filling the remaining fields, and
                // the catch below only prints the exception.
                if (grpmsg2.what == 1) {
                    et_username.setText(jo.getString("UserName"));
                    et_mobile.setText(jo.getString("MobileNo"));
                    et_email.setText(jo.getString("Email"));
                    et_companyname.setText(jo.getString("CompanyName"));
                    et_AddharNo.setText(jo.getString("AddharNo"));
                    et_PANNo.setText(jo.getString("PANNo"));
                    et_GSTNo.setText(jo.getString("GSTNo"));
                } else {
                    Toast.makeText(MyProfileActivity.this, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                    // Only a Status of "True", in any letter case, saves and closes; otherwise the
                    // screen stays open with the edited values so the user can submit again.
                    if (jo.getString("Status").equalsIgnoreCase("True")) {
                        // The stored PREF_USERNAME_NAME is the trimmed name typed here, not a
                        // value taken from the response.
                        PrefManager.savePref(MyProfileActivity.this, PrefManager.PREF_USERNAME_NAME, et_username.getText().toString().trim());
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        et_username = findViewById(R.id.et_username);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_companyname = findViewById(R.id.et_companyname);
        et_AddharNo = findViewById(R.id.et_AddharNo);
        et_PANNo = findViewById(R.id.et_PANNo);
        et_GSTNo = findViewById(R.id.et_GSTNo);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cancel = findViewById(R.id.btn_cancel);
        findViewById(R.id.backarrow).setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        getData(account(Apputils.USer_Info_Url), 1);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            // Account placeholders are filled first, then each field; et_mobile has no placeholder
            // and is not sent. Because text() encodes, a typed value such as "<Gst>" becomes
            // "%3CGst%3E" and cannot be matched by a later replaceAll in the chain.
            getData(account(Apputils.Update_Profile_Url)
                    .replaceAll("<UserName>", text(et_username))
                    .replaceAll("<Email>", text(et_email))
                    .replaceAll("<CompanyName>", text(et_companyname))
                    .replaceAll("<Aadhar>", text(et_AddharNo))
                    .replaceAll("<Pan>", text(et_PANNo))
                    .replaceAll("<Gst>", text(et_GSTNo)), 2);
        } else {
            finish();
        }
    }

    private String text(EditText et) {
        // Trimming happens before encoding, so spaces at the edges are dropped and inner spaces
        // become "+"; for example, " A B " is sent as "A+B".
        return URLEncoder.encode(et.getText().toString().trim());
    }

    private String account(String template) {
        // The encoded values cannot contain $ or \, which replaceAll would otherwise read as group
        // references or escapes in the replacement.
        return template.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)))
                .replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)))
                .replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
    }

    private void getData(final String url, final int what) {
        // The handler dismisses the dialog stored here once the answer arrives, whether or not the
        // request succeeded.
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        new Thread() {
            public void run() {
                String grptext = "";
                try {
                    grptext = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                // what carries 1 or 2 to the handler, so one Handler can tell the profile answer
                // from the update answer.
                grpresp.what = what;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }
}
