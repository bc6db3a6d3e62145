/*
 * Binds the title, content text and arrow image that LegoMultiSelectView declares with
 * @InjectView, looking each one up by id in the inflated layout. The quoted field name is used to
 * report a missing view. reset nulls the same three fields, dropping the target's references to
 * the view hierarchy.
 */
package com.zalmevio.columbus.lego.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoMultiSelectView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoMultiSelectView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTxt = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
    target.contentText = (TextView) finder.castView(finder.findRequiredView(source, R.id.content_text, "field 'contentText'"), R.id.content_text, "field 'contentText'");
    target.img = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
  }

  @Override public void reset(T target) {
    target.titleTxt = null;
    target.contentText = null;
    target.img = null;
  }
}
