/*
 * Connects seven views of AddColleagueActivity to its fields and later clears them. inject looks
 * up each view by resource ID in source through the ButterKnife finder, which fails when a
 * required view is absent. It then casts the view to the field's declared type and assigns it to
 * the target. reset sets the same seven fields back to null, so the target holds no view
 * references after unbinding.
 */
package com.zalmevio.columbus.cost.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * Auto-generated code to bind UI elements
 */
public class AddColleagueActivity$$ViewInjector<T extends AddColleagueActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each view is cast and stored before the
    // next lookup overwrites it.
    View view = null;

    view = finder.findRequiredView(source, R.id.add_colleagu_loading_view, "field 'addColleaguLoadingView'");
    target.addColleaguLoadingView =
        finder.castView(view, R.id.add_colleagu_loading_view, "field 'addColleaguLoadingView'");
    view = finder.findRequiredView(source, R.id.colleague_edit_search, "field 'colleagueEditSearch'");
    target.colleagueEditSearch =
        finder.castView(view, R.id.colleague_edit_search, "field 'colleagueEditSearch'");
    view = finder.findRequiredView(source, R.id.add_colleague_list_view, "field 'addColleagueListView'");
    target.addColleagueListView =
        finder.castView(view, R.id.add_colleague_list_view, "field 'addColleagueListView'");
    // The description string names the field, wrapView, rather than the ID, so a missing view is
    // reported under the field it was meant to fill.
    view = finder.findRequiredView(source, R.id.colleague_wrap_view, "field 'wrapView'");
    target.wrapView =
        finder.castView(view, R.id.colleague_wrap_view, "field 'wrapView'");
    view = finder.findRequiredView(source, R.id.colleague_scrollview, "field 'colleagueScrollview'");
    target.colleagueScrollview =
        finder.castView(view, R.id.colleague_scrollview, "field 'colleagueScrollview'");
    view = finder.findRequiredView(source, R.id.colleague_hint_txt, "field 'colleagueHintTxt'");
    target.colleagueHintTxt =
        finder.castView(view, R.id.colleague_hint_txt, "field 'colleagueHintTxt'");
    view = finder.findRequiredView(source, R.id.index_bar, "field 'indexBar'");
    target.indexBar =
        finder.castView(view, R.id.index_bar, "field 'indexBar'");
  }

  @Override
  public void reset(T target) {
    target.addColleaguLoadingView = null;
    target.colleagueEditSearch = null;
    target.addColleagueListView = null;
    target.wrapView = null;
    target.colleagueScrollview = null;
    target.colleagueHintTxt = null;
    target.indexBar = null;
  }
}
