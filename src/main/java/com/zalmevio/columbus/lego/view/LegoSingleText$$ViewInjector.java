/*
 * Binds LegoSingleText's title view and edit box by id when ButterKnife.inject runs; reset nulls
 * both, so the views must not be used after it.
 */
package com.zalmevio.columbus.lego.view;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoSingleText$$ViewInjector<T extends LegoSingleText> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.txTitle = finder.castView(finder.findRequiredView(source, R.id.single_text_title, "field 'txTitle'"), R.id.single_text_title, "field 'txTitle'");
    target.edContent = finder.castView(finder.findRequiredView(source, R.id.single_text_content, "field 'edContent'"), R.id.single_text_content, "field 'edContent'");
  }

  @Override public void reset(T target) {
    target.txTitle = null;
    target.edContent = null;
  }
}
