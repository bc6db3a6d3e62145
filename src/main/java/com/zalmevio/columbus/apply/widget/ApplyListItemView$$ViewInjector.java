/*
 * Butter Knife binder that fills the @InjectView fields of an ApplyListItemView from a source view
 * and clears them again. inject finds each id with findRequiredView, which throws when the id is
 * missing from the layout, then casts the result to the field's type; the quoted field name only
 * feeds that error text. reset nulls the same seven fields. Because it assigns the fields directly
 * from the same package, they cannot be private, and any change belongs in the @InjectView
 * annotations it is generated from.
 */
package com.zalmevio.columbus.apply.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

// Generated code from Butter Knife. Do not modify!
public class ApplyListItemView$$ViewInjector<T extends com.zalmevio.columbus.apply.widget.ApplyListItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_home_name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.item_home_name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.item_home_state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.item_home_state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.item_home_date_txt, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.item_home_date_txt, "field 'dateTxt'");
    view = finder.findRequiredView(source, R.id.item_list_line, "field 'listLine'");
    // listLine is declared as View, so no cast is needed.
    target.listLine = view;
    view = finder.findRequiredView(source, R.id.item_home_add_state_txt, "field 'addStateText'");
    target.addStateText = finder.castView(view, R.id.item_home_add_state_txt, "field 'addStateText'");
    view = finder.findRequiredView(source, R.id.business_trip_message_img, "field 'businessTripMessageImg'");
    target.businessTripMessageImg = finder.castView(view, R.id.business_trip_message_img, "field 'businessTripMessageImg'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  @Override public void reset(T target) {
    target.nameTxt = null;
    target.stateTxt = null;
    target.dateTxt = null;
    target.listLine = null;
    target.addStateText = null;
    target.businessTripMessageImg = null;
    target.itemLayout = null;
  }
}
