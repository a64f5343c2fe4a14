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

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getIcon() {
        return icon;
    }
}
