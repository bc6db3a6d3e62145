/*
 * Binds a LegendGridViewAdapter.LegendGridViewHolder's three view fields to views found by id in
 * source, casting the two text fields to their types, and reset clears all three references. Each
 * lookup passes a field description that ButterKnife puts in its error when a required view is
 * missing.
 */
package com.zalmevio.columbus.chart.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegendGridViewAdapter$LegendGridViewHolder$$ViewInjector<T extends LegendGridViewAdapter.LegendGridViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.legend_view, "field 'legendView'");
    target.legendView = view;
    view = finder.findRequiredView(source, R.id.legend_val, "field 'legendVal'");
    target.legendVal = finder.castView(view, R.id.legend_val, "field 'legendVal'");
    view = finder.findRequiredView(source, R.id.legend_radio, "field 'legendRadio'");
    target.legendRadio = finder.castView(view, R.id.legend_radio, "field 'legendRadio'");
  }

  @Override public void reset(T target) {
    target.legendView = null;
    target.legendVal = null;
    target.legendRadio = null;
  }
}
