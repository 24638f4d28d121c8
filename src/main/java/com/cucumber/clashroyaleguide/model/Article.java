package com.cucumber.clashroyaleguide.model;

/**
 * Gson model of an article. content is the URL of the article's page.
 */
public class Article {
    private String title;
    private String image;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
