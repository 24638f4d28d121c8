/*
 * Lets the user pick cards from a grid of all cards and request a suggested deck. It uses its own
 * layout, which must hold the suggest button and the three views the base binder requires. Cards
 * load once through the shared loadDataComplete path. The button handler reads the adapter's
 * selected IDs. It refuses fewer than eight, and otherwise stores them with Paper before opening
 * SuggestDeckResultActivity and logging an event.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.cucumber.clashroyaleguide.MyApp;
import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.activity.SuggestDeckResultActivity;
import com.cucumber.clashroyaleguide.adapter.SuggestCardListAdapter;
import com.cucumber.clashroyaleguide.control.GridSpacingItemDecoration;
import com.cucumber.clashroyaleguide.http.CucumberCallback;
import com.cucumber.clashroyaleguide.http.CucumberClient;
import com.cucumber.clashroyaleguide.model.response.CardListResponse;

import io.paperdb.Paper;

import java.util.List;

import retrofit2.Call;

public class SuggestDeckFragment extends BaseListFragment {
    SuggestCardListAdapter mAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Bind(R.id.btn_suggest)
    View btnSuggest;

    @Override
    protected int onLayout() {
        // Overrides the base fragment_list layout. The binder still requires recycler_view,
        // swipe_refresh and loading_view in this layout, plus btn_suggest.
        return R.layout.fragment_suggest_deck;
    }

    @Override
    protected void initListView() {
        mAdapter = new SuggestCardListAdapter(getActivity());
        // The decoration and the layout manager share suggest_grid_column_count, a resource
        // separate from the other grids' grid_column_count.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(getResources().getInteger(R.integer.suggest_grid_column_count), getResources().getInteger(R.integer.grid_spacing), true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.suggest_grid_column_count)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);

        btnSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectedIds = mAdapter.getSelectedIds();
                // A null selection or fewer than 8 IDs only shows a toast. With 7 selected the
                // toast appears, and with 8 or more the flow continues.
                if(selectedIds == null || selectedIds.size() < 8){

                    Toast.makeText(getActivity(), getString(R.string.suggest_not_enough_card), Toast.LENGTH_LONG).show();
                }else{
                    // Paper.book().write stores the list under "selected_cards", replacing any
                    // value stored there before.
                    Paper.book().write("selected_cards", selectedIds);
                    Intent intent = new Intent(getActivity(), SuggestDeckResultActivity.class);
                    startActivity(intent);
                    MyApp.trackEvent("suggest deck", "", "");
                }
            }
        });
    }

    @Override
    protected void onLoadingData() {
        // getCards takes no URL, so the "url" argument is not used by this fragment.
        Call<CardListResponse> cardListResponseCall = CucumberClient.connection().getCards();
        cardListResponseCall.enqueue(new CucumberCallback<CardListResponse>() {
            @Override
            public void onSuccess(Call<CardListResponse> call, CardListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                if(loadDataComplete(response.getData().getItems(), response.getData().getLinks())){
                    // Reset before adding, so a refresh rebuilds the card grid instead of doubling
                    // it.
                    mAdapter.reset();
                    mAdapter.addItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<CardListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                super.onFailure(call, t);
                // Clears the loading flags and shows the error view, whose retry button calls
                // loadData again.
                loadDataFailure();
            }
        });
    }

    @Override
    protected void onLoadMoreData(String nextUrl) {
    }
}
