/*
 * Binds the required city_name view of a row into ViewHolder.cityName on inject, failing if that
 * view is absent, and sets the field back to null on reset.
 */
package com.zalmevio.columbus.cost.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CityListFragment$ViewHolder$$ViewInjector<T extends CityListFragment.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
    }

    @Override public void reset(T target) {
    target.cityName = null;
    }
}
