/*
 * Binds the twelve views of a cost-center budget tree node to the fields of a
 * CostCenterBudgetHolder and clears them again. inject finds each id in the source and casts the
 * view to the field's type. Several ids differ from their field names, such as budgetNoSetting for
 * noBudgetTxt and cost_center_second_layout for remainingAmountLayout. reset nulls the same twelve
 * fields.
 */
package com.zalmevio.columbus.budget.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostCenterBudgetHolder$$ViewInjector<T extends CostCenterBudgetHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails, with the quoted field name in its message, if the id is absent from the
   * source or its view has the wrong type. The node layout must therefore hold all twelve ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_node_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.profile_node_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.profile_node_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.profile_node_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.profile_node_serial_no_text, "field 'serialNoText'");
    target.serialNoText = finder.castView(view, R.id.profile_node_serial_no_text, "field 'serialNoText'");
    view = finder.findRequiredView(source, R.id.cost_center_first_layout, "field 'firstLayout'");
    target.firstLayout = finder.castView(view, R.id.cost_center_first_layout, "field 'firstLayout'");
    view = finder.findRequiredView(source, R.id.remaining_amount, "field 'remainingAmountText'");
    target.remainingAmountText = finder.castView(view, R.id.remaining_amount, "field 'remainingAmountText'");
    view = finder.findRequiredView(source, R.id.remaining_amount_percentage, "field 'remainingAmountPercentageText'");
    target.remainingAmountPercentageText = finder.castView(view, R.id.remaining_amount_percentage, "field 'remainingAmountPercentageText'");
    view = finder.findRequiredView(source, R.id.cost_center_go_next, "field 'goNextView'");
    target.goNextView = finder.castView(view, R.id.cost_center_go_next, "field 'goNextView'");
    view = finder.findRequiredView(source, R.id.linearLayout_go_next, "field 'goNextLinearLayout'");
    target.goNextLinearLayout = finder.castView(view, R.id.linearLayout_go_next, "field 'goNextLinearLayout'");
    view = finder.findRequiredView(source, R.id.cost_center_disable, "field 'disableView'");
    target.disableView = finder.castView(view, R.id.cost_center_disable, "field 'disableView'");
    view = finder.findRequiredView(source, R.id.cost_center_second_layout, "field 'remainingAmountLayout'");
    target.remainingAmountLayout = finder.castView(view, R.id.cost_center_second_layout, "field 'remainingAmountLayout'");
    view = finder.findRequiredView(source, R.id.budgetNoSetting, "field 'noBudgetTxt'");
    target.noBudgetTxt = finder.castView(view, R.id.budgetNoSetting, "field 'noBudgetTxt'");
    // maskView is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.maskView = view;
  }

  /**
   * After reset every bound field is null, and toggle checks imageView for that before using it.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.titleText = null;
    target.serialNoText = null;
    target.firstLayout = null;
    target.remainingAmountText = null;
    target.remainingAmountPercentageText = null;
    target.goNextView = null;
    target.goNextLinearLayout = null;
    target.disableView = null;
    target.remainingAmountLayout = null;
    target.noBudgetTxt = null;
    target.maskView = null;
  }
}
