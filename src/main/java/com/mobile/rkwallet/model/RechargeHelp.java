/*
 * Serializable pair of a title and a list of strings, which works because both String and
 * ArrayList are serializable.
 */
package com.mobile.rkwallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeHelp implements Serializable {
    private String Title;
    private ArrayList<String> DataList;

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getDataList.
     */
    public RechargeHelp(String title, ArrayList<String> dataList) {
        Title = title;
        DataList = dataList;
    }

    public ArrayList<String> getDataList() {
        return DataList;
    }

    public String getTitle() {
        return Title;
    }

    public void setDataList(ArrayList<String> dataList) {
        DataList = dataList;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
