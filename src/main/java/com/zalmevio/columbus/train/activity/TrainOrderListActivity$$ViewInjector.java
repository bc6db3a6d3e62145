/*
 * Binds the order list activity's two view fields, the pull-to-refresh list and the loading view,
 * from its layout by resource ID. Each lookup is required, so inject fails if either ID is absent,
 * and castView converts each found View to its field's type.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class TrainOrderListActivity$$ViewInjector<T extends TrainOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.train_order_listview, "field 'activityListView'");
    target.activityListView = finder.castView(view, R.id.train_order_listview, "field 'activityListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Clears both fields so the activity no longer refers to the views.
   */
  @Override public void reset(T target) {
    target.activityListView = null;
    target.loadingView = null;
  }
}
