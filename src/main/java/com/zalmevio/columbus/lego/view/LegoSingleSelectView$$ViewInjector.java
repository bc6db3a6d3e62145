/*
 * Binds LegoSingleSelectView's title, content and arrow views by id when ButterKnife.inject runs,
 * throwing with the given description if an id is missing; reset nulls all three.
 */
package com.zalmevio.columbus.lego.view;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoSingleSelectView$$ViewInjector<T extends LegoSingleSelectView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleView'"), R.id.title_txt, "field 'titleView'");
    target.contentView = finder.castView(finder.findRequiredView(source, R.id.content_text, "field 'contentView'"), R.id.content_text, "field 'contentView'");
    // The view under this id must be an ImageView to match the field.
    target.arrowView = finder.castView(finder.findRequiredView(source, R.id.img, "field 'arrowView'"), R.id.img, "field 'arrowView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.arrowView = null;
  }
}
