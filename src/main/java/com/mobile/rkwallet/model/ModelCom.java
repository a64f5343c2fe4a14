/*
 * Pairs a servicetype and a servicesubtype string with setters and getters. Both fields are
 * package-private, so classes in this package can also read or write them directly, bypassing the
 * accessors.
 */
package com.mobile.rkwallet.model;

public class ModelCom {
    String servicetype,servicesubtype;
    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setServicesubtype(String servicesubtype) {
        this.servicesubtype = servicesubtype;
    }
    public String getServicetype() {
        return servicetype;
    }

    public String getServicesubtype() {
        return servicesubtype;
    }

}
