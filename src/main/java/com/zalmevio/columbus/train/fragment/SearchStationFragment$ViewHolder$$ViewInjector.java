/*
 * Binds a station row's name TextView from the city_name id into a
 * SearchStationFragment.ViewHolder and clears it on reset.
 */
package com.zalmevio.columbus.train.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SearchStationFragment$ViewHolder$$ViewInjector<T extends SearchStationFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.city_name, "field 'stationName'");
  }

  @Override public void reset(T target) {
    target.stationName = null;
  }
}
