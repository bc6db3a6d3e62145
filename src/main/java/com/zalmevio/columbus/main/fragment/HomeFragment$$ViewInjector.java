/*
 * Wires HomeFragment's greeting text, title bar cover and feed list to views found by id, and
 * nulls all three on reset. titleBarCover is a plain View, so it is stored without a cast.
 */
package com.zalmevio.columbus.main.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/** Injector for HomeFragment */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the fragment layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.greeting_text, "field 'greetingText'");
    target.greetingText = finder.castView(view, R.id.greeting_text, "field 'greetingText'");
    view = finder.findRequiredView(source, R.id.title_bar_cover, "field 'titleBarCover'");
    target.titleBarCover = view;
    view = finder.findRequiredView(source, R.id.home_feed_list_view, "field 'feedListView'");
    target.feedListView = finder.castView(view, R.id.home_feed_list_view, "field 'feedListView'");
  }

  @Override public void reset(T target) {
    target.greetingText = null;
    target.titleBarCover = null;
    target.feedListView = null;
  }
}
