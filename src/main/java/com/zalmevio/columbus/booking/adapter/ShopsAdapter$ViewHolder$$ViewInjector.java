/*
 * Binds the image, name, tags, region and per-capita text views and the divider line of a
 * ShopsAdapter row into its ViewHolder by resource id, and nulls them on reset.
 */
package com.zalmevio.columbus.booking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ShopsAdapter$ViewHolder$$ViewInjector<T extends ShopsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each required lookup fails if the id is missing from item_booking_restaurant_shops;
        // castView checks the type the field expects, and the quoted field name labels any such
        // error.
        target.itemShopsImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_shops_img, "field 'itemShopsImg'"), R.id.item_shops_img, "field 'itemShopsImg'");
        target.itemShopsNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_shops_name_text, "field 'itemShopsNameText'"), R.id.item_shops_name_text, "field 'itemShopsNameText'");
        target.itemShopTagsText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_shops_tags_text, "field 'itemShopTagsText'"), R.id.item_shops_tags_text, "field 'itemShopTagsText'");
        target.itemShopRegionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_shops_region_text, "field 'itemShopRegionText'"), R.id.item_shops_region_text, "field 'itemShopRegionText'");
        target.itemShopsCapitaText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_shops_per_capita_text, "field 'itemShopsCapitaText'"), R.id.item_shops_per_capita_text, "field 'itemShopsCapitaText'");
        // The divider is bound as a plain View, so no cast is needed.
        target.line = (View) finder.findRequiredView(source, R.id.item_shops_line, "field 'line'");
    }

    @Override
    public void reset(T target) {
        // Reset clears every field so the holder stops referring to the row's views.
        target.itemShopsImg = null;
        target.itemShopsNameText = null;
        target.itemShopTagsText = null;
        target.itemShopRegionText = null;
        target.itemShopsCapitaText = null;
        target.line = null;
    }
}
