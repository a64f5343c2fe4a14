/*
 * Holds a title and two message strings, all set at once by the constructor and changeable later
 * through their setters.
 */
package com.mobile.rkwallet.model;

public class FaqModel {
    private String Title;
    private String message1;
    private String message2;

    /**
     * The only constructor requires all three values, so an instance cannot be built without them,
     * though null arguments are still accepted and stored unchanged.
     */
    public FaqModel(String title, String message1, String message2) {
        Title = title;
        this.message1 = message1;
        this.message2 = message2;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
