/*
 * Feeds a list of FormTypeModel entries into a list view, with one row per entry showing its title
 * and content. getView inflates a row only when none is recycled. It keeps the looked-up text
 * views in a holder stored as the row's tag and rebinds them on every call.
 */
package com.zalmevio.columbus.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.configration.model.FormTypeModel;

import java.util.ArrayList;

public class FormTypeAdapter extends BaseListAdapter {
    Context context;
    ArrayList<FormTypeModel> items;

    public FormTypeAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<FormTypeModel>();
    }

    /**
     * Stores the caller's list by reference and redraws, so later changes to that list appear
     * after the next notifyDataSetChanged.
     */
    public void setItems(ArrayList<FormTypeModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay with an entry across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FormTypeViewHolder holder;

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.form_type_item, viewGroup, false);
            holder = new FormTypeViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (FormTypeViewHolder)view.getTag();
        }

        FormTypeModel item = this.items.get(i);
        holder.title.setText(item.title);
        holder.content.setText(item.content);

        return view;
    }

    class FormTypeViewHolder {
        @InjectView(R.id.title)TextView title;
        @InjectView(R.id.content)TextView content;

        public FormTypeViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
