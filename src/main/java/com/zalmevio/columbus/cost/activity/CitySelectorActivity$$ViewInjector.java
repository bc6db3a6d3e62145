/*
 * Binds five views of CitySelectorActivity to its fields by resource ID and clears them again.
 * inject finds each required view in source, casts it to the type of its field and stores it on
 * the target; reset nulls the same five fields.
 */
package com.zalmevio.columbus.cost.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * Auto-generated code to bind UI elements
 */
public class CitySelectorActivity$$ViewInjector<T extends CitySelectorActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view = null;

    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText =
        finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.city_hint_text, "field 'cityHintText'");
    target.cityHintText =
        finder.castView(view, R.id.city_hint_text, "field 'cityHintText'");
    // The ID city_wrap_view fills the field cityGridView, whose declared type is a flow layout, so
    // the cast targets that type and not a grid.
    view = finder.findRequiredView(source, R.id.city_wrap_view, "field 'cityGridView'");
    target.cityGridView =
        finder.castView(view, R.id.city_wrap_view, "field 'cityGridView'");
    view = finder.findRequiredView(source, R.id.city_grid_view_layout, "field 'cityGridViewLayout'");
    target.cityGridViewLayout =
        finder.castView(view, R.id.city_grid_view_layout, "field 'cityGridViewLayout'");
    view = finder.findRequiredView(source, R.id.city_selector_activity_loadingview, "field 'citySelectorActivityLoadingview'");
    target.citySelectorActivityLoadingview =
        finder.castView(view, R.id.city_selector_activity_loadingview, "field 'citySelectorActivityLoadingview'");
  }

  /**
   * Must clear every field set in inject so the target keeps no view after unbinding.
   */
  @Override
  public void reset(T target) {
    target.searchEditText = null;
    target.cityHintText = null;
    target.cityGridView = null;
    target.cityGridViewLayout = null;
    target.citySelectorActivityLoadingview = null;
  }
}
