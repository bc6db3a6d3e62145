/*
 * Fills the five view fields of a CostOwnershipActivity from its layout and clears them again.
 * inject looks up each view by resource id in source through the finder, which treats every one as
 * required, then casts it to the field's declared type; the description string names the field in
 * any failure message. reset sets the same five fields back to null so the target no longer holds
 * those views.
 */
package com.zalmevio.columbus.cost.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostOwnershipActivity$$ViewInjector<T extends com.zalmevio.columbus.cost.activity.CostOwnershipActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast through the finder, so a view whose widget class differs
    // from the field type is also reported under this field's name.
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = (android.widget.EditText) finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.hint_text, "field 'hintText'");
    target.hintText = (android.widget.TextView) finder.castView(view, R.id.hint_text, "field 'hintText'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (com.zalmevio.columbus.widget.view.LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'");
    target.hintLayout = (android.widget.LinearLayout) finder.castView(view, R.id.hint_layout, "field 'hintLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = (android.view.ViewGroup) finder.castView(view, R.id.container, "field 'containerView'");
  }

  @Override public void reset(T target) {
    target.searchEditText = null;
    target.hintText = null;
    target.loadingView = null;
    target.hintLayout = null;
    target.containerView = null;
  }
}
