/*
 * Shows a cost-type picker inside a CustomDialog and reports the chosen type through
 * CostTypeSelectListener. The constructor inflates the dialog layout and binds it through
 * CostTypeViewHolder. setBookingEntrance adds a row of dot indicators and a ViewPager of types,
 * with the page count worked out at eight types per page, then opens the pager on the adapter's
 * page for typeFilter and shows the dialog. A pick in the pager, or a tap on the all-types button,
 * calls the listener and dismisses the dialog, while cancel only dismisses it. Page changes come
 * back through onPageSelected, which recolors the dots.
 */
package com.zalmevio.columbus.chart.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.adapter.CostTypePagerAdapter;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.CustomDialog;

import java.util.List;

public class ChartCostTypeView extends View implements ViewPager.OnPageChangeListener {
    /**
     * Created by setBookingEntrance. The holder's buttons and the pager callback both dismiss it,
     * so they depend on that method having run.
     */
    CustomDialog dialog;
    /**
     * Inflated once in initViews with no parent. Its select_cost_type_layout receives the
     * indicator row and the pager, and the whole view becomes the dialog body.
     */
    View contentView;
    /**
     * Row of dot ImageViews, one per page, built by addIndicators and recolored by onPageSelected.
     */
    LinearLayout indicatorLayout;
    Context context;
    CostTypeViewHolder holder;

    /**
     * Id of the currently chosen type, handed to the adapter so that it can mark that type and
     * report which page to open.
     */
    String typeFilter;

    /**
     * Must be set through setChartCostTypeListener before the user picks anything, because the all
     * button and the pager callback both call it without a null check.
     */
    CostTypeSelectListener listener;
    /**
     * Last type picked in the pager; choosing all types does not change it.
     */
    CostTypeModel selectedCostType;

    public ChartCostTypeView(Context context, String typeFilter) {
        super(context);
        this.context = context;
        this.typeFilter = typeFilter;
        initViews();
    }

    /**
     * Runs from the constructor, so addCostTypeLayout is already bound before addIndicators or
     * setBookingEntrance add views to it.
     */
    public void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_cost_type_item, null);
        holder = new CostTypeViewHolder(contentView);
    }

    /**
     * Holds the bound container and handles the two dialog buttons. As an inner class it reads the
     * outer dialog, listener and context.
     */
    class CostTypeViewHolder implements View.OnClickListener {
        @InjectView(R.id.select_cost_type_layout) RelativeLayout addCostTypeLayout;

        public CostTypeViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @OnClick({R.id.select_cost_type_btn_cancel, R.id.select_cost_type_all})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_cost_type_btn_cancel:
                    dialog.dismiss();
                    break;
                case R.id.select_cost_type_all:
                    // The all choice is reported as type id "0" with the localized all-types name
                    // and position 0, the same position a pager pick of the first type would
                    // report.
                    listener.onCostTypeSelected("0",context.getString(R.string.chart_all_type), 0);
                    dialog.dismiss();
                    break;

                default:
                    break;

            }
        }
    }

    // highlights the indicator dot at the given position
    @Override
    public void onPageSelected(int position) {
        // Every dot except the one at position is set grey, so exactly one shows blue. For
        // example, with 3 pages and position 1 the dots read grey, blue, grey.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (position == i) {
                ((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.round_dot_blue);
            } else {
                ((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.round_dot_grey);
            }
        }
    }

    /**
     * Scroll progress is ignored; only the settled page drives the indicators.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int status) {

    }

    // add number of indicators
    public void addIndicators(int number) {
        // Builds a new row each call and pins it to the bottom of the relative container with
        // params.
        indicatorLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView;
        for (int i = 0; i < number; i++){
            imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets 5dp margins on its left, top and bottom but none on its right, so
            // neighbouring dots sit 5dp apart.
            imageParams.setMargins(ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 5),
                    0, ScreenUtils.dpToPx(context, 5));
            imageView.setLayoutParams(imageParams);
            // The first dot starts blue, matching page 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.round_dot_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.round_dot_grey);
            }
            indicatorLayout.addView(imageView);
        }
        holder.addCostTypeLayout.addView(indicatorLayout, params);
    }

    /**
     * Builds and shows the picker dialog, and costTypes must not be null. Eight types fill one
     * page, so the page count is the ceiling of size / 8. For example, 8 types give 1 page, 9 give
     * 2, and an empty list gives 0 pages and no dots.
     */
    public void setBookingEntrance(final List<CostTypeModel> costTypes) {
        dialog = new CustomDialog(context);
        int pageNumber;
        if(costTypes.size() % 8 ==0){
            pageNumber = costTypes.size() / 8;
        }else{
            pageNumber = costTypes.size() / 8 + 1;
        }
        addIndicators(pageNumber);
        ViewPager viewpager = new ViewPager(context);
        viewpager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CostTypePagerAdapter adapter = new CostTypePagerAdapter(context, costTypes);
        adapter.setSelectedTypeId(typeFilter);
        // A pager pick stores the model, reports its typeId, title and index in costTypes, then
        // dismisses the dialog. indexOf yields -1 when the model is not found in costTypes.
        adapter.setOnCostTypeSelectedListener(new CostTypePagerAdapter.OnCostTypeSelectedListener() {

            @Override
            public void setSelectedCostType(CostTypeModel costTypeModel) {
                selectedCostType = costTypeModel;
                listener.onCostTypeSelected(costTypeModel.typeId, costTypeModel.title, costTypes.indexOf(costTypeModel));
                dialog.dismiss();
            }
        });
        viewpager.setAdapter(adapter);
        // Opens on the page that the adapter reports for the type id set just above.
        viewpager.setCurrentItem(adapter.getSelectedPage());
        // This view receives page changes so that it can recolor the dots in indicatorLayout.
        viewpager.setOnPageChangeListener(this);
        holder.addCostTypeLayout.addView(viewpager);
        // contentView now contains both the dots and the pager, and it becomes the dialog body
        // before show.
        dialog.setCustomView(contentView);
        dialog.show();
    }

    /**
     * Receives a choice as type id, display name and position. The all button sends "0", the
     * chart_all_type string and 0.
     */
    public interface CostTypeSelectListener {
        public void onCostTypeSelected(String typeId, String typeName, int position);
    }

    public void setChartCostTypeListener(CostTypeSelectListener listener) {
        this.listener = listener;
    }
}
