/*
 * Shows the cards from the "url" argument in a grid. The column count comes from one integer
 * resource. The load path is the same as the other list fragments: fetch in the background, let
 * loadDataComplete update the state, and fill the adapter only when a non-empty page arrives. A
 * failure goes to loadDataFailure and shows the retry state.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.adapter.CardListAdapter;
import com.cucumber.clashroyaleguide.control.GridSpacingItemDecoration;
import com.cucumber.clashroyaleguide.http.CucumberCallback;
import com.cucumber.clashroyaleguide.http.CucumberClient;
import com.cucumber.clashroyaleguide.model.response.CardListResponse;

import retrofit2.Call;

public class CardListFragment extends BaseListFragment {
    private CardListAdapter mAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;


    @Override
    protected void initListView() {
        mAdapter = new CardListAdapter(getContext());
        // The decoration's span count and the GridLayoutManager read the same grid_column_count
        // resource, so the spacing matches the real number of columns.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(getResources().getInteger(R.integer.grid_column_count), getResources().getInteger(R.integer.grid_spacing), true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_column_count)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);


    }

    @Override
    protected void onLoadingData() {
        // url comes from readArguments and is "" when the argument is missing.
        Call<CardListResponse> cardListResponseCall = CucumberClient.connection().getCardsByUrl(url);
        cardListResponseCall.enqueue(new CucumberCallback<CardListResponse>() {
            @Override
            public void onSuccess(Call<CardListResponse> call, CardListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                // Items are shown only when loadDataComplete returns true. That is only for a
                // non-empty list, and the same call also stores the next-page link.
                if(loadDataComplete(response.getData().getItems(), response.getData().getLinks())){
                    // Reset first, so a refresh replaces the grid instead of appending to it.
                    mAdapter.reset();
                    mAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<CardListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                // The shared callback's failure handling runs first. loadDataFailure then clears
                // the flags and shows the error view with its retry button.
                super.onFailure(call, t);
                loadDataFailure();
            }
        });
    }

    @Override
    protected void onLoadMoreData(String nextUrl) {
    }
}
