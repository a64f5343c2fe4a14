package com.mobile.rkwallet.model;

/**
 * A push-notification record; dateTime is epoch milliseconds, icon an image URL or "N/A".
 */
public class FcmMessage {
    private String title;
    private String message;
    private String sender;
    private String dateTime = "";
    private String icon = "N/A";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
