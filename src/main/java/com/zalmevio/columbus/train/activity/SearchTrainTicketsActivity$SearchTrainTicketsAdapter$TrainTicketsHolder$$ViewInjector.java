/*
 * Fills the two station labels of a list-row holder from that row's view, and clears both on
 * reset. Both lookups are required, so a row layout missing either id fails inside inject. The
 * holder constructor triggers this for each newly inflated row.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SearchTrainTicketsActivity$SearchTrainTicketsAdapter$TrainTicketsHolder$$ViewInjector<T extends SearchTrainTicketsActivity.SearchTrainTicketsAdapter.TrainTicketsHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_station, "field 'startStation'");
    target.startStation = finder.castView(view, R.id.start_station, "field 'startStation'");
    view = finder.findRequiredView(source, R.id.end_station, "field 'endStation'");
    target.endStation = finder.castView(view, R.id.end_station, "field 'endStation'");
  }

  @Override public void reset(T target) {
    target.startStation = null;
    target.endStation = null;
  }
}
