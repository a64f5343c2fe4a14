/*
 * Lets a signed-in user change their password. The old password is checked against the one stored
 * in preferences, and the new password must be non-empty and match its confirmation. A GET request
 * is then built from a URL template and sent on a background thread, and a Handler on the main
 * thread reads the JSON reply's Status and Message. On Success the stored username, password and
 * login flag are blanked and the login screen opens. Two text watchers separately grade the new
 * and confirm fields as the user types; these grades only change the display and are not read by
 * the button handler.
 */
package com.mobile.rkwallet.activitynew.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    private EditText et_oldpin,et_newpin,et_newpin1;
    private Button btn_changepin;
    /**
     * Progress dialog shown just before the request thread starts; it is dismissed in the handler
     * once the reply message arrives.
     */
    Dialog dialog;

    /**
     * Indicator cards for the new-password field, one per rule in the order length, digit,
     * uppercase, symbol; the _n set mirrors them for the confirm field.
     */
    private CardView card1, card2, card3, card4;
    private CardView card1_n, card2_n, card3_n, card4_n;

    /**
     * Rule results for the new-password field, rewritten on every keystroke by passwordValidate
     * and read right after by filterTextWatcher to decide whether to hide the summary panel.
     */
    private boolean is8char = false, hasUpper = false, hasnum = false,
            hasSpecialSymbol = false;

    /**
     * Same four results for the confirm field, written by passwordValidate_n and read by
     * filterTextWatcher_n.
     */
    private boolean is8char_n = false, hasUpper_n = false, hasnum_n = false,
            hasSpecialSymbol_n = false;

    /**
     * line_passwordcheck is the panel holding all four hints; line1 to line4 are the per-rule hint
     * rows, each hidden once its rule passes.
     */
    private LinearLayout line_passwordcheck, line1, line2, line3, line4;

    private LinearLayout line_passwordcheck_n, line1_n, line2_n, line3_n, line4_n;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initComponent();
    }

    private void initComponent() {
        et_oldpin = findViewById(R.id.txtExistingPassword);
        et_newpin = findViewById(R.id.txtNewPassword);
        et_newpin1 = findViewById(R.id.txtConfirmPassword);
        btn_changepin = findViewById(R.id.btnChangePassword);

        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);

        card1_n = findViewById(R.id.card1_n);
        card2_n = findViewById(R.id.card2_n);
        card3_n = findViewById(R.id.card3_n);
        card4_n = findViewById(R.id.card4_n);

        line_passwordcheck = findViewById(R.id.line_passwordcheck);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        line_passwordcheck_n = findViewById(R.id.line_passwordcheck_n);
        line1_n = findViewById(R.id.line1_n);
        line2_n = findViewById(R.id.line2_n);
        line3_n = findViewById(R.id.line3_n);
        line4_n = findViewById(R.id.line4_n);
        // The new field drives the plain flag set and the confirm field drives the _n set; the
        // old-password field has no watcher.
        et_newpin.addTextChangedListener(filterTextWatcher);
        et_newpin1.addTextChangedListener(filterTextWatcher_n);

        btn_changepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entered old password is compared locally with the stored PREF_PASSWORD value
                // before any network call is made.
                String pinpref= PrefManager.getPref(ChangePasswordActivity.this,PrefManager.PREF_PASSWORD);
                String oldpin= et_oldpin.getText().toString();
                String newpin= et_newpin.getText().toString();
                String newpin1= et_newpin1.getText().toString();

                // Checks run in order and only the first failure sets an error, so a wrong old pin
                // with an empty new pin reports only the old pin.
                if(!oldpin.equals(pinpref)) {
                    et_oldpin.setError("Please Enter Correct Old Pin");
                }else if(newpin.length()<=0){
                    et_newpin.setError("Please Enter New Pin");
                }else if(newpin1.length()<=0) {
                    et_newpin1.setError("Please Enter Confirm New Pin");
                }else if(!newpin1.equals(newpin)) {
                    et_newpin1.setError("Confirm Pin does not match New Pin");
                }else{
                    // Each placeholder is replaced with a URL-encoded value; encoding turns $ into
                    // %24 and backslash into %5C, so replaceAll never sees the special replacement
                    // characters (for example "a$b" goes in as "a%24b").
                    String parameters = new String(Apputils.ChangePasseord_Url);
                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(ChangePasswordActivity.this, PrefManager.PREF_USERNAME)));
                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(oldpin));
                    parameters = parameters.replaceAll("<NewPassword>", URLEncoder.encode(newpin1));
                    parameters = parameters.replaceAll("<authkey>", URLEncoder.encode(AppUtilsCommon.getiIMEI(ChangePasswordActivity.this)));

                    // Copied into a final local so the anonymous thread can capture it.
                    final String urllogin = parameters;
                    dialog = AppUtilsCommon.showDialogProgressBarNew(ChangePasswordActivity.this);
                    Thread grpthread = new Thread() {
                        // This field initializer runs while the thread object is constructed on
                        // the UI thread inside onClick, so the no-argument Handler binds to the
                        // main looper and handleMessage may touch views and show toasts.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // Only what == 2 is handled, which is the only code run() sends.
                                switch (grpmsg2.what) {
                                    case 2: {
                                        // update UI here
                                        dialog.dismiss();
                                        // run() puts an empty string here on any failure, so the
                                        // empty check is what reports connection errors.
                                        String res = grpmsg2.getData().getString("text").trim();
                                        if (res == null || res.equals("")) {
                                            Toast.makeText(ChangePasswordActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Status defaults to empty, so a parse failure falls
                                            // to the else branch; for a non-JSON reply like "OK"
                                            // the user sees the "Error" toast from the catch and
                                            // then the else branch's "Error".
                                            String Status = "";
                                            String Message = "";
                                            try {
                                                JSONObject jsonObject = new JSONObject(res);
                                                // getString throws if a key is absent; because
                                                // Status is read first, a reply with Status but no
                                                // Message keeps its Status while Message becomes
                                                // "Error".
                                                Status = jsonObject.getString("Status");
                                                Message = jsonObject.getString("Message");
                                            } catch (JSONException e) {
                                                Message = "Error";
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(ChangePasswordActivity.this, Message, Toast.LENGTH_SHORT).show();
                                            // Compared case-insensitively, so "SUCCESS" and
                                            // "success" also count.
                                            if (Status.equalsIgnoreCase("Success")) {
                                                // Blanking the saved username, password and login
                                                // flag makes the user sign in again with the new
                                                // password.
                                                PrefManager.savePref(ChangePasswordActivity.this,PrefManager.PREF_USERNAME,"");
                                                PrefManager.savePref(ChangePasswordActivity.this,PrefManager.PREF_PASSWORD,"");
                                                PrefManager.savePref(ChangePasswordActivity.this,PrefManager.PREF_LOGIN,"");
                                                // finish only schedules this activity to close, so
                                                // startActivity still works from it afterwards.
                                                ChangePasswordActivity.this.finish();
                                                Intent inte = new Intent(ChangePasswordActivity.this, NewLoginActivity.class);
                                                startActivity(inte);
                                            }else {
                                                Toast.makeText(ChangePasswordActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                    break;
                                }
                            }

                        };

                        // Runs off the UI thread; every exception leaves the text empty, so a
                        // message is always sent and the dialog is always dismissed.
                        public void run() {
                            String grptext = "";
                            Message grpresp = Message.obtain();
                            grpresp.what = 2;
                            try {
                                // The returned string becomes the "text" entry that the handler
                                // parses.
                                grptext = CustomHttpClient.executeHttpGet(urllogin);
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                            } catch (IOException e) {
                                grptext = "";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                                e.printStackTrace();
                            } catch (Exception e) {
                                grptext = "";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                                e.printStackTrace();
                                e.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    grpthread.start();
                }

            }
        });
    }

    /**
     * Watcher on the new-password field; only onTextChanged acts, grading the text first so the
     * flags are current before the panel check.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(final CharSequence s, int start,
                                  int before, int count) {
            passwordValidate(s.toString());

            // The panel hides only when all four rules pass; "Abcdefg1" has length 8, a digit and
            // an uppercase letter but no listed symbol, so the panel stays visible.
            if (is8char && hasnum && hasSpecialSymbol && hasUpper)
                line_passwordcheck.setVisibility(View.GONE);
            else
                line_passwordcheck.setVisibility(View.VISIBLE);
        }
    };

    private TextWatcher filterTextWatcher_n = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(final CharSequence s, int start,
                                  int before, int count) {
            passwordValidate_n(s.toString());

            if (is8char_n && hasnum_n && hasSpecialSymbol_n && hasUpper_n)
                line_passwordcheck_n.setVisibility(View.GONE);
            else
                line_passwordcheck_n.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Each of the four rules is evaluated on its own: it sets its flag, tints its card primary
     * when passing or grey when failing, and hides or shows its hint row.
     */
    private void passwordValidate(final String str) {

        // Counts UTF-16 chars, so exactly 8 passes and 7 fails.
        if (str.length() >= 8) {
            is8char = true;
            card1.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line1.setVisibility(View.GONE);
        } else {
            is8char = false;
            card1.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line1.setVisibility(View.VISIBLE);
        }

        // matches needs the whole string to match, so the .* on each side lets the digit sit
        // anywhere; the empty string fails.
        if (str.matches("(.*[0-9].*)")) {
            hasnum = true;
            card2.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line2.setVisibility(View.GONE);
        } else {
            hasnum = false;
            card2.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line2.setVisibility(View.VISIBLE);
        }

        // Only ASCII A to Z count as uppercase; accented capitals do not.
        if (str.matches("(.*[A-Z].*)")) {
            hasUpper = true;
            card3.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line3.setVisibility(View.GONE);
        } else {
            hasUpper = false;
            card3.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line3.setVisibility(View.VISIBLE);
        }

        // The lookahead accepts only the seven characters _ . ( ) $ & @; others such as # or !
        // leave this rule failing.
        if (str.matches("^(?=.*[_.()$&@]).*$")) {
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
     * Mirror of passwordValidate for the confirm field with identical rules, writing the _n flags,
     * cards and rows instead.
     */
    private void passwordValidate_n(final String str) {

        if (str.length() >= 8) {
            is8char_n = true;
            card1_n.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line1_n.setVisibility(View.GONE);
        } else {
            is8char_n = false;
            card1_n.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line1_n.setVisibility(View.VISIBLE);
        }

        if (str.matches("(.*[0-9].*)")) {
            hasnum_n = true;
            card2_n.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line2_n.setVisibility(View.GONE);
        } else {
            hasnum_n = false;
            card2_n.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line2_n.setVisibility(View.VISIBLE);
        }

        if (str.matches("(.*[A-Z].*)")) {
            hasUpper_n = true;
            card3_n.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line3_n.setVisibility(View.GONE);
        } else {
            hasUpper_n = false;
            card3_n.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line3_n.setVisibility(View.VISIBLE);
        }

        if (str.matches("^(?=.*[_.()$&@]).*$")) {
            hasSpecialSymbol_n = true;
            card4_n.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line4_n.setVisibility(View.GONE);
        } else {
            hasSpecialSymbol_n = false;
            card4_n.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line4_n.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onBackPressed() {
        finish();
    }
}
