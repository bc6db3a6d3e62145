/*
 * Binds the fragment's search ListView by the search_city_list id, cast to the field's type, and
 * sets it back to null on reset.
 */
package com.zalmevio.columbus.train.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SearchStationFragment$$ViewInjector<T extends SearchStationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_city_list, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.search_city_list, "field 'searchListView'");
  }

  @Override public void reset(T target) {
    target.searchListView = null;
  }
}
