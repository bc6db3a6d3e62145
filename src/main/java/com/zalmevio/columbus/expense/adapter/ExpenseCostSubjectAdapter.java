/*
 * Lists CostTypeModel titles using a view holder. A newly inflated row gets a CostSubjectItem,
 * whose constructor lets ButterKnife fill subjectName; the holder is stored as the row's tag. A
 * recycled row takes its holder back from the tag, so the view lookup runs only once per row.
 */
package com.zalmevio.columbus.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.cost.model.CostTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ExpenseCostSubjectAdapter extends BaseListAdapter {
    Context context;
    List<CostTypeModel> costTypes;

    public ExpenseCostSubjectAdapter(Context context) {
        this.context = context;
        costTypes = new ArrayList<CostTypeModel>();
    }

    public void setCostTypes(List<CostTypeModel> costTypes) {
        // Must be non-null, because getCount calls size on it. Invalidating, rather than reporting
        // a change, tells the list that its old data is no longer valid.
        this.costTypes = costTypes;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return costTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return costTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CostSubjectItem item;

        // The tag is set only here, so a recycled row must have come from this adapter for the
        // cast below to hold.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expense_subject_dialog_item, parent, false);
            item = new CostSubjectItem(convertView);
            convertView.setTag(item);
        } else {
            item = (CostSubjectItem) convertView.getTag();
        }

        CostTypeModel costType = costTypes.get(position);
        item.subjectName.setText(costType.title);
        return convertView;
    }

    /**
     * Holder filled by ButterKnife.inject; it keeps the row's title view to avoid repeated
     * lookups.
     */
    class CostSubjectItem {
        public CostSubjectItem(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.subject_name)
        TextView subjectName;
    }

}
