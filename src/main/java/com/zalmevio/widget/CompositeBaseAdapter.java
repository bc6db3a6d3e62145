/*
 * Presents several ListAdapters as one list by walking the sections in order and subtracting each
 * section's count from the position until it falls inside one. getCount and getViewTypeCount are
 * sums over the sections, and getItemViewType adds the type counts of earlier sections as an
 * offset. One shared observer forwards every section's change and invalidation to this adapter's
 * own observers. Sections can only be appended; none is ever removed or unregistered.
 */
package com.zalmevio.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter made of sections shown one after another in the order they were added: whole
 * adapters (addAdapter) and single views (addView). A position is passed on to the section it
 * falls in, and each section's view types are shifted past those of the sections before it, so
 * getItemViewType gives a type unique over the whole list. Changes in any section reach the list.
 */
public class CompositeBaseAdapter extends BaseAdapter {

    /**
     * List order is display order, and every entry has sectionObserver registered on it.
     */
    private final List<ListAdapter> adapters = new ArrayList<ListAdapter>();
    /**
     * A single instance serves every section, so a change in any one refreshes the whole list.
     */
    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /**
     * Appends a section showing the adapter's rows.
     */
    public void addAdapter(ListAdapter adapter) {
        adapters.add(adapter);
        adapter.registerDataSetObserver(sectionObserver);
        notifyDataSetChanged();
    }

    /**
     * Appends a section of one row showing view as it is, for example a header.
     */
    public void addView(View view) {
        addAdapter(new SingleViewAdapter(view));
    }

    /**
     * The sections in list order; an added view appears as an adapter of one row.
     */
    public List<ListAdapter> getAdapters() {
        return Collections.unmodifiableList(adapters);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            // With sections of 3 and 2 rows, position 4 skips the first (4 - 3 = 1) and asks the
            // second for its row 1.
            if (position < count) {
                return adapter.getItem(position);
            }
            position -= count;
        }
        // Positions past the last row give null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just composite positions and shift when an earlier section grows; hasStableIds
        // stays false as inherited.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int types = 0;
        for (ListAdapter adapter : adapters) {
            types += adapter.getViewTypeCount();
        }
        // At least 1, since ListView rejects a type count below 1 and an empty composite would sum
        // to 0.
        return Math.max(types, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a first section of two types and a second of one, a row of the second with type 0
        // becomes type 2.
        int typeOffset = 0;
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                int type = adapter.getItemViewType(position);
                // Negative types (not recycled, header or footer) are kept as they are.
                return type < 0 ? type : typeOffset + type;
            }
            position -= count;
            typeOffset += adapter.getViewTypeCount();
        }
        // Out-of-range positions get IGNORE_ITEM_VIEW_TYPE, which keeps them out of view
        // recycling.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                // The shifted types make sure any convertView came from the same section, so the
                // section can reuse it.
                return adapter.getView(position, convertView, parent);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Added views are disabled rows, so ListView has to ask isEnabled row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.isEnabled(position);
            }
            position -= count;
        }
        // Positions past the end count as disabled.
        return false;
    }

    /**
     * One row that is always the same view. It has no item, and is not clickable as a row so
     * that only the clickable views inside it react.
     */
    private static class SingleViewAdapter extends BaseAdapter {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: the one stored view is returned for the single row.
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
