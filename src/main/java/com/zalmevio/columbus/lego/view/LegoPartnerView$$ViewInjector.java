/*
 * Binds the title, personnel text and arrow image that LegoPartnerView declares with @InjectView,
 * looking each one up by id in the inflated layout and casting it. reset nulls all three fields so
 * the target drops its view references.
 */
package com.zalmevio.columbus.lego.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoPartnerView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoPartnerView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTxt = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
    target.contentText = (TextView) finder.castView(finder.findRequiredView(source, R.id.personnel_text, "field 'contentText'"), R.id.personnel_text, "field 'contentText'");
    target.img = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
  }

  @Override public void reset(T target) {
    target.titleTxt = null;
    target.contentText = null;
    target.img = null;
  }
}
