/*
 * Shows menu tabs as rows of icon and title, and lets each Tab decide what a tap on its row does.
 * Unlike appending adapters, setItems makes the caller's list the backing list, and reset swaps in
 * an empty one; both rebind every row. Each bind reloads the icon, or shows the placeholder when
 * the tab has no image, then hands the row's view to its tab.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.model.Tab;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    private List<Tab> items = new ArrayList<>();

    private Context context;

    public MenuListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later edits the caller makes to it appear here
     * only after a notify. The list must be non-null, since getItemCount calls size on it.
     */
    public void setItems(List<Tab> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the tabs with an empty list and notifies, so the menu shows no rows.
     */
    public void reset() {
        items = null;
        items = new ArrayList<>();
        this.notifyDataSetChanged();

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MenuViewHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final Tab tab = items.get(position);
        holder.title.setText(tab.getTitle());
        // A tab without an image URL starts no Picasso load: its row's pending one is cancelled
        // and it shows the placeholder.
        if (!TextUtils.isEmpty(tab.getImage())) {
            Picasso.with(context).load(tab.getImage()).placeholder(R.drawable.place_holder).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.place_holder);
        }
        // Hands the row's view to the tab, which sets up the click behaviour. This runs on each
        // bind, so a recycled row acts for the tab it now shows.
        tab.registerClickEvent(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * attachToRoot is false so RecyclerView attaches the row itself.
         */
        public static MenuViewHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

    }
}
