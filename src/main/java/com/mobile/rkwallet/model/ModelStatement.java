/*
 * Holds one statement entry as eighteen String fields with plain getters and setters. The class
 * only stores values and computes or checks no balance, total or charge. Closing_Balance,
 * CurrentBalance and Total_Amount hold exactly what was set, even if they disagree with
 * Opening_Balance and Amount. Any field not set stays null, and callers must parse amounts and
 * dates from text.
 */
package com.mobile.rkwallet.model;

public class ModelStatement {
    /**
     * AutoNo is kept as text, so it cannot be used as a number without parsing.
     */
    private String AutoNo;
    private String UserName;
    private String PaymentMode;
    private String Type;
    /**
     * Type and TransType are two separate text fields, with no fixed set of values enforced here.
     */
    private String TransType;
    /**
     * Amount and Total_Amount are independent. This class does not derive Total_Amount from Amount
     * or from the surcharge and commission amounts.
     */
    private String Amount;
    private String Total_Amount;
    private String CurrentBalance;
    private String Opening_Balance;
    private String Closing_Balance;
    /**
     * Surcharge and Surcharge_Amount, like Commission and Commission_Amount, are separate fields;
     * setting one never fills the other.
     */
    private String Surcharge;
    private String Surcharge_Amount;
    private String Commission;
    private String Commission_Amount;
    private String Remark;
    /**
     * CreatedDate is a String; this class neither parses it nor checks its format.
     */
    private String CreatedDate;
    /**
     * RechargeId and CrDrId are kept as text, and each is null when its setter was never called.
     */
    private String RechargeId;
    private String CrDrId;

    public String getAutoNo() {
        return AutoNo;
    }

    public void setAutoNo(String autoNo) {
        AutoNo = autoNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTotal_Amount() {
        return Total_Amount;
    }

    public void setTotal_Amount(String total_Amount) {
        Total_Amount = total_Amount;
    }

    public String getCurrentBalance() {
        return CurrentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        CurrentBalance = currentBalance;
    }

    public String getOpening_Balance() {
        return Opening_Balance;
    }

    public void setOpening_Balance(String opening_Balance) {
        Opening_Balance = opening_Balance;
    }

    public String getClosing_Balance() {
        return Closing_Balance;
    }

    public void setClosing_Balance(String closing_Balance) {
        Closing_Balance = closing_Balance;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getSurcharge_Amount() {
        return Surcharge_Amount;
    }

    public void setSurcharge_Amount(String surcharge_Amount) {
        Surcharge_Amount = surcharge_Amount;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getCommission_Amount() {
        return Commission_Amount;
    }

    public void setCommission_Amount(String commission_Amount) {
        Commission_Amount = commission_Amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCrDrId() {
        return CrDrId;
    }

    public void setCrDrId(String crDrId) {
        CrDrId = crDrId;

    }
}
