package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * @generated
 */
public class LegoPhotoView$PhotoGridItem$$ViewInjector<T extends LegoPhotoView.PhotoGridItem> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.photoView = finder.castView((View) finder.findRequiredView(source, R.id.show_photo_img, "field 'photoView'"), R.id.show_photo_img, "field 'photoView'");
    }

    @Override
    public void reset(T target) {
        target.photoView = null;
    }
}
