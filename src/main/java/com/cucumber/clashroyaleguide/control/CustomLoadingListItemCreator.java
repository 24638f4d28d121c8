package com.cucumber.clashroyaleguide.control;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cucumber.clashroyaleguide.R;
import com.paginate.recycler.LoadingListItemCreator;

/**
 * The row Paginate shows at the end of the list while a further page loads: a progress spinner.
 */
public class CustomLoadingListItemCreator implements LoadingListItemCreator {
    private RecyclerView recyclerView;

    public CustomLoadingListItemCreator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_loading_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind: the row only holds the spinner.
    }
}
