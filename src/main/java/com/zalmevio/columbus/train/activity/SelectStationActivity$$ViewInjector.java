/*
 * Binds SelectStationActivity's search box and loading view by resource id, and clears them again.
 * inject finds each view in the source, fails with an error naming the field if it is missing, and
 * casts it to the field's type. reset nulls both fields.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SelectStationActivity$$ViewInjector<T extends SelectStationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Releases both view references set by inject.
   */
  @Override public void reset(T target) {
    target.searchEditText = null;
    target.loadingView = null;
  }
}
