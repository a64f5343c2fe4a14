/*
 * Holds one row of eight String values with paired getters and setters and no behaviour of its
 * own. Min_Amount and Max_Amount are stored as text, so this class neither compares them nor
 * ensures the minimum is below the maximum; any range check belongs to the caller.
 */
package com.mobile.rkwallet.model;

public class CommissionModel {
    private String Min_Amount;
    private String Max_Amount;
    private String Surcharge_To_User;
    private String Commission_To_User;
    private String User_Value;
    private String Flat;
    private String Perc;
    /**
     * IsActive is a String, not a boolean, so its meaning depends on how callers read the text; a
     * null here means the setter was never called.
     */
    private String IsActive;

    public String getMin_Amount() {
        return Min_Amount;
    }

    public void setMin_Amount(String min_Amount) {
        Min_Amount = min_Amount;
    }

    public String getMax_Amount() {
        return Max_Amount;
    }

    public void setMax_Amount(String max_Amount) {
        Max_Amount = max_Amount;
    }

    public String getSurcharge_To_User() {
        return Surcharge_To_User;
    }

    public void setSurcharge_To_User(String surcharge_To_User) {
        Surcharge_To_User = surcharge_To_User;
    }

    public String getCommission_To_User() {
        return Commission_To_User;
    }

    public void setCommission_To_User(String commission_To_User) {
        Commission_To_User = commission_To_User;
    }

    public String getUser_Value() {
        return User_Value;
    }

    public void setUser_Value(String user_Value) {
        User_Value = user_Value;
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

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
