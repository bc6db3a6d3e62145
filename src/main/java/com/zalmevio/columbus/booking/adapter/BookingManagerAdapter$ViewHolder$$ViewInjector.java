/*
 * Binds the icon, title and divider views of a BookingManagerAdapter row into its ViewHolder by
 * resource id, and clears them again on reset.
 */
package com.zalmevio.columbus.booking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class BookingManagerAdapter$ViewHolder$$ViewInjector<T extends BookingManagerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the row layout, and the quoted field
        // name labels that error; castView then checks the view's type.
        target.iocn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.booking_manager_icon, "field 'iocn'"), R.id.booking_manager_icon, "field 'iocn'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_manager_title, "field 'title'"), R.id.booking_manager_title, "field 'title'");
        target.view = (View) finder.findRequiredView(source, R.id.booking_manager_view, "field 'view'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.iocn = null;
        target.title = null;
        target.view = null;
    }
}
