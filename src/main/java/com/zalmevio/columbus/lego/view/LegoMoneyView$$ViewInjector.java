/*
 * Binds the three views that LegoMoneyView declares with @InjectView, looking each one up by id in
 * the inflated layout and casting it to the field's type. The quoted field name is passed along so
 * a missing view can be reported by name. reset clears the same three fields so the target no
 * longer holds the view hierarchy.
 */
package com.zalmevio.columbus.lego.view;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoMoneyView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoMoneyView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTxt = (TextView) finder.castView(finder.findRequiredView(source, R.id.money_title_txt, "field 'titleTxt'"), R.id.money_title_txt, "field 'titleTxt'");
    target.contentText = (EditText) finder.castView(finder.findRequiredView(source, R.id.money_content_edit, "field 'contentText'"), R.id.money_content_edit, "field 'contentText'");
    target.moneyMark = (TextView) finder.castView(finder.findRequiredView(source, R.id.money_mark, "field 'moneyMark'"), R.id.money_mark, "field 'moneyMark'");
  }

  @Override public void reset(T target) {
    target.titleTxt = null;
    target.contentText = null;
    target.moneyMark = null;
  }
}
