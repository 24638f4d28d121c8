package com.cucumber.clashroyaleguide.model;

/**
 * Gson model of a list page's links. next is the next page's URL, absent on the last page.
 */
public class Links {
    private String next;

    public String getNext() {
        return next;
    }
}
