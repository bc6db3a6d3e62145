/*
 * Flattens cost type subjects into one list for a pinned-section list: each subject's header
 * object followed by its CostTypeModel entries. Any item that is not a CostTypeModel is type 0,
 * pinned, and shown as a styled TextView of its toString. Cost types are type 1, bound through
 * data binding, with the icon loaded by ImageLoader under shared placeholder options. The divider
 * and shadow on a cost type row depend on the item after it.
 */
package com.zalmevio.columbus.cost.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.databinding.ItemCostTypeBinding;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.image.ImageOptions.ImageOptionsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cost Type 列表Adapter
 */
public class CostTypeListAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedAdapter {
    /**
     * Holds subject headers and CostTypeModel rows in display order; the constructor reassigns it.
     */
    private List<Object> items = new ArrayList<>();
    Context context;
    ImageOptions imageOptions;

    public CostTypeListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The same drawable is used while loading and on error, so a failed icon shows the
        // default.
        imageOptions = new ImageOptionsBuilder()
                .setLoadingImage(R.drawable.cost_type_default2)
                .setErrorImage(R.drawable.cost_type_default2).build();
    }

    /**
     * Subjects [A with t1, t2; B with a null list] give items [A, t1, t2, B], so a subject header
     * is kept even when it has no types.
     */
    public void setSubjects(List<CostTypeSubjectModel> subjects) {
        items.clear();
        if (subjects != null) {
            for (CostTypeSubjectModel costTypeSubjectModel : subjects) {
                items.add(costTypeSubjectModel.subject);
                // 判断items数量不要为null，否则addAll()抛异常
                if (costTypeSubjectModel.list != null) {
                    items.addAll(costTypeSubjectModel.list);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * PinnedAdapter method: start
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 0 is the subject header row.
        return viewType == 0;
    }

    /**
     * PinnedAdapter method: end
     */

    /**
     * BaseAdapter method: start
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CostTypeModel, such as a subject header, falls to type 0.
        if (items.get(position) instanceof CostTypeModel) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        switch (getItemViewType(i)) {
            case 0: {
                TextView tvSectionTitle = null;
                // The header row is built in code; a recycled type 0 view is this same TextView,
                // so the cast holds.
                if (convertView == null) {
                    tvSectionTitle = new TextView(context);
                    convertView = tvSectionTitle;
                    tvSectionTitle.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                    tvSectionTitle.setTextColor(context.getResources().getColor(R.color.section_title_color));
                    // Padding is 15dp left and right and 5dp top and bottom, converted to pixels.
                    tvSectionTitle.setPadding(ScreenUtils.dpToPx(context, 15f), ScreenUtils.dpToPx(context, 5f), ScreenUtils.dpToPx(context, 15f), ScreenUtils.dpToPx(context, 5f));
                    tvSectionTitle.setTextSize(12f);
                } else {
                    tvSectionTitle = (TextView) convertView;
                    convertView = tvSectionTitle;
                }
                tvSectionTitle.setText(items.get(i).toString());
                break;
            }
            case 1: {
                ItemCostTypeBinding binding = null;
                if (convertView == null) {
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_cost_type, viewGroup, false);
                    convertView = binding.getRoot();
                } else {
                    // getBinding returns the binding attached when the row was inflated.
                    binding = DataBindingUtil.getBinding(convertView);
                }
                CostTypeModel model = (CostTypeModel) items.get(i);
                binding.tvCostTypeTitle.setText(model.title);
                ImageLoader.displayImage(context, model.iconDefault, binding.ivCostTypeIcon, imageOptions);
                // Both divider and shadow are hidden first because a recycled row keeps its
                // earlier visibility.
                binding.dividerLine.setVisibility(View.GONE);
                // The divider shows only when the next item is another cost type; the size check
                // stops get(i + 1) running past the end. For [A, t1, t2, B, t3], t1 gets a
                // divider, while t2 and t3 do not.
                if ((i + 1 != items.size()) && items.get(i + 1) instanceof CostTypeModel) {
                    binding.dividerLine.setVisibility(View.VISIBLE);
                }
                binding.shadowView.setVisibility(View.GONE);
                // The shadow shows only on the last row of the whole list, t3 in that example.
                if (i + 1 == items.size()) {
                    binding.shadowView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                convertView = null;
                break;
        }
        return convertView;
    }
    /**
     * BaseAdapter method: end
     */
}
