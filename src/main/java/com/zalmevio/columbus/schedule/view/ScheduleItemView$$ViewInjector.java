/*
 * Binds every @InjectView field of ScheduleItemView. inject finds each id in source through
 * findRequiredView, which throws and uses the quoted field text in its message if the id is
 * missing; castView then converts the view to the field's declared type. reset sets all seven
 * fields back to null. ButterKnife.inject locates this class by its $$ViewInjector name.
 */
package com.zalmevio.columbus.schedule.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ScheduleItemView$$ViewInjector<T extends ScheduleItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // lienTopView and lienBottomView are declared as plain View, so they are assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.schedule_lien_top_view, "field 'lienTopView'");
    target.lienTopView = view;
    view = finder.findRequiredView(source, R.id.schedule_lien_bottom_view, "field 'lienBottomView'");
    target.lienBottomView = view;
    view = finder.findRequiredView(source, R.id.schedule_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.schedule_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.schedule_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.schedule_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.schedule_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.schedule_desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.schedule_img, "field 'itemIconImg'");
    target.itemIconImg = finder.castView(view, R.id.schedule_img, "field 'itemIconImg'");
    view = finder.findRequiredView(source, R.id.schedule_layout, "field 'scheduleLayout'");
    target.scheduleLayout = finder.castView(view, R.id.schedule_layout, "field 'scheduleLayout'");
  }

  @Override public void reset(T target) {
    target.lienTopView = null;
    target.lienBottomView = null;
    target.titleText = null;
    target.addressText = null;
    target.descText = null;
    target.itemIconImg = null;
    target.scheduleLayout = null;
  }
}
