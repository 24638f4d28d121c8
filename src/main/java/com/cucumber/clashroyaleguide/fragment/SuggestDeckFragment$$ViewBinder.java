/*
 * Adds the suggest button on top of the base binder. super.bind first fills the three list views,
 * then the required btn_suggest view goes into btnSuggest. unbind clears the button as well.
 */
package com.cucumber.clashroyaleguide.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;

public class SuggestDeckFragment$$ViewBinder<T extends SuggestDeckFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_suggest, "field 'btnSuggest'");
    // No cast is needed because btnSuggest is declared as a plain View.
    target.btnSuggest = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnSuggest = null;
  }
}
