/*
 * Wires a deck row's views into its holder. bind finds the name, arena, type, cost and card-table
 * views by id and casts each to its field's type, while the header view is stored as a plain View.
 * Any missing view makes bind throw an exception naming its field. unbind nulls all six fields.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;

public class DeckListAdapter$DeckViewHolder$$ViewBinder<T extends DeckListAdapter.DeckViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deck_name, "field 'deckName'");
    target.deckName = finder.castView(view, R.id.deck_name, "field 'deckName'");
    view = finder.findRequiredView(source, R.id.arena, "field 'arena'");
    target.arena = finder.castView(view, R.id.arena, "field 'arena'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.card_list, "field 'cardList'");
    target.cardList = finder.castView(view, R.id.card_list, "field 'cardList'");
    // Assigned without castView because the field is declared as View, so any view type fits.
    view = finder.findRequiredView(source, R.id.cardview_top, "field 'cardviewTop'");
    target.cardviewTop = view;
  }

  @Override public void unbind(T target) {
    target.deckName = null;
    target.arena = null;
    target.type = null;
    target.cost = null;
    target.cardList = null;
    target.cardviewTop = null;
  }
}
