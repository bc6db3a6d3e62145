/*
 * Binds the title and content text views of a FormTypeAdapter row holder by finding each id in the
 * given source and casting it to the field's type.
 */
package com.zalmevio.columbus.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/** Injector for FormTypeAdapter.FormTypeViewHolder */
public class FormTypeAdapter$FormTypeViewHolder$$ViewInjector<T extends FormTypeAdapter.FormTypeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the row layout must contain both ids.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.content = null;
  }
}
