/*
 * Binds the station_name TextView of one station grid cell into StationHolder.stationName. The
 * holder's constructor reaches inject through ButterKnife.inject, and reset sets the field back to
 * null.
 */
package com.zalmevio.columbus.train.fragment;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class StationFragment$StationAdapter$StationHolder$$ViewInjector<T extends com.zalmevio.columbus.train.fragment.StationFragment.StationAdapter.StationHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.stationName = finder.castView(finder.findRequiredView(source, R.id.station_name, "field 'stationName'"), R.id.station_name, "field 'stationName'");
  }

  @Override public void reset(T target) {
    target.stationName = null;
  }
}
