/*
 * Binds the multi-select activity's list, loading view, count label, confirm button and selection
 * bar to views found in the source, and routes the button's clicks to the activity's onClick.
 * reset clears the fields but leaves the click listener set on the button.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class LegoMultiListActivity$$ViewInjector<T extends LegoMultiListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading_view, "field 'loading'");
    view = finder.findRequiredView(source, R.id.multi_count, "field 'multiCount'");
    target.multiCount = finder.castView(view, R.id.multi_count, "field 'multiCount'");
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.multi_btn, "field 'multiBtn' and method 'onClick'");
    target.multiBtn = finder.castView(view, R.id.multi_btn, "field 'multiBtn'");
    // DebouncingOnClickListener ignores further clicks in the same frame as an accepted one, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.multi_layout, "field 'multiLayout'");
    target.multiLayout = finder.castView(view, R.id.multi_layout, "field 'multiLayout'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.loading = null;
    target.multiCount = null;
    target.multiBtn = null;
    target.multiLayout = null;
  }
}
