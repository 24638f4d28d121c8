/*
 * Connects the deck detail screen's fields to its inflated views, and later releases them. bind
 * looks up each id in source through the finder, casts the view to the field's type and assigns
 * it. unbind sets the same seven fields back to null, so the screen no longer holds those views.
 */
package com.cucumber.clashroyaleguide.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;

public class DeckDetailActivity$$ViewBinder<T extends DeckDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.arena, "field 'arena'");
    target.arena = finder.castView(view, R.id.arena, "field 'arena'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.card_list, "field 'cardList'");
    target.cardList = finder.castView(view, R.id.card_list, "field 'cardList'");
    view = finder.findRequiredView(source, R.id.audit_card_list, "field 'auditCardList'");
    target.auditCardList = finder.castView(view, R.id.audit_card_list, "field 'auditCardList'");
    view = finder.findRequiredView(source, R.id.guide, "field 'guide'");
    target.guide = finder.castView(view, R.id.guide, "field 'guide'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // topbar is a plain View field, so no cast is needed here.
    target.topbar = view;
  }

  @Override public void unbind(T target) {
    target.arena = null;
    target.type = null;
    target.cost = null;
    target.cardList = null;
    target.auditCardList = null;
    target.guide = null;
    target.topbar = null;
  }
}
