package com.cucumber.clashroyaleguide.model;

/**
 * Gson model of a push message, read from the JSON under the message's "data" key.
 */
public class GCMMessage {
    private int id;
    private String title;
    private String message;
    private String icon;
    private String banner;
    private boolean cancelable;
    private Action action;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Action getAction() {
        return action;
    }
}
