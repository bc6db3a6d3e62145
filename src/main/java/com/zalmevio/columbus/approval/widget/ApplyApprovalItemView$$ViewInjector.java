/*
 * Binds the views of ApplyApprovalItemView by resource id through ButterKnife. inject looks up
 * each required view in source, casts it to the field's type and assigns it to the target. reset
 * sets the same eight fields back to null so the views are no longer held. findRequiredView throws
 * when an id is missing from the inflated layout, and the error names the quoted field.
 */
package com.zalmevio.columbus.approval.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ApplyApprovalItemView$$ViewInjector<T extends ApplyApprovalItemView> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated row view that ApplyApprovalItemView hands to ButterKnife.inject, so
   * every lookup searches that child rather than the outer LinearLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.llItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_item_layout, "field 'llItemLayout'"), R.id.ll_item_layout, "field 'llItemLayout'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_title, "field 'tvTitle'"), R.id.tv_apply_title, "field 'tvTitle'");
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_type, "field 'tvType'"), R.id.tv_apply_type, "field 'tvType'");
    target.tvOwner = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_owner, "field 'tvOwner'"), R.id.tv_apply_owner, "field 'tvOwner'");
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_date, "field 'tvDate'"), R.id.tv_apply_date, "field 'tvDate'");
    target.llRadioLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_radio_layout, "field 'llRadioLayout'"), R.id.ll_radio_layout, "field 'llRadioLayout'");
    target.ivRadio = finder.castView((View) finder.findRequiredView(source, R.id.iv_radio, "field 'ivRadio'"), R.id.iv_radio, "field 'ivRadio'");
    // dividerLine is declared as a plain View, so it is assigned without castView.
    target.dividerLine = (View) finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  /**
   * Clears every field set by inject, in the same order.
   */
  @Override public void reset(T target) {
    target.llItemLayout = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvOwner = null;
    target.tvDate = null;
    target.llRadioLayout = null;
    target.ivRadio = null;
    target.dividerLine = null;
  }
}
