/*
 * Binds the activity's companyCostTrendListView field to the layout view with that id when
 * ButterKnife.inject runs, and sets it back to null on reset.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class PersonalCostTrendActivity$$ViewInjector<T extends PersonalCostTrendActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView throws, naming the field, if the layout lacks this id.
      view = finder.findRequiredView(source, R.id.company_cost_trend_listview, "field 'companyCostTrendListView'");
      target.companyCostTrendListView = finder.castView(view, R.id.company_cost_trend_listview, "field 'companyCostTrendListView'");
    }

    @Override public void reset(T target) {
      target.companyCostTrendListView = null;
    }
}
