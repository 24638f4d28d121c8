package com.cucumber.clashroyaleguide.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.control.CustomLoadingListItemCreator;
import com.cucumber.clashroyaleguide.model.Links;
import com.cucumber.clashroyaleguide.view.LoadingView;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

import java.util.List;

/**
 * Base for list screens. It reads the url, target and title arguments, shows a loading view, loads
 * the first page, and wires swipe-to-refresh and Paginate. Subclasses supply the layout manager,
 * the first-page request and the further-page request.
 */
public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Paginate.Callbacks {
    // Layout Views
    @Bind(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.loading_view)
    protected LoadingView mLoadingView;

    // Bundle Extras
    protected String url;
    protected String target;
    protected String title;

    // Logic Fields
    protected boolean isLoadingData = false;
    protected boolean isLoadingMore = false;
    protected boolean hasLoadedAllItems = false;
    protected String nextUrl;

    // Adapter PaginationLibrary Field
    protected Paginate paginate;


    @Override
    protected int onLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing arguments fall back to empty strings, and the title falls back to the app name.
        url = arguments.getString("url", "");
        target = arguments.getString("target", "");
        title = arguments.getString("title", getResources().getString(R.string.app_name));
    }

    @Override
    protected void initView() {

        mLoadingView.setBtnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initListView();
        // initListView must run before loadData so the adapter exists when the first response
        // arrives.
        loadData();
    }

    protected abstract void initListView();
    protected abstract void onLoadingData();
    protected abstract void onLoadMoreData(String nextUrl);


    /**
     * Bound to the Looper of the thread that constructs the fragment, so the delayed runnable runs
     * on that thread.
     */
    Handler handler = new Handler();
    protected void onPreloadData(){
        isLoadingData = true;
        mLoadingView.loadFinish();
        // The spinner shows only if loading is still running after 500 ms, so quick responses
        // never flash it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLoadingData){
                    mLoadingView.loadBegin();
                }
            }
        }, 500);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * call this method when data is loaded
     * @param items loaded items, null on error
     * @return true if items were loaded and should be shown
     */
    protected boolean loadDataComplete(List<? extends Object> items, Links links){
        // Clearing isLoadingData first keeps the pending 500 ms runnable from showing the spinner
        // after the result is in.
        isLoadingData = false;
        mLoadingView.loadFinish();
        mSwipeRefreshLayout.setRefreshing(false);
        boolean hasMoreData = false;
        if(items == null){ // error
            isLoadingMore = false;
            hasLoadedAllItems = true;
            mLoadingView.loadError();
        }else if(items.size() == 0){ // no result
            // An empty page stops Paginate whether it is the first load or a further page.
            hasLoadedAllItems = true;
            if(paginate != null){
                paginate.setHasMoreDataToLoad(false);
            }
            if(!isLoadingMore){  // isLoadingMore == false --> means it's the first time load no result. Otherwise, it's at end of list.
                mLoadingView.noticeWIcon(getString(R.string.no_data_found));
            }
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            // Without links the previous nextUrl is kept. A null or empty next URL marks the list
            // as fully loaded, and any other as not, also after an earlier empty page or error.
            nextUrl = links != null ? links.getNext() : nextUrl;
            hasLoadedAllItems = TextUtils.isEmpty(nextUrl);

            // Built once, after the first non-empty page. Threshold 2 requests more when within
            // two items of the end. The loading row spans grid_column_count columns so it fills a
            // whole row.
            if(paginate == null){
                paginate =
                        Paginate.with(mRecyclerView, this)
                                .setLoadingTriggerThreshold(2)
                                .addLoadingListItem(true)
                                .setLoadingListItemCreator(new CustomLoadingListItemCreator(mRecyclerView))
                                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                                    @Override
                                    public int getSpanSize() {
                                        return getResources().getInteger(R.integer.grid_column_count);
                                    }
                                })
                                .build();
            }
            // True tells the caller to put these items into its adapter.
            hasMoreData = true;
        }
        return hasMoreData;
    }

    /**
     * call this method when an error occurs while loading data: it shows the error state, whose
     * retry button loads again
     */
    protected void loadDataFailure(){
        isLoadingData = false;
        isLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingView.loadError();
    }

    /**
     * call first time to load data
     */
    protected synchronized void loadData(){

        onPreloadData();
        onLoadingData();
    }

    @Override
    public void onRefresh() {
        // The old Paginate is unbound and dropped before reloading, so it cannot fire onLoadMore
        // against the list being replaced. A new one is built on the next non-empty page.
        if(paginate != null){
            paginate.unbind();
        }
        paginate = null;
        loadData();
    }

    @Override
    public synchronized void onLoadMore() {
        // With isLoadingData set, isLoading() returns true and Paginate holds off further
        // onLoadMore calls until it is cleared.
        isLoadingData = true;
        isLoadingMore = true;
        onLoadMoreData(nextUrl ); // get nextUrl field to get more items
    }

    @Override
    public synchronized boolean isLoading() {
        return isLoadingData;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return hasLoadedAllItems;
    }

}
