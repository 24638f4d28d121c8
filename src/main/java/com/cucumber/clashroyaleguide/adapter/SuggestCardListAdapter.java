/*
 * Presents cards as a toggle grid in which each tap selects or deselects a card by id; selected
 * cards show in normal colour and the rest are grayed. The selection starts from the ids stored in
 * Paper under "selected_cards" when the adapter is built. Callers read the current selection
 * through getSelectedIds. Cards are appended through addItems and cleared by reset, and reset
 * leaves the selection untouched.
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
import com.cucumber.clashroyaleguide.model.Card;
import com.cucumber.clashroyaleguide.util.Utils;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SuggestCardListAdapter extends RecyclerView.Adapter<SuggestCardListAdapter.CardViewHolder> {

    /**
     * Ids of the selected cards, shared with callers through getSelectedIds. Clicks add and remove
     * ids in place.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<Card> items = new ArrayList<>();

    private Context context;

    public SuggestCardListAdapter(Context context) {
        this.context = context;
        // Reads the saved list, or gets an empty LinkedList when the key holds nothing. Either way
        // it replaces the initial ArrayList.
        selectedIds = Paper.book().read("selected_cards", new LinkedList<String>());
    }

    /**
     * Null or empty input is ignored without a notify; otherwise the cards are appended and all
     * rows rebind.
     */
    public void addItems(List<Card> items) {
        if (items == null || items.size() == 0) {

        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void reset() {
        items = null;
        items = new ArrayList<>();
        this.notifyDataSetChanged();

    }

    /**
     * Returns the live list, not a copy. It reflects later taps, and any edits a caller makes
     * change the colours rows show on their next bind.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CardViewHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final Card card = items.get(position);
        holder.title.setText(card.getName());
        // An empty image starts no load: the row's pending request is cancelled and the
        // placeholder is shown.
        if (!TextUtils.isEmpty(card.getImage())) {
            Picasso.with(context).load(card.getImage()).placeholder(R.drawable.place_holder).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.place_holder);
        }
        // The colour is set from selectedIds on every bind, so a recycled holder shows the state
        // of the card now at this position, not of its previous card.
        if (selectedIds.contains(card.getId())) {
            Utils.setNormal(holder.icon);
        } else {
            Utils.setGray(holder.icon);
        }

        // Toggles membership: a selected id is removed and its icon grayed, and an unselected id
        // is added and its icon shown normal. Starting from ["a"], tapping card "a" leaves [], and
        // tapping "b" then gives ["b"]. Only the tapped icon changes, and no notify is sent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(card.getId())) {
                    // Removes the first equal id. Taps add an id only when contains is false, so
                    // they never create a duplicate.
                    selectedIds.remove(card.getId());
                    Utils.setGray(holder.icon);
                } else {
                    selectedIds.add(card.getId());
                    Utils.setNormal(holder.icon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static CardViewHolder create(Context context, ViewGroup parent) {
            // attachToRoot is false so RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.suggest_card_item, parent, false);
            return new CardViewHolder(view);
        }

    }
}
