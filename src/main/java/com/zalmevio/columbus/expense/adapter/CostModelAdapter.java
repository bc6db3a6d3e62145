/*
 * Shows a flat list of CostModel rows as CostItem views, configured through setData with the list,
 * a source string and an editable flag. New rows are built with the current source, and every bind
 * applies the editable flag. At most one row's CostEditBar is tracked as expanded: opening another
 * collapses the previous one, and collapseEditBar lets the owner close it from outside.
 */
package com.zalmevio.columbus.expense.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.expense.widget.CostItem;
import com.zalmevio.columbus.widget.view.CostEditBar;

import java.util.ArrayList;
import java.util.List;

public class CostModelAdapter extends BaseAdapter {

    BaseActivity activity;
    List<CostModel> costModels;
    String source;
    boolean editable;
    /**
     * The last edit bar reported as expanded. It is shared by all rows and outlives individual
     * getView calls.
     */
    private CostEditBar expandedEditBar;

    /**
     * costModels stays null until setData runs; getCount treats that as an empty list.
     */
    public CostModelAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void collapseEditBar() {
        if (expandedEditBar != null)
            expandedEditBar.setEditorShown(false);
    }

    /**
     * A null list becomes a new empty list. A non-null list is stored by reference, not copied.
     */
    public void setData(List<CostModel> costModels, String source, boolean editable) {

        if (costModels == null) {
            this.costModels = new ArrayList<CostModel>();
        } else {
            this.costModels = costModels;
        }

        this.source = source;
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return costModels==null ? 0 : costModels.size();
    }

    @Override
    public Object getItem(int position) {
        return costModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CostItem itemView;
        // A missing view or one of another type gets a new CostItem, built with the current source
        // and 0 as its third argument.
        if (convertView == null || (!(convertView instanceof CostItem))) {
            itemView = new CostItem(activity,source, 0);
        } else {
            itemView = (CostItem) convertView;
        }

        itemView.bindCost(costModels.get(position), editable);

        // The last row's divider runs flush (margin 0) and every other row's is inset by 15. With
        // three rows, position 2 gets 0 and positions 0 and 1 get 15.
        if (position == costModels.size()-1) {
            itemView.setDividerLineLeftMargin(0);
        } else {
            itemView.setDividerLineLeftMargin(15);
        }

        // The listener is set again on each bind because rows are recycled. The equals check stops
        // a bar that is expanded again from collapsing itself.
        itemView.costEditBar.setOnEditBarExpendListener(new CostEditBar.OnExpendListener() {

            @Override
            public void onExpend(CostEditBar costEditor) {
                if (expandedEditBar != null && !costEditor.equals(expandedEditBar)) {
                    expandedEditBar.setEditorShown(false);
                }
                expandedEditBar = costEditor;
            }
        });

        return itemView;
    }
}
