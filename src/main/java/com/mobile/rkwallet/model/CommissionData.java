/*
 * Stores four String values with simple accessors and no other logic. Flat and Percentage are kept
 * as text, so any arithmetic on them needs parsing by the caller, which must also handle null or
 * non-numeric input.
 */
package com.mobile.rkwallet.model;

public class CommissionData {
    private String ServiceName;
    private String Offer;
    private String Flat;
    private String Percentage;


    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getOffer() {
        return Offer;
    }

    public void setOffer(String offer) {
        Offer = offer;
    }

    public String getFlat() {
        return Flat;
    }

    public void setFlat(String flat) {
        Flat = flat;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }
}
