/*
 * Binds CostEditBar's editorLayout and controlImg to views found by id in the source. It also
 * routes clicks on the control image to the target's onClick. reset drops both references. Each
 * lookup carries a description that names the field and the method needing the view.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class CostEditBar$$ViewInjector<T extends CostEditBar> implements ButterKnife.Injector<T> {

    @Override

    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        target.editorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.editor_layout, "field 'editorLayout'"), R.id.editor_layout, "field 'editorLayout'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.control_img, "field 'controlImg' and method 'onClick'");
        target.controlImg = (ImageView) finder.castView(view, R.id.control_img, "field 'controlImg'");

        // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {

                target.onClick(p0);
            }
        });
    }

    @Override

    public void reset(T target) {

        // Only the fields are cleared; the click listener stays on the view.
        target.editorLayout = null;
        target.controlImg = null;
    }
}
