/*
 * Holds one request record as eight String fields with matching getters and setters. ModelTopup
 * has the same field set, but the two are separate types, so a value of one cannot be passed where
 * the other is expected without copying each field.
 */
package com.mobile.rkwallet.model;

public class ModelLoadRequest {
    private String AutoNo;
    private String TransId;
    private String CreditType;
    private String PaymentMode;
    private String PaymentType;
    /**
     * Amount is text, so callers parse it and handle null. Status is also free text, with no fixed
     * set of values enforced here.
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
