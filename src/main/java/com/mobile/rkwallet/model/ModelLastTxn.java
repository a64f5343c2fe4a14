/*
 * Holds one transaction record as nineteen String fields, each with a plain getter and setter,
 * declared roughly in reverse order of the fields. The class computes nothing: amounts, balances,
 * identifiers, the date and two image paths all pass through as text. Any field not set stays
 * null. Code that displays or calculates from a record must therefore parse numeric fields itself
 * and handle null or non-numeric text.
 */
package com.mobile.rkwallet.model;

public class ModelLastTxn {
    private String Id;
    private String ServiceName;
    private String ServiceType;
    private String MobileNo;
    private String Status;
    /**
     * Amount and Effective_Amount are independent fields. This class does not derive
     * Effective_Amount from Amount, Commission or Surcharge, so it holds only what its setter was
     * given.
     */
    private String Amount;
    /**
     * TransactionId and ClientTxId are two separate identifiers; nothing here keeps them equal or
     * unique.
     */
    private String TransactionId;
    /**
     * OpeningBal and ClosingBal are stored separately and never checked against each other or
     * against Amount.
     */
    private String OpeningBal;
    private String ClosingBal;
    private String Commission;
    private String Surcharge;
    /**
     * RechargeDate is held as text, so no date format is enforced.
     */
    private String RechargeDate;
    private String Effective_Amount;
    /**
     * Comm_Sur_Type, Surcharge_Value and Commission_Value sit alongside Commission and Surcharge
     * without any link in code; changing one leaves the others untouched.
     */
    private String Comm_Sur_Type;
    private String Surcharge_Value;
    private String Commission_Value;
    private String ClientTxId;
    /**
     * The two image path fields hold text only; nothing in this class loads or checks the paths.
     */
    private String Square_Img_Path;
    private String Circle_Img_Path;

    public String getCircle_Img_Path() {
        return Circle_Img_Path;
    }

    public void setCircle_Img_Path(String circle_Img_Path) {
        Circle_Img_Path = circle_Img_Path;
    }

    public String getSquare_Img_Path() {
        return Square_Img_Path;
    }

    public void setSquare_Img_Path(String square_Img_Path) {
        Square_Img_Path = square_Img_Path;
    }

    public String getClientTxId() {
        return ClientTxId;
    }

    public void setClientTxId(String clientTxId) {
        ClientTxId = clientTxId;
    }

    public String getCommission_Value() {
        return Commission_Value;
    }

    public void setCommission_Value(String commission_Value) {
        Commission_Value = commission_Value;
    }

    public String getSurcharge_Value() {
        return Surcharge_Value;
    }

    public void setSurcharge_Value(String surcharge_Value) {
        Surcharge_Value = surcharge_Value;
    }

    public String getComm_Sur_Type() {
        return Comm_Sur_Type;
    }

    public void setComm_Sur_Type(String comm_Sur_Type) {
        Comm_Sur_Type = comm_Sur_Type;
    }

    public String getEffective_Amount() {
        return Effective_Amount;
    }

    public void setEffective_Amount(String effective_Amount) {
        Effective_Amount = effective_Amount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        RechargeDate = rechargeDate;
    }
}
