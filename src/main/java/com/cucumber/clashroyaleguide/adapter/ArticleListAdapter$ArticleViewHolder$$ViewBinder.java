/*
 * Connects an article row's views to its holder fields. bind finds the title and icon views by id
 * in the source and casts each to its field's type, throwing with the quoted field name when a
 * view is absent or of the wrong type. unbind clears both fields again.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;

public class ArticleListAdapter$ArticleViewHolder$$ViewBinder<T extends com.cucumber.clashroyaleguide.adapter.ArticleListAdapter.ArticleViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.icon = null;
  }
}
