/*
 * Display callbacks for a list shown as loading, as untyped items or as empty.
 */
package com.zalmevio.columbus.schedule.view;

import java.util.List;

public interface ObjectListView {
    void showLoading();

    void showItems(List<Object> items);

    void showEmpty();
}
