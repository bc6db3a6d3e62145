/*
 * Binds BookingFragment's header grid view from the inflated layout by id and clears it on reset.
 * findRequiredView throws if the layout lacks header_grid_view.
 */
package com.zalmevio.columbus.main.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/** Injector for BookingFragment */
public class BookingFragment$$ViewInjector<T extends BookingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_grid_view, "field 'headerGridView'");
    target.headerGridView = finder.castView(view, R.id.header_grid_view, "field 'headerGridView'");
  }

  /**
   * Nulling the field drops the fragment's reference to the view.
   */
  @Override public void reset(T target) {
    target.headerGridView = null;
  }
}
