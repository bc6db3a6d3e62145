/*
 * Looks up the required R.id.subject_name view in the holder's source and casts it into
 * subjectName. A missing view fails with the field description, and reset sets the field back to
 * null.
 */
package com.zalmevio.columbus.expense.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ExpenseCostSubjectAdapter$CostSubjectItem$$ViewInjector<T extends ExpenseCostSubjectAdapter.CostSubjectItem> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.subjectName = finder.castView((View) finder.findRequiredView(source, R.id.subject_name, "field 'subjectName'"), R.id.subject_name, "field 'subjectName'");
    }

    @Override
    public void reset(T target) {
        target.subjectName = null;
    }
}
