package com.cucumber.clashroyaleguide.model;

import android.view.View;

/**
 * Gson model of a menu tab: a title, an image and the Action run when its row is tapped.
 */
public class Tab {
    private String title;
    private String image;
    private Action action;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Hands the row to the tab's Action, which handles its clicks. A tab without an action
     * registers nothing.
     */
    public void registerClickEvent(View view) {
        if (action != null) {
            action.register(view);
        }
    }
}
