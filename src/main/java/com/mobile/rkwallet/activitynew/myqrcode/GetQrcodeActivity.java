package com.mobile.rkwallet.activitynew.myqrcode;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.UPIModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;

import java.net.URLEncoder;

import org.json.JSONObject;

/** "My QR": the account's UPI id from UPI_Url as text and as a scannable UPI payment QR, with a share button. */
public class GetQrcodeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView q_view;
    private TextView tvUPIMsg;
    private Button btn_shareqr;
    Dialog dialog;
    UPIModel upiModel = new UPIModel();
    /**
     * Stays "" until a response with Status "True" arrives; onClick reads it for the shared text.
     */
    String upiUri = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getqrcode);
        q_view = findViewById(R.id.q_view);
        tvUPIMsg = findViewById(R.id.tvUPIMsg);
        btn_shareqr = findViewById(R.id.btn_shareqr);
        findViewById(R.id.backarrow).setOnClickListener(this);
        btn_shareqr.setOnClickListener(this);
        getUpi();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_shareqr) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // Plain text lets any app that accepts text receive the id and link; createChooser
            // makes Android ask each time instead of using a default app.
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Pay me by UPI: " + upiModel.getUpiId() + "\n" + upiUri);
            startActivity(Intent.createChooser(share, "Share UPI"));
        } else {
            // The back arrow is the only other view given this listener, so every other click
            // closes the screen.
            finish();
        }
    }

    private void getUpi() {
        String parameters = new String(Apputils.UPI_Url);
        // The three placeholders take URL-encoded values. Encoding also keeps $ and \ (sent as %24
        // and %5C) out of replaceAll's replacement text, where they would be read as group
        // references or escapes.
        parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
        parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
        parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
        final String urlupi = parameters;
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        new Thread() {
            // This field initializer runs while new Thread() is built on the UI thread, so the
            // Handler binds to the main looper and handleMessage can touch the dialog and views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    dialog.dismiss();
                    // An empty body means the request threw, because run leaves grptext as "", or
                    // the body was blank after trimming.
                    String res = grpmsg2.getData().getString("text").trim();
                    if (res.equals("")) {
                        Toast.makeText(GetQrcodeActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(res);
                        if (!jo.getString("Status").equalsIgnoreCase("True")) {
                            Toast.makeText(GetQrcodeActivity.this, jo.getString("Message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject data = jo.getJSONObject("Data");
                        upiModel.setAutono(data.getString("Autono"));
                        upiModel.setUpiId(data.getString("UpiId"));
                        upiModel.setUser_Name(data.getString("User_Name"));
                        upiUri = "upi://pay?pa=" + upiModel.getUpiId() + "&pn=" + Uri.encode(upiModel.getUser_Name()) + "&cu=INR";
                        tvUPIMsg.setText(upiModel.getUpiId());
                        // An exception from qrBitmap lands in the catch below, so a failed encode
                        // leaves the image unset while the id text is already shown.
                        q_view.setImageBitmap(qrBitmap(upiUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            public void run() {
                String grptext = "";
                try {
                    // Runs off the UI thread; on an exception grptext stays "" and the handler
                    // reports a connection error.
                    grptext = CustomHttpClient.executeHttpGet(urlupi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    private Bitmap qrBitmap(String text) throws Exception {
        // The width and height are read back from the matrix below instead of assuming 400 × 400.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // Row-major mapping: x = i % w and y = i / w, so with w = 400, i = 401 is pixel (1,
            // 1). Set modules become black and the rest white.
            pixels[i] = matrix.get(i % w, i / w) ? Color.BLACK : Color.WHITE;
        }
        // RGB_565 has no alpha channel, which is enough for an image that holds only black and
        // white.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.RGB_565);
    }
}
