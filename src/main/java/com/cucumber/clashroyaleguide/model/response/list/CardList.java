package com.cucumber.clashroyaleguide.model.response.list;

import com.cucumber.clashroyaleguide.model.Card;
import com.cucumber.clashroyaleguide.model.Links;

import java.util.List;

/**
 * The data of a card list response: one page of items and the links to further pages.
 */
public class CardList {
    private List<Card> items;
    private Links links;

    public List<Card> getItems() {
        return items;
    }

    public Links getLinks() {
        return links;
    }
}
