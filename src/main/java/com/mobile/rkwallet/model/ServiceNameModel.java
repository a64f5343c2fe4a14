/*
 * Serializable holder for six String fields describing one service entry. With no argument
 * constructor, fields are filled only through the setters, and unset fields stay null.
 */
package com.mobile.rkwallet.model;

import java.io.Serializable;

public class ServiceNameModel implements Serializable {
    private String Mplan_Code;
    private String Service;
    private String ShortName;
    private String SubType;
    /**
     * Both image fields are plain Strings with no format check, so whatever the setter receives is
     * returned as is.
     */
    private String Circle_Image;
    private String Sqaure_Image;

    public String getMplan_Code() {
        return Mplan_Code;
    }

    /**
     * The parameter names differ in case from the fields, so the bare assignment reaches the field
     * without a this prefix.
     */
    public void setMplan_Code(String mplan_Code) {
        Mplan_Code = mplan_Code;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getCircle_Image() {
        return Circle_Image;
    }

    public void setCircle_Image(String circle_Image) {
        Circle_Image = circle_Image;
    }

    public String getSqaure_Image() {
        return Sqaure_Image;
    }

    public void setSqaure_Image(String sqaure_Image) {
        Sqaure_Image = sqaure_Image;
    }
}
