/*
 * Lists decks page by page in one column. onLoadingData fetches the first page from the "url"
 * argument and replaces the adapter's content. When Paginate reports the user is near the end,
 * onLoadMore in BaseListFragment sets the loading flags and calls onLoadMoreData with the stored
 * nextUrl. That appends the next page. Both paths go through loadDataComplete, which updates
 * nextUrl and hasLoadedAllItems from each response's links.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.adapter.DeckListAdapter;
import com.cucumber.clashroyaleguide.control.GridSpacingItemDecoration;
import com.cucumber.clashroyaleguide.http.CucumberCallback;
import com.cucumber.clashroyaleguide.http.CucumberClient;
import com.cucumber.clashroyaleguide.model.response.DeckListResponse;

import retrofit2.Call;

public class DeckListFragment extends BaseListFragment {
    private DeckListAdapter mDeckListAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Override
    protected void initListView() {
        mDeckListAdapter = new DeckListAdapter(getContext());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mDeckListAdapter);


        mGridSpacingItemDecoration = new GridSpacingItemDecoration(1, getResources().getInteger(R.integer.list_spacing), true);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    protected void onLoadingData() {
        Call<DeckListResponse> deckListResponseCall = CucumberClient.connection().getDecksByUrl(url);
        deckListResponseCall.enqueue(new CucumberCallback<DeckListResponse>() {
            @Override
            public void onSuccess(Call<DeckListResponse> call, DeckListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                if(loadDataComplete(response.getData().getItems(), response.getData().getLinks())){
                    // Reset on a first load or refresh, so old decks are not kept above the new
                    // first page.
                    mDeckListAdapter.reset();
                    mDeckListAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<DeckListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                super.onFailure(call, t);
                loadDataFailure();
            }
        });
    }

    @Override
    protected void onLoadMoreData(String nextUrl) {
        // nextUrl is the "next" link from the last response. Paginate asks for more only while
        // hasLoadedAllItems is false, which is while that link is non-empty.
        Call<DeckListResponse> deckListResponseCall = CucumberClient.connection().getDecksByUrl(nextUrl);
        deckListResponseCall.enqueue(new CucumberCallback<DeckListResponse>() {
            @Override
            public void onSuccess(Call<DeckListResponse> call, DeckListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                // isLoadingMore is true here. An empty page therefore marks the list fully loaded
                // and stops Paginate without showing the no-data notice.
                if(loadDataComplete(response.getData().getItems(), response.getData().getLinks())){

                    // No reset: the page is appended. For example, a first page of 20 decks plus a
                    // second of 20 gives 40 rows. Scrolling to within 2 items of the end triggers
                    // the next load.
                    mDeckListAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<DeckListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                super.onFailure(call, t);
            }
        });

    }
}
