/*
 * Binds CostItem's annotated view fields to views in its inflated layout through ButterKnife's
 * Finder, and clears them again in reset. inject looks up each id with findRequiredView, which
 * throws with the quoted field description if the layout lacks that id, and then casts the view to
 * the field's type. reset sets every field back to null so the row no longer holds its views.
 */
package com.zalmevio.columbus.expense.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.CostEditBar;

public class CostItem$$ViewInjector<T extends CostItem> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each value only fills the field assigned
        // right after it.
        View view;
        // The third argument only names the field in the error raised when the view is missing or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item_name, "field 'typeNameTxt'");
        target.typeNameTxt = finder.castView(view, R.id.schedule_details_cost_item_name, "field 'typeNameTxt'");
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item__date, "field 'dateTxt'");
        target.dateTxt = finder.castView(view, R.id.schedule_details_cost_item__date, "field 'dateTxt'");
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item_desc, "field 'descText'");
        target.descText = finder.castView(view, R.id.schedule_details_cost_item_desc, "field 'descText'");
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item_sum, "field 'priceTxt'");
        target.priceTxt = finder.castView(view, R.id.schedule_details_cost_item_sum, "field 'priceTxt'");
        view = finder.findRequiredView(source, R.id.item_schedule_details_divider_line, "field 'dividerLine'");
        // dividerLine is declared as a plain View, so it is assigned without a cast.
        target.dividerLine = view;
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item_exceed_limit_img, "field 'budgetImg'");
        target.budgetImg = finder.castView(view, R.id.schedule_details_cost_item_exceed_limit_img, "field 'budgetImg'");
        view = finder.findRequiredView(source, R.id.schedule_details_cost_item_invoice_limit_img, "field 'photoImg'");
        target.photoImg = finder.castView(view, R.id.schedule_details_cost_item_invoice_limit_img, "field 'photoImg'");
        view = finder.findRequiredView(source, R.id.iv_cost_book_icon, "field 'ivIconBook'");
        target.ivIconBook = finder.castView(view, R.id.iv_cost_book_icon, "field 'ivIconBook'");
        view = finder.findRequiredView(source, R.id.schedule_details_cost_edit_bar, "field 'costEditBar'");
        // costEditBar is a custom view type; castView throws if the view found under this id is
        // not a CostEditBar.
        target.costEditBar = finder.castView(view, R.id.schedule_details_cost_edit_bar, "field 'costEditBar'");
    }

    /**
     * Clears the same nine fields that inject fills, so the layout must keep every one of those
     * ids.
     */
    @Override public void reset(T target) {
        target.typeNameTxt = null;
        target.dateTxt = null;
        target.descText = null;
        target.priceTxt = null;
        target.dividerLine = null;
        target.budgetImg = null;
        target.photoImg = null;
        target.ivIconBook = null;
        target.costEditBar = null;
    }
}
