/*
 * Binds the seven views of one schedule list row to a row holder's fields, and nulls them again on
 * reset. The holder's constructor triggers this binding for each newly inflated row.
 */
package com.zalmevio.columbus.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * Unlike the activity injector, it extends no parent injector, so only these row fields are bound.
 */
public class CalendarManageActivity$CalendarManageScheduleAdapter$ViewHolder$$ViewInjector<T extends CalendarManageActivity.CalendarManageScheduleAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.description_txt, "field 'descriptionTxt'");
    target.descriptionTxt = finder.castView(view, R.id.description_txt, "field 'descriptionTxt'");
    // The top line is kept as a plain View, so it is assigned without a cast. The adapter later
    // replaces its layout params to set its left indent.
    view = finder.findRequiredView(source, R.id.schedule_item_top_line, "field 'topine'");
    target.topine = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.description_sign_txt, "field 'descriptionSignTxt'");
    target.descriptionSignTxt = finder.castView(view, R.id.description_sign_txt, "field 'descriptionSignTxt'");
    view = finder.findRequiredView(source, R.id.description_date, "field 'descriptionDate'");
    target.descriptionDate = finder.castView(view, R.id.description_date, "field 'descriptionDate'");
  }

  /**
   * Clears every field set in inject, leaving the holder with no view references.
   */
  @Override public void reset(T target) {
    target.timeTxt = null;
    target.img = null;
    target.descriptionTxt = null;
    target.topine = null;
    target.bottomLine = null;
    target.descriptionSignTxt = null;
    target.descriptionDate = null;
  }
}
