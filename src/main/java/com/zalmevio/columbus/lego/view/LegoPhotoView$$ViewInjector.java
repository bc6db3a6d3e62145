package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * @generated
 */
public class LegoPhotoView$$ViewInjector<T extends LegoPhotoView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.lego_photo_title, "field 'titleView'"), R.id.lego_photo_title, "field 'titleView'");
        target.photoEmptyTextView = finder.castView((View) finder.findRequiredView(source, R.id.lego_photo_empty_text, "field 'photoEmptyTextView'"), R.id.lego_photo_empty_text, "field 'photoEmptyTextView'");
        target.gridLayout = finder.castView((View) finder.findRequiredView(source, R.id.photo_grid_layout, "field 'gridLayout'"), R.id.photo_grid_layout, "field 'gridLayout'");
    }

    @Override
    public void reset(T target) {
        target.titleView = null;
        target.photoEmptyTextView = null;
        target.gridLayout = null;
    }
}
