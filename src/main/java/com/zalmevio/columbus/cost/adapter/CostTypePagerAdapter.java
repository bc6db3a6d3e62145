/*
 * Pages cost types into a ViewPager grid, eight per page as two rows of four equal-width cells,
 * each an icon over a title. The selected type id decides which icon starts with its selected
 * image. Tapping a cell swaps the previous selected icon back to its default image, marks the
 * tapped one and reports the CostTypeModel to the listener. selectedIcon and selectedIconDefault
 * are shared across pages, so only one icon stays selected. setSelectedTypeId must be called with
 * a non-null id before pages are created, and the listener set before any tap.
 */
package com.zalmevio.columbus.cost.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CostTypePagerAdapter extends PagerAdapter {
    /**
     * Computed once in the constructor, so later changes in the list's size do not change the page
     * count.
     */
    private int pageCount = 0;
    private Context context;
    private List<CostTypeModel> costTypes;
    /**
     * Overwritten by every instantiateItem call; the pager keeps the returned layout, not this
     * field.
     */
    private LinearLayout pageLayout;
    private String selectedTypeId;// 存储选中的CostType的id
    private OnCostTypeSelectedListener listener;
    /**
     * Icon view now shown as selected, and the default icon name that restores it; shared by all
     * created pages.
     */
    private ImageView selectedIcon;
    private String selectedIconDefault;

    public CostTypePagerAdapter(Context context, List<CostTypeModel> costTypes) {
        this.context = context;
        this.costTypes = costTypes;
        // Dividing as doubles lets ceil round up: 16 types give 2 pages, 17 give 3, 0 give 0.
        this.pageCount = (int) Math.ceil((double) costTypes.size() / (double) 8);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        List<CostTypeModel> models = getPageItems(position);
        pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout currentLayout = null;
        for (int i = 0; i < models.size(); i++) {
            // A new row starts every four cells, so eight items make two rows.
            if (i % 4 == 0 || i == 0) {
                LinearLayout.LayoutParams layoutParams = null;
                currentLayout = new LinearLayout(context);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 68f));
                currentLayout.setLayoutParams(layoutParams);
                currentLayout.setOrientation(LinearLayout.HORIZONTAL);
                currentLayout.setGravity(Gravity.LEFT);
                // A weight sum of 4 with each cell weighted 1 keeps cells a quarter wide even in a
                // short row, leaving empty space on the right.
                currentLayout.setWeightSum(4f);
                int margin = ScreenUtils.dpToPx(context, 8f);
                // The first row has a half margin below and later rows a half margin above, so
                // rows are one full margin (8dp) apart.
                if (i == 0) {
                    layoutParams.setMargins(margin, margin, margin, margin / 2);
                } else {
                    layoutParams.setMargins(margin, margin / 2, margin, margin);
                }
                pageLayout.addView(currentLayout);
            }

            // 设置数据
            final CostTypeModel costType = models.get(i);
            // container
            LinearLayout container1 = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            container1.setLayoutParams(layoutParams);
            container1.setOrientation(LinearLayout.VERTICAL);
            container1.setGravity(Gravity.CENTER);

            // icon
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final ImageView icon = new ImageView(context);
            icon.setLayoutParams(layoutParams1);
            // equals is called on selectedTypeId, so it must be set before pages are created.
            if (selectedTypeId.equals(costType.typeId)) {
                icon.setImageResource(NumberFormatUtils.getCostTypeSelectedIcon(costType.iconSelected));
                // The first selected icon is recorded so the first tap elsewhere can restore it.
                selectedIcon = icon;
                selectedIconDefault = costType.iconDefault;
            } else if (!TextUtils.isEmpty(costType.iconDefault)) {
                // A blank default icon name falls back to the built-in drawable.
                icon.setImageResource(NumberFormatUtils.getCostTypeIcon(costType.iconDefault));
            } else {
                // 查找不到的资源的处理
                icon.setImageResource(R.drawable.cost_type_default);
            }
            container1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 将之前选中的icon恢复非选中状态
                    if (selectedIcon != null && selectedIcon != icon) {
                        selectedIcon.setImageResource(NumberFormatUtils.getCostTypeIcon(selectedIconDefault));
                    }
                    // 将选中的icon设置为选中状态
                    icon.setImageResource(NumberFormatUtils.getCostTypeSelectedIcon(costType.iconSelected));
                    // 更新selectedIcon和selectedIconDefault
                    selectedIcon = icon;
                    selectedIconDefault = costType.iconDefault;
                    // 通知监听者更新CostType选择状态
                    listener.setSelectedCostType(costType);
                }
            });
            container1.addView(icon);

            // title
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, ScreenUtils.dpToPx(context, 7f), 0, 0);
            TextView title = new TextView(context);
            title.setLayoutParams(layoutParams2);
            title.setTextSize(11);
            title.setTextColor(context.getResources().getColor(R.color.default_text_color));
            title.setText(costType.title);
            container1.addView(title);

            // 展示添加的布局
            currentLayout.addView(container1);
        }
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page layout returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is identified by its own root layout.
        return view == o;
    }

    public void setOnCostTypeSelectedListener(OnCostTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中的CostType的id
     */
    public void setSelectedTypeId(String selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    /**
     * 由页面的position得到该页的CostType列表
     */
    public List<CostTypeModel> getPageItems(int position) {
        List<CostTypeModel> models = new ArrayList<>();
        // Page p covers indices 8p to 8p+7; with 11 types, page 1 gets indices 8, 9 and 10, and
        // the loop stops once the index passes the end.
        int startIndex = 8 * position;
        for (int i = 0; i < 8; i++) {
            if ((i + startIndex) > costTypes.size() - 1) {
                break;
            } else {
                models.add(costTypes.get(i + startIndex));
            }
        }
        return models;
    }

    /**
     * 得到selectedTypeId对应的position
     */
    public int getSelectedPage() {
        // An id that is not found leaves the index at 0, so page 0 is returned; an id at index 9
        // gives page 1.
        int currentIndex = 0;
        for (int i = 0; i < costTypes.size(); i++) {
            if (TextUtils.equals(costTypes.get(i).typeId, selectedTypeId)) {
                currentIndex = i;
                break;
            }
        }
        return currentIndex / 8;
    }


    /**
     * OnCostTypeSelectedListener
     */
    public interface OnCostTypeSelectedListener {
        /**
         * Receives the cost type whose cell was tapped.
         */
        void setSelectedCostType(CostTypeModel costType);
    }
}
