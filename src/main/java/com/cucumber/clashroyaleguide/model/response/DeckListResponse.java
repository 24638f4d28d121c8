/*
 * Response type for deck lists: JSONResponse extended with a DeckList payload held in data.
 */
package com.cucumber.clashroyaleguide.model.response;

import com.cucumber.clashroyaleguide.model.response.list.DeckList;

public class DeckListResponse extends JSONResponse {

    protected DeckList data;

    public DeckList getData() {
        return data;
    }

    public void setData(DeckList data) {
        this.data = data;
    }
}
