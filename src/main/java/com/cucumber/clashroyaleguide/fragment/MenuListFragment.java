/*
 * Shows the menu tabs in a grid. Unlike the other list fragments, it fetches them from a fixed
 * endpoint and ignores the "url" argument. It passes no links to loadDataComplete, so the result
 * is always one page. The grid and its spacing share the grid_column_count resource, as in the
 * card grid.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.adapter.MenuListAdapter;
import com.cucumber.clashroyaleguide.control.GridSpacingItemDecoration;
import com.cucumber.clashroyaleguide.http.CucumberCallback;
import com.cucumber.clashroyaleguide.http.CucumberClient;
import com.cucumber.clashroyaleguide.model.response.TabListResponse;

import retrofit2.Call;

public class MenuListFragment extends BaseListFragment {

    private MenuListAdapter mAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Override
    protected void initListView() {
        mAdapter = new MenuListAdapter(getContext());
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(getResources().getInteger(R.integer.grid_column_count), getResources().getInteger(R.integer.grid_spacing), true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_column_count)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    protected void onLoadingData() {
        // getTabs takes no URL, so the url read from the arguments plays no part here.
        Call<TabListResponse> tabListResponseCall = CucumberClient.connection().getTabs();
        tabListResponseCall.enqueue(new CucumberCallback<TabListResponse>() {
            @Override
            public void onSuccess(Call<TabListResponse> call, TabListResponse response) {
                Log.d("onLoadingData", "onSuccess " + response.toString());
                // With null links, loadDataComplete keeps the previous nextUrl. No load path of
                // this fragment sets nextUrl, so it stays null and the list counts as fully
                // loaded. Paginate therefore never asks for another page.
                if (loadDataComplete(response.getData().getItems(), null)) {
                    mAdapter.reset();
                    // The adapter is reset and then given the list through setItems, not addItems
                    // as in the other fragments.
                    mAdapter.setItems(response.getData().getItems());
                }
            }

            @Override
            public void onFailure(Call<TabListResponse> call, Throwable t) {
                Log.d("onLoadingData", "onFailure: " + t.toString());
                super.onFailure(call, t);
                loadDataFailure();
            }
        });
    }

    @Override
    protected void onLoadMoreData(String nextUrl) {
    }
}
