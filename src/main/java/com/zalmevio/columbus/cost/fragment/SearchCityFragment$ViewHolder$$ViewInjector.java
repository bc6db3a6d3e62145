/*
 * Binds the TextView with id city_name into a row holder's cityName field. findRequiredView makes
 * a missing id fail the injection instead of leaving the field null.
 */
package com.zalmevio.columbus.cost.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SearchCityFragment$ViewHolder$$ViewInjector<T extends SearchCityFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
  }

  /**
   * Drops the holder's reference to the text view.
   */
  @Override public void reset(T target) {
    target.cityName = null;
  }
}
