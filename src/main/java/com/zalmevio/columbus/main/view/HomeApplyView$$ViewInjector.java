/*
 * Binds HomeApplyView's layout children to its fields and routes clicks to its onClick, looking
 * each view up in the given source through ButterKnife's Finder. inject must run after the layout
 * is inflated, because every lookup is required and fails when an id is missing from the layout.
 * reset sets all eleven view fields back to null so the target stops holding the views. The
 * booking text and the apply_expense_layout container both forward into the one target.onClick,
 * which tells them apart by view id.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeApplyView$$ViewInjector<T extends HomeApplyView> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
    target.feedTopView = view;
    view = finder.findRequiredView(source, R.id.feed_bottom_view, "field 'feedBottomView'");
    target.feedBottomView = view;
    view = finder.findRequiredView(source, R.id.feed_image, "field 'feedImage'");
    // castView converts the found View to the field's declared type; the description string is
    // what the Finder reports if the lookup or cast fails.
    target.feedImage = finder.castView(view, R.id.feed_image, "field 'feedImage'");
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hintTxt'");
    target.hintTxt = finder.castView(view, R.id.hint_txt, "field 'hintTxt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.status_reason_txt, "field 'statusReasonTxt'");
    target.statusReasonTxt = finder.castView(view, R.id.status_reason_txt, "field 'statusReasonTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.status_hint_view, "field 'statusHintView'");
    target.statusHintView = view;
    view = finder.findRequiredView(source, R.id.status_hint_txt, "field 'statusHintTxt'");
    target.statusHintTxt = finder.castView(view, R.id.status_hint_txt, "field 'statusHintTxt'");
    // bookingTxt is both stored in a field and given a click handler, so one lookup serves both
    // uses, as the description string records.
    view = finder.findRequiredView(source, R.id.booking_txt, "field 'bookingTxt' and method 'onClick'");
    target.bookingTxt = finder.castView(view, R.id.booking_txt, "field 'bookingTxt'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.finance_txt, "field 'financeTxt'");
    target.financeTxt = finder.castView(view, R.id.finance_txt, "field 'financeTxt'");
    // apply_expense_layout is looked up only for its click handler and is not stored in a field,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.apply_expense_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.feedTopView = null;
    target.feedBottomView = null;
    target.feedImage = null;
    target.hintTxt = null;
    target.titleTxt = null;
    target.statusReasonTxt = null;
    target.contentTxt = null;
    target.statusHintView = null;
    target.statusHintTxt = null;
    target.bookingTxt = null;
    target.financeTxt = null;
  }
}
