/*
 * Binds PhotoAlbumActivity's listView field to the list view with id select_img_listView for
 * ButterKnife. Binding fails if the layout lacks that view, and reset sets the field back to null.
 */
package com.zalmevio.columbus.picture.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class PhotoAlbumActivity$$ViewInjector<T extends PhotoAlbumActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.select_img_listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.select_img_listView, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
    }
}
