/*
 * Plain holder for one offer's amount and description, both kept as unparsed strings.
 */
package com.mobile.rkwallet.model;

/**
 * An operator offer (R-offer): amount and description.
 */
public class ModelClassRoffer {
    /**
     * rs starts as "", so getRs returns null only if null is set explicitly; desc stays null until
     * it is set.
     */
    private String rs = "";
    private String desc;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
