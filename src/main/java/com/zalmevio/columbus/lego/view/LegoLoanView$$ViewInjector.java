/*
 * Binds the title and input views for both the amount and the reason of a LegoLoanView, plus the
 * text view used as the money icon, and clears them in reset. findRequiredView fails when an id is
 * missing from the layout, and castView fails when the found view does not fit the field's type;
 * both errors quote the field name.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoLoanView$$ViewInjector<T extends LegoLoanView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loan_amount_text_title, "field 'moneyTitleView'");
    target.moneyTitleView = finder.castView(view, R.id.loan_amount_text_title, "field 'moneyTitleView'");
    view = finder.findRequiredView(source, R.id.loan_amount_text_content, "field 'moneyEditView'");
    target.moneyEditView = finder.castView(view, R.id.loan_amount_text_content, "field 'moneyEditView'");
    view = finder.findRequiredView(source, R.id.loan_reason_text_title, "field 'explainTitleView'");
    target.explainTitleView = finder.castView(view, R.id.loan_reason_text_title, "field 'explainTitleView'");
    view = finder.findRequiredView(source, R.id.loan_reason_text_content, "field 'explainEditView'");
    target.explainEditView = finder.castView(view, R.id.loan_reason_text_content, "field 'explainEditView'");
    view = finder.findRequiredView(source, R.id.loan_text_icon, "field 'moneyIcon'");
    target.moneyIcon = finder.castView(view, R.id.loan_text_icon, "field 'moneyIcon'");
  }

  /**
   * Only references are cleared; the listeners set in createView stay on the views.
   */
  @Override public void reset(T target) {
    target.moneyTitleView = null;
    target.moneyEditView = null;
    target.explainTitleView = null;
    target.explainEditView = null;
    target.moneyIcon = null;
  }
}
