/*
 * Plain holder for one referred user's name, mobile number and id.
 */
package com.mobile.rkwallet.model;

/**
 * A user referred by the current user.
 */
public class RefferModel {
    private String UserName;
    private String MobileNo;
    private String UserId;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    /**
     * UserId can be set, but this class offers no getter for it.
     */
    public void setUserId(String userId) {
        this.UserId = userId;
    }
}
