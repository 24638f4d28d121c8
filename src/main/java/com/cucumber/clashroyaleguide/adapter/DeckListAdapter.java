/*
 * Lists decks as cards showing each deck's name, arena, type, cost and a grid of its card
 * thumbnails, with backgrounds chosen by type. Tapping a deck opens DeckDetailActivity with the
 * whole Deck put in the intent. Decks are appended with addItems and cleared with reset, and both
 * rebind the full list. Holders are recycled between decks with different card lists, so each bind
 * rebuilds the row's thumbnail table from scratch.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.activity.DeckDetailActivity;
import com.cucumber.clashroyaleguide.model.Card;
import com.cucumber.clashroyaleguide.model.Deck;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DeckListAdapter extends RecyclerView.Adapter<DeckListAdapter.DeckViewHolder> {

    private List<Deck> items = new ArrayList<>();

    private Context context;

    public DeckListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Ignores null or empty input without notifying; otherwise it appends the decks and rebinds.
     */
    public void addItems(List<Deck> items) {
        if (items == null || items.size() == 0) {

        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list with an empty one and notifies, so every deck row disappears.
     */
    public void reset() {
        items = null;
        items = new ArrayList<>();
        this.notifyDataSetChanged();

    }

    @Override
    public DeckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DeckViewHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(DeckViewHolder holder, int position) {
        final Deck deck = items.get(position);
        holder.deckName.setText(deck.getName());
        holder.arena.setText(deck.getArena());
        holder.type.setText(deck.getType());
        holder.cost.setText(deck.getCost());

        // Clears the thumbnails left by the deck this recycled holder showed before; otherwise the
        // new rows would be added after them.
        holder.cardList.removeAllViews();
        // getCards must return a non-null list here. An empty one still yields one empty row
        // below.
        int totalThumb = deck.getCards().size();

        // Cards per table row; a new row starts at each multiple of this.
        int numberPerRow = 4;

        TableRow currentRow = new TableRow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Fills rows four cards at a time: a full row joins the table just before card 4, card 8
        // and so on. With 8 cards the rows are cards 0-3 and 4-7, and the second row is added
        // after the loop. With 6 cards they are 0-3 and 4-5.
        for (int i = 0; i < totalThumb; i++) {
            // i > 0 keeps the still-empty first row from being added before card 0.
            if (i % numberPerRow == 0 && i > 0) {
                holder.cardList.addView(currentRow);
                currentRow = new TableRow(context);
            }
            Card card = deck.getCards().get(i);
            // currentRow is passed only so the item gets TableRow layout params; attachToRoot is
            // false and addView below attaches it.
            View item = inflater.inflate(R.layout.deck_card_item, currentRow, false);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            TextView title = (TextView) item.findViewById(R.id.title);
            // Each thumbnail gets its own load into a freshly inflated ImageView, with the
            // placeholder shown until the image arrives.
            Picasso.with(context).load(card.getImage()).placeholder(R.drawable.place_holder).into(icon);
            title.setText(card.getName());
            currentRow.addView(item);
        }

        // Adds the last row, full or partial, which the loop itself never adds; with zero cards
        // this is an empty row.
        holder.cardList.addView(currentRow);

        // The listener captures this deck and passes the Deck object under "deck", not just its
        // name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeckDetailActivity.class);
                intent.putExtra("deck", deck);
                context.startActivity(intent);
            }
        });

        // The type is matched case-insensitively to pick the header and name backgrounds. Any
        // other type gets the layout's plain backgrounds.
        if ("Offensive".equalsIgnoreCase(deck.getType())) {
            holder.cardviewTop.setBackgroundResource(R.drawable.cardview_top_offensive);
            holder.deckName.setBackgroundResource(R.drawable.cardview_bottom_offensive);
        } else if ("Defensive".equalsIgnoreCase(deck.getType())) {
            holder.cardviewTop.setBackgroundResource(R.drawable.cardview_top_defensive);
            holder.deckName.setBackgroundResource(R.drawable.cardview_bottom_defensive);
        } else if ("Control".equalsIgnoreCase(deck.getType())) {
            holder.cardviewTop.setBackgroundResource(R.drawable.cardview_top_control);
            holder.deckName.setBackgroundResource(R.drawable.cardview_bottom_control);
        } else if ("TV Royale".equalsIgnoreCase(deck.getType())) {
            holder.cardviewTop.setBackgroundResource(R.drawable.cardview_top_royale);
            holder.deckName.setBackgroundResource(R.drawable.cardview_bottom_royale);
        } else {
            // Every branch sets both backgrounds, here to the place_holder drawable, so a recycled
            // holder never keeps the type colours of the deck it showed before.
            holder.cardviewTop.setBackgroundResource(R.drawable.place_holder);
            holder.deckName.setBackgroundResource(R.drawable.place_holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The fields stay package-private so the matching ViewBinder class can assign them.
     */
    public static class DeckViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.deck_name)
        TextView deckName;
        @Bind(R.id.arena)
        TextView arena;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.cost)
        TextView cost;
        @Bind(R.id.card_list)
        TableLayout cardList;
        @Bind(R.id.cardview_top)
        View cardviewTop;

        public DeckViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * attachToRoot is false so RecyclerView attaches the row itself.
         */
        public static DeckViewHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_deck_item, parent, false);
            return new DeckViewHolder(view);
        }

    }
}
