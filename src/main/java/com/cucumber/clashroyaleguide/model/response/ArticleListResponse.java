/*
 * Response type for article lists: JSONResponse extended with an ArticleList payload held in data.
 */
package com.cucumber.clashroyaleguide.model.response;

import com.cucumber.clashroyaleguide.model.response.list.ArticleList;

public class ArticleListResponse extends JSONResponse {
    protected ArticleList data;

    public ArticleList getData() {
        return data;
    }

    public void setData(ArticleList data) {
        this.data = data;
    }
}
