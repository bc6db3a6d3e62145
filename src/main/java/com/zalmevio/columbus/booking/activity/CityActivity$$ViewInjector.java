/*
 * Binds CityActivity's list and loading views. inject looks up each view by id in the source
 * through the finder, which fails with the quoted field description if the view is missing.
 */
package com.zalmevio.columbus.booking.activity;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CityActivity$$ViewInjector<T extends com.zalmevio.columbus.booking.activity.CityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = (android.widget.ListView) finder.castView(finder.findRequiredView(source, R.id.city_list_view, "field 'listView'"), R.id.city_list_view, "field 'listView'");
    target.loadingView = (com.zalmevio.columbus.widget.view.LoadingView) finder.castView(finder.findRequiredView(source, R.id.city_loading_view, "field 'loadingView'"), R.id.city_loading_view, "field 'loadingView'");
  }

  /**
   * Clears both references so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.loadingView = null;
  }
}
