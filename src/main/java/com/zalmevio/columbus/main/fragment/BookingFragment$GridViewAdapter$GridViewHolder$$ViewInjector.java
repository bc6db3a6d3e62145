/*
 * Binds the image and text views of one booking grid cell to its holder, casting each found view
 * to the field's type, and nulls both on reset.
 */
package com.zalmevio.columbus.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/** Injector for BookingFragment.GridViewAdapter.GridViewHolder */
public class BookingFragment$GridViewAdapter$GridViewHolder$$ViewInjector<T extends BookingFragment.GridViewAdapter.GridViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the cell layout, since findRequiredView throws when one is missing.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.content = null;
  }
}
