/*
 * Holds one bank record as nine String fields, each with a plain getter and setter and no other
 * logic. Nothing is validated or converted: a setter stores the given reference as is. A getter
 * returns null for any field never set, since the class has only the implicit no-argument
 * constructor.
 */
package com.mobile.rkwallet.model;

public class BankModel {
    private String id;
    private String bank_iin;
    private String bank_name;
    /**
     * The enabled flags and is_down are Strings rather than booleans, so callers compare or parse
     * the text themselves. This class defines no fixed set of values for them.
     */
    private String imps_enabled;
    private String aeps_enabled;
    private String bank_sort_name;
    private String branch_ifsc;
    private String ifsc_alias;
    private String is_down;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getImps_enabled() {
        return imps_enabled;
    }

    public void setImps_enabled(String imps_enabled) {
        this.imps_enabled = imps_enabled;
    }

    public String getAeps_enabled() {
        return aeps_enabled;
    }

    public void setAeps_enabled(String aeps_enabled) {
        this.aeps_enabled = aeps_enabled;
    }

    public String getBank_sort_name() {
        return bank_sort_name;
    }

    public void setBank_sort_name(String bank_sort_name) {
        this.bank_sort_name = bank_sort_name;
    }

    public String getBranch_ifsc() {
        return branch_ifsc;
    }

    public void setBranch_ifsc(String branch_ifsc) {
        this.branch_ifsc = branch_ifsc;
    }

    public String getIfsc_alias() {
        return ifsc_alias;
    }

    public void setIfsc_alias(String ifsc_alias) {
        this.ifsc_alias = ifsc_alias;
    }

    public String getBank_iin() {
        return bank_iin;
    }

    public void setBank_iin(String bank_iin) {
        this.bank_iin = bank_iin;
    }

    public String getIs_down() {
        return is_down;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }
}
