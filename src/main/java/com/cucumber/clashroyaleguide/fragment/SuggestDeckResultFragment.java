/*
 * Loads deck recommendations for the card ids saved under "selected_cards" in Paper storage and
 * shows them in a single-column RecyclerView. initListView wires the adapter, layout manager and
 * spacing. onLoadingData sends the ids to the recommend endpoint and replaces the adapter
 * contents, while onLoadMoreData fetches a further page from a given URL and appends to them. Both
 * callbacks hand items and links to loadDataComplete and touch the adapter only when it returns
 * true.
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

import io.paperdb.Paper;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class SuggestDeckResultFragment extends BaseListFragment {
    private DeckListAdapter mDeckListAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Override
    protected void initListView() {
        mDeckListAdapter = new DeckListAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mDeckListAdapter);

        // A span count of 1 matches the single-column LinearLayoutManager; the gap size comes from
        // the list_spacing integer resource.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(1, getResources().getInteger(R.integer.list_spacing), true);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    protected void onLoadingData() {
        // Defaults to an empty list when nothing is stored, so a missing key also takes the error
        // path below.
        List<String> selectedIds = Paper.book().read("selected_cards", new LinkedList<String>());
        // Fewer than 8 saved ids shows the error state, and no request is sent. loadDataComplete
        // clears isLoadingData, so the pending spinner does not replace the error.
        if (selectedIds == null || selectedIds.size() < 8) {
            loadDataComplete(null, null);
            return;
        }
        // Puts a comma after every id, the last one included: ids a and b become "a,b,", which is
        // sent as the cards query value.
        StringBuilder cards = new StringBuilder();
        for (String id : selectedIds) {
            cards.append(id).append(",");
        }

        Call<DeckListResponse> deckListResponseCall = CucumberClient.connection().recommendDeck(cards.toString());
        deckListResponseCall.enqueue(new CucumberCallback<DeckListResponse>() {
            @Override
            public void onSuccess(Call<DeckListResponse> call, DeckListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                // Reset comes before adding so a reload replaces the decks already shown instead
                // of appending to them.
                if (loadDataComplete(response.getData().getItems(), response.getData().getLinks())) {
                    mDeckListAdapter.reset();
                    mDeckListAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<DeckListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                // After the base callback runs, loadDataFailure puts the fragment into its failure
                // state.
                super.onFailure(call, t);
                loadDataFailure();
            }


        });
    }

    @Override
    protected void onLoadMoreData(String url) {
        // The url is passed through Retrofit's @Url, so it is used as the request URL itself
        // rather than as a fixed endpoint path.
        Call<DeckListResponse> deckListResponseCall = CucumberClient.connection().getDecksByUrl(url);
        deckListResponseCall.enqueue(new CucumberCallback<DeckListResponse>() {
            @Override
            public void onSuccess(Call<DeckListResponse> call, DeckListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                if (loadDataComplete(response.getData().getItems(), response.getData().getLinks())) {
                    // No reset here: each further page is appended after the decks already in the
                    // adapter.
                    mDeckListAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<DeckListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                // A failed page only logs and runs the base callback; the adapter is left as it
                // was.
                super.onFailure(call, t);
            }
        });
    }
}
