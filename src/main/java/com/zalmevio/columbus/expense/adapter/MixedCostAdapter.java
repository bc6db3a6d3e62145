/*
 * Flattens grouped costs into one list, placing each ExpenseCostModel header before its CostModel
 * entries. For example, group A with two costs and group B with one give [A, a1, a2, B, b1] at
 * positions 0 to 4. Headers render as CostClassifyItemView and costs as CostItem, with separate
 * view types so recycling never mixes them. As in the flat cost adapter, one shared field tracks
 * the expanded edit bar so that only one stays open.
 */
package com.zalmevio.columbus.expense.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.expense.model.ExpenseCostModel;
import com.zalmevio.columbus.expense.widget.CostClassifyItemView;
import com.zalmevio.columbus.expense.widget.CostItem;
import com.zalmevio.columbus.widget.view.CostEditBar;

import java.util.ArrayList;
import java.util.List;

public class MixedCostAdapter extends BaseAdapter {
    /**
     * Holds both kinds of entry; getItemViewType tells them apart with instanceof.
     */
    List<Object> items;
    BaseActivity activity;
    String source;
    boolean editable;
    private CostEditBar expandedEditBar;

    public MixedCostAdapter(BaseActivity activty) {
        items = new ArrayList<>();
        this.activity = activty;
    }

    public void collapseEditBar() {
        if (expandedEditBar != null)
            expandedEditBar.setEditorShown(false);
    }

    public void setData(List<ExpenseCostModel> data, String source, boolean editable) {
        if (data == null) {
            // Null data empties the list. Non-null data replaces the existing items, so calling
            // this again does not duplicate the rows.
            items = new ArrayList<Object>();
        } else {
            items = new ArrayList<Object>();
            for (ExpenseCostModel costClassify : data) {
                items.add(costClassify);
                // A group whose costList is null adds only its header row.
                if(costClassify.costList!=null) {
                    items.addAll(costClassify.costList);
                }
            }
        }
        this.source = source;
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items==null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means a group header; every other entry, a cost, is 1.
        if (items.get(position) instanceof ExpenseCostModel) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType, so that the ListView keeps a separate
        // recycle pool for each.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewItem = null;
        switch (getItemViewType(position)) {
            case 0: {

                CostClassifyItemView item;
                if (convertView != null && convertView instanceof CostClassifyItemView) {
                    item = (CostClassifyItemView) convertView;
                } else {
                    item = new CostClassifyItemView(activity);
                }
                item.bind((ExpenseCostModel) items.get(position), source, editable);
                // The first row has no top gap, and every later header is spaced 5 from the group
                // above.
                if (position == 0) {
                    item.setTopMargin(0);
                } else {
                    item.setTopMargin(5);
                }
                viewItem = item;
            }
            break;
            case 1: {
                CostItem item;
                if (convertView != null && convertView instanceof CostItem) {
                    item = (CostItem) convertView;
                } else {
                    // New cost rows are built with the current source and 1 as their third
                    // argument, unlike the flat adapter's 0.
                    item = new CostItem(activity,source, 1);
                }
                item.bindCost((CostModel) items.get(position), editable);
                // With [A, a1, a2, B, b1]: a2 is followed by header B, so its divider is hidden;
                // b1 is last, so its margin is 0; a1 gets 15.
                if (position + 1 < items.size() && items.get(position + 1) instanceof ExpenseCostModel) {
                    item.dividerLine.setVisibility(View.GONE);
                } else if (position + 1 == items.size()) {
                    item.setDividerLineLeftMargin(0);
                } else {
                    item.setDividerLineLeftMargin(15);
                }

                // Replaced on every bind. An expanding bar collapses a different one that was open
                // and then becomes the tracked bar.
                item.costEditBar.setOnEditBarExpendListener(new CostEditBar.OnExpendListener() {

                    @Override
                    public void onExpend(com.zalmevio.columbus.widget.view.CostEditBar costEditorBar) {
                        if (expandedEditBar != null && !costEditorBar.equals(expandedEditBar)) {
                            expandedEditBar.setEditorShown(false);
                        }
                        expandedEditBar = costEditorBar;
                    }
                });
                viewItem = item;
            }
            break;

            // getItemViewType returns only 0 or 1, so this branch is never taken.
            default:
        }
        return viewItem;
    }
}
