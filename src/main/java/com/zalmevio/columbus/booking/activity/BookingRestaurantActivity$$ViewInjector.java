/*
 * Binds five views of a BookingRestaurantActivity to its package-visible fields, and clears them
 * again. inject looks each view up by resource id in the given source and casts it to the field's
 * type. reset nulls the same fields.
 */
package com.zalmevio.columbus.booking.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * The type bound lets one injector serve BookingRestaurantActivity or any subclass, because the
 * fields are reached through the target.
 */
public class BookingRestaurantActivity$$ViewInjector<T extends com.zalmevio.columbus.booking.activity.BookingRestaurantActivity> implements ButterKnife.Injector<T> {
    /**
     * ButterKnife's findRequiredView throws when an id is absent from the source, and the quoted
     * text names the field in that error; every lookup is paired with a cast to the declared field
     * type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.outside_loading_view, "field 'outsideLoading'");
        target.outsideLoading = finder.castView(view, R.id.outside_loading_view, "field 'outsideLoading'");
        view = finder.findRequiredView(source, R.id.inner_loading_view, "field 'innerLoading'");
        target.innerLoading = finder.castView(view, R.id.inner_loading_view, "field 'innerLoading'");
        view = finder.findRequiredView(source, R.id.booking_restaurant_filter_bar, "field 'filterBar'");
        target.filterBar = finder.castView(view, R.id.booking_restaurant_filter_bar, "field 'filterBar'");
        view = finder.findRequiredView(source, R.id.booking_restaurant_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.booking_restaurant_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
        target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    }

    /**
     * Nulls exactly the five fields that inject assigns, so the views can be released.
     */
    @Override public void reset(T target) {
        target.outsideLoading = null;
        target.innerLoading = null;
        target.filterBar = null;
        target.listView = null;
        target.searchEditText = null;
    }
}
