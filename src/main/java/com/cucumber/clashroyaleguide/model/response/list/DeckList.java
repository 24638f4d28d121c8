package com.cucumber.clashroyaleguide.model.response.list;

import com.cucumber.clashroyaleguide.model.Deck;
import com.cucumber.clashroyaleguide.model.Links;

import java.util.List;

/**
 * The data of a deck list response: one page of items and the links to further pages.
 */
public class DeckList {
    private List<Deck> items;
    private Links links;

    public List<Deck> getItems() {
        return items;
    }

    public Links getLinks() {
        return links;
    }
}
