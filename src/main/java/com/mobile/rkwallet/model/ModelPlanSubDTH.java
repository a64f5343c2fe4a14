/*
 * Plain holder for one DTH plan: a label and a price for each of four durations (1, 3, 6 and 12),
 * plus name, description and last-update text, all as strings.
 */
package com.mobile.rkwallet.model;

/**
 * A DTH plan; monthN is its label (e.g. "1 MONTHS") and mntNrs its price, both "" when absent.
 */
public class ModelPlanSubDTH {
    /**
     * The eight duration fields start as "", so an absent duration reads as empty rather than
     * null. Pairs go together by number, so month3 labels the price held in mnt3rs. planname, desc
     * and last_update have no default and return null until set.
     */
    private String month1 = "";
    private String mnt1rs = "";
    private String month3 = "";
    private String mnt3rs = "";
    private String month6 = "";
    private String mnt6rs = "";
    private String month12 = "";
    private String mnt12rs = "";
    private String planname;
    private String desc;
    private String last_update;

    public String getMonth1() {
        return month1;
    }

    public void setMonth1(String month1) {
        this.month1 = month1;
    }

    public String getMnt1rs() {
        return mnt1rs;
    }

    public void setMnt1rs(String mnt1rs) {
        this.mnt1rs = mnt1rs;
    }

    public String getMonth3() {
        return month3;
    }

    public void setMonth3(String month3) {
        this.month3 = month3;
    }

    public String getMnt3rs() {
        return mnt3rs;
    }

    public void setMnt3rs(String mnt3rs) {
        this.mnt3rs = mnt3rs;
    }

    public String getMonth6() {
        return month6;
    }

    public void setMonth6(String month6) {
        this.month6 = month6;
    }

    public String getMnt6rs() {
        return mnt6rs;
    }

    public void setMnt6rs(String mnt6rs) {
        this.mnt6rs = mnt6rs;
    }

    public String getMonth12() {
        return month12;
    }

    public void setMonth12(String month12) {
        this.month12 = month12;
    }

    public String getMnt12rs() {
        return mnt12rs;
    }

    public void setMnt12rs(String mnt12rs) {
        this.mnt12rs = mnt12rs;
    }

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
