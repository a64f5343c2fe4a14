/*
 * Holds eleven String values for one payment gateway entry, each with a getter and setter and no
 * other logic. The accessors are declared in a different order from the fields, but each getter
 * returns only its own field.
 */
package com.mobile.rkwallet.model;

public class ModelGateway {
    private String Payment_Gateway_Id;
    private String Payment_Type;
    private String PaymentMode;
    /**
     * ValueAmount, Comm, Surc, Perc and Flat are kept as text, and this class performs no
     * arithmetic. Any charge worked out from them is done by callers, who must parse each value
     * and allow for null.
     */
    private String ValueAmount;
    private String Comm;
    private String Surc;
    private String Perc;
    private String Flat;
    /**
     * IsActive is text rather than a boolean, with no fixed set of values enforced here.
     */
    private String IsActive;
    /**
     * Url and Upi_Id are stored as given, with no format check.
     */
    private String Url;
    private String Upi_Id;

    public String getUpi_Id() {
        return Upi_Id;
    }

    public void setUpi_Id(String upi_Id) {
        Upi_Id = upi_Id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getFlat() {
        return Flat;
    }

    public void setFlat(String flat) {
        Flat = flat;
    }

    public String getPerc() {
        return Perc;
    }

    public void setPerc(String perc) {
        Perc = perc;
    }

    public String getSurc() {
        return Surc;
    }

    public void setSurc(String surc) {
        Surc = surc;
    }

    public String getComm() {
        return Comm;
    }

    public void setComm(String comm) {
        Comm = comm;
    }

    public String getValueAmount() {
        return ValueAmount;
    }

    public void setValueAmount(String valueAmount) {
        ValueAmount = valueAmount;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getPayment_Type() {
        return Payment_Type;
    }

    public void setPayment_Type(String payment_Type) {
        Payment_Type = payment_Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPayment_Gateway_Id() {
        return Payment_Gateway_Id;
    }

    public void setPayment_Gateway_Id(String payment_Gateway_Id) {
        Payment_Gateway_Id = payment_Gateway_Id;
    }
}
