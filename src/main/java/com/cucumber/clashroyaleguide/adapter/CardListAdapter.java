/*
 * Shows a list of cards as rows of name and picture, and each row opens the card's content page in
 * HTMLActivity when tapped. Pages of cards are appended with addItems and cleared with reset, and
 * each of these makes the whole list rebind. onBindViewHolder reads the card at the row's position
 * and rewrites the title, the image and the click target. The constructor's context serves both
 * the Picasso loads and the activity start.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cucumber.clashroyaleguide.activity.HTMLActivity;
import com.cucumber.clashroyaleguide.model.Card;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private List<Card> items = new ArrayList<>();

    private Context context;

    public CardListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input returns without a notify; otherwise the cards are added after the
     * existing ones, and all rows rebind.
     */
    public void addItems(List<Card> items) {
        if (items == null || items.size() == 0) {

        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Installs a fresh empty list, then notifies so all rows leave the view.
     */
    public void reset() {
        items = null;
        items = new ArrayList<>();
        this.notifyDataSetChanged();

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CardViewHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Picks the card for this recycled holder. Every view in the row is rewritten below, so
        // nothing from its earlier card shows through.
        final Card card = items.get(position);
        holder.title.setText(card.getName());
        // A card without an image URL starts no Picasso load: its row's pending one is cancelled
        // and it shows the placeholder.
        if (!TextUtils.isEmpty(card.getImage())) {
            Picasso.with(context).load(card.getImage()).placeholder(R.drawable.place_holder).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.place_holder);
        }
        // The listener is set again on each bind and captures this card. A tap sends this card's
        // name as "title" and its content as "url", not those of the row's previous card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HTMLActivity.class);
                intent.putExtra("title", card.getName());
                intent.putExtra("url", card.getContent());
                context.startActivity(intent);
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
            // attachToRoot is false: RecyclerView adds the view itself and keeps the parent's
            // layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.list_card_item, parent, false);
            return new CardViewHolder(view);
        }

    }
}
