/*
 * Plain holder for an Autono, a UPI ID and a user name, all Strings that stay null until set and
 * are returned unchanged.
 */
package com.mobile.rkwallet.model;

public class UPIModel {
    private String Autono;
    private String UpiId;
    private String User_Name;

    public String getAutono() {
        return Autono;
    }

    public void setAutono(String autono) {
        Autono = autono;
    }

    public String getUpiId() {
        return UpiId;
    }

    public void setUpiId(String upiId) {
        UpiId = upiId;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }
}
