/*
 * Response type for card lists: JSONResponse extended with a CardList payload held in data.
 */
package com.cucumber.clashroyaleguide.model.response;

import com.cucumber.clashroyaleguide.model.response.list.CardList;

public class CardListResponse extends JSONResponse {
    protected CardList data;

    public CardList getData() {
        return data;
    }

    public void setData(CardList data) {
        this.data = data;
    }
}
