/*
 * Binds the views of one approval log row to the fields of an ApprovalLogItemView by resource id.
 * inject looks up each required view in the given source and casts it to the field's type, and
 * reset sets every bound field back to null.
 */
package com.zalmevio.columbus.approval.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ApprovalLogAdapter$ApprovalLogItemView$$ViewInjector<T extends ApprovalLogAdapter.ApprovalLogItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted field name
    // identifies the field in that failure.
    view = finder.findRequiredView(source, R.id.item_approval_log_content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.item_approval_log_content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.item_approval_log_status_hint_text, "field 'statusHintText'");
    target.statusHintText = finder.castView(view, R.id.item_approval_log_status_hint_text, "field 'statusHintText'");
    view = finder.findRequiredView(source, R.id.item_approval_log_top_lien_view, "field 'topLienView'");
    // This field is a plain View, so no cast step is needed.
    target.topLienView = view;
    view = finder.findRequiredView(source, R.id.item_approval_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.item_approval_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.item_approval_log_icon_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.item_approval_log_icon_img, "field 'imageView'");
  }

  /**
   * Clears the references so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.contentText = null;
    target.statusHintText = null;
    target.topLienView = null;
    target.timeText = null;
    target.imageView = null;
  }
}
