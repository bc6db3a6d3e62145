/*
 * Looks up ten views of an ExpenseApprovalItemView by id and stores each in the matching field of
 * the target, casting to the field's type; reset nulls the same ten fields.
 */
package com.zalmevio.columbus.approval.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ExpenseApprovalItemView$$ViewInjector<T extends ExpenseApprovalItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with the quoted field
    // description, so the item layout must define every id used here.
    view = finder.findRequiredView(source, R.id.item_expense_approval_name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.item_expense_approval_name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.item_expense_approval_state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.item_expense_approval_state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.item_expense_approval_date_txt, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.item_expense_approval_date_txt, "field 'dateTxt'");
    // The image with id expense_approval_message_img goes into the field businessTripMessageImg,
    // and the error description names that field.
    view = finder.findRequiredView(source, R.id.expense_approval_message_img, "field 'businessTripMessageImg'");
    target.businessTripMessageImg = finder.castView(view, R.id.expense_approval_message_img, "field 'businessTripMessageImg'");
    view = finder.findRequiredView(source, R.id.item_expense_approval_money_txt, "field 'approvalMoneyTxt'");
    target.approvalMoneyTxt = finder.castView(view, R.id.item_expense_approval_money_txt, "field 'approvalMoneyTxt'");
    view = finder.findRequiredView(source, R.id.radiobtn_layout, "field 'radioBtnLayout'");
    target.radioBtnLayout = finder.castView(view, R.id.radiobtn_layout, "field 'radioBtnLayout'");
    view = finder.findRequiredView(source, R.id.radiobtn, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.radiobtn, "field 'radioButton'");
    view = finder.findRequiredView(source, R.id.item_expense_approval_line, "field 'itemHomeLine'");
    // The line is stored as a plain View, so it is assigned without castView.
    target.itemHomeLine = view;
    view = finder.findRequiredView(source, R.id.item_expense_type_txt, "field 'itemExpenseTypeTxt'");
    target.itemExpenseTypeTxt = finder.castView(view, R.id.item_expense_type_txt, "field 'itemExpenseTypeTxt'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  /**
   * Clears every field set in inject, in the same order, so the target keeps no references to the
   * bound views.
   */
  @Override public void reset(T target) {
    target.nameTxt = null;
    target.stateTxt = null;
    target.dateTxt = null;
    target.businessTripMessageImg = null;
    target.approvalMoneyTxt = null;
    target.radioBtnLayout = null;
    target.radioButton = null;
    target.itemHomeLine = null;
    target.itemExpenseTypeTxt = null;
    target.itemLayout = null;
  }
}
