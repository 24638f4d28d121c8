/*
 * Binds a suggestion card row: the icon and title views are found by id in the source and cast to
 * their fields' types. A missing view raises an exception naming the field. unbind resets both
 * fields to null.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;

public class SuggestCardListAdapter$CardViewHolder$$ViewBinder<T extends SuggestCardListAdapter.CardViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
