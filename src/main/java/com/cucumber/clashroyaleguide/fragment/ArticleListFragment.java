/*
 * Shows articles from the "url" argument in a one-column list. initListView builds the list, and
 * initView in BaseListFragment then calls loadData, which runs onLoadingData. That method requests
 * the URL in the background and passes the page's items and links to loadDataComplete, which
 * updates the loading flags and views. Only when that returns true does the adapter get the new
 * items. A failed request goes to loadDataFailure.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.adapter.ArticleListAdapter;
import com.cucumber.clashroyaleguide.control.GridSpacingItemDecoration;
import com.cucumber.clashroyaleguide.http.CucumberCallback;
import com.cucumber.clashroyaleguide.http.CucumberClient;
import com.cucumber.clashroyaleguide.model.response.ArticleListResponse;

import retrofit2.Call;

public class ArticleListFragment extends BaseListFragment {


    private ArticleListAdapter mArticleListAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Override
    protected void initListView() {
        mArticleListAdapter = new ArticleListAdapter(getContext());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item changes do not resize the RecyclerView itself, so it can skip a layout pass when
        // the adapter changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mArticleListAdapter);


        // A span count of 1 matches the single column of the LinearLayoutManager.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(1, getResources().getInteger(R.integer.list_spacing), true);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    protected void onLoadingData() {
        Call<ArticleListResponse> articleListResponseCall = CucumberClient.connection().getArticle(url);
        articleListResponseCall.enqueue(new CucumberCallback<ArticleListResponse>() {
            @Override
            public void onSuccess(Call<ArticleListResponse> call, ArticleListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                // loadDataComplete returns true only for a non-null, non-empty list. On null or
                // empty items the adapter keeps what it had, and the error or no-data notice is
                // shown instead.
                if(loadDataComplete(response.getData().getItems(), response.getData().getLinks())){
                    // Reset before adding, so a pull-to-refresh replaces the old list instead of
                    // appending to it.
                    mArticleListAdapter.reset();
                    mArticleListAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<ArticleListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                // loadDataFailure clears the loading flags, stops the swipe spinner and shows the
                // error state, so a retry or a later refresh can start again.
                super.onFailure(call, t);
                loadDataFailure();
            }
        });
    }

    @Override
    protected void onLoadMoreData(String nextUrl) {


    }
}
