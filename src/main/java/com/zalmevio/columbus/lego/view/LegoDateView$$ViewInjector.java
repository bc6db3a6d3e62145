/*
 * Binds the title, content and arrow views of a LegoDateView from an inflated layout into its
 * fields. findRequiredView fails when an id is absent, and castView fails when the view's type
 * does not fit the field; both errors name the field.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoDateView$$ViewInjector<T extends LegoDateView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.img, "field 'arrowImg'");
    target.arrowImg = finder.castView(view, R.id.img, "field 'arrowImg'");
  }

  /**
   * Only the field references are dropped; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.titleTxt = null;
    target.contentText = null;
    target.arrowImg = null;
  }
}
