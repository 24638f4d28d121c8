/*
 * Retrofit interface declaring the GET endpoints for tabs, cards, decks and articles; each returns
 * a Call that callers enqueue or execute.
 */
package com.cucumber.clashroyaleguide.http;

import com.cucumber.clashroyaleguide.model.response.ArticleListResponse;
import com.cucumber.clashroyaleguide.model.response.CardListResponse;
import com.cucumber.clashroyaleguide.model.response.DeckListResponse;
import com.cucumber.clashroyaleguide.model.response.TabListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CucumberApiService {
    @GET("api")
    Call<TabListResponse> getTabs();

    @GET
    Call<TabListResponse> getTabsFromUrl(@Url String url);

    @GET("card/all")
    Call<CardListResponse> getCards();

    @GET("deck/all")
    Call<DeckListResponse> getDecks();

    @GET("deck/{type}")
    Call<DeckListResponse> getDecks(@Path("type") String type);

    /**
     * cardIds becomes the value of the cards query parameter on deck/recommend.
     */
    @GET("deck/recommend")
    Call<DeckListResponse> recommendDeck(@Query("cards")String cardIds);

    @GET
    Call<DeckListResponse> getDecksByUrl(@Url String url);

    @GET
    Call<CardListResponse> getCardsByUrl(@Url String url);

    @GET
    Call<ArticleListResponse> getArticle(@Url String url);
}
