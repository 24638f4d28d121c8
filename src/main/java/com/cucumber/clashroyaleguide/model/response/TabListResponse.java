/*
 * Response type for tabs: JSONResponse extended with a TabList payload held in data.
 */
package com.cucumber.clashroyaleguide.model.response;

import com.cucumber.clashroyaleguide.model.response.list.TabList;

public class TabListResponse extends JSONResponse {
    private TabList data;

    public TabList getData() {
        return data;
    }

    public void setData(TabList data) {
        this.data = data;
    }
}
