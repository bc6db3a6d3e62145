/*
 * Binds a seat-type grid row's image and content views onto its holder. inject throws if the row
 * lacks either id, and reset nulls both fields so the holder no longer refers to the row.
 */
package com.zalmevio.columbus.train.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class TrainFilterView$SeatTypeAdapter$SeatTypeHolder$$ViewInjector<T extends com.zalmevio.columbus.train.view.TrainFilterView.SeatTypeAdapter.SeatTypeHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.content = null;
  }
}
