// Stand-in for Razorpay's com.razorpay.PaymentResultListener (billing stand-in; see Checkout).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
