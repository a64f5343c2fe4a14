/*
 * Plain holder for one wallet-load history row, with every value kept as a string.
 */
package com.mobile.rkwallet.model;

/**
 * A Razorpay wallet-load row; status_code 1 pending, 2 failed, 3 success; created_date "/Date(ms)/".
 */
public class RazorpayHistoryModel {
    /**
     * balance_load_id and description have setters but no getters here, so values written to them
     * cannot be read back through this class.
     */
    private String balance_load_id;
    private String id;
    private String amount;
    private String order_id = "";
    private String method;
    private String description;
    /**
     * The "" default matches none of the codes 1, 2 or 3, so a row whose status was never set
     * falls outside all three states.
     */
    private String status_code = "";
    /**
     * The value stays in its "/Date(ms)/" wire form; nothing here extracts the milliseconds.
     */
    private String created_date = "";

    public void setBalance_load_id(String balance_load_id) {
        this.balance_load_id = balance_load_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
