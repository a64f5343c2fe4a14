/*
 * Mutable holder for one offered item whose eleven fields are all Strings, including price, mrp,
 * minimun_qty and isactive, so any arithmetic or flag test needs parsing outside this class. With
 * only the default constructor, every field stays null until its setter runs, and each getter
 * returns exactly what was last set, with no validation or trimming.
 */
package com.mobile.rkwallet.model;

public class OfferModel {
    private String autono;
    private String item_name;
    private String item_description;
    private String image_path;
    private String item_page_url;
    /**
     * Price is kept as text rather than a number, so a value such as "199.00" is stored and
     * returned unchanged.
     */
    private String price;
    private String brand_name;
    private String delivering_state;
    private String minimun_qty;
    /**
     * Active state is a String rather than a boolean, so its accepted values are whatever the
     * setter receives.
     */
    private String isactive;
    private String mrp;

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getAutono() {
        return autono;
    }

    public void setAutono(String autono) {
        this.autono = autono;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getItem_page_url() {
        return item_page_url;
    }

    public void setItem_page_url(String item_page_url) {
        this.item_page_url = item_page_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getDelivering_state() {
        return delivering_state;
    }

    public void setDelivering_state(String delivering_state) {
        this.delivering_state = delivering_state;
    }

    public String getMinimun_qty() {
        return minimun_qty;
    }

    public void setMinimun_qty(String minimun_qty) {
        this.minimun_qty = minimun_qty;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }
}
