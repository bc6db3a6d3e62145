/*
 * Answers, for a list built from several child adapters, whether a combined view type is pinned by
 * finding the child that owns that type and asking it.
 */
package com.zalmevio.columbus.chart.adapter;

import android.widget.ListAdapter;

import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.widget.CompositeBaseAdapter;

import java.util.List;

/**
 * 参考CompositeBaseAdapter。用于实现PinnedSectionListView效果
 */
public class PinnedCompositeAdapter extends CompositeBaseAdapter implements PinnedSectionListView.PinnedAdapter {

    @Override
    public boolean isItemViewTypePinned(int position) {
        List<ListAdapter> adapters = getAdapters();
        int adapterIndex = position;
        // Combined types are taken to number each child's types one after another in getAdapters
        // order; e.g. with children of 3 and 2 types, type 4 skips the first child (4 - 3 = 1) and
        // the second child is asked about its type 1. A child that is not a PinnedAdapter, or a
        // type beyond all children, answers false.
        for (ListAdapter adapter : adapters) {
            int count = adapter.getViewTypeCount();
            if (adapterIndex < count) {
                if (adapter instanceof PinnedSectionListView.PinnedAdapter) {
                    return ((PinnedSectionListView.PinnedAdapter) adapter).isItemViewTypePinned(adapterIndex);
                } else {
                    return false;
                }
            } else {
                adapterIndex -= count;
            }
        }
        return false;
    }
}
