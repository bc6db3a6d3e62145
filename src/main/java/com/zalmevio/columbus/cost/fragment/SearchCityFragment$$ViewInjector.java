/*
 * Binds the list view with id search_city_list from the source into the fragment's searchListView
 * field. The lookup is required, so a layout without that id fails the injection.
 */
package com.zalmevio.columbus.cost.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SearchCityFragment$$ViewInjector<T extends SearchCityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_city_list, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.search_city_list, "field 'searchListView'");
  }

  /**
   * Clears the binding so the fragment no longer holds the list view.
   */
  @Override public void reset(T target) {
    target.searchListView = null;
  }
}
