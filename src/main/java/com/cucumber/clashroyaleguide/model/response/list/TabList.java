package com.cucumber.clashroyaleguide.model.response.list;

import com.cucumber.clashroyaleguide.model.Tab;
import com.cucumber.clashroyaleguide.model.Links;

import java.util.List;

/**
 * The data of a tab list response: one page of items and the links to further pages.
 */
public class TabList {
    private List<Tab> items;
    private Links links;

    public List<Tab> getItems() {
        return items;
    }

    public Links getLinks() {
        return links;
    }
}
