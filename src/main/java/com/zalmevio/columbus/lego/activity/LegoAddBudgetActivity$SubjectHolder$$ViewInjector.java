/*
 * Binds the subject header holder's single name label to its view in the given source and clears
 * it in reset; a missing id makes inject throw.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoAddBudgetActivity$SubjectHolder$$ViewInjector<T extends LegoAddBudgetActivity.SubjectHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_name, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.subject_name, "field 'subjectName'");
  }

  @Override public void reset(T target) {
    target.subjectName = null;
  }
}
