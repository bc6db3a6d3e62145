/*
 * Binds three views of AlbumBrowseActivity by resource id for ButterKnife. inject looks up each id
 * as a required view, casts it to the field's type and assigns it. The finish text also gets a
 * click listener that forwards to the activity's onClick. reset sets the same three fields back to
 * null.
 */
package com.zalmevio.columbus.picture.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class AlbumBrowseActivity$$ViewInjector<T extends AlbumBrowseActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.album_browse_finish_text,
                "field 'finishText' and method 'onClick'");
        target.finishText = (TextView) finder.castView(view, R.id.album_browse_finish_text, "field 'finishText'");
        // DebouncingOnClickListener drops repeat clicks that arrive too soon after one another,
        // then calls the activity's onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.album_browse_count_text,
                "field 'countText'");
        target.countText = (TextView) finder.castView(view, R.id.album_browse_count_text, "field 'countText'");
        view = finder.findRequiredView(source, R.id.album_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.album_bottom_layout, "field 'bottomLayout'");
    }

    @Override
    public void reset(T target) {
        target.finishText = null;
        target.countText = null;
        target.bottomLayout = null;
    }
}
