/*
 * Holds eight String fields with getters and setters, matching ModelLoadRequest field for field
 * while remaining a separate type. No value is validated or converted, and every field starts as
 * null because only the implicit no-argument constructor exists.
 */
package com.mobile.rkwallet.model;

public class ModelTopup {

    private String AutoNo;
    private String TransId;
    private String CreditType;
    private String PaymentMode;
    private String PaymentType;
    /**
     * Amount stays text, so a caller summing top-ups must parse each value and decide how to treat
     * null or malformed amounts. Status and CreditType likewise have no fixed set of values.
     */
    private String Amount;
    private String Status;
    private String CreatedDate;

    public String getAutoNo() {
        return AutoNo;
    }

    public void setAutoNo(String autoNo) {
        AutoNo = autoNo;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
