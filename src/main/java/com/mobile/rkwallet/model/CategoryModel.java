/*
 * Carries four String values for one shopping category, each reachable through a matching getter
 * and setter. The class does no checks, so empty or null values pass straight through to whoever
 * reads them, and fields stay null until their setter is called.
 */
package com.mobile.rkwallet.model;

public class CategoryModel {
    private String shopping_category;
    private String shopping_desc;
    /**
     * The image fields hold text only; nothing here loads or checks an image.
     */
    private String shopping_image;
    private String shopping_banner_image;

    public String getShopping_category() {
        return shopping_category;
    }

    public void setShopping_category(String shopping_category) {
        this.shopping_category = shopping_category;
    }

    public String getShopping_desc() {
        return shopping_desc;
    }

    public void setShopping_desc(String shopping_desc) {
        this.shopping_desc = shopping_desc;
    }

    public String getShopping_image() {
        return shopping_image;
    }

    public void setShopping_image(String shopping_image) {
        this.shopping_image = shopping_image;
    }

    public String getShopping_banner_image() {
        return shopping_banner_image;
    }

    public void setShopping_banner_image(String shopping_banner_image) {
        this.shopping_banner_image = shopping_banner_image;
    }
}
