/*
 * Display callbacks for loading, for adding untyped items through appendItems, and for the empty
 * state.
 */
package com.zalmevio.columbus.schedule.view;

import java.util.List;

public interface ObjectPageView {
    void showLoading();

    void appendItems(List<Object> items);

    void showEmpty();
}
