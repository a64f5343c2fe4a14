/*
 * Shows the signed-in user's profile screen. On creating its view it binds the cards and text
 * views and wires each card to an action. When a network is available, it fetches the user's
 * details on a background thread and writes them into the text views on the UI thread. The cards
 * open the profile, refer-and-earn and change-password screens, start a Play in-app review, or ask
 * for confirmation before clearing the stored login and returning to the login screen.
 * initComponent must run before getUSerInfo, because the response handler writes into the bound
 * views and the review action needs the ReviewManager that initComponent creates.
 */
package com.mobile.rkwallet.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.activitynew.login.ChangePasswordActivity;
import com.mobile.rkwallet.activitynew.login.NewLoginActivity;
import com.mobile.rkwallet.activitynew.other.MyProfileActivity;
import com.mobile.rkwallet.activitynew.other.ReferandEarnActivity;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Profile tab fragment. It holds its inflated root in view so initComponent and the response
 * handler can look up and update child views after onCreateView returns.
 */
public class ProfileFragment extends BaseFragment {
    View view;
    private TextView tvuname, tvmobile, tvemail, editProfile,tvaadhar, tvcompanyname, tvpan, tvgst,tvUpdateProfile;
    private CardView change_password_layout, refer_and_earn_layout, rate_app_layout, logout_layout;
    CardView changePassword, refferal;
    /**
     * Progress dialog created in getUSerInfo just before the worker thread starts. The response
     * handler dismisses it only while the fragment is still attached to an activity.
     */
    Dialog dialog;
    String TAG = "ProfileFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        initComponent();
        // Without a network no request is made, so the text views keep whatever text the layout
        // gives them and no progress dialog is shown.
        if (!Apputils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getUSerInfo();
        }
        return view;
    }

    /**
     * Created in initComponent each time the view is built. Review() reads it, so a rate-app tap
     * only works after onCreateView has run.
     */
    ReviewManager manager;
    /**
     * Holds the ReviewInfo from the last successful requestReviewFlow. launchReviewFlow needs it.
     */
    ReviewInfo reviewInfo;

    private void initComponent() {
        manager = ReviewManagerFactory.create(getActivity());
        tvuname = view.findViewById(R.id.tvCustomerName);
        tvmobile = view.findViewById(R.id.tvUserID);
        change_password_layout = view.findViewById(R.id.cvChangePassword);
        rate_app_layout = view.findViewById(R.id.cvRateApp);
        logout_layout = view.findViewById(R.id.cvLogout);
        refer_and_earn_layout = view.findViewById(R.id.cvReferAndEarn);
        tvemail = view.findViewById(R.id.tvUserID);
        tvUpdateProfile = view.findViewById(R.id.tvUpdateProfile);
        // Each card only starts a screen or a dialog, and none of these handlers depends on the
        // fetched profile data.
        tvUpdateProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
            }
        });

        refer_and_earn_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ReferandEarnActivity.class));
            }
        });

        change_password_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
            }
        });

        rate_app_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Review();
            }
        });

        logout_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout goes through a YES/NO confirmation. Nothing is cleared unless YES is
                // pressed.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want Logout?");

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                // Clear the stored login and return to the login screen
                                PrefManager.savePref(getActivity(),
                                        PrefManager.PREF_USERNAME_NAME, "");
                                PrefManager.savePref(getActivity(),
                                        PrefManager.PREF_USERNAME, "");
                                PrefManager.savePref(getActivity(),
                                        PrefManager.PREF_PASSWORD, "");
                                PrefManager.savePref(getActivity(),
                                        PrefManager.PREF_LOGIN, "");

                                // finish() only schedules the host activity to close, so
                                // getActivity() is still non-null for the startActivity call that
                                // follows.
                                getActivity().finish();
                                startActivity(new Intent(getActivity(),
                                        NewLoginActivity.class));

                            }
                        });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                // Showing Alert Message
                alertDialog.show();

            }
        });
    }

    private void Review() {
        // Two-step Play review. First request a ReviewInfo, then launch the flow with it. The
        // failure listener below covers only this first request.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    // launchReviewFlow needs both the host activity and the ReviewInfo just
                    // obtained. If the request fails, this step is never reached.
                    Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getActivity(), "Rating Failed", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.e(TAG, "task " + task.isSuccessful());
                            // An unsuccessful launch opens the app's store page through a market:
                            // URI, so the user can still rate. On success a thank-you toast is
                            // shown instead.
                            if (!task.isSuccessful()) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mobile.rkwallet")));
                            } else {
                                Log.e(TAG, "getException " + task.getException());
                                Toast.makeText(getActivity(), "Review Completed, Thank You!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Fires when the ReviewInfo request itself fails. Failures of the launched flow go
                // to the listener above.
                Toast.makeText(getActivity(), "In-App Request Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void   getUSerInfo(){

        // Copies the URL template from Apputils. The <mob>, <pass> and <imei> placeholders are
        // then replaced with the stored user name, stored password and the value from
        // AppUtilsCommon.getiIMEI.
        String parameters =  new String(Apputils.USer_Info_Url);
        // replaceAll treats its first argument as a regex, and these placeholders have no special
        // characters. URL-encoding also turns any '$' or '\' in the values into percent escapes,
        // which replaceAll would otherwise read as group references or escapes in the replacement
        // string.
        parameters = parameters.replaceAll("<mob>",URLEncoder.encode(PrefManager.getPref(getActivity(), PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>",URLEncoder.encode(PrefManager.getPref(getActivity(), PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>",URLEncoder.encode(AppUtilsCommon.getiIMEI(getActivity())));
        final String urllogin = parameters;

        // The dialog is shown on the UI thread before the worker starts. Only the handler's case 2
        // dismisses it.
        dialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread grouplistThread = new Thread() {

            // Field initialisers run when the Thread object is built in getUSerInfo, which happens
            // on the UI thread. So this Handler is bound to the main looper, and handleMessage may
            // touch views.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {

                        case 2:

                            // The response can arrive after the fragment has been detached. In
                            // that case getActivity() is null and the message is ignored,
                            // including the dismiss.
                            if (getActivity() == null) {
                                return;
                            }
                            dialog.dismiss();

                            // The worker always puts a "text" entry in the bundle. It is "" when
                            // the HTTP call threw, which leads to the error toast below.
                            String res = grpmsg2.getData().getString("text").trim();
                            System.out.println("Response = "+ res);
                            if (res == null || res.equals("")) {
                                Toast.makeText(getActivity(), "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Each getString throws if its key is missing. The views are
                                    // filled in order, so a failure partway leaves the earlier
                                    // views set and the rest unchanged.
                                    JSONObject jo = new JSONObject(res);
                                    String id = jo.getString("Id").trim();
                                    String UserName = jo.getString("UserName").trim();
                                    String MobileNo = jo.getString("MobileNo").trim();
                                    String Email = jo.getString("Email").trim();
                                    String Referral_By = jo.getString("Referral_By").trim();
                                    String CompanyName = jo.getString("CompanyName").trim();
                                    String AddharNo = jo.getString("AddharNo").trim();
                                    String PANNo = jo.getString("PANNo").trim();
                                    String GSTNo = jo.getString("GSTNo").trim();
                                    tvuname.setText(UserName);
                                    tvmobile.setText(MobileNo);
                                    tvemail.setText(Email);
                                    tvcompanyname.setText(CompanyName);

                                    tvaadhar.setText(AddharNo);
                                    tvpan.setText(PANNo);
                                    tvgst.setText(GSTNo);


                                } catch (Exception va) {

                                }
                            }

                            break;
                        default:
                            break;
                    }

                }
            };

            @Override
            public void run() {

                // what = 2 is the only code the handler acts on. Any other value falls to the
                // default case and is dropped.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b;
                String grptext="";

                try {
                    // Blocking network call, which is why it runs on this worker thread and not on
                    // the UI thread.
                    grptext = CustomHttpClient.executeHttpGet(urllogin);

                    b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);

                } catch (IOException e) {
                    b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e.printStackTrace();
                }
                catch (Exception e) {
                    b = new Bundle();
                    b.putString("text", grptext);
                    grpresp.setData(b);
                    e.printStackTrace();
                    e.printStackTrace();
                }
                // Queues the message to the main-thread handler. The UI updates happen there, not
                // on this worker thread.
                grpmessageHandler2.sendMessage(grpresp);

            }

        };

        grouplistThread.start();

    }

}
