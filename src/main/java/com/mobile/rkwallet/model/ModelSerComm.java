/*
 * Holds eight String values for one service entry, including an image path, each with a getter and
 * setter. Nothing is calculated or validated, so callers must parse the numeric-looking fields and
 * allow for null.
 */
package com.mobile.rkwallet.model;

public class ModelSerComm {
    private String Type;
    private String ServiceName;
    private String Subtype;
    /**
     * Commission and Surcharge are kept next to Flat and Percentage with no tie between them in
     * this class; setting one never updates another.
     */
    private String Commission;
    private String Surcharge;
    private String Flat;
    private String Percentage;
    private String Circle_Img_Path;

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

    public String getSubtype() {
        return Subtype;
    }

    public void setSubtype(String subtype) {
        Subtype = subtype;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCircle_Img_Path() {
        return Circle_Img_Path;
    }

    public void setCircle_Img_Path(String circle_Img_Path) {
        Circle_Img_Path = circle_Img_Path;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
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
}
