// Stand-in for Razorpay's com.razorpay.Checkout. This is a billing stand-in: it never takes a
// payment. open() answers unpaid, calling the activity's PaymentResultListener.onPaymentError on the
// main thread with an error JSON {"error":{"code","reason","description"}}.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    static final int PAYMENT_CANCELLED = 0;
    static final String UNPAID = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"reason\":\"payment_cancelled\","
            + "\"description\":\"Payments are not taken in this build\"}}";

    // No checkout screen is shown, so the key and the image are not used.
    public void setKeyID(String keyId) {
    }

    public void setImage(int resId) {
    }

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(
                () -> ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELLED, UNPAID));
    }
}
