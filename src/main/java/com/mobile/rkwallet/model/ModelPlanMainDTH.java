/*
 * Has the same shape as ModelPlanMain, but its list holds ModelPlanSubDTH entries, so the two are
 * not interchangeable. The list is stored and returned by reference and stays null until
 * setPlandetails is called.
 */
package com.mobile.rkwallet.model;

import java.util.List;

public class ModelPlanMainDTH {

    private String category;
    private List<ModelPlanSubDTH> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSubDTH> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSubDTH> plandetails) {
        this.plandetails = plandetails;
    }
}
