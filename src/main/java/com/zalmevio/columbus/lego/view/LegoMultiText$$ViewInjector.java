/*
 * Binds the title TextView and content EditText that LegoMultiText declares with @InjectView,
 * looking them up by id and casting each to its field type. reset nulls both fields so the target
 * no longer references the layout.
 */
package com.zalmevio.columbus.lego.view;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoMultiText$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoMultiText> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.txTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.many_text_title, "field 'txTitle'"), R.id.many_text_title, "field 'txTitle'");
    target.edContent = (EditText) finder.castView(finder.findRequiredView(source, R.id.many_text_content, "field 'edContent'"), R.id.many_text_content, "field 'edContent'");
  }

  @Override public void reset(T target) {
    target.txTitle = null;
    target.edContent = null;
  }
}
