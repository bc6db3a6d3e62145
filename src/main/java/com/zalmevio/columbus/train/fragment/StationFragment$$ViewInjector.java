/*
 * Binds the four views of StationFragment that carry @InjectView. inject looks up each required id
 * in the source view and casts it into the matching target field. reset sets those same fields
 * back to null; ButterKnife.reset calls it from the fragment's onDestroyView.
 */
package com.zalmevio.columbus.train.fragment;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class StationFragment$$ViewInjector<T extends com.zalmevio.columbus.train.fragment.StationFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted field text
   * appears in its message, so a layout without any of these ids stops injection.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.historyGridView = finder.castView(finder.findRequiredView(source, R.id.history_grid_view, "field 'historyGridView'"), R.id.history_grid_view, "field 'historyGridView'");
    target.hotGridView = finder.castView(finder.findRequiredView(source, R.id.hot_grid_view, "field 'hotGridView'"), R.id.hot_grid_view, "field 'hotGridView'");
    target.historyLayout = finder.castView(finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'"), R.id.history_layout, "field 'historyLayout'");
    target.hotLayout = finder.castView(finder.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'"), R.id.hot_layout, "field 'hotLayout'");
  }

  @Override public void reset(T target) {
    target.historyGridView = null;
    target.hotGridView = null;
    target.historyLayout = null;
    target.hotLayout = null;
  }
}
