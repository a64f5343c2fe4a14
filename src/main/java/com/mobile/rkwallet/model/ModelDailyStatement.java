/*
 * Holds one statement row as twelve String fields: CreatedDate, the opening and closing balances,
 * the movement amounts between them and four surcharge and commission amounts. Each field has a
 * plain getter and setter, and nothing is computed. Closing_Balance is therefore whatever was set,
 * not derived here from Opening_Balance and the other amounts. Because all amounts are text,
 * callers that total or compare them must parse each value and handle null for fields never set.
 */
package com.mobile.rkwallet.model;

public class ModelDailyStatement {
    /**
     * CreatedDate is a String, so this class enforces and parses no date format.
     */
    private String CreatedDate;
    private String Opening_Balance;
    private String Wallet;
    private String Revert;
    private String Recharge;
    private String Refund;
    private String WithDrawal;
    private String Closing_Balance;
    /**
     * The four P- and M-suffixed fields are separate values with no link between them in this
     * class; setting one never changes another.
     */
    private String Surcharge_AmountP;
    private String Commission_AmountP;
    private String Commission_AmountM;
    private String Surcharge_AmountM;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getOpening_Balance() {
        return Opening_Balance;
    }

    public void setOpening_Balance(String opening_Balance) {
        Opening_Balance = opening_Balance;
    }

    public String getWallet() {
        return Wallet;
    }

    public void setWallet(String wallet) {
        Wallet = wallet;
    }

    public String getRevert() {
        return Revert;
    }

    public void setRevert(String revert) {
        Revert = revert;
    }

    public String getRecharge() {
        return Recharge;
    }

    public void setRecharge(String recharge) {
        Recharge = recharge;
    }

    public String getRefund() {
        return Refund;
    }

    public void setRefund(String refund) {
        Refund = refund;
    }

    public String getWithDrawal() {
        return WithDrawal;
    }

    public void setWithDrawal(String withDrawal) {
        WithDrawal = withDrawal;
    }

    public String getClosing_Balance() {
        return Closing_Balance;
    }

    public void setClosing_Balance(String closing_Balance) {
        Closing_Balance = closing_Balance;
    }

    public String getSurcharge_AmountP() {
        return Surcharge_AmountP;
    }

    public void setSurcharge_AmountP(String surcharge_AmountP) {
        Surcharge_AmountP = surcharge_AmountP;
    }

    public String getCommission_AmountP() {
        return Commission_AmountP;
    }

    public void setCommission_AmountP(String commission_AmountP) {
        Commission_AmountP = commission_AmountP;
    }

    public String getCommission_AmountM() {
        return Commission_AmountM;
    }

    public void setCommission_AmountM(String commission_AmountM) {
        Commission_AmountM = commission_AmountM;
    }

    public String getSurcharge_AmountM() {
        return Surcharge_AmountM;
    }

    public void setSurcharge_AmountM(String surcharge_AmountM) {
        Surcharge_AmountM = surcharge_AmountM;
    }
}
