package com.cucumber.clashroyaleguide.model.response.list;

import com.cucumber.clashroyaleguide.model.Article;
import com.cucumber.clashroyaleguide.model.Links;

import java.util.List;

/**
 * The data of an article list response: one page of items and the links to further pages.
 */
public class ArticleList {
    private List<Article> items;
    private Links links;

    public List<Article> getItems() {
        return items;
    }

    public Links getLinks() {
        return links;
    }
}
