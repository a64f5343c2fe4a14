/*
 * Groups a category name with a list of ModelPlanSub entries. The setter keeps the caller's list
 * reference and the getter returns that same reference, so changes made through either side show
 * in both; the list is null until set.
 */
package com.mobile.rkwallet.model;

import java.util.List;

public class ModelPlanMain {

    private String category;
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
