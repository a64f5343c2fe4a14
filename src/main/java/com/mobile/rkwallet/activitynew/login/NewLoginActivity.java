/*
 * Runs the login screen. It restores remembered credentials, checks password strength while the
 * password field has focus, and on the login button fills a URL template, fetches it on a worker
 * thread and passes the body to a main-thread Handler. A reply whose Status is "True" stores the
 * user's profile in preferences and opens the home screen. "SetOtp" opens an OTP dialog that
 * repeats the same fetch-and-handle cycle with the OTP added. After a successful login,
 * generateToken fetches the Firebase messaging token and SendPostRequest sends it to the server in
 * the background. On creation the activity also asks for runtime and overlay permissions and
 * stores any incoming Firebase dynamic link.
 */
package com.mobile.rkwallet.activitynew.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.other.BaseNavigationActivity;
import com.mobile.rkwallet.activitynew.other.FaqActivity;
import com.mobile.rkwallet.activitynew.other.NewHomeActivity;
import com.mobile.rkwallet.activitynew.other.SupportActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.permissionutils.AskagainCallback;
import com.mobile.rkwallet.permissionutils.FullCallback;
import com.mobile.rkwallet.permissionutils.PermissionEnum;
import com.mobile.rkwallet.permissionutils.PermissionManager;
import com.mobile.rkwallet.permissionutils.PermissionUtils;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;
import com.mukesh.OtpView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FullCallback so that PermissionManager delivers each batch of permission answers to
 * result(). Fields are shared by the many anonymous listeners below. For example, userid and
 * password are set when the login button is clicked and read again later, when a login or OTP
 * reply is saved.
 */
public class NewLoginActivity extends BaseNavigationActivity implements FullCallback {

    private Button btnlogin;
    /**
     * Tag used by every Log call in this activity, including those in SendPostRequest.
     */
    String TAG = "LoginActivity";
    /**
     * Progress dialogs for the login request and the OTP request. They are fields rather than
     * locals because the anonymous Handlers dismiss them after the reply arrives.
     */
    Dialog dialog, dialogotp;
    /**
     * Attached to the password field only while that field has focus. It is assigned later in
     * initComponent than the focus listener that uses it, but before any focus event can be
     * delivered.
     */
    private TextWatcher filterTextWatcher;
    private EditText edtusername, edtpassword;
    /**
     * userid and password hold the trimmed values captured on the login click. Both reply handlers
     * save these, not the text read when the OTP is sent.
     */
    String mob = "", password = "", userid = "";
    TextView login_forgot, tv_signup, appVersion;

    /**
     * Set to the OtpView of the most recently built OTP dialog each time setOTP runs.
     */
    static OtpView edtotp;
    /**
     * The current OTP dialog, kept as a field so its send and cancel listeners can dismiss it.
     */
    private Dialog viewDialog112;

    /**
     * regId holds the last messaging token from generateToken. message and status hold the fields
     * parsed from the token upload reply in onPostExecute.
     */
    String regId, message, status;
    CheckBox cb_remember;
    /**
     * These four flags are rewritten on every call to passwordValidate. The text watcher hides the
     * checklist only when all four are true.
     */
    private boolean is8char = false;
    private boolean hasUpper = false;
    private boolean hasnum = false;
    private boolean hasSpecialSymbol = false;


    /**
     * card1 to card4 and line1 to line4 pair with the four password rules in order: length, digit,
     * uppercase letter, symbol.
     */
    private CardView card1, card2, card3, card4;
    private LinearLayout line_passwordcheck, line1, line2, line3, line4, faq_layout, contact_layout, email_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // disk or network work on this thread is neither reported nor penalised.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Must run before anything that touches views, because it binds every view and listener
        // used below.
        initComponent();

        // Below Android 13 the request includes the storage permissions. From Android 13 on, only
        // phone state, camera and call are asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            askRequiredPermissions();
        } else {
            askRequiredPermissions2();
        }
        // The draw-over-apps permission cannot be granted through the runtime dialog, so when it
        // is missing the system settings page for it is opened instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            openOverlaySettings();
        }

        try {
            // Reads a dynamic link from the launching intent. Success with null data, or data
            // without a link, only logs "no link found", and failure is only logged. The outer
            // catch covers exceptions thrown while the request is being set up, and shows them as
            // a toast prefixed "Out ".
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }
                            if (deepLink != null) {
                                try {
                                    Log.e(TAG, "getDynamicLink:   " + deepLink.toString());
                                    SharedPreferences mPrefs5 = PreferenceManager.getDefaultSharedPreferences(NewLoginActivity.this);
                                    SharedPreferences.Editor editor22 = mPrefs5.edit();
                                    // The link is stored under the key "link" in the default
                                    // shared preferences. commit writes synchronously and its
                                    // boolean result is ignored.
                                    editor22.putString("link", deepLink.toString());
                                    editor22.commit();
                                } catch (Exception e) {
                                    Log.e(TAG, "getDynamicLink: Exception  " + e);
                                }
                            } else {
                                Log.e(TAG, "getDynamicLink: no link found");
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e(TAG, "getDynamicLink:onFailure", e);
                        }
                    });

        } catch (Exception e) {
            Toast.makeText(this, "Out " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Binds the views, warns when offline, refills remembered credentials and wires every click,
     * focus and text listener. It does this once, from onCreate.
     */
    private void initComponent() {
        faq_layout = findViewById(R.id.faq_layout);
        contact_layout = findViewById(R.id.contact_layout);
        email_layout = findViewById(R.id.email_layout);
        line_passwordcheck = findViewById(R.id.line_passwordcheck);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        edtusername = findViewById(R.id.txtLoginID);
        edtpassword = findViewById(R.id.txtPassword);
        btnlogin = findViewById(R.id.btnLogin);
        tv_signup = findViewById(R.id.tvRegister);
        login_forgot = findViewById(R.id.tvForgotPassword);
        cb_remember = findViewById(R.id.cbTerms);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);

        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A missing network or one that is not connecting only shows the NetworkCheck dialog.
        // Setup continues either way.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            NetworkCheck.onCreateDialog(this);
        }
        // The remember flag is compared with "true" ignoring case. removeLoginDetails writes ""
        // for it, so an unchecked login turns the refill off on the next launch.
        if (PrefManager.getPref(this, PrefManager.PREF_REMEBER).equalsIgnoreCase("true")) {
            String login = PrefManager.getPref(this, PrefManager.PREF_RUSERNAME);
            String upass = PrefManager.getPref(this, PrefManager.PREF_RPASSWORD);
            // Both remembered values must be non-null before any field is filled or the box is
            // checked.
            if (login != null && upass != null) {
                edtusername.setText(login);
                // This runs before the password watcher exists, so refilling the password does not
                // show the strength checklist.
                edtpassword.setText(upass);
                cb_remember.setChecked(true);
            }
        }

        edtusername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the password checklist as soon as the user moves to the username field, so
                // it does not stay on screen.
                if (hasFocus) {
                    line_passwordcheck.setVisibility(View.GONE);
                }
            }
        });

        edtpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Adding on focus and removing on blur keeps at most one copy of the watcher
                // attached. Strength checks then run only while the user types in this field.
                if (hasFocus) {
                    edtpassword.addTextChangedListener(filterTextWatcher);
                } else
                    edtpassword.removeTextChangedListener(filterTextWatcher);
            }
        });

        filterTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Re-evaluates all four rules on each change, then shows the checklist unless every
            // rule passes. For example, "Abc@1234" has 8 characters, a digit, an uppercase A and
            // @, so the checklist hides. "abc12345" lacks an uppercase letter and a symbol, so it
            // stays visible with the third and fourth hints shown.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                passwordValidate(s.toString());
                if (is8char && hasnum && hasSpecialSymbol && hasUpper) {
                    line_passwordcheck.setVisibility(View.GONE);
                } else {
                    line_passwordcheck.setVisibility(View.VISIBLE);
                }
            }
        };

        faq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(NewLoginActivity.this, FaqActivity.class);
                startActivity(inte);
            }
        });

        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before the register screen starts, so back from there
                // does not return here. The forgot-password link below does the same.
                finish();
                Intent inte = new Intent(NewLoginActivity.this, RegisterActivity.class);
                startActivity(inte);
            }
        });

        login_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent inte = new Intent(NewLoginActivity.this, ForgotActivity.class);
                startActivity(inte);
            }
        });

        contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(NewLoginActivity.this, SupportActivity.class);
                // The "from" extra tells SupportActivity which mode to open in, "Contact" here and
                // "Email" for the email row.
                inte.putExtra("from", "Contact");
                startActivity(inte);
            }
        });

        email_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(NewLoginActivity.this, SupportActivity.class);
                inte.putExtra("from", "Email");
                startActivity(inte);
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and stored in fields because the reply handler reads
                // them later to save the session.
                userid = edtusername.getText().toString().trim();
                password = edtpassword.getText().toString().trim();
                // Only the length is checked. Any ten characters after trimming pass, whether or
                // not they are digits.
                if (userid.length() != 10) {
                    Toast.makeText(NewLoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
                } else if (password.length() <= 0) {
                    Toast.makeText(NewLoginActivity.this, "Invalid Password.", Toast.LENGTH_SHORT).show();
                } else {
                    // saveLoginDetails stores the untrimmed field text, while the request below
                    // uses the trimmed values.
                    boolean ischecked = cb_remember.isChecked();
                    if (ischecked) {
                        saveLoginDetails();
                    } else {
                        removeLoginDetails();
                    }


                    // replaceAll treats its replacement as a regex replacement, where $ and \ are
                    // special. URLEncoder.encode turns those characters into %24 and %5C, so
                    // encoded values are inserted literally. The one-argument encode uses the
                    // platform default charset.
                    String parameters = new String(Apputils.Login_Url);
                    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(userid));
                    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(password));
                    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(NewLoginActivity.this)));
                    final String urllogin = parameters;

                    // The progress dialog is shown before the thread starts and is dismissed only
                    // in the handler's case 2.
                    dialog = AppUtilsCommon.showDialogProgressBarNew(NewLoginActivity.this);
                    new Thread() {
                        // what is set to 2 before the try, so every path, success or exception,
                        // delivers a case-2 message. If the GET throws, grptext is still "" and
                        // the handler reports a connection error.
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
                                e.printStackTrace();;
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        // This field initialiser runs when the anonymous Thread is constructed,
                        // which happens inside onClick on the main thread. The Handler therefore
                        // binds to the main looper, and handleMessage can safely dismiss dialogs,
                        // show toasts and start activities.
                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2:
                                        dialog.dismiss();
                                        // Every worker path puts a String under "text", so
                                        // getString here returns the response body or "".
                                        String res = grpmsg2.getData().getString("text").trim();
                                        System.out.println("Response = " + res);
                                        if (res != null && !res.equals("")) {
                                            // Wrapping the single reply object in brackets lets it
                                            // parse as a one-element array. For example,
                                            // {"Status":"True","Message":"Welcome","Data":{...}}
                                            // becomes [{...}] and the loop runs once.
                                            res = "[" + res + "]";
                                            String Status = "";
                                            String Message = "";
                                            String Data = "";
                                            try {
                                                JSONArray ja = new JSONArray(res);
                                                for (int i = 0; i < ja.length(); i++) {
                                                    JSONObject jo = ja.getJSONObject(i);
                                                    // Status and Message are required, and a missing key
                                                    // jumps to the catch. There Message becomes the
                                                    // exception text and Status stays "", so neither
                                                    // branch below runs. Data is optional and falls back
                                                    // to "".
                                                    Status = jo.getString("Status").trim();
                                                    Message = jo.getString("Message").trim();
                                                    try {
                                                        Data = jo.getString("Data").trim();
                                                    } catch (Exception e) {
                                                        Data = "";
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Message = e.getMessage();
                                            }
                                            // Shown for every non-empty reply, including a JSON
                                            // parse error message.
                                            Toast.makeText(NewLoginActivity.this, Message, Toast.LENGTH_LONG).show();

                                            if (Status.equalsIgnoreCase("True")) {
                                                try {
                                                    // generateToken only starts an asynchronous token
                                                    // request. Failures inside its callback do not reach
                                                    // this catch.
                                                    generateToken();
                                                } catch (Exception eer) {
                                                    eer.printStackTrace();
                                                }
                                                try {
                                                    // getString returns a nested Data object as its JSON
                                                    // text. Wrapping it in brackets again gives a
                                                    // one-element array. For example,
                                                    // {"UserName":"A","UserType":"R"} becomes
                                                    // [{"UserName":"A","UserType":"R"}].
                                                    Data = "[" + Data + "]";
                                                    try {
                                                        JSONArray ja6 = new JSONArray(Data);
                                                        for (int i6 = 0; i6 < ja6.length(); i6++) {
                                                            // For each entry, saves the display name, the userid
                                                            // and password captured at the click, the user type
                                                            // and the logged-in flag. A parse failure here is
                                                            // ignored, and the home screen still opens.
                                                            JSONObject jo6 = ja6.getJSONObject(i6);
                                                            String UserName = jo6.getString("UserName").trim();
                                                            String UserType = jo6.getString("UserType").trim();
                                                            PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERNAME_NAME, UserName);
                                                            PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERNAME, userid);
                                                            PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_PASSWORD, password);
                                                            PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERTYPE, UserType);
                                                            PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_LOGIN, "true");
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    // The activity finishes before home starts, so
                                                    // pressing back on the home screen does not return
                                                    // to login.
                                                    finish();
                                                    Intent homeScreenIntent = new Intent(NewLoginActivity.this, NewHomeActivity.class);
                                                    startActivity(homeScreenIntent);
                                                } catch (Exception e) {
                                                    Toast.makeText(NewLoginActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (Status.equalsIgnoreCase("SetOtp")) {
                                                setOTP();
                                            }
                                        } else {
                                            // Reached when the body is empty, which includes every
                                            // case where the GET threw.
                                            Toast.makeText(NewLoginActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                    }.start();
                }
            }
        });
    }

    /**
     * Runs four independent checks on the whole text. Each check sets its flag, colours its card
     * in the primary colour or grey, and hides or shows its hint line. String.matches must match
     * the entire string, so the .* on each side makes each pattern mean "contains".
     */
    private void passwordValidate(String pwd) {
        if (pwd.length() >= 8) {
            is8char = true;
            card1.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line1.setVisibility(View.GONE);
        } else {
            is8char = false;
            card1.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line1.setVisibility(View.VISIBLE);
        }
        if (pwd.matches("(.*[0-9].*)")) {
            hasnum = true;
            card2.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line2.setVisibility(View.GONE);
        } else {
            hasnum = false;
            card2.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line2.setVisibility(View.VISIBLE);
        }


        if (pwd.matches("(.*[A-Z].*)")) {
            hasUpper = true;
            card3.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            line3.setVisibility(View.GONE);
        } else {
            hasUpper = false;
            card3.setCardBackgroundColor(getResources().getColor(R.color.material_grey_600));
            line3.setVisibility(View.VISIBLE);
        }
        // Only the characters _ . ( ) $ & @ count as symbols. For example, "Passw0rd!" passes
        // length, digit and uppercase, but ! is not in the set, so hasSpecialSymbol is false and
        // line4 stays visible.
        if (pwd.matches("^(?=.*[_.()$&@]).*$")) {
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
     * Stores the remember flag and the raw field text that initComponent reads back on the next
     * launch.
     */
    private void saveLoginDetails() {
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_REMEBER, "true");
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_RUSERNAME, edtusername.getText().toString());
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_RPASSWORD, edtpassword.getText().toString());
        Log.e(TAG, "saveddd.....");
    }

    /**
     * Blanks all three remembered values. The blank flag fails the "true" check in initComponent.
     */
    private void removeLoginDetails() {
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_REMEBER, "");
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_RUSERNAME, "");
        PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_RPASSWORD, "");
        Log.e(TAG, "no saveddd.....");
    }


    /**
     * The package: URI opens the overlay settings page for this app specifically. If no activity
     * handles the intent, the error is only logged.
     */
    private void openOverlaySettings() {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, 0x1);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Asks only when at least one of the five permissions is missing, and then requests all five.
     * askagain with the callback shows showDialog before asking again. callback(this) routes the
     * final answer to result. Before Android 6 permissions are granted at install, so nothing is
     * asked.
     */
    private void askRequiredPermissions() {
        if (!PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.WRITE_EXTERNAL_STORAGE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.CAMERA) ||
                !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<PermissionEnum> permissions = new ArrayList<>();
                permissions.add(PermissionEnum.READ_PHONE_STATE);
                permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
                permissions.add(PermissionEnum.READ_EXTERNAL_STORAGE);
                permissions.add(PermissionEnum.CAMERA);
                permissions.add(PermissionEnum.CALL_PHONE);
                PermissionManager.with(this)
                        .permissions(permissions)
                        .askagain(true)
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(final UserResponse response) {
                                showDialog(response);
                            }
                        }).callback(this).ask();
            }
        }
    }

    /**
     * Same flow as askRequiredPermissions, used from Android 13 on, without the two storage
     * permissions.
     */
    private void askRequiredPermissions2() {
        if (!PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.CAMERA) ||
                !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<PermissionEnum> permissions = new ArrayList<>();
                permissions.add(PermissionEnum.READ_PHONE_STATE);
                permissions.add(PermissionEnum.CAMERA);
                permissions.add(PermissionEnum.CALL_PHONE);
                PermissionManager.with(this)
                        .permissions(permissions)
                        .askagain(true)
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(final UserResponse response) {
                                showDialog(response);
                            }
                        }).callback(this).ask();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to PermissionManager, which dispatches it to the callbacks
        // registered by ask().
        PermissionManager.handleResult(requestCode, permissions, grantResults);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE) &&
                    PermissionUtils.isGranted(this, PermissionEnum.WRITE_EXTERNAL_STORAGE) &&
                    PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE) &&
                    PermissionUtils.isGranted(this, PermissionEnum.CAMERA) &&
                    PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)
            ) {

            }
        } else {
            if (PermissionUtils.isGranted(this, PermissionEnum.READ_PHONE_STATE)
                    && PermissionUtils.isGranted(this, PermissionEnum.CAMERA)
                    && PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)
            ) {

            }
        }
    }

    /**
     * Explains why the permission is needed before the library asks again. OK passes true to
     * continue the request, and CANCEL passes false.
     */
    private void showDialog(final AskagainCallback.UserResponse response) {
        new AlertDialog.Builder(this)
                .setTitle("Permission Request")
                .setMessage("Application really needs this permission to run all function properly, Allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        response.result(false);
                    }
                })
                .show();
    }

    @Override
    public void result(@NonNull ArrayList<PermissionEnum> permissionsGranted, @NonNull ArrayList<PermissionEnum> permissionsDenied, @NonNull ArrayList<PermissionEnum> permissionsNotFound, @NonNull ArrayList<PermissionEnum> permissionsDeniedForever) {
        // FullCallback's 4th list holds the permissions denied forever; result only comes once they were asked.
        boolean isAsked = true;
        // Only a non-empty denied list opens the dialog. If every permission is granted, nothing
        // happens.
        boolean isDenied = !permissionsDenied.isEmpty();
        if (isAsked && isDenied) {
            String message = "You haven't allowed all permission requested by " + getString(R.string.app_name);
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage(message)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Allow restarts the same API-level-dependent request used in
                            // onCreate.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                askRequiredPermissions();
                            } else {
                                askRequiredPermissions2();
                            }

                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Exit only dismisses the dialog, and the activity keeps running.
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * Builds a fresh OTP dialog each time a login reply says "SetOtp". The dialog is full width,
     * dims what is behind it, and cannot be closed with back or an outside tap. Its send button
     * runs the same worker-thread and main-thread-handler cycle as login.
     */
    private void setOTP() {

        viewDialog112 = new Dialog(this);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before content is set. That is why this call comes
        // before setContentView.
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent because the dialog's window becomes its parent
        // in setContentView.
        @SuppressLint("InflateParams") View dialogView112 = inflate.inflate(R.layout.dialog_otp, null);
        viewDialog112.setContentView(dialogView112);
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();

        edtotp = dialogView112.findViewById(R.id.otp_view);
        final Button btnotpsend = dialogView112.findViewById(R.id.btnotpsend);
        Button btnotpcancel = dialogView112.findViewById(R.id.btnotpcancel);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strotp = edtotp.getText().toString().trim();
                // Requires at least six characters. For example, "12345" is rejected and "123456"
                // is accepted.
                if (strotp.length() <= 5) {
                    Toast.makeText(NewLoginActivity.this, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else {
                    // The credentials are read again from the fields and only checked for being
                    // non-empty, not for the ten-character rule used at login.
                    String userName = edtusername.getText().toString().trim();
                    String pass = edtpassword.getText().toString().trim();
                    if (userName.length() <= 0) {
                        Toast.makeText(NewLoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
                    } else if (pass.length() <= 0) {
                        Toast.makeText(NewLoginActivity.this, "Invalid Password.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The OTP dialog closes before the request is sent. A new one appears only
                        // if another login reply returns "SetOtp".
                        viewDialog112.dismiss();

                        // The template's <mob>, <pass> and <otp> placeholders get URL-encoded
                        // values, and <imei> is filled separately below.
                        String parameters = new String(Apputils.OTP_Url).
                                replaceAll("<mob>", URLEncoder.encode(userName))
                                .replaceAll("<pass>", URLEncoder.encode(pass))
                                .replaceAll("<otp>", URLEncoder.encode(strotp));
                        parameters = parameters.replaceAll("<imei>", AppUtilsCommon.getiIMEI(NewLoginActivity.this));
                        final String urllogin = parameters;

                        // Same pattern as login: the progress dialog is shown now and dismissed in
                        // the handler's case 2. The Handler binds to the main looper because this
                        // Thread is constructed on the click's thread.
                        dialogotp = AppUtilsCommon.showDialogProgressBarNew(NewLoginActivity.this);
                        new Thread() {
                            public void run() {
                                String grptext = "";
                                // what is set to 2 before the try, so the handler always gets a
                                // message. A failed GET leaves the text "", which shows the
                                // connection error.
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
                                    e.printStackTrace();;
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    switch (grpmsg2.what) {
                                        case 2:
                                            dialogotp.dismiss();
                                            // Every worker path puts a String under "text". The
                                            // reply is then wrapped as a one-element array,
                                            // exactly as in the login handler.
                                            String res = grpmsg2.getData().getString("text").trim();
                                            System.out.println("Response = " + res);
                                            if (res != null && !res.equals("")) {
                                                res = "[" + res + "]";
                                                String Status = "";
                                                String Message = "";
                                                String Data = "";
                                                try {
                                                    JSONArray ja = new JSONArray(res);
                                                    for (int i = 0; i < ja.length(); i++) {
                                                        JSONObject jo = ja.getJSONObject(i);
                                                        // A missing Status or Message jumps to the catch,
                                                        // leaving Status "" and Message set to the parse
                                                        // error. That error then appears in the last toast
                                                        // branch.
                                                        Status = jo.getString("Status").trim();
                                                        Message = jo.getString("Message").trim();
                                                        try {
                                                            Data = jo.getString("Data").trim();
                                                        } catch (Exception e) {
                                                            Data = "";
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    Message = e.getMessage();
                                                }

                                                // Unlike the login handler, the server message is
                                                // shown inside each status branch rather than once
                                                // for all replies.
                                                if (Status.equalsIgnoreCase("True")) {
                                                    try {
                                                        generateToken();
                                                    } catch (Exception eer) {
                                                        eer.printStackTrace();
                                                    }
                                                    try {
                                                        Toast.makeText(NewLoginActivity.this, Message, Toast.LENGTH_LONG).show();
                                                        Data = "[" + Data + "]";
                                                        try {
                                                            JSONArray ja6 = new JSONArray(Data);
                                                            for (int i6 = 0; i6 < ja6.length(); i6++) {
                                                                JSONObject jo6 = ja6.getJSONObject(i6);
                                                                String UserName = jo6.getString("UserName").trim();
                                                                String UserType = jo6.getString("UserType").trim();
                                                                // userid and password here are the values captured
                                                                // on the earlier login click, not the userName and
                                                                // pass read when the OTP was sent.
                                                                PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERNAME_NAME, UserName);
                                                                PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERNAME, userid);
                                                                PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_PASSWORD, password);
                                                                PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_USERTYPE, UserType);
                                                                PrefManager.savePref(NewLoginActivity.this, PrefManager.PREF_LOGIN, "true");
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                        // As in login, a Data parse failure is ignored and
                                                        // the activity finishes before the home screen
                                                        // opens.
                                                        finish();
                                                        Intent homeScreenIntent = new Intent(NewLoginActivity.this, NewHomeActivity.class);
                                                        startActivity(homeScreenIntent);
                                                    } catch (Exception e) {
                                                        Toast.makeText(NewLoginActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else if (Status.equalsIgnoreCase("False")) {
                                                    Toast.makeText(NewLoginActivity.this, Message, Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(NewLoginActivity.this, "" + Message, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(NewLoginActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            };
                        }.start();
                    }
                }
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. No request is sent, and the user can log in again to get
                // a new OTP.
                viewDialog112.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void generateToken() {
        // On the first call regId is still null, so this logs the token from any earlier call, not
        // the one being fetched.
        Log.e(TAG, "regId  " + regId);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch returns silently, so no upload happens and regId
                        // keeps its previous value.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        regId = task.getResult();
                        Log.e(TAG, "token  " + regId);

                        SendPostRequest asyncTask = new SendPostRequest(regId);
                        // The thread-pool executor lets this upload run alongside other AsyncTasks
                        // instead of queueing behind them on the default serial executor.
                        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
    }

    /**
     * Sends the messaging token to the server together with the login credentials and user type.
     * doInBackground runs off the main thread, and onPostExecute parses the reply on it.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Captured at construction. It shadows the activity's regId field of the same name.
         */
        String regId;

        public SendPostRequest(String regId) {
            this.regId = regId;
        }

        protected String doInBackground(String... arg0) {
            try {

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(NewLoginActivity.this);
                sharedPrefs.getString("usernamepref", "");
                sharedPrefs.getString("passwordpref", "");
                sharedPrefs.getString("imeipref", "");

                String parameters = new String(Apputils.FcmUpdateUrl);
                // The user type is read from the default shared preferences under the
                // PREF_USERTYPE key.
                String usrtyppref = sharedPrefs.getString(PrefManager.PREF_USERTYPE, "");

                // The mobile number and password come from the current text of the login fields,
                // not from the saved userid and password.
                parameters = parameters.replaceAll("<mob>", URLEncoder.encode(edtusername.getText().toString()));
                parameters = parameters.replaceAll("<pass>", URLEncoder.encode(edtpassword.getText().toString()));
                parameters = parameters.replaceAll("<imei>", AppUtilsCommon.getiIMEI(NewLoginActivity.this));

                parameters = parameters.replaceAll("<User>", URLEncoder.encode(usrtyppref));
                parameters = parameters.replaceAll("<Fcm_Key>", URLEncoder.encode(regId));

                // This GET blocks, which is acceptable here because doInBackground runs on a pool
                // thread.
                String grptext = CustomHttpClient.executeHttpGet(parameters);

                return grptext;
            } catch (Exception e) {
                // Any failure is returned as an "Exception: ..." string. onPostExecute then fails
                // to parse it as JSON and only logs it.
                return new String("Exception: " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "response: " + result);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    Log.e(TAG, "access  " + status);
                    Log.e(TAG, "message  " + message);

                } catch (Exception e1) {
                    Log.e(TAG, "Exception  " + e1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and every activity beneath it in the task that shares its affinity.
        // Back therefore leaves the app's stack instead of returning to an earlier screen.
        finishAffinity();
    }

}
